package com.norrezo.found.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象工具类。
 */
public class ObjectUtil {

	private ObjectUtil() {
	}

	/** 深拷贝一个可序列化的对象 */
	public static Object duplicate(Object obj) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(obj);
			out.close();
			return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (Exception e) {
			throw new IllegalArgumentException("无法复制对象: " + obj, e);
		}
	}
}
