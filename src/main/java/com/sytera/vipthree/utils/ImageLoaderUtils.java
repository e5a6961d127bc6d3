package com.sytera.vipthree.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.sytera.vipthree.R;

/**
 * Images from URLs into views, through Glide.
 */
public class ImageLoaderUtils {

    public static void load(Context context, String url, ImageView imageView) {
        // Glide.with ties the request to the context's lifecycle; a destroyed activity makes it
        // throw.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The app's logo stands in while the image loads or when it fails.
     */
    public static void loadWithLogo(Context context, String url, ImageView imageView) {
        // The four-argument load, with the logo as both placeholder and error picture.
        load(context, url, R.drawable.image_share_icon, imageView);
    }

    /**
     * A header picture (an avatar or a product's picture), the app's logo while it loads or fails.
     */
    public static void loadWithHeader(Context context, String url, ImageView imageView) {
        // Headers and logo loads look the same; change this call to give headers their own
        // placeholder.
        loadWithLogo(context, url, imageView);
    }

    /**
     * The placeholder stands in while the image loads or when it fails.
     */
    public static void load(Context context, String url, int placeholderRes, ImageView imageView) {
        // One picture for both states, so a failed load looks like one still in progress.
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /**
     * A header picture cut round, the placeholder while it loads or fails.
     */
    public static void loadCircleWithHeader(Context context, String url, int placeholderRes, final ImageView imageView) {
        // asBitmap so setResource gets a Bitmap to round; a GIF shows its first frame.
        Glide.with(context).load(url).asBitmap().placeholder(placeholderRes).error(placeholderRes).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // Only the loaded picture is rounded here; the placeholder and error picture are
                // set elsewhere and stay square.
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                circle.setCircular(true);
                imageView.setImageDrawable(circle);
            }
        });
    }

    /**
     * The given picture stands in while the image loads or when it fails.
     */
    public static void loadWithLogo(Context context, String url, ImageView imageView, int defaultRes) {
        // The same as load(context, url, defaultRes, imageView); only the parameter order differs.
        load(context, url, defaultRes, imageView);
    }

    /**
     * A picture in a list row, as it is.
     */
    public static void loadWithNormal(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    /**
     * A header picture cut round, the default avatar while it loads or fails.
     */
    public static void loadCircleWithHeader(Context context, String url, ImageView imageView) {
        // The default avatar stands in for both loading and failure.
        loadCircleWithHeader(context, url, R.drawable.user_default, imageView);
    }
}
