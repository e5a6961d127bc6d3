package com.sytera.vipthree.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache on the external storage: its size, shown readably, and clearing it.
 */
public class DataCleanManager {

    /** The bytes of every file under the folder. */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        // Pass a folder: for a plain file listFiles gives null.
        for (File child : file.listFiles()) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /** The size in B, KB, MB or GB, two decimals above bytes. */
    public static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        // For example, 1536 bytes is 1.5, shown "1.50KB"; GB is the largest unit, so 2048 GB shows
        // as "2048.00GB".
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Double.toString hands BigDecimal the decimal as printed, so HALF_UP rounds what a reader
        // would expect.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    /**
     * Deletes what the app keeps in its external cache folder (/mnt/sdcard/android/data/PACKAGE/cache);
     * without external storage there is no such folder.
     */
    public static void cleanExternalCache(Context context) {
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        for (File child : directory.listFiles()) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // Folders are emptied first because File.delete fails on a folder that still holds
            // files.
            child.delete();
        }
    }
}
