/*
 * Switches between two coupon-list fragments inside one container using a RadioGroup, and keeps
 * the hidden fragment alive instead of replacing it. stateCheck in onCreate either adds
 * UseableFragment as the initial content or, after a restore, finds the fragments by tag and shows
 * only UseableFragment. The radio listener creates each fragment lazily and calls switchContent.
 * switchContent hides mContent, adds or shows the target, and records it as the new mContent.
 */
package com.sytera.vipthree.activity;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.frament.OverdueFragment;
import com.sytera.vipthree.frament.UseableFragment;
import com.sytera.vipthree.frament.UsedFragment;

public class UserVipsActivitys extends BaseActivity {

    @BindView(R.id.rGroup_redpacket)
    RadioGroup rGroup;
    private UsedFragment usedFragment;
    private UseableFragment useableFragment;
    private FragmentManager fm;
    /**
     * The fragment currently visible in the container. switchContent hides it before showing the
     * next one, so it must be set before the first switch.
     */
    private Fragment mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态判断
        stateCheck(savedInstanceState);
    }

    @Override
    protected void initView() {
        initToolbarNormal("我的通讯录");

    }

    @Override
    public void initListener() {
        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rBtn_overdue:
                        // rBtn_overdue maps to UsedFragment. Each fragment is created only once
                        // and then reused.
                        if (usedFragment == null) {
                            usedFragment = new UsedFragment();
                        }
                        switchContent(usedFragment, "usedFragment");
                        break;
                    case R.id.rBtn_useable:
                        if (useableFragment == null) {
                            useableFragment = new UseableFragment();
                        }
                        switchContent(useableFragment, "useableFragment");
                        break;
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void switchContent(Fragment to, String tag) {
        // Choosing the current fragment again does nothing. A fragment is added only the first
        // time and shown afterwards, so it keeps its state while hidden.
        if (mContent != to) {
            FragmentTransaction transaction = fm.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(mContent).add(R.id.redpacket_framelayout, to, tag).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mContent).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            mContent = to;
        }
    }

    /**
     * 当Activity内存不足，fragment将被回收掉，此时就不可能重新add新的fragment，也不可能重新hide掉点钱显示某一个fragment了。
     * 判断获取的Fragment对象是否为空，可防止Fragment重叠添加，重叠显示
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void stateCheck(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            useableFragment = new UseableFragment();// 默认选中
            mContent = useableFragment;
            transaction.add(R.id.redpacket_framelayout, useableFragment, "useableFragment");
            transaction.commit();
        } else {
            fm = getFragmentManager();
            // These tags must match the ones used when adding in switchContent and on a fresh
            // start; if either side is renamed, lookup returns null.
            UseableFragment useableFragment = (UseableFragment) getFragmentManager().findFragmentByTag("useableFragment");
            UsedFragment usedFragment = (UsedFragment) getFragmentManager().findFragmentByTag("usedFragment");
            OverdueFragment overdueFragment = (OverdueFragment) getFragmentManager().findFragmentByTag("overdueFragment");
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (useableFragment != null) {
                transaction.show(useableFragment);
            }
            if (usedFragment != null) {
                transaction.hide(usedFragment);
            }
            if (overdueFragment != null) {
                transaction.hide(overdueFragment);
            }
            transaction.commit();
            this.useableFragment = useableFragment;
            this.usedFragment = usedFragment;
            // mContent is reset to the usable list no matter which tab was visible before the
            // restore.
            mContent = useableFragment;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_users_vip;
    }
}
