package com.sytera.vipthree.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row of a CommonAdapter: its views, looked up once by id, and chainable setters.
 */
public class CommonViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    /**
     * The holder rides on the row view's tag; get finds it there again for a recycled row.
     */
    private CommonViewHolder(View convertView) {
        mConvertView = convertView;
        mConvertView.setTag(this);
    }

    /** The holder of a recycled row, or a new row inflated from the layout. */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A recycled convertView must be a row made here, or the cast of its tag fails.
        if (convertView == null) {
            return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        return (CommonViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * One lookup per id per row. The cast is unchecked, so the wrong view type fails where the
     * result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public CommonViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /** Shows the view, or hides it (gone) when visible is false. */
    public CommonViewHolder setVisible(int viewId, boolean visible) {
        // GONE, not INVISIBLE, so a hidden view takes no space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Overwritten on every bind as rows are reused; read it at the time it is needed instead of
     * keeping a copy.
     */
    private int mPosition;

    /** The position of the row being bound (set by CommonAdapter before convert). */
    public int getAdapterPosition() {
        return mPosition;
    }

    void setAdapterPosition(int position) {
        mPosition = position;
    }

    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public CommonViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public CommonViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public CommonViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // Turns the colour resource id into a colour value, since setTextColor takes the value,
        // not the id.
        view.setTextColor(mConvertView.getContext().getResources().getColor(colorRes));
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }
}
