package com.sytera.vipthree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.app.MyBaseAdapter;
import com.sytera.vipthree.model.VipUserZongModelResultData;

import java.util.List;

/**
 * The team's orders, one row each: the member, what was ordered, the total and the time.
 */
public class GetUsersVipResultAdapter extends MyBaseAdapter<VipUserZongModelResultData> {

    public GetUsersVipResultAdapter(List<VipUserZongModelResultData> items, Context context) {
        super(items, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is kept in the tag, so the four lookups run only when a row is inflated.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_get_users_vip_result, parent, false);
            holder = new ViewHolder();
            holder.te_user_name = (TextView) convertView.findViewById(R.id.te_user_name);
            holder.te_order_note = (TextView) convertView.findViewById(R.id.te_order_note);
            holder.te_order_price = (TextView) convertView.findViewById(R.id.te_order_price);
            holder.te_order_time = (TextView) convertView.findViewById(R.id.te_order_time);
            convertView.setTag(holder);
        } else {
            // The tag is set whenever a row is inflated, so it is present on a recycled row.
            holder = (ViewHolder) convertView.getTag();
        }
        VipUserZongModelResultData item = items.get(position);
        // The labels are part of the text; a member called Li shows "姓名：Li".
        holder.te_user_name.setText("姓名：" + item.getUsername());
        holder.te_order_note.setText(item.getNote());
        holder.te_order_price.setText(item.getTotalprice() + "元");
        // The time is shown as given, after the "下单时间：" label.
        holder.te_order_time.setText("下单时间：" + item.getTime());
        return convertView;
    }


    /**
     * The four text views of one order row.
     */
    class ViewHolder {
        TextView te_user_name;
        TextView te_order_note;
        TextView te_order_price;
        TextView te_order_time;
    }
}
