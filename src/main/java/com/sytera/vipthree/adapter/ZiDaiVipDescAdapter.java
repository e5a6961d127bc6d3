/*
 * Fills item_vip_model_result rows from a list of member records, showing name, id, total amount,
 * follow time, avatar, a WeChat marker and a level label. A row view is inflated once, and its
 * child views are cached in a ViewHolder attached as the tag. Recycled rows are then rebound by
 * resetting every field. refresh replaces the list that getCount and getView read and triggers a
 * redraw.
 */
package com.sytera.vipthree.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.app.MyBaseAdapter;
import com.sytera.vipthree.model.ZiDaiVipDataResult;
import com.sytera.vipthree.utils.ImageLoaderUtils;

import java.util.List;

/**
 * List adapter for member rows, built on the same item_vip_model_result layout and holder fields
 * as ZiDaiVipAdapter. Row count and data come from the list passed to the constructor or to refresh.
 */
public class ZiDaiVipDescAdapter extends MyBaseAdapter<ZiDaiVipDataResult> {


    public ZiDaiVipDescAdapter(List<ZiDaiVipDataResult> items, Context context) {
        super(items, context);
    }

    public ZiDaiVipDataResult getLoanBeanData;

    private List<ZiDaiVipDataResult> getLoanBeanDataList;
    private String money;

    /**
     * Assigning the new list to items is what getView and getCount read from, so
     * notifyDataSetChanged must follow to redraw the rows. Passing null would make getCount fail.
     */
    public void refresh(List<ZiDaiVipDataResult> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }


    @SuppressLint({"NewApi", "SimpleDateFormat"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflation and child lookups happen only for fresh rows; a recycled row already carries
        // its ViewHolder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vip_model_result, parent, false);
            viewHolder = new ViewHolder();


            viewHolder.image_user_icon = (ImageView) convertView.findViewById(R.id.image_user_icon);
            viewHolder.te_vip_user_name = (TextView) convertView.findViewById(R.id.te_vip_user_name);
            viewHolder.text_user_uuids = (TextView) convertView.findViewById(R.id.text_user_uuids);
            viewHolder.text_user_all_moneys = (TextView) convertView.findViewById(R.id.text_user_all_moneys);
            viewHolder.text_user_times = (TextView) convertView.findViewById(R.id.text_user_time);
            viewHolder.text_user_vip_typ = (TextView) convertView.findViewById(R.id.text_user_vip_typ);
            viewHolder.image_wechat = (ImageView) convertView.findViewById(R.id.image_wechat);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each row reads its record by position within items, so positions map one to one onto the
        // current list.
        ZiDaiVipDataResult vipModelResult = items.get(position);

        viewHolder.te_vip_user_name.setText("姓名：" + vipModelResult.getUsername());
        viewHolder.text_user_uuids.setText(vipModelResult.getId());

        viewHolder.text_user_all_moneys.setText(vipModelResult.getTotalprice() + "元");
        viewHolder.text_user_times.setText("关注时间："+vipModelResult.getTime());
        // Visibility is set both ways, not just to GONE, so a recycled row does not keep the icon
        // of a member who had WeChat.
        if (TextUtils.isEmpty((vipModelResult.getWeixin()))) {
            viewHolder.image_wechat.setVisibility(View.GONE);
        } else {
            viewHolder.image_wechat.setVisibility(View.VISIBLE);
        }
        ImageLoaderUtils.loadWithNormal(context, vipModelResult.getUser_img(), viewHolder.image_user_icon);

        // Codes "2", "3" and "4" map to channel, team and city manager. Unlike ZiDaiVipAdapter,
        // any other code, or none, clears the label rather than showing a placeholder.
        if (!TextUtils.isEmpty(vipModelResult.getMember_level())) {
            if (vipModelResult.getMember_level().equals("2")) {
                viewHolder.text_user_vip_typ.setText("[渠道经理]");
            } else if (vipModelResult.getMember_level().equals("3")) {
                viewHolder.text_user_vip_typ.setText("[团队经理]");
            } else if (vipModelResult.getMember_level().equals("4")) {
                viewHolder.text_user_vip_typ.setText("[城市经理]");
            } else {
                // Example: level "1" is non-empty but matches none of the three codes, so it
                // reaches this branch and the label is blanked.
                viewHolder.text_user_vip_typ.setText("");
            }
        } else {
            // A null or empty level also blanks the label, so a recycled row never shows another
            // member's title.
            viewHolder.text_user_vip_typ.setText("");
        }


        return convertView;
    }

    @Override
    public int getCount() {
        // The row count is always the size of the current items list.
        return items.size();
    }

    class ViewHolder {
        ImageView image_user_icon;
        TextView te_vip_user_name;
        TextView text_user_uuids;
        TextView text_user_all_moneys;
        TextView text_user_times;
        TextView text_user_vip_typ;
        ImageView image_wechat;

    }
}
