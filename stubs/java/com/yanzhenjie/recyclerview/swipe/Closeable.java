/* Working replacement of SwipeRecyclerView 1.0 (com.yanzhenjie.recyclerview.swipe) for this app:
 * handed to the menu click listener to close the row's open menu. */
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {

    void smoothCloseMenu();
}
