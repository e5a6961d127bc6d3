package com.sytera.vipthree;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.activity.AntPushActivity;
import com.sytera.vipthree.frament.TabHomeFragment;
import com.sytera.vipthree.frament.TabMessageFragment;
import com.sytera.vipthree.frament.TabMySelfFragment;
import com.sytera.vipthree.frament.TabShareListFragment;
import com.tencent.smtt.sdk.WebView;

/**
 * 主界面: the bottom bar's radios switch the tab fragments. A tab's fragment is created the first
 * time its radio is checked and is hidden, not removed, when another tab is chosen.
 */
public class MainActivity extends BaseActivity {

    RadioGroup radioGroup;
    RadioButton radioMine;
    RadioButton radioSafety;
    RadioButton radioProduct;
    WebView mWebView;

    private Fragment mContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void initListener() {
        // The listener is set before the home radio is checked below, so that check fires it and
        // adds the home fragment; in the other order the container would start empty.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_home:
                        switchTab(TabHomeFragment.class);
                        break;
                    case R.id.radio_product:
                        switchTab(TabShareListFragment.class);
                        break;
                    case R.id.radio_safety:
                        switchTab(TabMessageFragment.class);
                        break;
                    case R.id.radio_mine:
                        switchTab(TabMySelfFragment.class);
                        break;
                }
            }
        });
        ((RadioButton) findViewById(R.id.radio_home)).setChecked(true);
    }

    /**
     * 蚂蚁地推: the agent tools' page, which the home grid and the mine grid open.
     */
    public void changeHomePro() {
        startActivity(new Intent(this, AntPushActivity.class));
    }

    /**
     * The home toolbar's message icon: the bar turns to the messages tab.
     */
    public void preferClickTab() {
        // Checking the radio goes through the group's listener, which does the tab switch.
        radioSafety.setChecked(true);
    }

    /**
     * Hides the shown tab and shows the one of the given class, adding it the first time. The class
     * name is the fragment's tag.
     */
    private void switchTab(Class<? extends Fragment> tab) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // mContent is null only on the first switch, when nothing is shown yet.
        if (mContent != null) {
            ft.hide(mContent);
        }
        // The tag lookup keeps one fragment per tab class; checking a tab again shows the one
        // already added.
        Fragment to = fm.findFragmentByTag(tab.getName());
        if (to == null) {
            to = Fragment.instantiate(this, tab.getName());
            ft.add(R.id.main_container, to, tab.getName());
        } else {
            ft.show(to);
        }
        // Set before the commit runs, so the next switch hides this fragment even if this
        // transaction is still pending.
        mContent = to;
        ft.commit();
    }
}
