package com.sytera.vipthree.adapter.app;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: keeps the caller's list (changes to it show after
 * notifyDataSetChanged) and the context; subclasses give getView.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected List<T> items;
    protected Context context;

    public MyBaseAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if the list given to the constructor was null.
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it names a row slot, not an item, and changes when items
        // move.
        return position;
    }
}
