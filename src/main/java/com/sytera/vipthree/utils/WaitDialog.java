package com.sytera.vipthree.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "loading" dialog shown while a request is running.
 */
public class WaitDialog extends ProgressDialog {

    public WaitDialog(Context context) {
        super(context);
        setMessage("加载中...");
        // Back can't dismiss it; the caller must dismiss it when the request ends.
        setCancelable(false);
    }
}
