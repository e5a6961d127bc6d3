/*
 * Draws an optional icon and one line of text as a single block centred in the view, with the icon
 * on the left, top, right or bottom of the text. The constructor reads text, colour, size, icon,
 * side and gap from styled attributes into fields and one shared TextPaint. onMeasure sizes
 * wrap-content from those same values. onDraw recomputes the block's position from the measured
 * centre on every draw. The setters change the fields and then request a redraw, and some also
 * request a new layout pass.
 */
package com.sytera.vipthree.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.sytera.vipthree.R;

/**
 * 居中的图标及文字
 */
public class CenterIconTextView extends View {

    /**
     * Values for iconDirection, used by onDraw's switch to place the icon; when an icon is set,
     * any other value draws neither icon nor text.
     */
    public static final int Direction_Left = 0;
    public static final int Direction_Top = 1;
    public static final int Direction_Right = 2;
    public static final int Direction_Bottom = 3;
    public static final int Default_Text_Color = Color.DKGRAY;

    /**
     * Never null: the constructor and each setter turn null or empty input into an empty string,
     * so measureText and drawText always receive a string.
     */
    private String text;
    private Drawable iconDrawable;

    private int iconDirection;
    private int iconPadding;//图标跟字之间的间隔

    /**
     * Shared by measuring and drawing, so a colour or size set on it affects both the wrap-content
     * size and what is drawn.
     */
    private Paint mPaint;

    public CenterIconTextView(Context context) {
        this(context, null);
    }

    public CenterIconTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterIconTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values resolve from the XML attributes and the style in defStyleAttr; the array is
        // recycled only after every value has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CenterIconTextView, defStyleAttr, 0);

