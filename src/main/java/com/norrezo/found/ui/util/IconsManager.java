/*
 * A single process-wide instance caches one image per path key; a missing or disposed entry is
 * rebuilt through ImgDescManager.createImage and replaces the old entry.
 */
package com.norrezo.found.ui.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;

/**
 * 共享图标的缓存，同一路径只创建一次。
 */
public class IconsManager {

	private static IconsManager instance = new IconsManager();

	private Map<String, Image> images = new HashMap<String, Image>();

	public static IconsManager getInstance() {
		return instance;
	}

	public Image getImage(String key) {
		Image image = images.get(key);
		if (image == null || image.isDisposed()) {
			image = ImgDescManager.createImage(key);
			images.put(key, image);
		}
		return image;
	}
}
