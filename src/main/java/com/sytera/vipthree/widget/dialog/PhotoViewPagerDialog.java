/*
 * Shows a swipeable set of images full screen, one zoomable PhotoView per URL. onCreate builds the
 * pager and an adapter that reads mDataList directly, so new data must go into that same list.
 * show(position) only jumps to a page, while show(list, position) copies new URLs into the list,
 * tells the adapter, then jumps. Pages are built when the pager asks for them and removed from the
 * container when it drops them.
 */
package com.sytera.vipthree.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sytera.vipthree.R;
import com.sytera.vipthree.utils.ImageLoaderUtils;
import com.sytera.vipthree.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 简单的一个 pagerview 图片查看
 */
public class PhotoViewPagerDialog extends Dialog {

    /**
     * Read by the adapter on every call. The one-argument constructor starts it empty, and the
     * two-argument one keeps the caller's list object itself, so later changes by either side are
     * seen by the other.
     */
    private List<String> mDataList;

    private HackyViewPager mViewPager;
    private SamplePagerAdapter mAdapter;

    public PhotoViewPagerDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        mDataList = new ArrayList<>();
    }

    public PhotoViewPagerDialog(@NonNull Context context,List<String> dataList) {
        super(context, R.style.MyDialogStyle);
        mDataList = dataList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_viewpager);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        mViewPager = (HackyViewPager) findViewById(R.id.viewpager);
        mAdapter = new SamplePagerAdapter();
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * The first call to super.show() runs onCreate, which creates mViewPager, so the jump happens
     * after the pager exists.
     */
    public void show(int position) {
        super.show();

        if(mViewPager != null)
            mViewPager.setCurrentItem(position);
    }

    /**
     * Calls show() first because the first show runs onCreate, which builds the adapter used
     * below. The new URLs are copied into the existing list rather than replacing it, so the
     * adapter keeps reading the same list; they are copied out first, as they may be that list.
     */
    public void show(List<String> dataList,int position) {
        super.show();

        // 刷新数据
        List<String> urls = new ArrayList<>(dataList);
        mDataList.clear();
        mDataList.addAll(urls);

        // Without this the pager keeps its old page count and could ask instantiateItem for
        // positions the new list no longer has.
        mAdapter.notifyDataSetChanged();
        if(mViewPager != null)
            mViewPager.setCurrentItem(position);
    }

    /**
     * Builds each page from mDataList at its position. getCount follows the list size, so the
     * pager asks only for indexes the list holds.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is made for each page the pager creates, and once destroyItem
            // removes a view it is not reused.
            PhotoView photoView = new PhotoView(container.getContext());

            ImageLoaderUtils.load(getContext(),mDataList.get(position),photoView);

            container.addView(photoView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object, so identity is the
            // whole match test.
            return view == object;
        }

    }
}
