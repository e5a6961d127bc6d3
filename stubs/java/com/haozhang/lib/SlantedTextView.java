/* Working replacement of SlantedTextView (com.haozhang.lib): only the members this app calls.
 * A View that fills a slanted band across its top-right corner (a triangle in the corner when the
 * band would be wider than the view) and draws the text along the band at 45 degrees. */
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

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private String mText = "";
    private final float mSlantedLength;

    /**
     * The slanted* XML attributes are ignored here; the library reads text, colours, sizes and
     * mode from them.
     */
    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBackgroundPaint.setColor(Color.parseColor("#FF5722"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mSlantedLength = 20 * density;
    }

    public SlantedTextView setText(String text) {
        mText = text == null ? "" : text;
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
