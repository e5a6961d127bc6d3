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
 * The checkout's payment methods: an icon, a name and a line about each.
 */
public class PayMethodListItem extends MyBaseAdapter<String> {

    private final Integer[] imageIds;
    private final String[] textSecond;

    /**
     * The three arrays are paired by index and the row count comes from textFirst. imageIds and
     * textSecond need at least as many entries, or getView throws.
     */
    public PayMethodListItem(Context context, Integer[] imageIds, String[] textFirst, String[] textSecond) {
        // Arrays.asList wraps textFirst without copying it, and the list cannot grow.
        super(Arrays.asList(textFirst), context);
        this.imageIds = imageIds;
        this.textSecond = textSecond;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_method, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_pay_icon)).setImageResource(imageIds[position]);
        ((TextView) convertView.findViewById(R.id.tv_pay_first)).setText(items.get(position));
        ((TextView) convertView.findViewById(R.id.tv_pay_second)).setText(textSecond[position]);
        return convertView;
    }
}
