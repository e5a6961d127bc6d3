/*
 * Registers a calling account from a password the user types, then stores the resulting account id
 * and password on the app's own server. checkData validates the password and queues a registration
 * request; its success handler calls save, whose success handler closes the activity. Both
 * requests share one NoHttp listener and are told apart by their request codes, 17 and 21. The
 * inherited mWaitDialog is replaced before each request, shown in onStart and dismissed on failure
 * or finish.
 */
package com.sytera.vipthree.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.CommonData;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.CallCode;
import com.sytera.vipthree.model.INseart;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.MD532;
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

public class CallRegisterActivity extends MyActivity implements View.OnClickListener {
    /**
     * Parsed reply of the registration request; its uid is what save() sends to the server.
     */
    CallCode callCode;
    /**
     * 手机号
     */
    @ViewInject(R.id.ed_user_phone_forget)
    EditText ed_user_phone_forget;
    /**
     * 密码
     */
    @ViewInject(R.id.ed_user_verification_code_forget)
    EditText ed_user_verification_code_forget;
    /**
     * 确认
     */
    @ViewInject(R.id.btn_next)
    Button btn_next;
    /**
     * 关闭
     */
    @ViewInject(R.id.imag_button_close)
    Button imag_button_close;
    /**
     * 顶部通知
     */
    @ViewInject(R.id.te_sendmessage_title)
    TextView te_sendmessage_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject, because injection looks the annotated
        // views up in it, and initViews reads those fields, so this order cannot change.
        setContentView(R.layout.activity_call_register);
        ViewUtils.inject(this);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        te_sendmessage_title.setText(getString(R.string.str_user_call_phone_title));
        imag_button_close.setVisibility(View.VISIBLE);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first; without setBounds the icon would be drawn with empty bounds.
        Drawable drawable = getResources().getDrawable(R.drawable.image_break);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        imag_button_close.setCompoundDrawables(drawable, null, null, null);
        // Only prefilled for display: both requests read the phone from the USER_PHONE preference,
        // not from this field.
        ed_user_phone_forget.setText(SharePreferencesUtil.getStr(CallRegisterActivity.this, "USER_PHONE"));
    }

    @Override
    protected void initEvents() {
        imag_button_close.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next://下一步
                checkData();
                break;
            case R.id.imag_button_close:
                defaultFinish();
                break;
            default:
                break;
        }
    }

    /**
     * 检查输入密码是否都合法，合法就开始注册
     */
    private void checkData() {
        // The password is trimmed before each check, so input of only spaces counts as empty.
        if (TextUtils.isEmpty(ed_user_verification_code_forget.getText().toString().trim())) {
            toast(getString(R.string.str_error_empity_pwd));
            return;
        } else if (ed_user_verification_code_forget.getText().toString().trim().length() < 6) {
            toast(getString(R.string.str_error_length_pwd));
            return;
        }
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
            return;
        } else {
            // The dialog is only created here; the listener's onStart shows it once the queue
            // starts the request.
            mWaitDialog = new WaitDialog(this);
        }
        // A GET request, so all four parameters travel in the query string.
        Request<String> request = NoHttp.createStringRequest("http://biz.registration.example/appreg.php", RequestMethod.GET);
        request.add("phone", SharePreferencesUtil.getStr(CallRegisterActivity.this, "USER_PHONE"));
        request.add("pwd", ed_user_verification_code_forget.getText().toString().trim());
        request.add("agentid", "1");
        // key is the MD5 digest of the stored phone number followed by a fixed suffix string.
        request.add("key", MD532.MD5(SharePreferencesUtil.getStr(CallRegisterActivity.this, "USER_PHONE") + "YOUR_KEY_SALT"));
        request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
        request.setReadTimeout(NoHttp.getDefaultReadTimeout());
        // Code 17 routes the reply to the registration branch of onSucceed.
        requestQueue.add(17, request, onResponseListener);
    }

    /**
     * 把通话账号和密码保存到服务器
     *
     * @param uid
     * @param code
     */
    private void save(String uid, String code) {
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
            return;
        } else {
            mWaitDialog = new WaitDialog(this);
        }
        // Sent only after a successful registration, with the uid from the registration reply and
        // the same trimmed password.
        Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=save_phone_data", RequestMethod.POST);
        // The app's own user is named by the USER_ID preference, not by the phone number.
        request.add("id", SharePreferencesUtil.getStr(CallRegisterActivity.this, "USER_ID"));
        request.add("is_login", true);
        request.add("phone_uid", uid);
        request.add("phone_pwd", code);
        request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
        request.setReadTimeout(NoHttp.getDefaultReadTimeout());
        // Code 21 routes the reply to the branch that closes the activity.
        requestQueue.add(21, request, onResponseListener);
    }

    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // The dialog is skipped if it is missing, already up, or the activity is finishing.
            if (mWaitDialog != null && !mWaitDialog.isShowing() && !isFinishing()) {
                mWaitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 17) {
                // Replies with any HTTP status other than 200 are dropped without a message.
                if (response.getHeaders().getResponseCode() == 200) {
                    Log.d("code", response.get().toString());
                    callCode = json.fromJson(response.get().toString(), CallCode.class);
                    // Only err_code "0" goes on to save(); any other code ends the flow silently
                    // and leaves the screen open.
                    if (callCode.getErr_code().equals("0")) {
                        save(callCode.getUid(), ed_user_verification_code_forget.getText().toString().trim());
                    }
                }
            } else if (what == 21) {
                if (response.getHeaders().getResponseCode() == 200) {
                    Log.d("code_save", response.get().toString());
                    INseart iNseart = json.fromJson(response.get().toString(), INseart.class);
                    // The activity closes on any 200 reply to the save request, whatever its body
                    // holds.
                    finish();
                }
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            Exception exception = response.getException();
            // This shared flag is set to 1 for every failure type, before the exception is
            // inspected.
            CommonData.NETWORRk_ERROR = 1;
            // Each branch, including the final else, does the same thing: dismiss the wait dialog
            // if it is showing.
            if (exception instanceof NetworkError) {// 网络不好
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof TimeoutError) {// 请求超时
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof UnKnownHostError) {// 找不到服务器
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof URLError) {// URL是错的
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

        @Override
        public void onFinish(int what) {
            // Runs after both success and failure, so the dialog is dismissed even when onSucceed
            // took no action.
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Asks the queue to cancel requests whose cancel sign is this activity, so replies are
            // not handled after it is destroyed.
            requestQueue.cancelBySign(this);
        }
    }

}
