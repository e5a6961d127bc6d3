/* Working replacement of Android-PullToRefresh (com.handmark.pulltorefresh.library) for this app:
 * the header or footer text of a PullToRefreshBase, hidden until a pull starts. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class LoadingLayout extends TextView implements ILoadingLayout {
    static final int PULL = 1;
    static final int RELEASE = 2;
    static final int REFRESHING = 3;

    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mLastUpdatedLabel;
    private int mState;

    LoadingLayout(Context context, CharSequence pullLabel) {
        super(context);
        mPullLabel = pullLabel;
        mReleaseLabel = "松开刷新";
        mRefreshingLabel = "正在加载...";
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        reset();
    }

    /** Shows the label of a state: PULL, RELEASE or REFRESHING. */
    void show(int state) {
        mState = state;
        CharSequence label = state == REFRESHING ? mRefreshingLabel
                : state == RELEASE ? mReleaseLabel : mPullLabel;
        // The last-updated label becomes a second line of this one text; the library shows it in
        // its own sub-header view.
        setText(mLastUpdatedLabel == null ? label : label + "\n" + mLastUpdatedLabel);
        setVisibility(View.VISIBLE);
    }

    void reset() {
        mState = 0;
        setVisibility(View.GONE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdatedLabel = label;
        refresh();
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        refresh();
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        refresh();
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
        refresh();
    }

    private void refresh() {
        if (mState != 0) {
            show(mState);
        }
    }
}
