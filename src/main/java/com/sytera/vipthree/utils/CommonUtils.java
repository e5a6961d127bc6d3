package com.sytera.vipthree.utils;

import com.sytera.vipthree.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Each call builds a new options object. Both caches are on, and the only difference between the
 * two sets is the image shown while loading, for an empty URI and on failure.
 */
public class CommonUtils {
    public static DisplayImageOptions imagePic() {
        return new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.image_fail) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.image_fail)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.image_fail)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .build();
    }

    public static DisplayImageOptions imagePicBig() {
        return new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.gg) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.gg)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.gg)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .build();
    }
}
