/*
 * Shows a list of ReadListBean rows, each with a title, a read count, an update time and a
 * visibility label chosen from the bean's vip code. getView inflates adapter_home_read_list only
 * when no recycled view is passed in. The ViewHolder constructor looks up the row's views and
 * stores itself as the view's tag, so recycled rows reuse those lookups through getTag. The list
 * given to the constructor is held as is and read by getCount and getView.
 */
package com.sytera.vipthree.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.model.ReadListBean;

import java.util.List;

public class HomeListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ReadListBean> mDataList;

    public HomeListAdapter(Context context, List<ReadListBean> data) {
        mContext = context;
        mDataList = data;
    }

    @Override public int getCount() {
        return mDataList.size();
    }

    @Override public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than the bean at that position.
        return position;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_read_list, null);

            holder = new ViewHolder(view);
        }

        // This works for both branches: a new holder has just stored itself as the tag in its
        // constructor, and a recycled view already carries one.
        holder = (ViewHolder) view.getTag();

        ReadListBean item = mDataList.get(position);

        holder.mTvTitle.setText(item.getTitle());
        // The count is followed by 已读, so a cishu of 12 shows as "12已读".
        holder.mTvReadNum.setText(item.getCishu() + "已读");
        holder.mTvDate.setText("更新时间：" + item.getTime());

        // Codes "0", "1" and "2" pick a label, and any other non-empty code leaves the text as it
        // was; an empty or null code clears it.
        if (!TextUtils.isEmpty(item.getVip())) {
            if (item.getVip().equals("0")) {
                holder.mTvVisiable.setText("全部会员可见");
            } else if (item.getVip().equals("1")) {
                holder.mTvVisiable.setText("Vip会员可见");
            } else if (item.getVip().equals("2")) {
                holder.mTvVisiable.setText("城市经理可见");
            }
        } else {
            holder.mTvVisiable.setText("");
        }

        return view;
    }

    static class ViewHolder {
        ImageView mImgLogo;
        TextView mTvTitle;
        TextView mTvDate;
        TextView mTvReadNum;
        TextView mTvVisiable;

        ViewHolder(View view) {
            mImgLogo = (ImageView) view.findViewById(R.id.item_logo);
            mTvTitle = (TextView) view.findViewById(R.id.item_title);
            mTvDate = (TextView) view.findViewById(R.id.item_date);
            mTvReadNum = (TextView) view.findViewById(R.id.item_read_num);
            mTvVisiable = (TextView) view.findViewById(R.id.item_visiable);

            // getView reads the holder back through this tag right after construction and on every
            // reuse.
            view.setTag(this);
        }
    }
}
