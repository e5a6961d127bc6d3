/*
 * Shows order rows from OrderModelResult in item_user_order, with the order id, note, pay style,
 * phone, price and a status cell. getView inflates a row and caches its six TextViews in a
 * ViewHolder tag only when no recycled view is given. It then clears and refills every text from
 * items at that position. The stored price is treated as whole cents and shown in yuan with two
 * decimals. The status cell shows a payment prompt for unpaid orders and a shipping state
 * otherwise.
 */
package com.sytera.vipthree.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.app.MyBaseAdapter;
import com.sytera.vipthree.model.OrderModelResult;

import java.text.DecimalFormat;
import java.util.List;

public class UsersOrderAdapter extends MyBaseAdapter<OrderModelResult> {
	private List<OrderModelResult> getLoanBeanDataList;
	public OrderModelResult getLoanBeanData;
	private String money;

	public UsersOrderAdapter(List<OrderModelResult> items, Context context) {
		super(items, context);
	}
	
	/**
	 * This stores the list in getLoanBeanDataList and redraws; rows are drawn from items.
	 */
	public void refresh(List<OrderModelResult> data){
		getLoanBeanDataList = data;
		notifyDataSetChanged();
	}

	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_user_order, parent, false);
			holder = new ViewHolder();
			holder.te_order_ids = (TextView) convertView.findViewById(R.id.te_order_ids);
			holder.te_order_type = (TextView) convertView.findViewById(R.id.te_order_type);
			holder.te_order_types = (TextView) convertView.findViewById(R.id.te_order_types);
			holder.te_order_phone = (TextView) convertView.findViewById(R.id.te_order_phone);
			holder.te_order_num = (TextView) convertView.findViewById(R.id.te_order_num);
			holder.te_order_states = (TextView) convertView.findViewById(R.id.te_order_states);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OrderModelResult item = items.get(position);
		// Each text is blanked before being set, so nothing from a recycled row's earlier order is
		// left in the cells.
		holder.te_order_ids.setText("");
		holder.te_order_type.setText("");
		holder.te_order_types.setText("");
		holder.te_order_phone.setText("");
		holder.te_order_num.setText("");
		holder.te_order_states.setText("");


		holder.te_order_ids.setText(item.getOrderid());
		holder.te_order_type.setText(item.getNote());
		holder.te_order_types.setText(item.getPay_style());
		holder.te_order_phone.setText(item.getPhone());


		// The price is parsed as a double, cut to a whole number, then divided by 100. For
		// example, 12345 gives 123.45, and 1999.7 gives 1999 and then 19.99.
		float yuan =new Double(item.getTotalprice()).intValue()/100f;
		// The "0.00" pattern always gives two decimals, so 5 cents shows as "0.05元".
		DecimalFormat priceFormat = new DecimalFormat("0.00");
		holder.te_order_num.setText(priceFormat.format(yuan)+"元");




        // Pay status "0" means unpaid and shows 支付 in crimson; any other pay status falls through
        // to the order status.
        if (item.getPay_status().equals("0")) { //未支付
			holder.te_order_states.setText("支付");
			holder.te_order_states.setTextColor((Color.rgb(220, 20, 60)));
		}else {
			// Order status "0" sets only the text. "1" shows 已发货 in light green, and any other
			// value is treated as 已收货 in light purple.
			if (item.getOrder_status().equals("0")) { //未发货
				holder.te_order_states.setText("未发货");
			}else if (item.getOrder_status().equals("1")){//已发货
				holder.te_order_states.setText("已发货");
				holder.te_order_states.setTextColor(Color.rgb(144,238,144));
			}else {//已收货
				holder.te_order_states.setText("已收货");
				holder.te_order_states.setTextColor(Color.rgb(216,191,216));
			}
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return items.size();
	}
	
	class ViewHolder {
		TextView te_order_ids;
		TextView te_order_type;
		TextView te_order_types;
		TextView te_order_phone;
		TextView te_order_num;
		TextView te_order_states;
	}
}
