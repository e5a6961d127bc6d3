/*
 * Shows product type names in a customer-list grid, drawing a name in red-orange when its entity
 * is checked and dark grey otherwise.
 */
package com.sytera.vipthree.adapter;

import android.content.Context;
import android.graphics.Color;

import com.sytera.vipthree.R;
import com.sytera.vipthree.base.CommonAdapter;
import com.sytera.vipthree.base.CommonViewHolder;
import com.sytera.vipthree.model.MydtKhlbTypeBean;

import java.util.List;

/**
 *  客户列表 type
 */
public class MydtKhlbTypeAdapter extends CommonAdapter<MydtKhlbTypeBean.ProItemBean> {


    /**
     * The list is untyped, so its elements are cast as ProItemBean when convert receives them.
     */
    public MydtKhlbTypeAdapter(Context context, List data){
        super(context,R.layout.adapter_mydt_khlb_gridview,data);
    }

    @Override
    public void convert(CommonViewHolder holder, MydtKhlbTypeBean.ProItemBean entity) {
        // The colour follows the entity's own check flag, so changing the selection means updating
        // the beans and redrawing.
        int color = Color.parseColor(entity.isCheck() ? "#ff6a5c" : "#333333");
        holder.setText(R.id.tv_proname,entity.getName())
                .setTextColor(R.id.tv_proname,color);

    }
}
