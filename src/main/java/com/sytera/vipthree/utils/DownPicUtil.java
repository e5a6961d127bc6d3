package com.sytera.vipthree.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a picture to the app's folder on a worker thread; the listener gets the file's path on
 * the main thread.
 */
public class DownPicUtil {

    public interface DownFinishListener {
        void getDownPath(String path);
    }

    public static void downPic(final String url, final DownFinishListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A folder named YiRong at the external storage root; writing there needs the
                // storage permission.
                File dir = new File(Environment.getExternalStorageDirectory(), "YiRong");
                final File file = new File(dir, Constant.generateFileName() + ".jpg");
                try {
                    dir.mkdirs();
                    // try-with-resources closes both streams even when the copy fails halfway.
                    try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the listener is never called, so a caller waiting on it hears
                    // nothing.
                    return;
                }
                // Posted so the listener runs on the main thread, as the class promises.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.getDownPath(file.getAbsolutePath());
                    }
                });
            }
        }).start();
    }
}
