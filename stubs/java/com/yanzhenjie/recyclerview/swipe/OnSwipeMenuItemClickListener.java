/* Working replacement of SwipeRecyclerView 1.0 (com.yanzhenjie.recyclerview.swipe) for this app:
 * called when a swipe menu item view is clicked. */
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {

    /** direction is SwipeMenuRecyclerView.RIGHT_DIRECTION: the menus open from the right. */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
