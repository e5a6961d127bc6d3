/*
 * Hosts a four-tab screen whose pages are commission, customer, hero and question fragments in a
 * view pager. initView builds the fragment list and pairs it through the adapter with titles from
 * a string array. It then links the tab bar to the pager and sets each tab's icon. The listener
 * added in initListener reacts only when the first tab is reselected, and the back image closes
 * the screen.
 */
package com.sytera.vipthree.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.TablayoutAdapter;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.frament.AntCommissionFragment;
import com.sytera.vipthree.frament.AntCustomerFragment;
import com.sytera.vipthree.frament.AntHeroFragment;
import com.sytera.vipthree.frament.AntQuestionFragment;
import com.sytera.vipthree.utils.DisplayMetricsUtils;
import com.sytera.vipthree.utils.ToastUtils;
import com.sytera.vipthree.widget.NoSwipeViewPager;

import java.util.ArrayList;
import java.util.List;

public class AntPushActivity extends BaseActivity {
    @BindView(R.id.title_middle_textview)
    TextView titleMiddleTextview;
    @BindView(R.id.title_left_imageview)
    ImageView ivBack;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    NoSwipeViewPager viewpager;
    private AntCommissionFragment mCommissionFragment;
    private AntCustomerFragment mCustomerFragment;
    private AntHeroFragment mHeroFragment;
    private AntQuestionFragment mQuestionFragment;
    private List<Fragment> mFragmentList;
    private String[] titles;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ant_push;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the changed density applies before any creation work in
        // the base class.
        DisplayMetricsUtils.setCustomDensity(this, getApplication(), 320);//按320的屏幕宽度设置自定义密度
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        //toolbar的title
        initToolbarNormal(R.string.str_ant_title);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.image_break);
        mCommissionFragment = new AntCommissionFragment();
        mCustomerFragment = new AntCustomerFragment();
        mHeroFragment = new AntHeroFragment();
        mQuestionFragment = new AntQuestionFragment();
        mFragmentList = new ArrayList<>();
        mFragmentList.add(mCommissionFragment);
        mFragmentList.add(mCustomerFragment);
        mFragmentList.add(mHeroFragment);
        mFragmentList.add(mQuestionFragment);
        titles = getResources().getStringArray(R.array.arr_ant_tab);
        viewpager.setAdapter(new TablayoutAdapter(getSupportFragmentManager(), mFragmentList, titles));
        // A limit of 4 with four pages keeps every fragment alive once created, so switching tabs
        // does not rebuild them.
        viewpager.setOffscreenPageLimit(4);
        //TabLayout和ViewPager建立关联
        tablayout.setupWithViewPager(viewpager);

        // Icons follow the fragment order, and the loop needs setupWithViewPager to have already
        // created at least four tabs, one per page.
        int[] icons = {R.drawable.ico_yjcp, R.drawable.ico_khlb, R.drawable.ico_yxb, R.drawable.ico_dlbd};
        for(int i = 0; i < 4; i++) {
            tablayout.getTabAt(i).setIcon(icons[i]);
        }
    }

    @Override
    public void initListener() {
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reacts only when the first tab is tapped again while page 0 is already showing;
                // selecting and unselecting tabs do nothing.
                if(tab.getPosition()==0&&viewpager.getCurrentItem() == 0) {
                    ToastUtils.showShortToast("1234");
                }
            }
        });
    }

    /**
     * Bound through the generated binder, which wraps this click in a debouncing listener.
     */
    @OnClick(R.id.title_left_imageview)
    public void onViewClicked() {
        finish();
    }


}
