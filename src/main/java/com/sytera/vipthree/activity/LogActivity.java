/*
 * Login screen that checks that the account and password fields are not empty, checks that the
 * network is up, then POSTs both values to the member login endpoint through the inherited request
 * queue with what code 3. A single anonymous listener shows a wait dialog when the request starts
 * and dismisses it on finish or failure. On HTTP 200 with error "0" it saves the raw reply and
 * four user fields to shared preferences, registers the user id as a push alias, opens
 * MainActivity and finishes itself. Other links open registration, password recovery or an
 * agreement page, and onDestroy cancels queued requests whose sign is this activity.
 */
package com.sytera.vipthree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sytera.vipthree.MainActivity;
import com.sytera.vipthree.R;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.application.MyApplication;
import com.sytera.vipthree.model.LogBean;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.WaitDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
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

/**
 * 登录
 */

public class LogActivity extends MyActivity implements View.OnClickListener {

    @ViewInject(R.id.ed_user_register_phone)
    EditText ed_user_register_phone;//这是用户名
    @ViewInject(R.id.ed_user_register_pwd)
    EditText ed_user_register_pwd;//这是密码
    @ViewInject(R.id.te_user_register)
    TextView te_user_register;
    @ViewInject(R.id.te_user_forget_pwd)
    TextView te_user_forget_pwd;
    @ViewInject(R.id.btn_register_log)
    Button btn_register_log;
    @ViewInject(R.id.te_sendmessage_title)
    TextView te_sendmessage_title;

    /**
     * Opens a content page on HOST in MyWebViewActiity instead of another native screen.
     */
    @ViewInject(R.id.tv_agreement)
    TextView tvAgreement;

    /**
     * The order matters: the layout must be inflated before injection so the annotated ids can be
     * found, and injection must come before initViews and initEvents because both use the injected
     * fields, which are still null until then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        ViewUtils.inject(this);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        te_sendmessage_title.setText(getString(R.string.str_user_log));
    }

    @Override
    protected void initEvents() {
        // All four clickable views share this activity as listener, so onClick tells them apart by
        // view id.
        te_user_register.setOnClickListener(this);
        te_user_forget_pwd.setOnClickListener(this);
        btn_register_log.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Any id not matched below falls to default and is ignored.
        switch (view.getId()) {
            case R.id.te_user_register://注册按钮
                startActivity(new Intent(LogActivity.this, RegisterActivity.class));
                break;
            case R.id.te_user_forget_pwd://忘记密码

                startActivity(new Intent(LogActivity.this, UserForgetPwdActivity.class));
                break;
            case R.id.btn_register_log://登录按钮
                CheckData();
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(LogActivity.this,MyWebViewActiity.class);
                // The page address is HOST plus a fixed query string, and it is handed over as the
                // "url" extra.
                String url_agreement= NetWorkAddress.HOST+"/index.php?g=App&m=Index&a=contentshow&id=596";
                intent.putExtra("url",url_agreement);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Both values are trimmed, so input made only of spaces counts as empty. The account is
     * checked first, so at most one toast is shown, e.g. both fields blank gives only the account
     * message and sends no request.
     */
    private void CheckData() {
        if (TextUtils.isEmpty(ed_user_register_phone.getText().toString().trim())) {
            toast("登陆账号不能为空");
        } else if (TextUtils.isEmpty(ed_user_register_pwd.getText().toString().trim())) {
            toast("密码不能为空");
        } else {
            userLog();
        }
    }

    /**
     * Sends the login request only when the network check passes; otherwise a toast is shown and
     * nothing is queued. The what value 3 given to the queue is the only case onSucceed handles,
     * so the two must stay in step.
     */
    private void userLog() {
        //判断网络是否可用
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
        } else {
            // A new dialog is created on every attempt and replaces the old reference; it is shown
            // by onStart, not here.
            mWaitDialog = new WaitDialog(LogActivity.this);
            Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=login", RequestMethod.POST);
            //当前接口请求参数
            request.add("login", ed_user_register_phone.getText().toString().trim());
            // The fields are read and trimmed again here, giving the same values that CheckData
            // validated.
            request.add("password", ed_user_register_pwd.getText().toString().trim());
            // 设置请求超时
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            // Both timeouts use NoHttp's global defaults rather than values specific to this
            // request.
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            /**
             * what:当多个请求同时使用一个OnResponseListener时用于区分请求
             * request:请求对象
             */
            requestQueue.add(3, request, onResponseListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestQueue comes from the base activity and may be null, so it is checked before
        // requests are cancelled, which keeps late callbacks from showing dialogs or starting
        // activities after destruction.
        if (requestQueue != null) {
            // 根据sign取消请求，这个sign就是请求队列为请求设置的tag。
            requestQueue.cancelBySign(this);
        }
    }
    /**
     * One listener serves every request this activity queues, and the what argument tells the
     * requests apart.
     */
    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // Shows the dialog only if it exists, is not already up and the activity is not
            // finishing, so a request that starts during shutdown shows nothing.
            if (mWaitDialog != null && !mWaitDialog.isShowing() && !isFinishing()) {
                mWaitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only what code 3, the login request, is handled; any other code passes through
            // without effect.
            switch (what) {
                case 3:
                    // Replies with a status other than 200 are dropped silently; the dialog is
                    // still closed by onFinish.
                    if (response.getHeaders().getResponseCode() == 200) {
                        LogBean logBean = json.fromJson(response.get().toString(), LogBean.class);
                        // An error value of "0" marks success; any other value shows the server's
                        // content text as a toast and keeps the user on this screen.
                        if(logBean.getError().equals("0")){
                            toast(logBean.getContent());
                            // The full JSON reply is kept under USER_JSON, and phone, id, L_name
                            // and L_id are also saved under their own keys.
                            SharePreferencesUtil.saveStr(LogActivity.this, "USER_JSON", response.get().toString());
                            SharePreferencesUtil.saveStr(LogActivity.this, "USER_PHONE", logBean.getUser_data().getPhone());
                            SharePreferencesUtil.saveStr(LogActivity.this, "USER_ID", logBean.getUser_data().getId());
                            SharePreferencesUtil.saveStr(LogActivity.this, "LNAME", logBean.getUser_data().getL_name());
                            SharePreferencesUtil.saveStr(LogActivity.this, "LID", logBean.getUser_data().getL_id());
                            // The user id is bound as a push alias of type
                            // "customizedcast_yirong", and the callback only logs the result
                            // message.
                            PushAgent mPushAgent = PushAgent.getInstance(MyApplication.getApplication()); //成功后关联别名和id。
                            mPushAgent.addAlias(logBean.getUser_data().getId(), "customizedcast_yirong", new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean isSuccess, String message) {
                                    Log.d("message", message);
                                }
                            });
                            Intent intent = new Intent(LogActivity.this, MainActivity.class);
                            startActivity(intent);
                            // Finishing removes the login screen from the back stack, so Back from
                            // MainActivity does not return here.
                            finish();
                        }else{
                            toast(logBean.getContent());
                        }
                    }
                    break;
            }
        }

        @Override
        public void onFinish(int what) {
            // Dismisses the dialog that onStart showed, whether the request succeeded or not.
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Each exception branch below does the same thing: it dismisses the dialog if it is
            // showing. No message is shown to the user for any failure type.
            Exception exception = response.getException();
            if (exception instanceof NetworkError) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof TimeoutError) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof UnKnownHostError) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof URLError) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof NotFoundCacheError) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof ProtocolException) {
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
    };
}
