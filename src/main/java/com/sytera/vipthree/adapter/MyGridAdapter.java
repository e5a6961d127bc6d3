package com.sytera.vipthree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.app.MyBaseAdapter;

import java.util.Arrays;

/**
 * The older account page's grid for a member who is no agent: its first ten entries, in the order
 * the page's click handler reads them. The agents' grids add the team and the managers' details.
 */
public class MyGridAdapter extends MyBaseAdapter<Integer> {

    /**
     * TITLES and ICONS are paired by index and both hold thirteen entries; an entry added to one
     * needs one at the same index in the other.
     */
    private static final Integer[] TITLES = {R.string.str_user_grid_0, R.string.str_user_grid_1, R.string.str_user_grid_2,
            R.string.str_user_grid_3, R.string.str_user_grid_4, R.string.str_user_grid_5, R.string.str_user_grid_6,
            R.string.str_user_grid_7, R.string.str_user_grid_8, R.string.str_user_grid_9, R.string.str_user_grid_10,
            R.string.str_user_grid_11, R.string.str_user_grid_12};
    private static final int[] ICONS = {R.drawable.image_news_get_vip, R.drawable.image_news_huiyuan,
            R.drawable.iamge_news_myziliao, R.drawable.image_tixianjilu, R.drawable.image_shourumiongxi,
            R.drawable.image_shourumiongxi, R.drawable.image_user_big, R.drawable.image_user_big,
            R.drawable.image_user_set, R.drawable.image_lianxikefu, R.drawable.image_zongjignlimingxi,
            R.drawable.iamg_news_zongjingliminf, R.drawable.iamg_news_zongjingliminf};

    public MyGridAdapter(Context context) {
        // Ten entries: TITLES 0 to 9.
        this(context, 10);
    }

    /**
     * The grid of the first count entries.
     */
    protected MyGridAdapter(Context context, int count) {
        // count must be 0 to 13, or subList throws IndexOutOfBoundsException. The list is a
        // fixed-size view of the array, so adding to it throws.
        super(Arrays.asList(TITLES).subList(0, count), context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_myself_icon, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_item)).setImageResource(ICONS[position]);
        ((TextView) convertView.findViewById(R.id.tv_item)).setText(items.get(position));
        return convertView;
    }
}
