package com.sytera.vipthree.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The input field of the sign-in screen.
 */
public class EditViewExtend extends EditText {

    public EditViewExtend(Context context) {
        super(context);
    }

    /**
     * The XML constructor; without it, inflating this view from a layout fails.
     */
    public EditViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
