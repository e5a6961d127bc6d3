/*
 * Plain stand-in for the Umeng share service's log helper (com.umeng.socialize.utils): hands the
 * line on to android.util.Log.
 */
package com.umeng.socialize.utils;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
