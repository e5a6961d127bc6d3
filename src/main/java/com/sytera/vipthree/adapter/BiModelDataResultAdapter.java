package com.sytera.vipthree.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.activity.BigModelDetailsActivity;
import com.sytera.vipthree.adapter.app.MyBaseAdapter;
import com.sytera.vipthree.model.BiModelDataResult;
import com.sytera.vipthree.utils.ImageLoaderUtils;

import java.util.List;

/**
 * A shop's gift packages; a row opens the package's details.
 */
public class BiModelDataResultAdapter extends MyBaseAdapter<BiModelDataResult> {

    public BiModelDataResultAdapter(List<BiModelDataResult> items, Context context) {
        super(items, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when no recycled one is offered; a reused row keeps its old
            // content until every field below is set again.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_big_model, parent, false);
        }
        final BiModelDataResult item = getItem(position);
        ImageLoaderUtils.load(context, item.getImage(), (ImageView) convertView.findViewById(R.id.iv_big_image));
        ((TextView) convertView.findViewById(R.id.te_big_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.te_big_price)).setText(item.getPrice() + "元");
        // The listener is replaced on every bind, so a recycled row opens the package it now
        // shows, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BigModelDetailsActivity.class);
                // The details screen gets the package only by its id, under the "id" extra.
                intent.putExtra("id", item.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
