/*
 * Shows member rows from VipModelResult in item_vip_model_result, with name, id, total price,
 * follow time, avatar and a member-level tag. When type is 1, the WeChat and phone icons are shown
 * and report clicks to a WechatPhoneClickListener, with 0 for WeChat and 1 for phone, along with
 * the item and its position. For any other type the icons are hidden. refresh swaps in a new items
 * list and redraws, and getCount and getView then read from that list.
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
import com.sytera.vipthree.model.VipModelResult;
import com.sytera.vipthree.utils.ImageLoaderUtils;

import java.util.List;

public class VipModelResultAdapter extends MyBaseAdapter<VipModelResult> {
	private List<VipModelResult> getLoanBeanDataList;
	public VipModelResult getLoanBeanData;
	private String money;
	/**
	 * It is set once in the constructor and decides for every row whether the contact icons
	 * appear.
	 */
	private int type;//1 显示 微信 手机

	public VipModelResultAdapter(List<VipModelResult> items, Context context, int type) {
		super(items, context);
		this.type = type;
	}
	
	public void refresh(List<VipModelResult> data){
		// Replacing items directly means the next getCount and getView read the new list.
		items = data;
		notifyDataSetChanged();
	}

	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for a fresh row; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_vip_model_result, parent, false);
			holder = new ViewHolder();
			holder.image_user_icon = (ImageView) convertView.findViewById(R.id.image_user_icon);
			holder.te_vip_user_name = (TextView) convertView.findViewById(R.id.te_vip_user_name);
			holder.text_user_uuids = (TextView) convertView.findViewById(R.id.text_user_uuids);
			holder.text_user_all_moneys = (TextView) convertView.findViewById(R.id.text_user_all_moneys);
			holder.text_user_times = (TextView) convertView.findViewById(R.id.text_user_time);
			holder.text_user_vip_typ = (TextView) convertView.findViewById(R.id.text_user_vip_typ);
			holder.image_wechat = (ImageView) convertView.findViewById(R.id.image_wechat);
			holder.image_phone = (ImageView) convertView.findViewById(R.id.image_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The item is final so the click listeners below can keep it.
		final VipModelResult item = items.get(position);
		holder.te_vip_user_name.setText("姓名："+item.getUsername());
		holder.text_user_uuids.setText(item.getId());
		// The total price is shown as stored, followed by 元, with no unit conversion.
		holder.text_user_all_moneys.setText(item.getTotalprice()+"元");
		holder.text_user_times.setText("关注时间："+item.getTime());

        if (type == 1) {
			holder.image_wechat.setVisibility(View.VISIBLE);
			holder.image_phone.setVisibility(View.VISIBLE);
			// New listeners are attached on each bind, so a recycled row reports the item and
			// position it was last bound to.
			holder.image_wechat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// mListener is read when the click happens, so clicks before
					// setWechatPhoneClickListener do nothing.
					if (mListener != null) mListener.onClick(item, position, 0);
				}
			});
			holder.image_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) mListener.onClick(item, position, 1);
				}
			});
		} else {
			// Hiding the icons on this branch keeps them hidden even on views recycled from a
			// type-1 list.
			holder.image_wechat.setVisibility(View.GONE);
			holder.image_phone.setVisibility(View.GONE);
		}
		
		// Loading the avatar on every bind replaces any image left from a recycled row.
		ImageLoaderUtils.loadWithNormal(context, item.getUser_img(), holder.image_user_icon);

		// Levels "2", "3" and "4" map to manager titles, and any other non-empty value shows
		// "[未开通]". An empty level clears the text.
		if (!TextUtils.isEmpty(item.getMember_level())) {
			if (item.getMember_level().equals("2")) { //2渠道经理 3团队经理 4城市经理
				holder.text_user_vip_typ.setText("[渠道经理]]");
			}else if (item.getMember_level().equals("3")) {
				holder.text_user_vip_typ.setText("[团队经理]]");
			}else if (item.getMember_level().equals("4")) {
				holder.text_user_vip_typ.setText("[城市经理]]");
			}else {
				holder.text_user_vip_typ.setText("[未开通]");
			}
		}else {
			holder.text_user_vip_typ.setText("");
		}


		return convertView;
	}

	public interface WechatPhoneClickListener{

		/**
		 * The type argument is 0 for the WeChat icon and 1 for the phone icon.
		 */
		void onClick(VipModelResult entity, int position, int type); //0 微信号  1手机号

	}

	/**
	 * Listeners are looked up at click time, so this can be called before or after the list is
	 * shown.
	 */
	public void setWechatPhoneClickListener(WechatPhoneClickListener listener){
		mListener = listener;
	}

	private WechatPhoneClickListener mListener;

	@Override
	public int getCount() {
		return items.size();
	}
	
	class ViewHolder {
		ImageView image_user_icon;
		ImageView image_wechat;
		ImageView image_phone;
		TextView te_vip_user_name;
		TextView text_user_uuids;
		TextView text_user_vip_typ;
		TextView text_user_all_moneys;
		TextView text_user_times;
	}
}
