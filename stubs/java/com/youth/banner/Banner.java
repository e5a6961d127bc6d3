/* Working replacement of the Banner library (com.youth.banner): only the members this app calls.
 * Banner is a FrameLayout holding a ViewPager with one ImageView per item of the image list; the
 * ImageLoader creates and fills the views. start() builds the pages and, when there is more than
 * one, turns the page every delayTime ms (Handler.postDelayed on the main looper) and wraps from
 * the last page to the first. Auto-play pauses while a finger is down and while the banner is
 * detached from its window. A click on a page calls OnBannerListener.OnBannerClick(position)
 * with the 0-based position of that page.
 * The list given to setImages is kept, not copied: update(list) clears that same list, adds the
 * new items to it and rebuilds the pages, so the caller's list always mirrors what is shown. */
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private static final int DEFAULT_DELAY_TIME = 2000;

    /**
     * No page indicator or title is drawn here, unlike the Banner library, which draws a circle
     * indicator by default.
     */
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> pages = new ArrayList<ImageView>();

    private List images = new ArrayList();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int delayTime = DEFAULT_DELAY_TIME;
    private boolean started;
    private boolean playing;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (!playing || count <= 1) {
                playing = false;
                return;
            }
            // Wrapping jumps back to page 0. The Banner library instead loops through extra copies
            // of the first and last pages, so it can also be swiped past either end.
            int next = (viewPager.getCurrentItem() + 1) % count;
            // No smooth scroll when wrapping back to the first page.
            viewPager.setCurrentItem(next, next != 0);
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Keeps the given list itself (see update). A null list counts as empty. */
    public Banner setImages(List<?> imageUrls) {
        this.images = imageUrls != null ? imageUrls : new ArrayList();
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds one page per image and starts auto-play when there is more than one page. */
    public Banner start() {
        started = true;
        stopAutoPlay();
        buildPages();
        startAutoPlay();
        return this;
    }

    /** Replaces the images in the list given to setImages and rebuilds the pages. */
    @SuppressWarnings("unchecked")
    public void update(List<?> imageUrls) {
        List copy = imageUrls != null ? new ArrayList(imageUrls) : new ArrayList();
        images.clear();
        images.addAll(copy);
        start();
    }

    public void startAutoPlay() {
        handler.removeCallbacks(turnPage);
        playing = started && pages.size() > 1;
        if (playing) {
            handler.postDelayed(turnPage, delayTime);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(turnPage);
    }

    private void buildPages() {
        pages.clear();
        Context context = getContext();
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = imageLoader != null
                    ? imageLoader.createImageView(context) : new ImageView(context);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            if (imageLoader != null) {
                imageLoader.displayImage(context, images.get(i), imageView);
            }
            pages.add(imageView);
        }
        viewPager.setAdapter(new PagesAdapter(new ArrayList<ImageView>(pages)));
        viewPager.setOffscreenPageLimit(Math.max(1, pages.size()));
        viewPager.setCurrentItem(0, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private static class PagesAdapter extends PagerAdapter {
        private final List<ImageView> views;

        PagesAdapter(List<ImageView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
