/*
 * Runs the sign-up screen, which collects a phone number, an SMS code, a password typed twice and
 * an invitation code. Requesting the SMS code first opens a captcha. Its listener receives a
 * validate token and only then posts the phone number to the SMS endpoint. Both the SMS request
 * (what 1) and the register request (what 2) go through the inherited requestQueue to one shared
 * response listener, which branches on the what value. A successful send starts a 60-second
 * countdown that locks the resend button. A successful registration moves on to the main or login
 * screen depending on the launching intent, and onDestroy cancels pending requests by their shared
 * sign.
 */
package com.sytera.vipthree.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import com.sytera.vipthree.model.Register;
import com.sytera.vipthree.model.SmsCodeData;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.ToastUtils;
import com.sytera.vipthree.utils.WaitDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.umeng.analytics.MobclickAgent;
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
 * The fields and helpers used below without a declaration here (context, json, requestQueue,
 * mWaitDialog, toast, defaultFinish) are inherited from MyActivity.
 */
public class RegisterActivity extends MyActivity implements View.OnClickListener {
    /**
     * Each injected view is bound by ViewUtils.inject in onCreate and is null until then, so
     * initViews and initEvents must run after the inject call.
     */
    @ViewInject(R.id.btn_log)
    Button btn_log;
    @ViewInject(R.id.ed_user_phone)
    EditText ed_user_phone;
    @ViewInject(R.id.ed_user_verification_code)
    EditText ed_user_verification_code;
    @ViewInject(R.id.ed_user_pwd)
    EditText ed_user_pwd;
    @ViewInject(R.id.ed_user_pwd_s)
    EditText ed_user_pwd_s;
    @ViewInject(R.id.te_sendmessage_title)
    TextView te_sendmessage_title;
    @ViewInject(R.id.btn_send_verification_code)
    Button btn_send_verification_code;
    @ViewInject(R.id.imag_button_close)
    Button imag_button_close;
    @ViewInject(R.id.ed_invitation_code)
    EditText ed_invitation_code;
    @ViewInject(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * Holds the parsed body of the latest SMS-code response and is overwritten on each successful
     * HTTP 200 reply.
     */
    SmsCodeData smsCodeData;
    /**
     * A new timer is created on each successful SMS send.
     */
    private Countdown countdown;
    Captcha mCaptcha = null;
    /**
     * A non-empty validate token passes to sendPhoneCode, which checks the phone again before
     * sending. An empty token shows a failure toast through runOnUiThread, so the toast runs on
     * the main thread whichever thread delivers the callback.
     */
    CaptchaListener myCaptchaListener = new CaptchaListener() {

        @Override
        public void onValidate(String ret, String validate, String message) {
            if (validate.length() > 0) {
                sendPhoneCode(validate);
            } else {
                runOnUiThread(() -> ToastUtils.showShortToast("验证失败：" + message));
            }
        }

        @Override
        public void onCancel() {
            ToastUtils.showShortToast("取消验证");
        }

        // No action is taken when the captcha window closes, reports an error or becomes ready.
        @Override
        public void closeWindow() {

        }

        @Override
        public void onError(String error) {

        }

        @Override
        public void onReady(boolean ret) {

        }
    };
    /**
     * Captures the launching intent in initEvents. onSucceed reads its "is" extra, so a
     * registration reply must not arrive before initEvents has run.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ViewUtils.inject(this);
        initViews();
        // The captcha is built only once per instance. It is then given its id, listener and a
        // 10000 ms (10 s) timeout before any click can start it.
        if (mCaptcha == null) {
            mCaptcha = new Captcha(RegisterActivity.this);
        }
        mCaptcha.setCaptchaId(NetWorkAddress.WANGYI_CAPTCHA);
        mCaptcha.setCaListener(myCaptchaListener);
        mCaptcha.setDebug(false);
        mCaptcha.setTimeout(10000);
        // Click listeners are attached after the captcha is configured, so the send button never
        // reaches an unconfigured captcha.
        initEvents();
    }

    @Override
    protected void initViews() {
        te_sendmessage_title.setText(getString(R.string.str_user_register));
        imag_button_close.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.image_break);
        // setCompoundDrawables draws using the drawable's own bounds, so bounds are set to its
        // minimum size first; with empty bounds nothing would be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        imag_button_close.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void initEvents() {
        btn_send_verification_code.setOnClickListener(this);
        btn_log.setOnClickListener(this);
        imag_button_close.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        intent = getIntent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imag_button_close:
                defaultFinish();
                break;
            case R.id.btn_send_verification_code:
                // The phone must be non-empty and pass isMobileNO before the captcha opens, so a
                // bad number gets a toast and no captcha.
                if (!TextUtils.isEmpty(ed_user_phone.getText().toString().trim())) {
                    if (!Constant.isMobileNO(ed_user_phone.getText().toString().trim())) {
                        toast(getString(R.string.str_error_mobile));
                    } else {
                        mCaptcha.start();
                        // Waits 500 ms after start before checking parameters. If checkParams
                        // returns false, Validate is not called, so no token and no SMS request
                        // follow.
                        new Handler().postDelayed(() -> {
                            if (mCaptcha.checkParams()) {
                                mCaptcha.Validate();
                            }

                        }, 500);
                    }
                } else {
                    toast(getString(R.string.str_error_mobile_empty));
                }
                break;
            case R.id.btn_log:
                checkData();
                break;

            case R.id.tv_agreement:
                // This local intent shadows the field that holds the launching intent.
                Intent intent = new Intent(RegisterActivity.this, MyWebViewActiity.class);
                intent.putExtra("url", NetWorkAddress.HOST + "/index.php?g=App&m=Index&a=contentshow&id=596");
                startActivity(intent);
                break;
        }
    }

    /**
     * Reads the phone field again, so a number edited while the captcha was open is validated
     * before the SMS request is built.
     */
    private void sendPhoneCode(String valdate) {
        if (!TextUtils.isEmpty(ed_user_phone.getText().toString().trim())) {
            if (!Constant.isMobileNO(ed_user_phone.getText().toString().trim())) {
                toast(getString(R.string.str_error_mobile));
            } else {
                SendCode(valdate);
            }
        } else {
            toast(getString(R.string.str_error_mobile_empty));
        }
    }

    /**
     * Fails fast with a toast when offline. Otherwise it posts the phone and captcha token as what
     * 1, tagged with this activity so onDestroy can cancel it.
     */
    private void SendCode(String NECaptchaValidate) {
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
        } else {
            Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST + NetWorkAddress.SMS_CODE, RequestMethod.POST);
            request.add("phone", ed_user_phone.getText().toString().trim());
            request.add("NECaptchaValidate", NECaptchaValidate);
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            request.setCancelSign(this);
            requestQueue.add(1, request, onResponseListener);
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows exactly one toast. For
     * example, an empty phone reports only the phone error even if every other field is also
     * empty.
     */
    private void checkData() {
        if (TextUtils.isEmpty(ed_user_phone.getText().toString().trim())) {
            toast(getString(R.string.str_error_empity_phone));
        } else if (!Constant.isMobileNO(ed_user_phone.getText().toString().trim())) {
            toast(getString(R.string.str_error_phone));
        } else if (TextUtils.isEmpty(ed_user_verification_code.getText().toString().trim())) {
            toast(getString(R.string.str_error_empty_version_code));
        } else if (TextUtils.isEmpty(ed_user_pwd.getText().toString().trim())) {
            toast(getString(R.string.str_error_empity_pwd));
        } else if (ed_user_pwd_s.getText().toString().trim().length() < 6) {
            toast(getString(R.string.str_error_length_pwd));
        } else if (TextUtils.isEmpty(ed_invitation_code.getText().toString().trim())) {
            toast(getString(R.string.str_error_empty_inversion_code));
        } else {
            if (!Constant.isNetworkConnected(context)) {
                toast(getString(R.string.str_error_network_empty));
            } else {
                // The two passwords are compared as typed, without trimming, although register()
                // sends trimmed values.
                if (ed_user_pwd.getText().toString().equals(ed_user_pwd_s.getText().toString())) {
                    register();
                } else {
                    toast(getString(R.string.str_user_pwd_error));
                }
            }
        }
    }

    private void register() {
        // Creates the dialog before queueing, so onStart finds it and shows it for this request.
        mWaitDialog = new WaitDialog(RegisterActivity.this);
        Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=register", RequestMethod.POST);
        request.add("phone", ed_user_phone.getText().toString().trim());
        request.add("password", ed_user_pwd.getText().toString().trim());
        request.add("v_code", ed_user_verification_code.getText().toString().trim());
        request.add("repassword", ed_user_pwd_s.getText().toString().trim());
        // The invitation code field is sent under the l_phone key.
        request.add("l_phone", ed_invitation_code.getText().toString().trim());

        request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
        request.setReadTimeout(NoHttp.getDefaultReadTimeout());
        request.setCancelSign(this);
        // What 2 routes the reply to the registration branch of the shared listener; the sign lets
        // onDestroy cancel it.
        requestQueue.add(2, request, onResponseListener);
        Log.d("url", request.url());
    }

    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // SendCode creates no dialog, so one appears during the SMS request only if
            // mWaitDialog was set earlier, such as by a previous register() call. The isFinishing
            // check avoids showing a window over a closing activity.
            if ((mWaitDialog != null) && !mWaitDialog.isShowing() && !isFinishing()) {
                mWaitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                // Only HTTP 200 is handled; any other status gives no toast, and onFinish still
                // closes the dialog.
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        smsCodeData = json.fromJson(response.get().toString(), SmsCodeData.class);
                        // An error value of "0" means the code was sent. The timer runs 60000 ms
                        // with 1000 ms ticks, about 60 updates.
                        if (smsCodeData.getError().equals("0")) {
                            toast("验证码发送成功");
                            countdown = new Countdown(60000, 1000);
                            countdown.start();
                        } else {
                            toast("验证码发送失败");
                        }
                    } catch (Exception e) {
                        toast("验证码发送失败");
                    }
                }
            } else if (what == 2) {
                if (response.getHeaders().getResponseCode() == 200) {
                    Log.d("register__",response.get().toString());
                    Register register= json.fromJson(response.get().toString(),Register.class);
                    // Written as "0".equals(...) so that a null error value falls to the failure
                    // toast instead of throwing.
                    if ("0".equals(register.getError())){
                        toast(register.getContent());
                        // A non-empty "is" extra clears the task, starts MainActivity and finishes
                        // this screen. Otherwise LoginActivity is opened on top, and this screen
                        // stays on the back stack.
                        if (!TextUtils.isEmpty(intent.getStringExtra("is"))) {
                            Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }else{
                        toast(register.getContent());
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Each exception type takes the same action, dismissing a showing dialog, and no
            // message is shown to the user.
            Exception exception = response.getException();
            if (exception instanceof NetworkError) {
                if ((mWaitDialog != null) && (mWaitDialog.isShowing())) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof TimeoutError) {
                if ((mWaitDialog != null) && (mWaitDialog.isShowing())) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof UnKnownHostError) {
                if ((mWaitDialog != null) && (mWaitDialog.isShowing())) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof URLError) {
                if ((mWaitDialog != null) && (mWaitDialog.isShowing())) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof NotFoundCacheError) {
                if ((mWaitDialog != null) && (mWaitDialog.isShowing())) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof ProtocolException) {
                if ((mWaitDialog != null) && (mWaitDialog.isShowing())) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof ParseError) {
                if ((mWaitDialog != null) && (mWaitDialog.isShowing())) {
                    mWaitDialog.dismiss();
                }
            } else {
                if ((mWaitDialog != null) && (mWaitDialog.isShowing())) {
                    mWaitDialog.dismiss();
                }
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs after success or failure, so the dialog is closed either way.
            if ((mWaitDialog != null) && (mWaitDialog.isShowing())) {
                mWaitDialog.dismiss();
            }
        }
    };

    /**
     * Disables the send button for the length of the countdown and turns it back on when the
     * countdown ends.
     */
    class Countdown extends CountDownTimer {
        public Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the clickable state and colours that onTick changed, letting the user
            // request a new code.
            runOnUiThread(() -> {
                btn_send_verification_code.setBackgroundResource(R.color.color_version_code_bg);
                btn_send_verification_code.setTextColor(Color.rgb(27, 179, 91));
                btn_send_verification_code.setText("点击可重新获取");
                btn_send_verification_code.setClickable(true);
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {

            runOnUiThread(() -> {
                // Disabling the button on every tick keeps it locked for the whole countdown.
                btn_send_verification_code.setClickable(false);
                btn_send_verification_code.setBackgroundResource(R.color.color_text_hit);
                btn_send_verification_code.setTextColor(Color.rgb(115, 115, 115));
                // Integer division shows whole seconds; for example, 59400 ms remaining shows as
                // 59.
                btn_send_verification_code.setText(millisUntilFinished / 1000 + "秒后重新获取");
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics resume here is paired with the pause in onPause on each visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Both requests use this activity as their cancel sign, so this drops any in-flight
            // SMS or register call before its callbacks can touch views of the destroyed screen.
            requestQueue.cancelBySign(this);
        }
    }
}
