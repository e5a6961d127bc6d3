package com.sytera.vipthree.utils;

import android.content.Context;

/**
 * Reads and writes the app's string settings. A key that was never saved reads as "".
 */
public class SharePreferencesUtil {

    private static final String FILE_NAME = "vipthree";

    public static String getStr(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveStr(Context context, String key, String value) {
        // apply writes to disk in the background; a getStr right after already sees the new value.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
