/*
 * Switches between two child fragments in one container using a radio group. Each check change
 * hides both, creates and adds the selected one on first use, shows it and commits. onCreate
 * recovers children already added under the same tags after recreation, so they are reused instead
 * of added a second time. Checking the first button at the end of initListener fires the listener
 * and shows the first child.
 */
package com.sytera.vipthree.frament;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.base.BaseFragment;

public class TabMessageFragment extends BaseFragment {

    @BindView(R.id.rGroup_redpacket)
    RadioGroup rGroupRedpacket;
    @BindView(R.id.rBtn_useable)
    RadioButton rBtnUseable;
    @BindView(R.id.rBtn_used)
    RadioButton rBtnUsed;

    /**
     * Created on first selection and added under the tag "useableFragment", which onCreate uses to
     * find it again.
     */
    private MessageFrament useableFragment;

    private MessagePerisonalFrament usedFragment;

    private FragmentManager fm;
    private FragmentTransaction ft;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a restored state can have children already in the child manager; on a fresh start
        // both stay null until selected.
        if (savedInstanceState != null) {
            useableFragment = (MessageFrament) getChildFragmentManager().findFragmentByTag("useableFragment");
            usedFragment = (MessagePerisonalFrament) getChildFragmentManager().findFragmentByTag("usedFragment");
        }
    }

    @Override
    protected void initView(View view) {
        // fm must be set before any check change, since the listener begins its transaction from
        // it.
        fm = getChildFragmentManager();
    }

    @Override
    protected void initListener() {
        rGroupRedpacket.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // A new transaction per change; hiding both first means only the selected child is
                // visible after commit.
                ft = fm.beginTransaction();
                if (useableFragment != null) {
                    ft.hide(useableFragment);
                }
                if (usedFragment != null) {
                    ft.hide(usedFragment);
                }
                switch (checkedId) {
                    case R.id.rBtn_useable:
                        if (useableFragment == null) {
                            useableFragment = new MessageFrament();
                            ft.add(R.id.redpacket_framelayout, useableFragment, "useableFragment");
                        }
                        ft.show(useableFragment);
                        break;
                    case R.id.rBtn_used:
                        if (usedFragment == null) {
                            usedFragment = new MessagePerisonalFrament();
                            ft.add(R.id.redpacket_framelayout, usedFragment, "usedFragment");
                        }
                        ft.show(usedFragment);
                        break;
                    default:
                        break;
                }
                ft.commit();
            }
        });

        // Must come after the listener is set, so this check change runs it and adds the first
        // child.
        rBtnUseable.setChecked(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_message;
    }

}
