/*
 * Shows a static about screen: after the layout is set, the annotated title and close views are
 * injected, the title text and a left-hand back icon are applied, and a click on the close button
 * ends the screen through the inherited defaultFinish.
 */
package com.sytera.vipthree.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.MyActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AboutOurActivity extends MyActivity implements View.OnClickListener {

    @ViewInject(R.id.te_sendmessage_title)
    TextView te_sendmessage_title;
    @ViewInject(R.id.imag_button_close)
    Button imag_button_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_our);
        // Injection must run after setContentView and before initViews, because the annotated
        // fields stay null until it does.
        ViewUtils.inject(this);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        te_sendmessage_title.setText(getString(R.string.str_about_our));
        imag_button_close.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.image_break);
        // setCompoundDrawables draws with the drawable's current bounds, so without this call the
        // icon would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        imag_button_close.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void initEvents() {
        imag_button_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imag_button_close:
                defaultFinish();
                break;
            default:
                break;
        }
    }
}
