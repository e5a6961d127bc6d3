package com.sytera.vipthree.customview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A horizontal row that starts at the item set by setInitPos once its adapter is set.
 */
public class AutoLocateHorizontalView extends RecyclerView {

    private int initPos;

    public AutoLocateHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect only when setAdapter is called after it.
     */
    public void setInitPos(int initPos) {
        this.initPos = initPos;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Out-of-range positions are ignored instead of scrolled to; initPos starts at 0.
        if (adapter != null && initPos < adapter.getItemCount()) {
            scrollToPosition(initPos);
        }
    }
}
