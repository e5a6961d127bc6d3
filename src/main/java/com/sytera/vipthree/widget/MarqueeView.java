package com.sytera.vipthree.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.sytera.vipthree.R;

import java.util.List;

/**
 * A one-line notice board: the texts it is given, one at a time; while flipping, the shown one
 * scrolls up out of sight and the next one in every few seconds (Handler.postDelayed on the main
 * looper), paused while the view is off the window.
 */
public class MarqueeView extends ViewAnimator {

    /**
     * Milliseconds between flips; longer than SCROLL, so each text rests before the next one comes
     * in.
     */
    private static final int INTERVAL = 3000;
    /**
     * Milliseconds each scroll animation lasts.
     */
    private static final int SCROLL = 500;

    /** A click on the text shown: its position in the list and its view. */
    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean flipping;
    private OnItemClickListener onItemClickListener;

    private final Runnable flipNext = new Runnable() {
        @Override
        public void run() {
            showNext();
            // Reposts itself, so one start keeps flipping until its callback is removed.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In from one height below, out to one height above: the texts move up.
        setInAnimation(scroll(1, 0));
        setOutAnimation(scroll(0, -1));
    }

    private static Animation scroll(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(SCROLL);
        return animation;
    }

    /**
     * Shows the texts in place of the earlier ones, the first one now; startFlipping() goes on to
     * the next.
     */
    public void startWithList(List<String> notices) {
        // Drops the old texts; ViewAnimator goes back to child 0, so the first new text shows.
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            // A final copy for the click listener, which must keep this row's position and not the
            // loop's later value.
            final int position = i;
            final TextView view = new TextView(getContext());
            view.setText(notices.get(i));
            view.setSingleLine();
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTextColor(getResources().getColor(R.color.color_text_dark));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, view);
                    }
                }
            });
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Goes on to the next text every few seconds, until stopFlipping(). */
    public void startFlipping() {
        flipping = true;
        // Removed first so that calling this twice doesn't run two flips per interval.
        handler.removeCallbacks(flipNext);
        // The first flip waits a full interval, so the first text also shows for 3 s.
        handler.postDelayed(flipNext, INTERVAL);
    }

    public void stopFlipping() {
        flipping = false;
        handler.removeCallbacks(flipNext);
    }

    public boolean isFlipping() {
        return flipping;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only what startFlipping began; stopFlipping clears the flag, so a stopped view
        // stays still.
        if (flipping) {
            startFlipping();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is kept so onAttachedToWindow can resume; removing the callback stops the
        // handler from holding the view while it is off the window.
        handler.removeCallbacks(flipNext);
        super.onDetachedFromWindow();
    }
}
