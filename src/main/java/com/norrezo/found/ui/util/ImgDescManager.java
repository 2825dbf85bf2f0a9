/*
 * Resolves a classpath path to a JFace image descriptor through this class's loader; createImage
 * builds a fresh SWT image on every call, and IconsManager keeps those results.
 */
package com.norrezo.found.ui.util;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * 按ImageConstants的路径从类路径读取图标。
 */
public class ImgDescManager {

	private ImgDescManager() {
	}

	public static ImageDescriptor getImageDesc(String key) {
		return ImageDescriptor.createFromURL(ImgDescManager.class.getClassLoader().getResource(key));
	}

	/** 每次新建一个图像，由调用者负责释放 */
	public static Image createImage(String key) {
		return getImageDesc(key).createImage();
	}
}
