package com.sytera.vipthree.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.base.BaseActivity;

/**
 * 引导页: guide pages that are swiped through; the last one has the button that goes on into the
 * app.
 */
public class AndyViewPagerActivity extends BaseActivity {

    /**
     * TITLES and COLORS are read at the same page position, so both need the same length; the page
     * count comes from TITLES.
     */
    private static final int[] TITLES = {R.string.str_guide_one, R.string.str_guide_two, R.string.str_guide_three};
    private static final int[] COLORS = {R.color.color_guide_one, R.color.color_guide_two, R.color.color_guide_three};

    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_andy_view_pager;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own view, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_guide_page, container, false);
                page.setBackgroundResource(COLORS[position]);
                ((TextView) page.findViewById(R.id.te_guide_title)).setText(TITLES[position]);
                Button enter = (Button) page.findViewById(R.id.btn_guide_enter);
                // 只有最后一页显示进入按钮
                enter.setVisibility(position == TITLES.length - 1 ? View.VISIBLE : View.GONE);
                enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes on to the same screen the splash would, sign-in or home by whether
                        // a user is saved; finish keeps the guide off the back stack.
                        startActivity(new Intent(AndyViewPagerActivity.this, WelcomeActivity.homeScreen(AndyViewPagerActivity.this)));
                        finish();
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages swiped out of range are removed and inflated again when they come back.
                container.removeView((View) object);
            }
        });
    }
}
