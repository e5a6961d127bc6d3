/*
 * Shows an article in detail. The header text is fixed, the title, time and count labels come from
 * intent extras, and the HTML body in the "content" extra is loaded into a WebView. The close
 * button is made visible with a back icon on its left and finishes the screen when tapped.
 */
package com.sytera.vipthree.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.MyActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SearchDetailsActivity extends MyActivity implements View.OnClickListener {
    @ViewInject(R.id.recharge_rul_web_view)
    WebView recharge_rul_web_view;
    @ViewInject(R.id.imag_button_close)
    Button imag_button_close;
    @ViewInject(R.id.title_middle_textview)
    TextView te_sendmessage_title;
    @ViewInject(R.id.te_article_title)
    TextView te_article_title;
    @ViewInject(R.id.te_article_title_time)
    TextView te_article_title_time;
    @ViewInject(R.id.te_article_cishu)
    TextView te_article_cishu;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_session_ban2);
        // Injection must run before initViews, which uses the injected fields.
        ViewUtils.inject(this);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        intent = getIntent();
        te_sendmessage_title.setText(getResources().getString(R.string.str_user_details_web));
        te_article_title.setText(intent.getStringExtra("title"));
        te_article_title_time.setText(intent.getStringExtra("time"));
        te_article_cishu.setText(intent.getStringExtra("cishu"));
        // The extra is loaded as raw HTML, with the charset given in the MIME type.
        recharge_rul_web_view.loadData(intent.getStringExtra("content"), "text/html;charset=UTF-8", null);
    }

    @Override
    protected void initEvents() {
        imag_button_close.setOnClickListener(this);
        imag_button_close.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.image_break);
        // setCompoundDrawables draws a drawable only within the bounds set on it, so its bounds
        // are set to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        imag_button_close.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Only the close button is handled; clicks from other views fall through the switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imag_button_close:
                defaultFinish();
                break;
        }
    }
}
