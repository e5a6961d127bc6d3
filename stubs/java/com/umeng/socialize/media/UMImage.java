/* Plain stand-in for the Umeng share service (com.umeng.socialize): a thumbnail from a drawable. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
