package com.sytera.vipthree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.app.MyBaseAdapter;
import com.sytera.vipthree.model.CenterFriendEntity;
import com.sytera.vipthree.utils.ImageLoaderUtils;

import java.util.List;

/**
 * The material centre's posts: text, images, download count, and a button that hands the post's
 * images to the download listener.
 */
public class CenterArticleAdapter extends MyBaseAdapter<CenterFriendEntity> {

    /**
     * Called with the post's id, its image URLs and the row's position in the list.
     */
    public interface DownloadClickListner {
        void onDownload(String id, List<String> imageList, int position);
    }

    private DownloadClickListner downloadListner;

    public CenterArticleAdapter(Context context, List<CenterFriendEntity> list) {
        super(list, context);
    }

    public void setDownloadListner(DownloadClickListner downloadListner) {
        this.downloadListner = downloadListner;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_center_article, parent, false);
        }
        final CenterFriendEntity entity = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(entity.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(entity.getTime());
        ((TextView) convertView.findViewById(R.id.tv_down_num)).setText(context.getString(R.string.center_down_num, entity.getDown_num()));
        LinearLayout images = (LinearLayout) convertView.findViewById(R.id.ll_images);
        // A recycled row still holds the previous post's images; without clearing them, each bind
        // would add more.
        images.removeAllViews();
        // A post with an empty image list leaves the strip empty.
        for (String url : entity.getImages()) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 makes the images share the row equally; three images each take
            // a third.
            images.addView(imageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            ImageLoaderUtils.load(context, url, imageView);
        }
        convertView.findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button does nothing.
                if (downloadListner != null) {
                    downloadListner.onDownload(entity.getId(), entity.getImages(), position);
                }
            }
        });
        return convertView;
    }
}
