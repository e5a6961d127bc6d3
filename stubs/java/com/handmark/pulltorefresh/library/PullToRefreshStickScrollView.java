/* Working replacement of Android-PullToRefresh (com.handmark.pulltorefresh.library) for this app:
 * a pull-to-refresh wrapper around a StickyScrollView; children declared in XML go into it. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshStickScrollView extends PullToRefreshBase<StickyScrollView> {

    public PullToRefreshStickScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StickyScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new StickyScrollView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        StickyScrollView scroll = getRefreshableView();
        View child = scroll.getChildAt(0);
        return child == null || scroll.getScrollY() + scroll.getHeight() >= child.getHeight();
    }
}
