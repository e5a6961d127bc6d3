/*
 * Shows one image full screen in a dialog. The URL given to the constructor is kept until
 * onCreate, which inflates the photo layout, stretches the window to the whole screen and hands
 * the URL to ImageLoaderUtils to draw into the zoomable PhotoView.
 */
package com.sytera.vipthree.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.sytera.vipthree.R;
import com.sytera.vipthree.utils.ImageLoaderUtils;

import uk.co.senab.photoview.PhotoView;

public class PhotoDialog extends Dialog {

    private String imgUrl;
    private PhotoView mPhotoView;

    public PhotoDialog(@NonNull Context context,String imgUrl) {
        super(context, R.style.MyDialogStyle);
        this.imgUrl = imgUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        mPhotoView = (PhotoView) findViewById(R.id.photoview);
        ImageLoaderUtils.load(getContext(),imgUrl,mPhotoView);
    }

}
