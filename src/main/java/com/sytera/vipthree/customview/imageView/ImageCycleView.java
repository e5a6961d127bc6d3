package com.sytera.vipthree.customview.imageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The older home's advert area; the screen looks it up and fills nothing into it.
 */
public class ImageCycleView extends FrameLayout {

    /**
     * Behaves exactly as a FrameLayout; only the constructor used for inflation from XML is given.
     */
    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
