/* Working replacement of Android-PullToRefresh (com.handmark.pulltorefresh.library) for this app:
 * the texts of a header or footer of a PullToRefreshBase. */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
