package com.sytera.vipthree.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.model.DownloadModelContent;
import com.sytera.vipthree.utils.ImageLoaderUtils;

import java.util.List;

/**
 * The recommended apps' row: icon and name of each.
 */
public class AgeAdapter extends RecyclerView.Adapter<AgeAdapter.ViewHolder> {

    private final Context context;
    /**
     * The list is held by reference; changes to it need a notify call before the row reflects
     * them.
     */
    private final List<DownloadModelContent> list;

    public AgeAdapter(Context context, List<DownloadModelContent> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item's layout params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_age, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The icon loads on each bind, so a recycled holder gets the new item's image.
        ImageLoaderUtils.load(context, list.get(position).getImg(), holder.icon);
        holder.name.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_age_icon);
            name = (TextView) itemView.findViewById(R.id.tv_age_name);
        }
    }
}
