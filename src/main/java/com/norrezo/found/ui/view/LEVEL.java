/*
 * Defines three severity levels, each with a display label, an icon key from ImageConstants and
 * the matching image. OK has no icon: getImage and getIcon both return null for it.
 */
package com.norrezo.found.ui.view;

import com.norrezo.found.ui.util.IconsManager;
import com.norrezo.found.ui.util.ImageConstants;

import org.eclipse.swt.graphics.Image;

public enum LEVEL {
    OK("正常"), WARNING("警告"), ERROR("错误");

    private String desc;
    /**
     * Each constant holds its own reference to the shared IconsManager, which getImage uses to
     * turn the key into an Image.
     */
    IconsManager iconMgr = IconsManager.getInstance();

    private LEVEL(String desc) {
        this.desc = desc;
    }

    public Image getImage() {
        if (this == WARNING)
            return iconMgr.getImage(ImageConstants.WARN);
        else if (this == ERROR)
            return iconMgr.getImage(ImageConstants.ERROR);
        return null;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * For WARNING this yields "\n警告：": a newline, the label, and a full-width colon.
     */
    public String getPrefix() {
        return "\n" + getDesc() + "：";
    }

    public String getIcon() {
        if (this == WARNING)
            return ImageConstants.WARN;
        else if (this == ERROR)
            return ImageConstants.ERROR;
        return null;
    }
}
