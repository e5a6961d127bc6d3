/* Working replacement of Android-PullToRefresh (com.handmark.pulltorefresh.library) for this app:
 * a vertical LinearLayout holding a header text, the refreshable view and a footer text. A drag
 * down while the view is at its start (or up at its end) past a threshold, then release, starts a
 * refresh and calls the listener; onRefreshComplete() hides the header/footer again. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Unlike the library, nothing moves with the finger: the header or footer text just appears, and
 * the wrapped view stays where it is.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final LoadingLayout mHeader;
    private final LoadingLayout mFooter;
    private final T mRefreshableView;
    private final boolean mReady;
    private final int mTouchSlop;
    private final int mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener2;
    private boolean mRefreshing;
    private float mDownY;
    /** 1 while pulling from the start (down), -1 from the end (up), 0 when not pulling. */
    private int mPullDirection;
    private float mPullDistance;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (50 * getResources().getDisplayMetrics().density);
        // The layout's ptrMode attribute (declared by the app: disabled, pullFromStart, pullFromEnd, both).
        int modeAttr = getResources().getIdentifier("ptrMode", "attr", context.getPackageName());
        if (attrs != null && modeAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{modeAttr});
            // An attribute value above 3 throws here, whereas the library maps an unknown value to
            // PULL_FROM_START.
            mMode = Mode.values()[a.getInt(0, mMode.ordinal())];
            a.recycle();
        }
        mHeader = new LoadingLayout(context, "下拉刷新");
        mFooter = new LoadingLayout(context, "上拉加载更多");
        // The XML attributes (divider, scrollbars, padding...) are for the wrapped view; the id,
        // visibility and background stay on this wrapper only.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(View.NO_ID);
        mRefreshableView.setVisibility(View.VISIBLE);
        mRefreshableView.setBackground(null);
        setPadding(0, 0, 0, 0);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mReady = true;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Children added after construction (e.g. declared inside this view in XML) go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mReady && mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener2 = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final LoadingLayout start = includeStart ? mHeader : null;
        final LoadingLayout end = includeEnd ? mFooter : null;
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (start != null) start.setLastUpdatedLabel(label);
                if (end != null) end.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence label) {
                if (start != null) start.setPullLabel(label);
                if (end != null) end.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (start != null) start.setRefreshingLabel(label);
                if (end != null) end.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (start != null) start.setReleaseLabel(label);
                if (end != null) end.setReleaseLabel(label);
            }
        };
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Starts a pull-down refresh from code: shows the header's refreshing label and calls the listener. */
    public void setRefreshing() {
        if (!mRefreshing) {
            startRefresh(1);
        }
    }

    /**
     * This resets even when no refresh is running; the library acts only while refreshing.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mPullDirection = 0;
        mHeader.reset();
        mFooter.reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev.getY());
                return false;
            case MotionEvent.ACTION_MOVE:
                return movePull(ev.getY());
            default:
                return mPullDirection != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                movePull(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (mPullDirection != 0 && mPullDistance >= mThreshold) {
                    startRefresh(mPullDirection);
                } else {
                    onRefreshComplete();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                break;
        }
        return true;
    }

    private boolean canPull() {
        return mMode != Mode.DISABLED && !mRefreshing;
    }

    private void startTouch(float y) {
        mDownY = y;
        mPullDirection = 0;
        mPullDistance = 0;
    }

    /** Follows a drag; returns true once it is a pull from the start or the end. */
    private boolean movePull(float y) {
        float dy = y - mDownY;
        if (mPullDirection == 0) {
            if (dy > mTouchSlop && (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH)
                    && isReadyForPullStart()) {
                mPullDirection = 1;
            } else if (dy < -mTouchSlop && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH)
                    && isReadyForPullEnd()) {
                mPullDirection = -1;
            } else {
                return false;
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        mPullDistance = Math.max(0, dy * mPullDirection);
        LoadingLayout layout = mPullDirection > 0 ? mHeader : mFooter;
        layout.show(mPullDistance >= mThreshold ? LoadingLayout.RELEASE : LoadingLayout.PULL);
        return true;
    }

    private void startRefresh(int direction) {
        mRefreshing = true;
        mPullDirection = 0;
        (direction > 0 ? mHeader : mFooter).show(LoadingLayout.REFRESHING);
        if (mListener2 == null) {
            return;
        }
        if (direction > 0) {
            mListener2.onPullDownToRefresh(this);
        } else {
            mListener2.onPullUpToRefresh(this);
        }
    }
}
