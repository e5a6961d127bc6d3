/*
 * Hosts four child fragments in a pager with a tab strip: commission, customer, hero and question
 * pages, in that order. initView creates them, reads the tab titles from a string array and passes
 * both to a TablayoutAdapter on the child fragment manager, then links the tabs to the pager and
 * sets one icon per tab. Fragments, titles and icons are matched by index, so their order must
 * stay the same. The tab listener added in initListener takes no action.
 */
package com.sytera.vipthree.frament;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.TablayoutAdapter;
import com.sytera.vipthree.base.BaseFragment;
import com.sytera.vipthree.widget.NoSwipeViewPager;

import java.util.ArrayList;
import java.util.List;

public class AntPushFragment extends BaseFragment {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    NoSwipeViewPager viewpager;
    private List<Fragment> mFragmentList;
    private String[] titles;
    private AntCommissionFragment mCommissionFragment;
    private AntCustomerFragment mCustomerFragment;
    private AntHeroFragment mHeroFragment;
    private AntQuestionFragment mQuestionFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ant_push;
    }

    @Override
    protected void initView(View v) {
        mCommissionFragment = new AntCommissionFragment();
        mCustomerFragment = new AntCustomerFragment();
        mHeroFragment = new AntHeroFragment();
        mQuestionFragment = new AntQuestionFragment();
        mFragmentList = new ArrayList<>();
        mFragmentList.add(mCommissionFragment);
        mFragmentList.add(mCustomerFragment);
        mFragmentList.add(mHeroFragment);
        mFragmentList.add(mQuestionFragment);
        titles = this.getResources().getStringArray(R.array.arr_ant_tab);
        viewpager.setAdapter(new TablayoutAdapter(getChildFragmentManager(), mFragmentList, titles));
        // With four pages any page has at most three others, so a limit of 4 keeps every page
        // created once the pager is built.
        viewpager.setOffscreenPageLimit(4);
        tablayout.setupWithViewPager(viewpager);
        // Tabs exist only after setupWithViewPager has made them from the adapter, so the icons
        // must be set after that call; icon i belongs to fragment i above.
        int[] icons = {R.drawable.ico_yjcp, R.drawable.ico_khlb, R.drawable.ico_yxb, R.drawable.ico_dlbd};
        for (int i=0;i<4;i++){
            tablayout.getTabAt(i).setIcon(icons[i]);
        }

    }

    @Override
    public void initListener() {
        // All three callbacks are empty; selecting a tab only changes the page through the link
        // set up by setupWithViewPager.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
