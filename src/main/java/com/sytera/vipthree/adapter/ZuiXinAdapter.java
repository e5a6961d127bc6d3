/*
 * Lists ZuiDataContent entries in item_zui_xin rows, showing title, count and time. Each row can
 * open ZuiXinDetailsActivity for its entry. Tapping a row compares the entry's vip value with the
 * member level stored under USER_MEMBER_LEVEL through SharePreferencesUtil, and that level is read
 * at click time, not bind time. It then either starts the details screen with the entry id or
 * shows a refusal toast. Row views are recycled through a ViewHolder held in the view tag.
 */
package com.sytera.vipthree.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytera.vipthree.R;
import com.sytera.vipthree.activity.ZuiXinDetailsActivity;
import com.sytera.vipthree.adapter.app.MyBaseAdapter;
import com.sytera.vipthree.model.ZuiDataContent;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.umeng.socialize.utils.Log;

import java.util.List;

public class ZuiXinAdapter extends MyBaseAdapter<ZuiDataContent> {


    public ZuiXinAdapter(List<ZuiDataContent> items, Context context) {
        super(items, context);
    }

    public ZuiDataContent getLoanBeanData;

    private List<ZuiDataContent> getLoanBeanDataList;
    private String money;

    /**
     * Stores the list in getLoanBeanDataList and then calls notifyDataSetChanged. getView and
     * getCount take their rows from items.
     */
    public void refresh(List<ZuiDataContent> items) {
        this.getLoanBeanDataList = items;
        this.notifyDataSetChanged();
    }


    @SuppressLint({"NewApi", "SimpleDateFormat"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its children looked up only when there is nothing to recycle;
        // otherwise the cached holder from the tag is used.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zui_xin, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.te_title = (TextView) convertView.findViewById(R.id.te_title);
            viewHolder.te_content_time = (TextView) convertView.findViewById(R.id.te_content_time);
            viewHolder.te_content_liulan = (TextView) convertView.findViewById(R.id.te_content_liulan);
            viewHolder.rela_content_details = (RelativeLayout) convertView.findViewById(R.id.rela_content_details);
            viewHolder.te_biiii = (TextView) convertView.findViewById(R.id.te_biiii);
            viewHolder.te_content_cishu = (TextView) convertView.findViewById(R.id.te_content_cishu);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The entry is final so that the click listener below can capture it.
        final ZuiDataContent item = items.get(position);

        viewHolder.te_title.setText(item.getTitle());
        viewHolder.te_content_cishu.setText(item.getCishu());
        viewHolder.te_content_time.setText(item.getTime());
        // The listener is replaced on every bind, so a recycled row opens the entry now at this
        // position rather than the one it showed before.
        viewHolder.rela_content_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击查看，需要判断用户的VIP等级

                Log.d("MEMBER_LEVEL_zuix", "MEMBER_LEVEL_zuix" + SharePreferencesUtil.getStr(context, "USER_MEMBER_LEVEL"));
                // An entry with vip "0" opens for any user, whatever level is stored, including
                // none.
                if ("0".equals(item.getVip())) {
                    Intent intent = new Intent(context, ZuiXinDetailsActivity.class);
                    intent.putExtra("id", item.getId());
                    context.startActivity(intent);
                } else if ("2".equals(item.getVip())) {//VIP=2仅限城市经理查看
                    //如果有经理权限能看，否则无权限查看
                    if (!TextUtils.isEmpty(SharePreferencesUtil.getStr(context, "USER_MEMBER_LEVEL"))
                            && Integer.parseInt(SharePreferencesUtil.getStr(context, "USER_MEMBER_LEVEL")) == 4) {
                        //有经理权限
                        Intent intent = new Intent(context, ZuiXinDetailsActivity.class);
                        // The entry id goes into the intent under the "id" extra key.
                        intent.putExtra("id", item.getId());
                        context.startActivity(intent);
                    } else {
                        // Example: vip "2" with stored level "3" fails the equals-4 test and lands
                        // here, and so does an empty stored level.
                        Toast.makeText(context, "对不起您没有这个权限", Toast.LENGTH_SHORT).show();
                    }
                } else {//是VIP的
                    // Any other vip value needs a stored level other than "0". For example, level
                    // "2" opens the details, "0" shows the refusal toast, and an empty level does
                    // nothing at all, with no toast and no navigation.
                    if (!TextUtils.isEmpty(SharePreferencesUtil.getStr(context, "USER_MEMBER_LEVEL"))) {
                        if ("0".equals(SharePreferencesUtil.getStr(context, "USER_MEMBER_LEVEL"))) {//不是VIP的
                            Toast.makeText(context, "对不起您没有这个权限", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(context, ZuiXinDetailsActivity.class);
                            intent.putExtra("id", item.getId());
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });


        return convertView;
    }

    @Override
    public int getCount() {
        // The row count is taken from items.
        return items.size();
    }

    class ViewHolder {
        TextView te_title;
        TextView te_content_time;
        TextView te_content_liulan;
        RelativeLayout rela_content_details;
        TextView te_biiii;
        TextView te_content_cishu;

    }
}
