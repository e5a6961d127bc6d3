package com.sytera.vipthree.widget.pieviewlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 饼图: the values it is given drawn as a ring, each a coloured arc in proportion to their total
 * (clockwise from the top), with a line from each arc out to its label and share, e.g.
 * "贷款收入 60%". Without a fixed size it takes Constant.DEFAULT_WIDTH by DEFAULT_HEIGHT.
 */
public class LinePieView extends View {

    /**
     * Empty until setData is called, so a draw before then totals 0 and draws nothing.
     */
    private int[] values = new int[0];
    private String[] labels = new String[0];
    private int[] colors = new int[0];
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public LinePieView(Context context) {
        this(context, null);
    }

    public LinePieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint.setStyle(Paint.Style.STROKE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /** The values, the label of each and its colour, in the same order. */
    public void setData(int[] values, String[] labels, int[] colors) {
        // The arrays are kept as given. labels and colors need at least as many entries as values,
        // or onDraw throws.
        this.values = values;
        this.labels = labels;
        this.colors = colors;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact size is used as given. An upper bound caps the default, and an unbounded
        // measure gets the default.
        setMeasuredDimension(resolveSize(Constant.DEFAULT_WIDTH, widthMeasureSpec),
                resolveSize(Constant.DEFAULT_HEIGHT, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        // A zero or negative total draws nothing. This also keeps the shares below from dividing
        // by zero.
        if (total <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring's middle radius, small enough to leave room beside it for the lines and labels.
        float widest = 0;
        for (int i = 0; i < values.length; i++) {
            widest = Math.max(widest, textPaint.measureText(labels[i] + " " + Math.round(100f * values[i] / total) + "%"));
        }
        // A label may start as far as 1.8 radii from the centre (1.45 to the bend, 0.3 run, 0.05
        // gap), so 1.9 leaves a small margin. For example, at 600×400 with the widest label 120:
        // min(120, (300 − 120) / 1.9 ≈ 94.7) ≈ 94.7.
        float radius = Math.min(Math.min(getWidth(), getHeight()) * 0.3f, (cx - widest) / 1.9f);
        // The stroke is centred on the radius, so the ring spans 0.8 to 1.2 radii.
        float ring = radius * 0.4f;
        arcPaint.setStrokeWidth(ring);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // −90° is the top. Canvas angles grow clockwise.
        float start = -90;
        for (int i = 0; i < values.length; i++) {
            // Float shares add up to the full circle. For example, values {3, 1} sweep 270° and
            // 90°.
            float sweep = 360f * values[i] / total;
            arcPaint.setColor(colors[i]);
            canvas.drawArc(oval, start, sweep, false, arcPaint);
            // The line leaves the ring's outer edge at the arc's middle, bends, and runs sideways;
            // the label follows its end.
            double middle = Math.toRadians(start + sweep / 2);
            float edge = radius + ring / 2;
            float bend = edge + radius * 0.25f;
            float x1 = cx + (float) Math.cos(middle) * edge;
            float y1 = cy + (float) Math.sin(middle) * edge;
            float x2 = cx + (float) Math.cos(middle) * bend;
            float y2 = cy + (float) Math.sin(middle) * bend;
            // An arc whose middle is straight up or down gets its label on the right.
            boolean right = x2 >= cx;
            // The run is at least 0.3 radii and ends at least the bend distance out. At the top,
            // x2 = cx, so x3 = cx + 1.45 radii, which clears the ring.
            float x3 = right ? Math.max(x2 + radius * 0.3f, cx + bend) : Math.min(x2 - radius * 0.3f, cx - bend);
            linePaint.setColor(colors[i]);
            canvas.drawLine(x1, y1, x2, y2, linePaint);
            canvas.drawLine(x2, y2, x3, y2, linePaint);
            // This must match the text measured for the radius. Each share is rounded alone, so
            // three equal values show 33% each.
            String text = labels[i] + " " + Math.round(100f * values[i] / total) + "%";
            float gap = radius * 0.05f;
            // ascent is negative, so subtracting half of ascent + descent centres the glyphs on
            // the line's height.
            float baseline = y2 - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(text, right ? x3 + gap : x3 - gap - textPaint.measureText(text), baseline, textPaint);
            start += sweep;
        }
    }
}
