package com.sytera.vipthree.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.Register;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.WaitDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * 忘记密码: a registered phone gets an SMS code (after the captcha) and sets a new password with it.
 */
public class UserForgetPwdActivity extends MyActivity implements View.OnClickListener {
    @ViewInject(R.id.te_sendmessage_title)
    TextView te_sendmessage_title;
    @ViewInject(R.id.imag_button_close)
    Button imag_button_close;
    @ViewInject(R.id.ed_user_phone)
    EditText ed_user_phone;
    @ViewInject(R.id.ed_user_verification_code)
    EditText ed_user_verification_code;
    @ViewInject(R.id.btn_send_verification_code)
    Button btn_send_verification_code;
    @ViewInject(R.id.ed_user_pwd)
    EditText ed_user_pwd;
    @ViewInject(R.id.ed_user_pwd_s)
    EditText ed_user_pwd_s;
    @ViewInject(R.id.btn_commit)
    Button btn_commit;
    Captcha mCaptcha;
    private CountDownTimer countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_forget_pwd);
        ViewUtils.inject(this);
        initViews();
        // The captcha is set up before initEvents, so a click on the send button never finds
        // mCaptcha null.
        mCaptcha = new Captcha(this);
        mCaptcha.setCaptchaId(NetWorkAddress.WANGYI_CAPTCHA);
        mCaptcha.setCaListener(new CaptchaListener() {
            @Override
            public void onValidate(String ret, String validate, String message) {
                // Only a non-empty validate token counts as passed; it goes with the SMS request.
                if (validate.length() > 0) {
                    sendCode(validate);
                } else {
                    toast("验证失败：" + message);
                }
            }

            @Override
            public void onCancel() {
                toast("取消验证");
            }

            @Override
            public void closeWindow() {
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onReady(boolean ret) {
            }
        });
        initEvents();
    }

    @Override
    protected void initViews() {
        te_sendmessage_title.setText(getString(R.string.str_forget_pwd_title));
        imag_button_close.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.image_break);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        imag_button_close.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void initEvents() {
        imag_button_close.setOnClickListener(this);
        btn_send_verification_code.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    /**
     * Trimmed on every call, so the checks and the request use the same value.
     */
    private String phone() {
        return ed_user_phone.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imag_button_close:
                defaultFinish();
                break;
            case R.id.btn_send_verification_code:
                // The phone is checked before the captcha opens, so no captcha is asked for a
                // number that will be refused.
                if (TextUtils.isEmpty(phone())) {
                    toast(getString(R.string.str_error_mobile_empty));
                } else if (!Constant.isMobileNO(phone())) {
                    toast(getString(R.string.str_error_mobile));
                } else {
                    mCaptcha.start();
                    // Validate runs only when the captcha's parameters check out; otherwise the
                    // click does nothing more.
                    if (mCaptcha.checkParams()) {
                        mCaptcha.Validate();
                    }
                }
                break;
            case R.id.btn_commit:
                checkData();
                break;
        }
    }

    /**
     * Called from the captcha's onValidate with its token.
     */
    private void sendCode(String NECaptchaValidate) {
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
        } else {
            Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST + NetWorkAddress.SMS_CODE, RequestMethod.POST);
            request.add("phone", phone());
            request.add("NECaptchaValidate", NECaptchaValidate);
            // what 1 tells the shared listener that this is the SMS request.
            requestQueue.add(1, request, onResponseListener);
        }
    }

    /**
     * Checks run in order and only the first failure is shown; the network is checked last, so
     * form errors show offline too.
     */
    private void checkData() {
        if (TextUtils.isEmpty(phone())) {
            toast(getString(R.string.str_error_empity_phone));
        } else if (!Constant.isMobileNO(phone())) {
            toast(getString(R.string.str_error_phone));
        } else if (TextUtils.isEmpty(ed_user_verification_code.getText().toString().trim())) {
            toast(getString(R.string.str_error_empty_version_code));
        } else if (ed_user_pwd.getText().toString().trim().length() < 6) {
            toast(getString(R.string.str_error_length_pwd));
        } else if (!ed_user_pwd.getText().toString().equals(ed_user_pwd_s.getText().toString())) {
            toast(getString(R.string.str_user_pwd_error));
        } else if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_network_empty));
        } else {
            // A new dialog for each submit; onStart shows it and onFinish dismisses it.
            mWaitDialog = new WaitDialog(this);
            Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=forget_pwd", RequestMethod.POST);
            request.add("phone", phone());
            request.add("v_code", ed_user_verification_code.getText().toString().trim());
            request.add("password", ed_user_pwd.getText().toString().trim());
            request.add("repassword", ed_user_pwd_s.getText().toString().trim());
            requestQueue.add(2, request, onResponseListener);
        }
    }

    /**
     * what 1 is the SMS code, what 2 the new password; on success the screen closes back to
     * sign-in.
     */
    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // Not shown once the activity is finishing, whose window may already be gone.
            if (mWaitDialog != null && !mWaitDialog.isShowing() && !isFinishing()) {
                mWaitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            Register answer = json.fromJson(response.get(), Register.class);
            // Only error "0" is success; any other value shows the server's content text.
            if (!"0".equals(answer.getError())) {
                toast(answer.getContent());
            } else if (what == 1) {
                toast("验证码发送成功");
                // 60000 ms in 1000 ms ticks: the button counts down from about 59 and stays
                // unclickable until onFinish.
                countdown = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        btn_send_verification_code.setClickable(false);
                        btn_send_verification_code.setText(millisUntilFinished / 1000 + "秒后重新获取");
                    }

                    @Override
                    public void onFinish() {
                        btn_send_verification_code.setClickable(true);
                        btn_send_verification_code.setText("点击可重新获取");
                    }
                }.start();
            } else {
                toast(answer.getContent());
                // Any success for what 2 closes the screen.
                finish();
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
        // The timer exists only after a code was sent; cancelling stops ticks from touching views
        // of a destroyed screen.
        if (countdown != null) {
            countdown.cancel();
        }
        // Cancels requests queued under this activity's sign, so their callbacks do not reach it
        // after destroy.
        requestQueue.cancelBySign(this);
    }
}
