/*
 * Plain stand-in for the Umeng push service (com.umeng.message): takes the alias call, keeps
 * nothing, and reports it done through the callback.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "alias " + alias + " (" + type + ")");
    }
}
