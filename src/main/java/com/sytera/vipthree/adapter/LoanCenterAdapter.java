/*
 * Fills each loan list row from adapter_loan_center with fixed label strings and an empty title;
 * the String item itself is not read.
 */
package com.sytera.vipthree.adapter;

import android.content.Context;

import com.sytera.vipthree.R;
import com.sytera.vipthree.base.CommonAdapter;
import com.sytera.vipthree.base.CommonViewHolder;

import java.util.List;

/**
 * 闪贷列表
 */
public class LoanCenterAdapter extends CommonAdapter<String> {

    public LoanCenterAdapter(Context context, List<String> dataList) {
        super(context, R.layout.adapter_loan_center, dataList);
    }

    @Override public void convert(CommonViewHolder holder, String item) {

        // The logo view is looked up, but nothing is loaded into it here.
        holder.getImageView(R.id.item_logo);
        holder.setText(R.id.item_title, "");
        holder.setText(R.id.item_loan_money_range, "额度");
        holder.setText(R.id.item_loan_money_rate, "利率");
        holder.setText(R.id.item_tv_info, "介绍");
        holder.setText(R.id.item_tv_apple_num, "申请人数");
    }
}
