package com.sytera.vipthree.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.frament.OverdueFragment;
import com.sytera.vipthree.frament.UseableFragment;
import com.sytera.vipthree.frament.UsedFragment;

/**
 * 我的VIP的详情
 *
 */
public class MyVipUsetDetailsActivity extends MyActivity implements
        View.OnClickListener {
    private RadioGroup rGroup;
    private OverdueFragment overdueFragment;
    private Fragment mContent;
    private UsedFragment usedFragment;
    private UseableFragment useableFragment;
    private FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // stateCheck runs before registerListener so the first tab's fragment is already added
        // before any checked-change event can call switchContent.
        setContentView(R.layout.activity_users_vip);
        findViews();
        stateCheck(savedInstanceState);
        registerListener();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    private void findViews() {
        rGroup = (RadioGroup) findViewById(R.id.rGroup_redpacket);
    }

    private void registerListener() {
        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rBtn_useable:
                        // Each tab fragment is built once and then reused. The tag passed to
                        // switchContent is the one stateCheck uses to find it again after
                        // recreation.
                        if (useableFragment == null) {
                            useableFragment = new UseableFragment();
                        }
                        switchContent(useableFragment, "useableFragment");
                        break;
                    case R.id.rBtn_used:
                        if (usedFragment == null) {
                            usedFragment = new UsedFragment();
                        }
                        switchContent(usedFragment, "usedFragment");
                        break;
                    case R.id.rBtn_overdue:
                        if (overdueFragment == null) {
                            overdueFragment = new OverdueFragment();
                        }
                        switchContent(overdueFragment, "overdueFragment");
                        break;
                }
            }
        });
    }

    /**
     * Switches tabs by hiding the current fragment and either adding or showing the target, so
     * each tab keeps its view and state instead of being replaced. Selecting the tab already shown
     * does nothing.
     */
    public void switchContent(Fragment to, String tags) {
        if (mContent != to) {
            FragmentTransaction transaction = fm.beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(mContent).add(R.id.redpacket_framelayout, to, tags).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mContent).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            // mContent must always name the fragment now visible, because the next switch hides
            // whatever it holds.
            mContent = to;
        }
    }

    /**
     * On a fresh start only the usable tab is added, and it becomes mContent. The used and overdue
     * fragments are created only when their tab is first picked.
     */
    private void stateCheck(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            fm = getFragmentManager();
            FragmentTransaction fts = fm.beginTransaction();
            useableFragment = new UseableFragment();
            mContent = useableFragment;
            fts.add(R.id.redpacket_framelayout, useableFragment,
                    "useableFragment");
            fts.commit();
        } else {
            // After recreation the fragment manager has already restored the added fragments, so
            // they are found by the tags given when adding rather than built again; a tab never
            // picked has none to hide.
            fm = getFragmentManager();
            useableFragment = (UseableFragment) fm.findFragmentByTag("useableFragment");
            usedFragment = (UsedFragment) fm.findFragmentByTag("usedFragment");
            overdueFragment = (OverdueFragment) fm.findFragmentByTag("overdueFragment");
            mContent = useableFragment;
            FragmentTransaction fts = fm.beginTransaction().show(useableFragment);
            if (usedFragment != null) {
                fts.hide(usedFragment);
            }
            if (overdueFragment != null) {
                fts.hide(overdueFragment);
            }
            fts.commit();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
