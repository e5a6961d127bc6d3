/*
 * Working replacement of the FlowLayout library's TagFlowLayout (com.zhy.view.flowlayout): a
 * FlowLayout whose children are the adapter's tag views, rebuilt on setAdapter and on every
 * notifyDataChanged. A click on a tag calls the OnTagClickListener with that tag's position.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.setOnDataChangedListener(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
                @Override
                public void onChanged() {
                    rebuildTags();
                }
            });
        }
        rebuildTags();
    }

    /** May be set before or after setAdapter; the listener in place at click time is called. */
    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    private void rebuildTags() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tag = tagView(adapter, i);
            if (tag.getParent() instanceof ViewGroup) {
                ((ViewGroup) tag.getParent()).removeView(tag);
            }
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            // Each tag is added as the adapter's own view, with no selection state, unlike the
            // library, which wraps every tag in a checkable TagView.
            addView(tag);
        }
    }

    private <T> View tagView(TagAdapter<T> tagAdapter, int position) {
        return tagAdapter.getView(this, position, tagAdapter.getItem(position));
    }
}
