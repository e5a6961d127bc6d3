/*
 * Binds product rows of MydtProItemBean into adapter_mydt_pro_item. It shows the reward, name,
 * settlement cycle and standard, colours the cycle's background through ResourceUtils, and loads
 * the product image through ImageLoaderUtils.
 */
package com.sytera.vipthree.adapter;

import android.content.Context;

import com.sytera.vipthree.R;
import com.sytera.vipthree.base.CommonAdapter;
import com.sytera.vipthree.base.CommonViewHolder;
import com.sytera.vipthree.model.MydtProItemBean;
import com.sytera.vipthree.utils.ImageLoaderUtils;
import com.sytera.vipthree.utils.ResourceUtils;

import java.util.List;

public class MydtProAdapter extends CommonAdapter<MydtProItemBean> {

    public MydtProAdapter(Context context, List<MydtProItemBean> data) {
        super(context, R.layout.adapter_mydt_pro_item, data);
    }

    @Override
    public void convert(CommonViewHolder holder, MydtProItemBean entity) {

        // Four leading spaces are added to the reward text, so a reward of "50" shows as "    50".
        holder.setText(R.id.tv_reward, "    "+entity.getReward_tag())
                .setText(R.id.tv_name, entity.getName())
                .setText(R.id.tv_time, entity.getSettlement_cycle())
                .setBackgroundRes(R.id.tv_time, ResourceUtils.getColor(entity.getSettlement_cycle(), entity.getColor_depth()))
                .setText(R.id.tv_standard, entity.getSettlement_standard());
        ImageLoaderUtils.loadWithLogo(mContext, entity.getImage(), holder.getImageView(R.id.iv_image));
    }
}
