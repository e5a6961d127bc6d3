package com.sytera.vipthree.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the ListView and GridView adapters: keeps the caller's list (changes to it show after
 * notifyDataSetChanged), inflates the item layout once per row and hands each row's holder and item
 * to convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position stands as the id, so ids follow the list order and change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mLayoutId);
        // Set before convert because the row's view is reused, so convert and the row's handlers
        // read the current position from the holder.
        holder.setAdapterPosition(position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * Must be implemented even by subclasses that override the three-argument form.
     */
    public abstract void convert(CommonViewHolder holder, T item);

    /**
     * Rows that depend on their position override this one; by default it is convert(holder, item).
     */
    public void convert(CommonViewHolder holder, T item, int position) {
        convert(holder, item);
    }
}
