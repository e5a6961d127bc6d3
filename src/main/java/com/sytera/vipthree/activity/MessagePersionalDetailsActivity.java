/*
 * Loads one private message's details from the server and shows its text. onCreate sets up the
 * views, keeps the launching Intent and styles the close button. It then posts a request carrying
 * the message id from the Intent extra "id" and the user id saved under "USER_ID". The reply goes
 * to onResponseListener, which shows the WaitDialog while the request runs, fills te_article_title
 * on success and dismisses the dialog on failure or finish. The dialog, request queue, JSON
 * parser, context and toast are inherited members not declared here.
 */
package com.sytera.vipthree.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.MessageDetailsModel;
import com.sytera.vipthree.utils.Constant;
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

public class MessagePersionalDetailsActivity extends MyActivity implements View.OnClickListener {
    @ViewInject(R.id.imag_button_close)
    Button imag_button_close;
    @ViewInject(R.id.te_sendmessage_title)
    TextView te_sendmessage_title;
    @ViewInject(R.id.te_article_title)
    TextView te_article_title;
    /**
     * Launching Intent, set in initViews; it carries the message id under the extra "id".
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_persional_details);
        // Fills the @ViewInject fields; it must follow setContentView so the ids exist in the
        // layout, and come before any use of those fields.
        ViewUtils.inject(this);
        initViews();
        initEvents();
        getMessageDetails();
    }

    @Override
    protected void initViews() {
        te_sendmessage_title.setText("私信详情");
        // getMessageDetails() reads this field, so initViews() has to run before it in onCreate.
        intent = getIntent();
    }

    @Override
    protected void initEvents() {
        imag_button_close.setOnClickListener(this);
        imag_button_close.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.image_break);
        // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
        // would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        imag_button_close.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imag_button_close://关闭
                defaultFinish();
                break;
        }
    }

    private void getMessageDetails() {
        // With no connection only a toast appears: no dialog is created and no request is sent.
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
        } else {
            // A new dialog for each call; onStart shows it, and onFailed or onFinish dismiss it.
            mWaitDialog = new WaitDialog(this);
            Request<String> mRequest = NoHttp.createStringRequest(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=getAppsmsDetail", RequestMethod.POST);
            mRequest.add("a_id", intent.getStringExtra("id"));
            mRequest.add("id", SharePreferencesUtil.getStr(this, "USER_ID"));
            // 设置超时时间。
            mRequest.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            // 设置超时时间。
            mRequest.setReadTimeout(NoHttp.getDefaultReadTimeout());
            // 40 is the what code for this request; onSucceed ignores any reply whose what is not
            // 40.
            requestQueue.add(40, mRequest, onResponseListener);
        }
    }

    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // 这里弹loading框，
            if (mWaitDialog != null && !mWaitDialog.isShowing() && !isFinishing())
                mWaitDialog.show();
        }

        /**
         * 成功回调。
         */
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 40) {
                // Non-200 replies are dropped silently, leaving the content view as it was.
                if (response.getHeaders().getResponseCode() == 200) {
                    Log.d("MessagePersionalDetailsActivity", response.get().toString());
                    MessageDetailsModel model = json.fromJson(response.get().toString(), MessageDetailsModel.class);
                    // Only error "0" fills the text; putting the constant first makes a null error
                    // simply fail the check, and any other code leaves the view unchanged.
                    if ("0".equals(model.getError())) {
                        te_article_title.setText(model.getData().getResult().getContent());
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every branch, including the final else for unlisted exceptions, does the same thing:
            // it dismisses the dialog if it is showing, and no message reaches the user.
            Exception exception = response.getException();
            if (exception instanceof NetworkError) {
                // 网络不好
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof TimeoutError) {
                // 请求超时，网络不好
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof UnKnownHostError) {
                // 找不到服务器
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof URLError) {
                // URL是错的
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof NotFoundCacheError) {
                // 没有找到缓存
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof ProtocolException) {

                // 系统不支持的请求方式
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof ParseError) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            }
        }

        @Override
        public void onFinish(int what) {
            // 关闭loading
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the queue to cancel requests whose sign is this activity.
        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
        }
    }
}
