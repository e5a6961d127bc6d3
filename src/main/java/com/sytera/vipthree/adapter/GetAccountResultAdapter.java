package com.sytera.vipthree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.app.MyBaseAdapter;
import com.sytera.vipthree.model.GetUserAccountModelResult;

import java.util.List;

/**
 * Withdrawal rows: the amount and the time.
 */
public class GetAccountResultAdapter extends MyBaseAdapter<GetUserAccountModelResult> {

    public GetAccountResultAdapter(List<GetUserAccountModelResult> items, Context context) {
        super(items, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same holder-in-tag pattern: the lookups happen once per inflated row.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_get_account, parent, false);
            holder = new ViewHolder();
            holder.te_account_money = (TextView) convertView.findViewById(R.id.te_account_money);
            holder.te_account_time = (TextView) convertView.findViewById(R.id.te_account_time);
            convertView.setTag(holder);
        } else {
            // The tag is set whenever a row is inflated, so a recycled row always has it.
            holder = (ViewHolder) convertView.getTag();
        }
        GetUserAccountModelResult item = items.get(position);
        // A price of 50 shows as "提现50元".
        holder.te_account_money.setText("提现" + item.getPrice() + "元");
        holder.te_account_time.setText(item.getTime());
        return convertView;
    }

    class ViewHolder {
        TextView te_account_money;
        TextView te_account_time;
    }
}
