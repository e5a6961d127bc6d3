package com.sytera.vipthree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.app.MyBaseAdapter;
import com.sytera.vipthree.model.CommossionUserDetailsModelResult;

import java.util.List;

/**
 * Commission rows: the member it came from, the amount and the settle time.
 */
public class CommissionUserDetailsAdapter extends MyBaseAdapter<CommossionUserDetailsModelResult> {

    public CommissionUserDetailsAdapter(List<CommossionUserDetailsModelResult> items, Context context) {
        super(items, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is kept in the view's tag, so findViewById runs once per inflated row and not
        // on every bind.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commission_details, parent, false);
            holder = new ViewHolder();
            holder.te_commission_name = (TextView) convertView.findViewById(R.id.te_commission_name);
            holder.te_commission_money = (TextView) convertView.findViewById(R.id.te_commission_money);
            holder.te_commission_time = (TextView) convertView.findViewById(R.id.te_commission_time);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries a holder, because the tag is set whenever a row is
            // inflated above.
            holder = (ViewHolder) convertView.getTag();
        }
        CommossionUserDetailsModelResult item = items.get(position);
        holder.te_commission_name.setText(item.getUsername());
        // The amount is shown with the 元 suffix; a price of 30 reads "30元".
        holder.te_commission_money.setText(item.getPrice() + "元");
        holder.te_commission_time.setText(item.getActive_time());
        return convertView;
    }

    /**
     * The three text views of one row.
     */
    class ViewHolder {
        TextView te_commission_name;
        TextView te_commission_money;
        TextView te_commission_time;
    }
}
