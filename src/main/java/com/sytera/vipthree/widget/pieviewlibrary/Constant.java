/*
 * Holds constants shared by this package's view code.
 */
package com.sytera.vipthree.widget.pieviewlibrary;

/**
 * 用于存储共用的一些常量
 *
 */
public class Constant {
    /**
     * 默认的控件大小
     */
    public static final int DEFAULT_WIDTH = 600;
    /**
     * Equal to DEFAULT_WIDTH, so the default size is a 600 by 600 square.
     */
    public static final int DEFAULT_HEIGHT = 600;
}
