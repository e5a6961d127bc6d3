/* Working replacement of SwipeRecyclerView 1.0 (com.yanzhenjie.recyclerview.swipe) for this app:
 * one menu button (text, icon, colors, size), turned into a TextView by SwipeMenuAdapter. */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class SwipeMenuItem {
    private final Context mContext;
    private int mBackgroundRes;
    private int mImageRes;
    private String mText;
    private Integer mTextColor;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        mBackgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        mImageRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    /** The view of this item: a centered TextView with the icon above the text. */
    TextView createView() {
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        view.setText(mText);
        if (mTextColor != null) {
            view.setTextColor(mTextColor);
        }
        if (mBackgroundRes != 0) {
            view.setBackgroundResource(mBackgroundRes);
        }
        if (mImageRes != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, mImageRes, 0, 0);
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(mWidth, mHeight));
        return view;
    }
}
