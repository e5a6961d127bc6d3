/* Working replacement of SwipeToLoadLayout (com.aspsine.swipetoloadlayout): only the members this app calls. */
package com.aspsine.swipetoloadlayout;

/** Called when a refresh starts (pull down from the top, or setRefreshing(true)). */
public interface OnRefreshListener {
    void onRefresh();
}
