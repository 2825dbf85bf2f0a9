/*
 * Reflection and serialization helpers. duplicate deep-copies through an in-memory serialization
 * round trip. getProperty and setProperty walk dotted paths through public getters, and
 * setProperty resolves the parent path with getProperty before converting the text for the final
 * setter. Failures inside invoked methods surface as IllegalStateException.
 */
package com.norrezo.found.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;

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
			// Every object reached from obj must be Serializable, otherwise writeObject fails and
			// the IllegalArgumentException below is thrown.
			return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (Exception e) {
			throw new IllegalArgumentException("无法复制对象: " + obj, e);
		}
	}

	/** 按属性路径取值，如 "level.desc"；没有该属性时为null */
	public static Object getProperty(Object bean, String path) {
		Object value = bean;
		// Example: for "level.desc" the loop calls getLevel or isLevel on bean, then getDesc on
		// the result; a null intermediate value or a missing getter returns null at once.
		for (String name : path.split("\\.")) {
			Method getter = null;
			for (Method m : value == null ? new Method[0] : value.getClass().getMethods())
				if (m.getParameterCount() == 0 && (m.getName().equals("get" + capitalize(name)) || m.getName().equals("is" + capitalize(name))))
					getter = m;
			if (getter == null)
				return null;
			value = invoke(getter, value);
		}
		return value;
	}

	/**
	 * 把文字转换为setter的参数类型(String、int、boolean)后设置，如 "level.desc" 设置到getLevel()的对象上；
	 * 没有这样的setter时不处理。
	 */
	public static void setProperty(Object bean, String path, String text) {
		int dot = path.lastIndexOf('.');
		// Without a dot, dot is -1, so the setter works on bean itself and substring(0) yields the
		// whole path as the property name; a null target makes the loop below run zero times.
		Object target = dot < 0 ? bean : getProperty(bean, path.substring(0, dot));
		String setter = "set" + capitalize(path.substring(dot + 1));
		for (Method m : target == null ? new Method[0] : target.getClass().getMethods()) {
			if (!m.getName().equals(setter) || m.getParameterCount() != 1)
				continue;
			Class<?> type = m.getParameterTypes()[0];
			// Only String, int/Integer and boolean/Boolean setters are called; non-numeric text
			// becomes 0, and any text other than "true" in any case becomes false.
			if (type == String.class)
				invoke(m, target, text);
			else if (type == int.class || type == Integer.class)
				invoke(m, target, StringUtil.getIntegerValue(text));
			else if (type == boolean.class || type == Boolean.class)
				invoke(m, target, Boolean.valueOf(text));
		}
	}

	private static String capitalize(String name) {
		return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	private static Object invoke(Method m, Object target, Object... args) {
		try {
			return m.invoke(target, args);
		} catch (ReflectiveOperationException e) {
			// An exception thrown inside the getter or setter arrives as
			// InvocationTargetException, which is also caught here.
			throw new IllegalStateException(m.getName(), e);
		}
	}
}
