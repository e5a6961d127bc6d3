package com.sytera.vipthree.utils;

import android.content.Context;
import android.widget.ImageView;

import com.sytera.vipthree.model.Adv2DataList;
import com.youth.banner.loader.ImageLoader;

/**
 * Shows a banner entry's picture.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner must be given Adv2DataList entries; any other object throws
        // ClassCastException here.
        ImageLoaderUtils.load(context, ((Adv2DataList) path).getImg(), imageView);
    }
}
