/*
 * Binds hot product rows of MydtProItemBean into adapter_mydt_hot_item. It maps the product tag
 * code to a slanted corner label, and fills the reward, name, settlement cycle and standard texts.
 * The cycle's background is a resource picked by ResourceUtils from the cycle and its colour
 * depth, and the product image is loaded through ImageLoaderUtils.
 */
package com.sytera.vipthree.adapter;

import android.content.Context;

import com.sytera.vipthree.R;
import com.sytera.vipthree.base.CommonAdapter;
import com.sytera.vipthree.base.CommonViewHolder;
import com.sytera.vipthree.model.MydtProItemBean;
import com.sytera.vipthree.utils.ImageLoaderUtils;
import com.sytera.vipthree.utils.ResourceUtils;
import com.haozhang.lib.SlantedTextView;

import java.util.List;

/**
 * 热门推荐
 */
public class MydtHotAdapter extends CommonAdapter<MydtProItemBean> {

    public MydtHotAdapter(Context context, List<MydtProItemBean> data) {
        super(context, R.layout.adapter_mydt_hot_item, data);
    }

    @Override
    public void convert(CommonViewHolder holder, MydtProItemBean entity) {
        // Any tag code other than "1", "2" or "3" leaves the label empty.
        String proTag = "";
        if (entity.getProduct_tag().equals("1")) { //1推荐，2新品，3热门
            proTag = "推荐";
        } else if (entity.getProduct_tag().equals("2")) {
            proTag = "新品";
        } else if (entity.getProduct_tag().equals("3")) {
            proTag = "热门";
        }
        SlantedTextView tv_label = holder.getView(R.id.tv_label);
        tv_label.setText(proTag);

        // Each setter returns the holder, which lets the calls be chained.
        holder.setText(R.id.tv_reward, entity.getReward_tag())
                .setText(R.id.tv_name, entity.getName())
                .setText(R.id.tv_time, entity.getSettlement_cycle())
                .setBackgroundRes(R.id.tv_time, ResourceUtils.getColor(entity.getSettlement_cycle(), entity.getColor_depth()))
                .setText(R.id.tv_standard, entity.getSettlement_standard());
        ImageLoaderUtils.loadWithLogo(mContext, entity.getImage(), holder.getImageView(R.id.iv_image));

    }
}
