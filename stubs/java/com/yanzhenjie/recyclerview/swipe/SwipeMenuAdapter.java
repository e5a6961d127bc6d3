/* Working replacement of SwipeRecyclerView 1.0 (com.yanzhenjie.recyclerview.swipe) for this app:
 * an adapter whose rows, in a SwipeMenuRecyclerView with a SwipeMenuCreator, are wrapped in a
 * swipe layout holding the right menu's item views (clicks go to the recycler view's listener). */
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Creates the row's own view, without the menu. */
    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /** Creates the holder; realContentView is the row view (the swipe layout around the content view, when there is a menu). */
    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        if (!(parent instanceof SwipeMenuRecyclerView)
                || ((SwipeMenuRecyclerView) parent).getSwipeMenuCreator() == null) {
            return onCompatCreateViewHolder(content, viewType);
        }
        final SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) parent;
        SwipeMenu leftMenu = new SwipeMenu();
        SwipeMenu rightMenu = new SwipeMenu();
        recyclerView.getSwipeMenuCreator().onCreateMenu(leftMenu, rightMenu, viewType);
        final SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext(), content);
        final VH holder = onCompatCreateViewHolder(layout, viewType);
        List<SwipeMenuItem> items = rightMenu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            final int menuPosition = i;
            View menuView = items.get(i).createView();
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnSwipeMenuItemClickListener listener = recyclerView.getSwipeMenuItemClickListener();
                    if (listener != null) {
                        listener.onItemClick(layout, holder.getAdapterPosition(), menuPosition,
                                SwipeMenuRecyclerView.RIGHT_DIRECTION);
                    }
                }
            });
            layout.addMenuView(menuView);
        }
        return holder;
    }
}
