package com.sytera.vipthree.app;

/**
 * State shared by the screens.
 */
public class CommonData {
    /** 1 after a request of the purchase screen failed, 2 again once the screen shows. */
    public static int NETWORRk_ERROR = 2;
}
