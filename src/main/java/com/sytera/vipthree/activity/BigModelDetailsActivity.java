/*
 * Shows the details of one gift package and lets the user move on to buying it. The package id
 * comes from the "id" extra, and initViews sends it in a POST through the shared request queue.
 * onResponseListener fills in the image, name, HTML description and price when the reply arrives.
 * A wait dialog is shown when the request starts and dismissed on failure and on finish. Requests
 * carry this activity as their cancel sign so that onDestroy can drop any still pending, and the
 * buy button passes the same id to the purchase screen.
 */
package com.sytera.vipthree.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.BigModelDetails;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.ImageLoaderUtils;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.WaitDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.net.ProtocolException;

public class BigModelDetailsActivity extends MyActivity implements View.OnClickListener {
    @ViewInject(R.id.image_user_icon)
    ImageView image_user_icon;
    @ViewInject(R.id.te_vip_user_name)
    TextView te_vip_user_name;
    @ViewInject(R.id.recharge_rul_web_view)
    WebView recharge_rul_web_view;
    @ViewInject(R.id.btn_user_buy)
    Button btn_user_buy;
    @ViewInject(R.id.btn_user_buy_price)
    Button btn_user_buy_price;
    @ViewInject(R.id.te_sendmessage_title)
    TextView te_sendmessage_title;
    @ViewInject(R.id.imag_button_close)
    Button imag_button_close;
    Intent intent;
    BigModelDetails bigModelDetails;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_model_details);
        // Injection must follow setContentView, since the annotated fields are looked up in the
        // layout just set; initViews and initEvents then use them.
        ViewUtils.inject(this);
        initViews();
        initEvents();
    }


    @Override
    protected void initViews() {
        intent = getIntent();
        id = intent.getStringExtra("id");

        getUserBigModel(id);
        te_sendmessage_title.setText("大礼包详情");
        imag_button_close.setVisibility(View.VISIBLE);
        Drawable drawables = getResources().getDrawable(R.drawable.image_break);
        // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to its
        // minimum width and height.
        drawables.setBounds(0, 0, drawables.getMinimumWidth(), drawables.getMinimumHeight());
        imag_button_close.setCompoundDrawables(drawables, null, null, null);

    }

    private void getUserBigModel(String p_id) {
        // Without a network only a toast is shown and no request is made, so the detail views stay
        // empty.
        if (!Constant.isNetworkConnected(context)) {
            Toast.makeText(context, getString(R.string.str_error_networrk), Toast.LENGTH_SHORT).show();
        } else {
            // A new dialog is made for each call; onStart shows it, and onFinish or onFailed
            // dismisses it.
            mWaitDialog=new WaitDialog(this);
            Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Present&a=present_detail", RequestMethod.POST);
            // The user id is read from shared preferences under USER_ID, while the package id is
            // sent as p_id.
            request.add("id", SharePreferencesUtil.getStr(this, "USER_ID"));
            request.add("is_login", true);
            request.add("p_id", p_id);
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            // Tagging with this activity lets onDestroy cancel only this screen's requests.
            request.setCancelSign(this);
            // The what value 23 identifies this reply in onSucceed; other values are ignored
            // there.
            requestQueue.add(23, request, onResponseListener); // 添加到请求队列
        }
    }

    @Override
    protected void initEvents() {
        // JavaScript is enabled so the HTML description later loaded into the WebView can run its
        // scripts.
        recharge_rul_web_view.getSettings().setJavaScriptEnabled(true);
        recharge_rul_web_view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        btn_user_buy.setOnClickListener(this);
        imag_button_close.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imag_button_close:
                defaultFinish();
                break;


            case R.id.btn_user_buy:
                Intent intent = new Intent(this, UserBigBuyActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
        }
    }

    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {


        @Override
        public void onStart(int what) {
            // The dialog is shown only if it exists, is not already up and the activity is not
            // finishing, so no window is opened for a closing screen.
            if (mWaitDialog != null && !mWaitDialog.isShowing() && !isFinishing())
                mWaitDialog.show();
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only the package-detail reply with HTTP status 200 is used; any other reply leaves
            // the views unchanged.
            if (what ==23 && response.getHeaders().getResponseCode() == 200) {
                Log.d("xxccccccccccccode", "hhhh" + response.get().toString());
                // The body is parsed into BigModelDetails, and each view reads one value from its
                // data result: image, name, HTML detail or price.
                bigModelDetails = json.fromJson(response.get().toString(), BigModelDetails.class);
                ImageLoaderUtils.loadWithHeader(BigModelDetailsActivity.this, bigModelDetails.getData().getResult().getImage(), image_user_icon);
                te_vip_user_name.setText(bigModelDetails.getData().getResult().getName());
                recharge_rul_web_view.loadData(bigModelDetails.getData().getResult().getDetail(), "text/html;charset=UTF-8", null);
                // The price is shown with the yuan sign appended, so 99 becomes "99元".
                btn_user_buy_price.setText(bigModelDetails.getData().getResult().getPrice() + "元");
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every error type, including the fallback branch, only dismisses the dialog; the user
            // sees no message.
            Exception exception = response.getException();
            if (exception instanceof NetworkError) {// 网络不好
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            } else if (exception instanceof TimeoutError) {// 请求超时
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            } else if (exception instanceof UnKnownHostError) {// 找不到服务器
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            } else if (exception instanceof URLError) {// URL是错的
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            } else if (exception instanceof NotFoundCacheError) {
                // 这个异常只会在仅仅查找缓存时没有找到缓存时返回
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            } else if (exception instanceof ProtocolException) {
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            } else if (exception instanceof ParseError) {

                if (mWaitDialog != null && mWaitDialog.isShowing()) {

                    mWaitDialog.dismiss();
                }

            } else {
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            }

        }

        @Override
        public void onFinish(int what) {
            if (mWaitDialog != null && mWaitDialog.isShowing())
                mWaitDialog.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by sign drops this screen's pending requests so that no reply reaches the
        // views of a destroyed activity.
        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
        }
    }
}
