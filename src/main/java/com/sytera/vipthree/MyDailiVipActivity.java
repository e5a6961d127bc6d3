/*
 * Shows a screen titled 我的团队 with two radio tabs that swap two fragments inside one frame
 * container, plus a back button that finishes the activity. onCreate injects annotated views, sets
 * texts and listeners, and then stateCheck obtains the fragment manager and puts up the first
 * fragment. switchContent relies on fm and mContent, which only stateCheck assigns. Fragments are
 * hidden and shown rather than replaced, and the second is created only when its tab is first
 * selected.
 */
package com.sytera.vipthree;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.frament.ZiVipDescFrament;
import com.sytera.vipthree.frament.ZiVipFrament;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MyDailiVipActivity extends MyActivity  implements View.OnClickListener{
    @ViewInject(R.id.te_sendmessage_title)
    TextView te_sendmessage_title;
    @ViewInject(R.id.imag_button_close)
    Button imag_button_close;
    private RadioGroup rGroup;
    private ZiVipFrament useableFragment;
    private ZiVipDescFrament usedFragment;
    private FragmentManager fm;
    /**
     * The fragment now visible; switchContent compares against it to ignore reselecting the same
     * tab and hides it before showing another.
     */
    private Fragment mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_daili_vip);
        // Must run before initViews, which writes to the @ViewInject fields that stay null until
        // injection.
        ViewUtils.inject(this);
        initViews();
        initEvents();
        stateCheck(savedInstanceState);
    }

    @Override
    protected void initViews() {
        rGroup = (RadioGroup) findViewById(R.id.rGroup_redpacket);
        te_sendmessage_title.setText("我的团队");
        imag_button_close.setVisibility(View.VISIBLE);
        Drawable drawable= getResources().getDrawable(R.drawable.image_break);
        // setCompoundDrawables draws nothing unless bounds are set, so the bounds take the
        // drawable's minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        imag_button_close.setCompoundDrawables(drawable,null,null,null);
    }

    @Override
    protected void initEvents() {
        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rBtn_useable:
                        // Each fragment is created at most once and then reused; the tag passed to
                        // switchContent lets stateCheck find it again after a restore.
                        if (useableFragment == null) {
                            useableFragment = new ZiVipFrament();
                        }
                        switchContent(useableFragment, "useableFragment");
                        break;
                    case R.id.rBtn_used :
                        if (usedFragment == null) {
                            usedFragment = new ZiVipDescFrament();
                        }
                        switchContent(usedFragment, "usedFragment");
                        break;
                    default:
                        break;
                }
            }
        });
        imag_button_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imag_button_close) {
                defaultFinish();
        }
    }
    @TargetApi(11)
    public void switchContent(Fragment to, String tag) {
        if (mContent != to) {
            //switchContent每次都需要重新获取事务,因为一个事务只能被commit一次
            FragmentTransaction transaction = fm.beginTransaction();
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.hide(mContent).add(R.id.redpacket_framelayout, to, tag).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mContent).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            mContent = to;
        }
    }
    private void stateCheck(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // On a fresh start only the first fragment is added; the second is added the first
            // time its tab is chosen.
            useableFragment = new ZiVipFrament();
            mContent = useableFragment;
            transaction.add(R.id.redpacket_framelayout, useableFragment, "useableFragment");
            transaction.commit();
        } else {
            // After a restore the fragment manager re-adds the fragments itself, so they are
            // looked up by tag and one visible state is set in a single transaction; the second
            // tab, if never opened, has none to hide.
            fm = getFragmentManager();
            useableFragment = (ZiVipFrament) fm.findFragmentByTag("useableFragment");
            usedFragment = (ZiVipDescFrament) fm.findFragmentByTag("usedFragment");
            mContent = useableFragment;
            FragmentTransaction transaction = fm.beginTransaction().show(useableFragment);
            if (usedFragment != null) {
                transaction.hide(usedFragment);
            }
            transaction.commit();
        }
    }
}
