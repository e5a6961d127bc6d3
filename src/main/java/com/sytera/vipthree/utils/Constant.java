package com.sytera.vipthree.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import com.tencent.smtt.sdk.WebSettings;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Shared checks and settings.
 */
public class Constant {

    /* 11位手机号, 1开头, 第二位3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, as in airplane mode.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isMobileNO(String mobile) {
        // Null throws NullPointerException; spaces or a +86 prefix don't match.
        return MOBILE.matcher(mobile).matches();
    }

    public static void settingWebview(WebSettings settings) {
        // JavaScript and DOM storage (localStorage) on for the X5 web view's pages.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * A file name from the time and a random number, for downloads and saved images.
     */
    public static String generateFileName() {
        // 14 digits of local time, then 0 to 9999 unpadded, so names run from 15 to 18 characters.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + new Random().nextInt(10000);
    }

    /**
     * What the view shows, drawn into a bitmap of its size; null while it has no size.
     */
    public static Bitmap loadBitmapFromView(View view) {
        // Before layout the size is 0, and createBitmap would throw on it.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * What moving up from the lower level's price to the higher one's costs: their difference.
     */
    public static String comparePrice(String lower, String higher) {
        // BigDecimal keeps decimals exact: "99.90" and "299" give "199.10"; text that is not a
        // number throws NumberFormatException.
        return new BigDecimal(higher).subtract(new BigDecimal(lower)).toPlainString();
    }

    /** The member's stored text, or "" where none is stored. */
    public static String deleteLin(String text) {
        return text == null ? "" : text;
    }

    /**
     * The HTML fragment as a page of its own, fitted to the screen's width (pictures too).
     */
    public static String getHtmlFormat(String htmlBody) {
        // max-width keeps wide pictures from pushing the page past the screen's width.
        String head = "<head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}</style></head>";
        return "<html>" + head + "<body>" + htmlBody + "</body></html>";
    }

    /**
     * The folder of that name among the device's pictures, made if missing.
     */
    public static File getAlbumStorageDir(String albumName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
        // mkdirs also returns false when the folder exists, so its result isn't checked.
        dir.mkdirs();
        return dir;
    }
}
