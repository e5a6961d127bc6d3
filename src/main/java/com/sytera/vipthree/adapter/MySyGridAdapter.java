package com.sytera.vipthree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytera.vipthree.R;

/**
 * The home grid's entries, in the order the grid's click handler reads them.
 */
public class MySyGridAdapter extends BaseAdapter {

    private static final int[] TITLES = {R.string.str_sy_grid_0, R.string.str_sy_grid_1, R.string.str_sy_grid_2,
            R.string.str_sy_grid_3, R.string.str_sy_grid_4, R.string.str_sy_grid_5, R.string.str_sy_grid_6,
            R.string.str_sy_grid_7};
    private static final int[] ICONS = {R.drawable.ic_sy_0, R.drawable.ic_sy_1, R.drawable.ic_sy_2,
            R.drawable.ic_sy_3, R.drawable.ico_yjcp, R.drawable.ic_sy_5, R.drawable.ic_sy_6, R.drawable.ic_sy_7};

    private final Context context;

    public MySyGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Object getItem(int position) {
        return TITLES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_sy_grid, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_grid_icon)).setImageResource(ICONS[position]);
        ((TextView) convertView.findViewById(R.id.tv_grid_title)).setText(TITLES[position]);
        return convertView;
    }
}
