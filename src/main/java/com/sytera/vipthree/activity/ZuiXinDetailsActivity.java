package com.sytera.vipthree.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.WaitDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.smtt.sdk.WebView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯详情: the article or video of the "id" extra, its title and its HTML body.
 */
public class ZuiXinDetailsActivity extends MyActivity implements View.OnClickListener {
    @ViewInject(R.id.imag_button_close)
    Button imag_button_close;
    @ViewInject(R.id.te_sendmessage_title)
    TextView te_sendmessage_title;
    @ViewInject(R.id.te_article_title)
    TextView te_article_title;
    @ViewInject(R.id.web_article)
    WebView web_article;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zui_xin_details);
        ViewUtils.inject(this);
        initViews();
        initEvents();
        // Runs after initViews, so the web settings are in place before any content loads.
        getArticle();
    }

    @Override
    protected void initViews() {
        te_sendmessage_title.setText(getString(R.string.str_article_details));
        imag_button_close.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.image_break);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        imag_button_close.setCompoundDrawables(drawable, null, null, null);
        Constant.settingWebview(web_article.getSettings());
    }

    @Override
    protected void initEvents() {
        imag_button_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imag_button_close) {
            defaultFinish();
        }
    }

    private void getArticle() {
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
        } else {
            mWaitDialog = new WaitDialog(this);
            Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Article&a=getArticle", RequestMethod.POST);
            // a_id is the article from the "id" extra; id is the signed-in user's saved USER_ID.
            request.add("is_login", true);
            request.add("a_id", getIntent().getStringExtra("id"));
            request.add("id", SharePreferencesUtil.getStr(this, "USER_ID"));
            // The listener does not check what; 25 only labels this request.
            requestQueue.add(25, request, onResponseListener);
        }
    }

    /**
     * content holds the article: title and data, its HTML body.
     */
    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            if (mWaitDialog != null && !mWaitDialog.isShowing() && !isFinishing()) {
                mWaitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                JSONObject object = new JSONObject(response.get());
                // Only error "0" is success; otherwise content is a message string, not an object.
                if ("0".equals(object.getString("error"))) {
                    JSONObject article = object.getJSONObject("content");
                    te_article_title.setText(article.getString("title"));
                    // The charset is given in the MIME type so the body decodes as UTF-8; there is
                    // no base URL for relative links.
                    web_article.loadData(Constant.getHtmlFormat(article.getString("data")), "text/html;charset=UTF-8", null);
                } else {
                    toast(object.getString("content"));
                }
            } catch (JSONException e) {
                toast("解析异常");
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            toast(getString(R.string.network_request_error));
        }

        @Override
        public void onFinish(int what) {
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests queued under this activity's sign, so their callbacks do not reach it
        // after destroy.
        requestQueue.cancelBySign(this);
    }
}
