package com.sytera.vipthree.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sytera.vipthree.application.MyApplication;

/**
 * Short toasts on the application context; safe to call from any thread.
 */
public class ToastUtils {

    public static void showShortToast(int resId) {
        showShortToast(MyApplication.getResource().getString(resId));
    }

    public static void showShortToast(final String text) {
        // Posted even from the main thread, so the toast shows after the current work, not at
        // once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The application context, so a toast never holds on to a closing activity.
                Toast.makeText(MyApplication.getApplication(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
