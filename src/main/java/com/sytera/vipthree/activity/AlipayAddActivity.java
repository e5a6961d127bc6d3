/*
 * Binds or changes the user's Alipay name and account after an SMS code check. Pressing the code
 * button runs a NetEase captcha, and its validate token is sent with the user's phone to the SMS
 * endpoint as request what 1; success starts a 60-second countdown that locks the button. The
 * commit button posts the id, phone, code, account and name as what 666; on an "error" of "0" the
 * screen returns result 9999 and closes. One shared listener routes both replies by their what
 * value and opens and closes the inherited wait dialog.
 */
package com.sytera.vipthree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.LogBean;
import com.sytera.vipthree.model.MemberModelData;
import com.sytera.vipthree.model.Register;
import com.sytera.vipthree.model.SmsCodeData;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.ToastUtils;
import com.google.gson.Gson;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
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

public class AlipayAddActivity extends MyActivity {

    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.tv_phone)
    TextView ed_user_phone;
    @BindView(R.id.btn_getqr)
    Button    btn_send_verification_code;
    @BindView(R.id.edit_alipay_name)
    EditText  editAlipayName;
    @BindView(R.id.edit_alipay_num)
    EditText  editAlipayNum;
    @BindView(R.id.edit_qrcode)
    EditText  editQrcode;

    /**
     * Holds the last parsed reply from the SMS request and is only read inside onSucceed.
     */
    SmsCodeData smsCodeData;

    /**
     * Present when the caller passed "userInfo"; the fields are then prefilled and the title reads
     * as a change instead of a new binding.
     */
    private MemberModelData memberModel;
    /**
     * Taken from the stored login JSON; it stays null when no user JSON parses, which sends both
     * phone checks to the empty-phone toast.
     */
    private String          phone;
    @BindView(R.id.title_middle_textview)
    TextView                tvTitle;
    @BindView(R.id.btn_commit)
    Button                  btnCommit;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    /**
     * Created once in onCreate; the code button runs start and then Validate, and the results
     * arrive in myCaptchaListener.
     */
    Captcha       mCaptcha      = null;
    CaptchaListener myCaptchaListener = new CaptchaListener() {
        @Override
        public void onReady(boolean ret) {

        }

        @Override
        public void onValidate(String result, String validate, String message) {
            // A non-empty validate token means the captcha passed, and only then is an SMS
            // requested with that token; an empty one shows the failure message on the UI thread.
            if (validate.length() > 0) {
                sendPhoneCode(validate);
            } else {
                runOnUiThread(() -> ToastUtils.showShortToast("验证失败：" + message));
            }
        }

        @Override
        public void onError(String msg) {

        }

        @Override
        public void onCancel() {
            ToastUtils.showShortToast("取消验证");
        }

        @Override
        public void closeWindow() {

        }
    };
    /**
     * Non-null while a countdown is running; it is cleared in the countdown's onFinish and
     * cancelled in onDestroy so that no tick touches the button after the screen is gone.
     */
    private Countdown countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_add);
        ButterKnife.bind(this);
        ivFinish.setOnClickListener(view -> {
            finish();
        });
        memberModel = (MemberModelData) getIntent().getSerializableExtra("userInfo");
        if (memberModel != null) {
            editAlipayName.setText(memberModel.zfb_name);
            editAlipayNum.setText(memberModel.zfb);
            tvTitle.setText("修改支付宝");
        } else {
            tvTitle.setText("绑定支付宝");
        }
        // The saved user JSON is parsed with Gson, and the commit lambda also captures this bean
        // for the id and phone it sends.
        LogBean bean = new Gson().fromJson(SharePreferencesUtil.getStr(this, "USER_JSON"), LogBean.class);
        if (bean != null) {
            phone = bean.getUser_data().getPhone();
            // Masks the middle of the phone: for an 11-character number, characters 0–2 and 7–10
            // stay visible and characters 3–6 become ****.
            ed_user_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
        }
        if (mCaptcha == null) {
            mCaptcha = new Captcha(this);
        }
        // The captcha id, listener and 10,000 ms timeout are applied on each onCreate, even though
        // the object is only built while it is null.
        mCaptcha.setCaptchaId(NetWorkAddress.WANGYI_CAPTCHA);
        mCaptcha.setCaListener(myCaptchaListener);
        mCaptcha.setDebug(false);
        mCaptcha.setTimeout(10000);
        btn_send_verification_code.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(phone)) {
                if (!Constant.isMobileNO(phone)) {
                    toast(getString(R.string.str_error_mobile));
                } else {
                     /* 开始验证 */
                    mCaptcha.start();
                    // Validate is deferred 500 ms after start and is only called when checkParams
                    // accepts the configuration; otherwise nothing further happens.
                    new Handler().postDelayed(() -> { /* 延迟执行 */
                        if (mCaptcha.checkParams()) { /* 检查参数配置是否合法 */
                            mCaptcha.Validate();      /* 开始验证 */
                        }
                    }, 500);
                }
            } else {
                toast(getString(R.string.str_error_mobile_empty));
            }
        });
        btnCommit.setOnClickListener(view -> {
            String name = editAlipayName.getText().toString().trim();
            String account = editAlipayNum.getText().toString().trim();
            String code = editQrcode.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                toast("支付宝姓名为空");
                return;
            }
            if (TextUtils.isEmpty(account)) {
                toast("支付宝账号为空");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                toast("验证码为空");
                return;
            }
            // All three fields must be filled before this point, and each empty one stops the
            // submit with its own toast. The what value 666 lets the shared listener tell this
            // reply apart from the SMS request.
            Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST+NetWorkAddress.ADDRESS_BINDALIPAY_URL, RequestMethod.POST);
            request.add("id", bean.getUser_data().getId());
            request.add("phone", bean.getUser_data().getPhone());
            request.add("code", code);
            request.add("zfb", account);
            request.add("zfb_name", name);
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            requestQueue.add(666, request, onResponseListener);

        });
    }

    // 校验手机号后发送短信验证码
    private void sendPhoneCode(String validate) {
        if (!TextUtils.isEmpty(phone)) {
            if (!Constant.isMobileNO(phone)) {
                ToastUtils.showShortToast(getString(R.string.str_error_mobile));
            } else {
                // The phone is checked again here even though the button handler checked it before
                // starting the captcha.
                SendCode(validate);
            }
        } else {
            ToastUtils.showShortToast(getString(R.string.str_error_mobile_empty));
        }
    }

    /**
     * Posts the phone and captcha token to the SMS endpoint as request 1; with no network it only
     * shows a toast.
     */
    private void SendCode(String validate) {
        if (!Constant.isNetworkConnected(this)) {
            ToastUtils.showShortToast(getString(R.string.str_error_networrk));
            return;
        }
        Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST + NetWorkAddress.SMS_CODE, RequestMethod.POST);
        request.add("phone", phone);
        request.add("NECaptchaValidate", validate);
        request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
        request.setReadTimeout(NoHttp.getDefaultReadTimeout());
        requestQueue.add(1, request, onResponseListener);
    }

    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // Shows the wait dialog only if it exists, is hidden, and the activity is not
            // finishing, so a late start cannot put a dialog on a closing screen.
            if (mWaitDialog != null && !mWaitDialog.isShowing() && !isFinishing()) {
                mWaitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                // Non-200 replies are ignored here; the dialog is still closed in onFinish.
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        smsCodeData = json.fromJson(response.get().toString(), SmsCodeData.class);
                        if (smsCodeData.getError().equals("0")) {
                            toast("验证码发送成功");
                            // 60,000 ms in total with a tick every 1,000 ms, and onTick shows
                            // whole seconds left: for example, 42,300 ms shows "42s" because
                            // integer division drops the fraction.
                            countdown = new Countdown(60 * 1000, 1000);
                            countdown.start();
                        } else {
                            toast("验证码发送失败");
                        }
                    } catch (Exception e) {
                        toast("验证码发送失败");
                    }
                }
            } else if (what == 666) {
                if (response.getHeaders().getResponseCode() == 200) {
                    Log.d("register__", response.get().toString());
                    Register register = json.fromJson(response.get().toString(), Register.class);

                    // An "error" of "0" means the binding succeeded, so result code 9999 is set
                    // before finish and the caller receives it, then a success toast appears;
                    // otherwise the server's content message is shown.
                    if (register.error.equals("0")) {
                        Intent intent = new Intent();
                        setResult(9999, intent);
                        finish();
                        toast("修改成功");
                    } else {
                        toast(register.getContent());
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure type, including the final fallback, only dismisses the wait dialog,
            // and no message is shown to the user.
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

        @Override
        public void onFinish(int what) {
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
        }

    };

    class Countdown extends CountDownTimer {
        public Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button label and clickability when the 60 seconds run out, and clears
            // countdown so onDestroy has nothing to cancel.
            runOnUiThread(() -> {
                btn_send_verification_code.setText("重新获取");
                countdown = null;
                btn_send_verification_code.setClickable(true);
            });


        }

        @Override
        public void onTick(long millisUntilFinished) {
            runOnUiThread(() -> {
                btn_send_verification_code.setClickable(false);
                // Clickability is set to false on every tick, so the button stays locked for the
                // whole countdown.
                btn_send_verification_code.setText(millisUntilFinished / 1000 + "s");
            });

        }
    }


    @Override
    protected void onDestroy() {
        // Stopping the timer and cancelling requests signed with this activity before
        // super.onDestroy keeps callbacks from touching the views of a destroyed screen.
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

}
