/*
 * Draws the vertical type list in which only the row at checkPos has its side line coloured
 * red-orange, and every other row's line is white. setCheckPos moves the marker and redraws all
 * rows.
 */
package com.sytera.vipthree.adapter;

import android.content.Context;
import android.graphics.Color;

import com.sytera.vipthree.R;
import com.sytera.vipthree.base.CommonAdapter;
import com.sytera.vipthree.base.CommonViewHolder;
import com.sytera.vipthree.model.MydtTypeItemBean;

import java.util.List;

/**
 * 我的贷投  左边的竖条 type
 */
public class MydtTypeAdapter extends CommonAdapter<MydtTypeItemBean> {

    /**
     * Starts at 0, so the first type is marked until setCheckPos is called.
     */
    private int checkPos = 0;

    public MydtTypeAdapter(Context context, List<MydtTypeItemBean> datas) {
        super(context, R.layout.adapter_mydt_type_item, datas);
    }

    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
        notifyDataSetChanged();
    }


    @Override
    public void convert(CommonViewHolder holder, MydtTypeItemBean entity, int pos) {
        int bgcolor = Color.parseColor("#ffffff");
        if (pos == checkPos) {
            bgcolor = Color.parseColor("#FF6A5C");
        }
        holder.setBackgroundColor(R.id.view_line, bgcolor);
    }

    @Override
    public void convert(CommonViewHolder holder, MydtTypeItemBean entity) {

    }
}
