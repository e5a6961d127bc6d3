/* Working replacement of the sticky scroll view used with Android-PullToRefresh in this app
 * (com.handmark.pulltorefresh.library): a ScrollView whose descendants tagged "sticky"
 * (android:tag containing "sticky") stay drawn at the top once they are scrolled past; the last
 * such view above the visible top is the one shown. Only drawing: taps land on what is below. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class StickyScrollView extends ScrollView {

    public static final String STICKY_TAG = "sticky";

    private final List<View> mStickyViews = new ArrayList<>();

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mStickyViews.clear();
        if (getChildCount() > 0) {
            collectSticky(getChildAt(0));
        }
    }

    private void collectSticky(View view) {
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).contains(STICKY_TAG)) {
            mStickyViews.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectSticky(group.getChildAt(i));
            }
        }
    }

    /** The view's top and left inside this scroll view's content. */
    private int[] offsetInContent(View view) {
        int top = 0;
        int left = 0;
        View current = view;
        while (current != null && current != this) {
            top += current.getTop();
            left += current.getLeft();
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return new int[]{left, top};
    }

    /** The sticky view currently pinned at the top, or null when none is scrolled past. */
    public View getCurrentStickyView() {
        View pinned = null;
        int pinnedTop = Integer.MIN_VALUE;
        int scrollY = getScrollY();
        for (View view : mStickyViews) {
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            int top = offsetInContent(view)[1];
            if (top < scrollY && top > pinnedTop) {
                pinned = view;
                pinnedTop = top;
            }
        }
        return pinned;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View sticky = getCurrentStickyView();
        if (sticky == null) {
            return;
        }
        int[] offset = offsetInContent(sticky);
        canvas.save();
        canvas.translate(offset[0], getScrollY());
        canvas.clipRect(0, 0, sticky.getWidth(), sticky.getHeight());
        sticky.draw(canvas);
        canvas.restore();
    }
}
