/*
 * Sets up an empty screen: it loads the layout and injects views, but its setup hooks and click
 * handler do nothing.
 */
package com.sytera.vipthree.activity;

import android.os.Bundle;
import android.view.View;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.MyActivity;
import com.lidroid.xutils.ViewUtils;

public class ChanPwdActivity extends MyActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chan_pwd);
        ViewUtils.inject(this);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    /**
     * No listener is attached in initEvents, and this body is empty, so clicks have no effect.
     */
    @Override
    public void onClick(View view) {
    }
}
