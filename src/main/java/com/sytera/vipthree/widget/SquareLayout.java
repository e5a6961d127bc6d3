/*
 * Lays out its children in a square whose side is the width the parent offers, and ignores the
 * offered height.
 */
package com.sytera.vipthree.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

//宽和高相等的layout
public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec's size, or 0 when the spec is UNSPECIFIED. This call only
        // provides the width, and super.onMeasure later overwrites it. A width of 300 AT_MOST with
        // a height of 500 gives 300 by 300.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec
                .makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
