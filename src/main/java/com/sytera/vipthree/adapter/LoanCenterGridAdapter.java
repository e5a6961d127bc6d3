/*
 * Shows a grid of string labels in which only the row at curPosition is drawn highlighted, with
 * white text on a blue background. Calling setCurPosition moves the highlight and redraws every
 * row.
 */
package com.sytera.vipthree.adapter;

import android.content.Context;
import android.graphics.Color;

import com.sytera.vipthree.R;
import com.sytera.vipthree.base.CommonAdapter;
import com.sytera.vipthree.base.CommonViewHolder;

import java.util.List;

/**
 *  闪贷Gridadapter
 */

public class LoanCenterGridAdapter extends CommonAdapter<String> {

    /**
     * Starts at 0, so the first cell is highlighted until setCurPosition is called.
     */
    private int curPosition = 0;

    public LoanCenterGridAdapter(Context context, List<String> data) {
        super(context, R.layout.adapter_loan_grid_item, data);
    }

    public void setCurPosition(int position) {
        curPosition = position;
        // A full redraw is needed so the old highlighted cell is repainted in the normal colours
        // as well as the new one.
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, String item) {
        holder.setText(R.id.item_title, item);
        // The position comes from the holder, so it must match the index passed to setCurPosition.
        if (curPosition == holder.getAdapterPosition()) {
            holder.setTextColor(R.id.item_title, Color.WHITE);
            holder.setBackgroundRes(R.id.item_title, R.color.color_royal_blue);
        } else {
            holder.setTextColorRes(R.id.item_title, R.color.color_text_normal);
            holder.setBackgroundRes(R.id.item_title, R.color.color_text_hit);
        }
    }
}
