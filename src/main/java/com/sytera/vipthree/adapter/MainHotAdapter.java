/*
 * Binds a RecyclerView of MainHotEntity images, loading each entity's image URL into
 * adapter_item_iv with Glide. At bind time each image gets its own click listener that holds the
 * entity and position. A click is passed on to whatever OnRecyclerItemClickListener is set at the
 * moment of the click.
 */
package com.sytera.vipthree.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sytera.vipthree.R;
import com.sytera.vipthree.model.MainHotEntity;

import java.util.List;

/**
 * 热销图片
 */

public class MainHotAdapter extends
        RecyclerView.Adapter<MainHotAdapter.ImageViewHolder> {

    private OnRecyclerItemClickListener mListener;

    private Context mContext;

    private List<MainHotEntity> dataList;

    public MainHotAdapter(Context context, List<MainHotEntity> data) {
        mContext = context;
        dataList = data;
    }

    @Override
    public MainHotAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_iv, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // A new listener is made on every bind, so a recycled holder reports the entity it was
        // most recently bound to.
        holder.mImageView.setOnClickListener(new MyClickListener(dataList.get(position), position));
        Glide.with(mContext).load(dataList.get(position).getImage()).into(holder.mImageView);
    }

    /**
     * This can be set or replaced after binding, because MyClickListener reads mListener only when
     * a click happens.
     */
    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class MyClickListener implements View.OnClickListener {

        private MainHotEntity entity;
        private int position;

        public MyClickListener(MainHotEntity entity, int position) {
            this.entity = entity;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Until a listener is set, clicks are ignored.
            if (mListener != null)
                mListener.onClick(entity, position);
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;

        public ImageViewHolder(View itemView) {
            super(itemView);

            mImageView = (ImageView) itemView.findViewById(R.id.item_iv);
        }
    }

    public interface OnRecyclerItemClickListener {

        void onClick(MainHotEntity entity, int position);
    }
}
