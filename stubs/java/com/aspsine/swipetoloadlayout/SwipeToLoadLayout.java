/* Working replacement of SwipeToLoadLayout (com.aspsine.swipetoloadlayout): only the members this app calls.
 * A ViewGroup that stacks an optional header, the target content view and an optional footer
 * vertically. The header shows only while refreshing and the footer only while loading more.
 * The target is the child whose id is named "swipe_target" (else the first child that is not the
 * header or footer); the header and footer are the children with ids named
 * "swipe_refresh_header" / "swipe_load_more_footer", or a plain text label when there is none.
 * setRefreshing(true) / setLoadingMore(true) start at once and call the listener; a drag down
 * while the target is at its top (or up while it is at its bottom) past 50dp, then release,
 * does the same. setRefreshing(false) / setLoadingMore(false) end them. */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

public class SwipeToLoadLayout extends ViewGroup {

    private final int mTouchSlop;
    private final int mThreshold;
    private View mHeader;
    private View mTarget;
    private View mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;
    /** 1 while pulling down from the top, -1 while pulling up from the bottom, 0 otherwise. */
    private int mPullDirection;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (50 * getResources().getDisplayMetrics().density);
        mHeader = label("正在刷新...");
        mFooter = label("正在加载...");
        addView(mHeader);
        addView(mFooter);
        showIndicators();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /** true starts a refresh (only when idle) and calls onRefresh(); false ends it. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mRefreshing || mLoadingMore) {
                return;
            }
            mRefreshing = true;
            showIndicators();
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        } else if (mRefreshing) {
            mRefreshing = false;
            showIndicators();
        }
    }

    /** true starts loading more (only when idle) and calls onLoadMore(); false ends it. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (mRefreshing || mLoadingMore) {
                return;
            }
            mLoadingMore = true;
            showIndicators();
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        } else if (mLoadingMore) {
            mLoadingMore = false;
            showIndicators();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    /** Uses the header/footer children from the layout, if any, in place of the default labels. */
    private void findChildren() {
        View header = childNamed("swipe_refresh_header");
        if (header != null) {
            removeView(mHeader);
            mHeader = header;
        }
        View footer = childNamed("swipe_load_more_footer");
        if (footer != null) {
            removeView(mFooter);
            mFooter = footer;
        }
        findTarget();
        showIndicators();
    }

    private void findTarget() {
        mTarget = childNamed("swipe_target");
        for (int i = 0; mTarget == null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                mTarget = child;
            }
        }
    }

    private View childNamed(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        if (id == 0) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void showIndicators() {
        if (mHeader != null) {
            mHeader.setVisibility(mRefreshing ? VISIBLE : GONE);
        }
        if (mFooter != null) {
            mFooter.setVisibility(mLoadingMore ? VISIBLE : GONE);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mTarget == null || mTarget.getParent() != this) {
            findTarget();
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int used = 0;
        int maxWidth = 0;
        for (View edge : new View[]{mHeader, mFooter}) {
            if (edge != null && edge.getVisibility() != GONE) {
                measureChildWithMargins(edge, widthMeasureSpec, 0, heightMeasureSpec, 0);
                used += edge.getMeasuredHeight();
                maxWidth = Math.max(maxWidth, edge.getMeasuredWidth());
            }
        }
        int targetHeight = 0;
        if (mTarget != null && mTarget.getVisibility() != GONE) {
            measureChildWithMargins(mTarget, widthMeasureSpec, 0, heightMeasureSpec, used);
            targetHeight = mTarget.getMeasuredHeight();
            maxWidth = Math.max(maxWidth, mTarget.getMeasuredWidth());
        }
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = maxWidth + getPaddingLeft() + getPaddingRight();
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = resolveSize(used + targetHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        if (mHeader != null && mHeader.getVisibility() != GONE) {
            mHeader.layout(left, top, left + mHeader.getMeasuredWidth(), top + mHeader.getMeasuredHeight());
            top += mHeader.getMeasuredHeight();
        }
        if (mFooter != null && mFooter.getVisibility() != GONE) {
            mFooter.layout(left, bottom - mFooter.getMeasuredHeight(), left + mFooter.getMeasuredWidth(), bottom);
            bottom -= mFooter.getMeasuredHeight();
        }
        if (mTarget != null && mTarget.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mTarget.getLayoutParams();
            int childTop = top + lp.topMargin;
            int childLeft = left + lp.leftMargin;
            mTarget.layout(childLeft, childTop, childLeft + mTarget.getMeasuredWidth(),
                    Math.min(childTop + mTarget.getMeasuredHeight(), bottom - lp.bottomMargin));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mLoadingMore || mTarget == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && !mTarget.canScrollVertically(-1)) {
                    mPullDirection = 1;
                } else if (dy < -mTouchSlop && !mTarget.canScrollVertically(1)) {
                    mPullDirection = -1;
                }
                return mPullDirection != 0;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTarget == null || mRefreshing || mLoadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                float distance = ev.getY() - mDownY;
                if (mPullDirection == 0) {
                    mPullDirection = distance > 0 ? 1 : -1;
                }
                if (mPullDirection > 0 && distance >= mThreshold && !mTarget.canScrollVertically(-1)) {
                    setRefreshing(true);
                } else if (mPullDirection < 0 && -distance >= mThreshold && !mTarget.canScrollVertically(1)) {
                    setLoadingMore(true);
                }
                mPullDirection = 0;
                return true;
            default:
                mPullDirection = 0;
                return true;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
