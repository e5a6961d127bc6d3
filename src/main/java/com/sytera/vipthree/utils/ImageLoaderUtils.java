package com.sytera.vipthree.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sytera.vipthree.R;

/**
 * Images from URLs into views, through Glide.
 */
public class ImageLoaderUtils {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The app's logo stands in while the image loads or when it fails.
     */
    public static void loadWithLogo(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.image_share_icon).error(R.drawable.image_share_icon).into(imageView);
    }

    /**
     * A header picture (an avatar or a product's picture), the app's logo while it loads or fails.
     */
    public static void loadWithHeader(Context context, String url, ImageView imageView) {
        loadWithLogo(context, url, imageView);
    }

    /**
     * A picture in a list row, as it is.
     */
    public static void loadWithNormal(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }
}
