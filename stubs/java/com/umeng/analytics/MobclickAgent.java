/*
 * Plain stand-in for the Umeng analytics service (com.umeng.analytics): takes the page calls and
 * keeps nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
