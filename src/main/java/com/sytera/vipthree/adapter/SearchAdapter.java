package com.sytera.vipthree.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.activity.SearchDetailsActivity;
import com.sytera.vipthree.adapter.app.MyBaseAdapter;
import com.sytera.vipthree.model.SearchModelContent;

import java.util.List;

public class SearchAdapter extends MyBaseAdapter<SearchModelContent> {
	public SearchModelContent getLoanBeanData;

	private List<SearchModelContent> getLoanBeanDataList;
	private String money;

	public SearchAdapter(List<SearchModelContent> items, Context context) {
		super(items, context);
	}

	public void refresh(List<SearchModelContent> data) {
		this.items = data;
		notifyDataSetChanged();
	}

	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// A new row is inflated only when no recycled view is offered. Its child views are cached
		// in a ViewHolder kept as the view's tag, so later binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_search_item, parent,false);

			mViewHolder = new ViewHolder();

			mViewHolder.te_title = (TextView) convertView
					.findViewById(R.id.te_title);
			mViewHolder.te_content_time = (TextView) convertView
					.findViewById(R.id.te_content_time);
			mViewHolder.te_content_liulan = (TextView) convertView
					.findViewById(R.id.te_content_liulan);
			mViewHolder.rela_content_details = (RelativeLayout) convertView
					.findViewById(R.id.rela_content_details);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Rows are bound from items, the list given to the constructor or to refresh, and getCount
		// also uses items.size().
		final SearchModelContent item = items.get(position);
		
		mViewHolder.te_title.setText(item.getTitle());
		mViewHolder.te_content_time.setText(item.getTime());
		mViewHolder.te_content_liulan.setText("浏览次数"+item.getCishu());

		   // The listener is set on every bind, not just on inflate, so a recycled row opens the
		   // entry it now shows rather than the one it was first built for.
		   mViewHolder.rela_content_details.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The detail screen receives the title, time, view count and body under the keys
				// title, time, cishu and content.
				Intent intent = new Intent(context, SearchDetailsActivity.class);
				intent.putExtra("title", item.getTitle());
				intent.putExtra("time", item.getTime());
				intent.putExtra("cishu",  item.getCishu());
				intent.putExtra("content", item.getData());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	class ViewHolder {
		TextView te_title;
		TextView te_content_time;
		TextView te_content_liulan;
		RelativeLayout rela_content_details;
	}
}
