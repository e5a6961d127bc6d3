/*
 * Describes an icon entry with an id, an image resource, a title, and a target given either as a
 * class or as an intent.
 */
package com.sytera.vipthree.model;

import android.content.Intent;

public class IconJumpBean {
    public int id;
    public int imgRes;
    public String title;
    public Class mClass;
    /**
     * Neither constructor sets this field, so it stays null unless it is assigned directly.
     */
    public Intent intent;

    public IconJumpBean() {
    }

    /**
     * Sets id, title, imgRes and mClass.
     */
    public IconJumpBean(int id, String title, int imgRes, Class mClass) {
        this.id = id;
        this.title = title;
        this.imgRes = imgRes;
        this.mClass = mClass;
    }
}
