/* Working replacement of SlantedTextView (com.haozhang.lib): only the members this app calls.
 * A View that fills a slanted band across its top-right corner (a triangle in the corner when the
 * band would be wider than the view) and draws the text along the band at 45 degrees. Layout
 * attributes slantedText, slantedTextColor, slantedBackgroundColor, slantedTextSize and
 * slantedLength (in the app's own namespace) are read when present. */
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class SlantedTextView extends View {

    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private String mText = "";
    private float mSlantedLength;

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlantedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mBackgroundPaint.setColor(Color.parseColor("#FF5722"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mSlantedLength = 20 * density;
        if (attrs != null) {
            String text = attrs.getAttributeValue(NS, "slantedText");
            if (text != null) {
                int res = attrs.getAttributeResourceValue(NS, "slantedText", 0);
                mText = res != 0 ? context.getString(res) : text;
            }
            int textColor = colorAttr(attrs, "slantedTextColor");
            if (textColor != 0) {
                mTextPaint.setColor(textColor);
            }
            int background = colorAttr(attrs, "slantedBackgroundColor");
            if (background != 0) {
                mBackgroundPaint.setColor(background);
            }
            float size = dimensionAttr(attrs, "slantedTextSize");
            if (size > 0) {
                mTextPaint.setTextSize(size);
            }
            float length = dimensionAttr(attrs, "slantedLength");
            if (length > 0) {
                mSlantedLength = length;
            }
        }
    }

    private int colorAttr(AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        if (res != 0) {
            return getResources().getColor(res);
        }
        String value = attrs.getAttributeValue(NS, name);
        try {
            return value != null ? Color.parseColor(value) : 0;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    private float dimensionAttr(AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        if (res != 0) {
            return getResources().getDimension(res);
        }
        String value = attrs.getAttributeValue(NS, name);
        if (value == null) {
            return 0;
        }
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        try {
            if (value.endsWith("dip")) {
                return Float.parseFloat(value.substring(0, value.length() - 3)) * density;
            } else if (value.endsWith("dp")) {
                return Float.parseFloat(value.substring(0, value.length() - 2)) * density;
            } else if (value.endsWith("sp")) {
                return Float.parseFloat(value.substring(0, value.length() - 2)) * scaled;
            } else if (value.endsWith("px")) {
                return Float.parseFloat(value.substring(0, value.length() - 2));
            }
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public SlantedTextView setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
        return this;
    }

    public SlantedTextView setText(int resId) {
        return setText(getResources().getString(resId));
    }

    public String getText() {
        return mText;
    }

    public SlantedTextView setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
        return this;
    }

    public SlantedTextView setSlantedBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        // The band runs from the top edge to the right edge; its outer border is the corner's
        // diagonal at distance size - length, its inner border at distance size.
        float inner = Math.max(0, size - mSlantedLength);
        mPath.reset();
        mPath.moveTo(w - size, 0);
        mPath.lineTo(w, size);
        if (inner > 0) {
            mPath.lineTo(w, inner);
            mPath.lineTo(w - inner, 0);
        } else {
            mPath.lineTo(w, 0);
        }
        mPath.close();
        canvas.drawPath(mPath, mBackgroundPaint);

        if (mText.length() == 0) {
            return;
        }
        // Text centred on the middle line of the band, rotated 45 degrees clockwise.
        float middle = (size + inner) / 2f;
        float cx = w - middle / 2f;
        float cy = middle / 2f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = cy - (fm.ascent + fm.descent) / 2f;
        canvas.save();
        canvas.rotate(45, cx, cy);
        canvas.drawText(mText, cx, baseline, mTextPaint);
        canvas.restore();
    }
}