        iconPadding = a.getDimensionPixelOffset(R.styleable.CenterIconTextView_citvIconPadding, 0);
        iconDirection = a.getInt(R.styleable.CenterIconTextView_citvIconDirection, Direction_Left);
        iconDrawable = a.getDrawable(R.styleable.CenterIconTextView_citvIcon);
        text = a.getString(R.styleable.CenterIconTextView_citvText);
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        int textColor = a.getColor(R.styleable.CenterIconTextView_citvTextColor, Default_Text_Color);
        // The default is 14sp converted to pixels for the current display and then truncated to an
        // int; at a scaled density of 2 it becomes 28 px.
        int textSize = a.getDimensionPixelOffset(R.styleable.CenterIconTextView_citvTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));

        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(textColor);
        mPaint.setTextSize(textSize);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Outside EXACTLY the width is the content width, capped by an AT_MOST limit. Icon and
        // text widths are added side by side, and iconPadding counts even when there is no icon.
        if (widthMode != MeasureSpec.EXACTLY) {
            if (iconDrawable == null) {
                widthSize = (int) (getPaddingLeft() + getPaddingRight() + iconPadding + mPaint.measureText(text));
            } else {
                widthSize = (int) (iconDrawable.getIntrinsicWidth() + getPaddingLeft() + getPaddingRight()
                        + iconPadding + mPaint.measureText(text));
            }
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(widthSize, MeasureSpec.getSize(widthMeasureSpec));
            }
        }

        // Height stacks the font height, the icon height and iconPadding for every iconDirection,
        // and unlike width it is not capped by an AT_MOST limit.
        if (heightMode != MeasureSpec.EXACTLY) {
            int fontHeight = getFontHeight(mPaint);
            if (iconDrawable == null) {
                heightSize = fontHeight + (getPaddingTop() + getPaddingBottom() + iconPadding);
            } else {
                heightSize = fontHeight + (iconDrawable.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom() + iconPadding);
            }
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * 取字体实际高度
     */
    private int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this difference is the full span; an ascent of -26 and a descent
        // of 6 give 32.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Positions come from the measured size rather than the padded content area, so the block
        // is centred in the view's whole area.
        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        final float textWidth = mPaint.measureText(text);
        // This equals (ascent + descent) / 2. Drawing at centerY - baseLineY centres the
        // ascent-to-descent span on centerY. For ascent -26 and descent 6 it is -10, so the baseline
        // sits at centerY + 10.
        float baseLineY = fontMetrics.descent - (fontMetrics.descent - fontMetrics.ascent) / 2;
        // This equals (bottom - top) / 2, half the full line height; for top -30 and bottom 8 it
        // is 19.
        float halfLineHeight = (fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

        if (iconDrawable != null) {
            int iconWidth = iconDrawable.getIntrinsicWidth();
            int iconHeight = iconDrawable.getIntrinsicHeight();
            // The vertical offset is half of icon plus gap plus half-line stacked, and the
            // horizontal offset is half of icon plus gap plus text width side by side; the four
            // edges below frame that block around the centre.
            int textHeightOffset = (int) ((iconHeight + iconPadding + halfLineHeight) / 2);
            int textWidthOffset = (int) ((iconWidth + iconPadding + textWidth) / 2);
            int textStartX = centerX - textWidthOffset;
            int textStartY = centerY - textHeightOffset;
            int textEndX = centerX + textWidthOffset;
            int textEndY = centerY + textHeightOffset;
            switch (iconDirection) {
                case Direction_Left:
                    // The icon starts at the block's left edge and the text ends at its right
                    // edge, leaving iconPadding between them. With icon 24, gap 8, text 40 and
                    // centerX 100, the offset is 36, the icon spans 64 to 88 and the text starts
                    // at 96.
                    iconDrawable.setBounds(textStartX, centerY - iconHeight / 2, textStartX + iconWidth, centerY + iconHeight / 2);
                    iconDrawable.draw(canvas);
                    canvas.drawText(text, textEndX - textWidth, centerY - baseLineY, mPaint);
                    break;
                case Direction_Top:
                    iconDrawable.setBounds(centerX - iconWidth / 2, textStartY, centerX + iconWidth / 2, textStartY + iconHeight);
                    iconDrawable.draw(canvas);
                    // The text baseline sits on the block's bottom edge, below an icon that starts
                    // at the top edge.
                    canvas.drawText(text, centerX - textWidth / 2, textEndY, mPaint);
                    break;
                case Direction_Right:
                    iconDrawable.setBounds(textEndX - iconWidth, centerY - iconHeight / 2, textEndX, centerY + iconHeight / 2);
                    iconDrawable.draw(canvas);
                    canvas.drawText(text, textStartX, centerY - baseLineY, mPaint);
                    break;
                case Direction_Bottom:
                    iconDrawable.setBounds(centerX - iconWidth / 2, textEndY - iconHeight, centerX + iconWidth / 2, textEndY);
                    iconDrawable.draw(canvas);
                    // The icon's bottom lies on the block's bottom edge, and the text baseline is
                    // halfLineHeight below the block's top edge.
                    canvas.drawText(text, centerX - textWidth / 2, textStartY + halfLineHeight, mPaint);
                    break;
            }
        } else {
            // Without an icon, the text alone is centred both ways using the same baseline shift.
            canvas.drawText(text, centerX - textWidth / 2, centerY - baseLineY, mPaint);
        }
    }

    /**
     * Requests layout as well as a redraw, so a wrap-content view is measured again for the new
     * text.
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            this.text = "";
        } else {
            this.text = text;
        }
        requestLayout();
        invalidate();
    }

    /**
     * Changes the text and colour but only redraws, so a wrap-content view keeps the size it
     * measured for its previous text.
     */
    public void setText(String text, int color) {
        if (TextUtils.isEmpty(text)) {
            this.text = "";
        } else {
            this.text = text;
        }
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * textSize is in pixels and goes straight to the shared paint; as above, only a redraw is
     * requested.
     */
    public void setText(String text, int color, int textSize) {
        if (TextUtils.isEmpty(text)) {
            this.text = "";
        } else {
            this.text = text;
        }
        mPaint.setColor(color);
        mPaint.setTextSize(textSize);
        invalidate();
    }

    /**
     * Loads the icon from a resource id and sets the text, then asks for a new measure and a
     * redraw, because both change the wrap-content size.
     */
    public void setTextAndIcon(String text, int iconResId) {
        iconDrawable = getResources().getDrawable(iconResId);
        if (TextUtils.isEmpty(text)) {
            this.text = "";
        } else {
            this.text = text;
        }
        requestLayout();
        invalidate();
    }

    public void setIconDirection(int direction) {
        // A redraw is enough here, since onMeasure adds the icon's width and height whatever the
        // direction.
        iconDirection = direction;
        invalidate();
    }

    public void setIconPadding(int iconPadding) {
        this.iconPadding = iconPadding;
        requestLayout();
        invalidate();
    }

    /**
     * The drawable's intrinsic size drives both onMeasure and onDraw, so a new layout pass is
     * requested as well as a redraw.
     */
    public void setIconDrawable(int resId) {
        iconDrawable = getResources().getDrawable(resId);
        requestLayout();
        invalidate();
    }

    /**
     * A null drawable switches measuring and drawing to their text-only branches.
     */
    public void setIconDrawable(Drawable drawable) {
        iconDrawable = drawable;
        requestLayout();
        invalidate();
    }
}
