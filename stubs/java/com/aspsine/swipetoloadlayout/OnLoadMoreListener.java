/* Working replacement of SwipeToLoadLayout (com.aspsine.swipetoloadlayout): only the members this app calls. */
package com.aspsine.swipetoloadlayout;

/** Called when loading more starts (pull up at the bottom, or setLoadingMore(true)). */
public interface OnLoadMoreListener {
    void onLoadMore();
}
