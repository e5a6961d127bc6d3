/*
 * Phone-credit recharge screen. The user picks a card type and a product type from two radio
 * groups and types a card number and password. checkData maps the card label to a fixed paytype
 * value and the product label to goodstype "1" or "2". setMoney then sends a signed GET through
 * the shared NoHttp requestQueue. The response's result code is shown as a toast, and result "0"
 * closes the screen. A WaitDialog covers the request from onStart until onFinish or onFailed, and
 * onDestroy cancels queued requests.
 */
package com.sytera.vipthree.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.CommonData;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.ModelRecharge;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.MD532;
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

//充话费
public class RechargeCallActivity extends MyActivity implements View.OnClickListener {
    @ViewInject(R.id.te_sendmessage_title)
    TextView te_sendmessage_title;
    @ViewInject(R.id.imag_button_close)
    Button imag_button_close;
    // 提交
    @ViewInject(R.id.btn_log)
    Button btn_log;
    @ViewInject(R.id.radio_group)
    RadioGroup radio_group;
    @ViewInject(R.id.radio_group_pay)
    RadioGroup radio_group_pay;
    /**
     * Read from the "uid" intent extra in initViews. It is sent as a parameter and is also the
     * only input to the request signature besides a fixed suffix.
     */
    String uid;
    /**
     * Text of the checked card-type button, null until the user picks one; checkData compares it
     * against four literal labels.
     */
    String contentOptions;
    /**
     * Text of the checked product-type button, null until the user picks one.
     */
    String contentOptionsPay;
    /**
     * Set by checkData from the card type (29, 36, 38 or 98) and passed to setMoney as payType.
     */
    String txMoney;
    /**
     * 卡号
     */
    @ViewInject(R.id.ed_user_recharge_number)
    EditText ed_user_recharge_number;
    /**
     * 卡密码
     */
    @ViewInject(R.id.ed_user_recharge_pwd)
    EditText ed_user_recharge_pwd;
    Intent intent;
    //1代表包月，2代表现金直充
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_recharge);
        // view注解器
        ViewUtils.inject(this);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        // title设置标题
        te_sendmessage_title.setText(getString(R.string.str_call_recharge));
        imag_button_close.setVisibility(View.VISIBLE);
        // setBounds is required because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, uses the drawable's own bounds and would draw nothing with empty ones.
        Drawable breadCrumb = getResources().getDrawable(R.drawable.image_break);
        breadCrumb.setBounds(0, 0, breadCrumb.getMinimumWidth(), breadCrumb.getMinimumHeight());
        imag_button_close.setCompoundDrawables(breadCrumb, null, null, null);
        // Reading the intent here means uid is set before any click can reach setMoney.
        intent = getIntent();
        uid = intent.getStringExtra("uid");
    }

    @Override
    protected void initEvents() {
        btn_log.setOnClickListener(this);
        // title的关闭按钮操作
        imag_button_close.setOnClickListener(this);
        // The radio listeners only record label text; nothing is validated or sent until btn_log
        // is tapped.
        radio_group.setOnCheckedChangeListener(radio_groupListener);
        radio_group_pay.setOnCheckedChangeListener(radio_group_payListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_log:
                //提交
                checkData();
                break;
            case R.id.imag_button_close:
                defaultFinish();
                break;
        }
    }


    /**
     * 提交
     */
    private void checkData() {
        // At most one of the four card blocks matches, because the labels differ. Example: "联通卡"
        // with "现金直充" sets txMoney "36" and type "2", then calls setMoney("36","2"). A card label
        // outside the four, or a product label other than the two, sends nothing and shows no
        // message.
        Log.d("哈哈哈哈", "充值方式" + contentOptions + "产品类型" + contentOptionsPay);
        //充值方式的
        if (!TextUtils.isEmpty(contentOptions)) {
            if (contentOptions.equals("移动卡")) {
                txMoney = "29";
                //产品类型的判断
                if (!TextUtils.isEmpty(contentOptionsPay)) {
                    if (contentOptionsPay.equals("包月")) {
                        type = "1";
                        setMoney(txMoney,type);
                    } else if (contentOptionsPay.equals("现金直充")) {
                        type = "2";
                        setMoney(txMoney,type);
                    }
                } else {
                    // A card type is chosen but no product type yet, so the user is prompted and
                    // nothing is sent.
                    toast(getString(R.string.str_user_loan_rechaege_phone_type));
                }

            }
            if (contentOptions.equals("联通卡")) {
                txMoney = "36";
                //产品类型的判断
                if (!TextUtils.isEmpty(contentOptionsPay)) {
                    if (contentOptionsPay.equals("包月")) {
                        type = "1";
                        setMoney(txMoney,type);
                    } else if (contentOptionsPay.equals("现金直充")) {
                        type = "2";
                        setMoney(txMoney,type);
                    }
                } else {
                    toast(getString(R.string.str_user_loan_rechaege_phone_type));
                }

            }
            if (contentOptions.equals("电信卡")) {
                txMoney = "38";
                //产品类型的判断
                if (!TextUtils.isEmpty(contentOptionsPay)) {
                    if (contentOptionsPay.equals("包月")) {
                        type = "1";
                        setMoney(txMoney,type);
                    } else if (contentOptionsPay.equals("现金直充")) {
                        type = "2";
                        setMoney(txMoney,type);
                    }
                } else {
                    toast(getString(R.string.str_user_loan_rechaege_phone_type));
                }

            }
            if (contentOptions.equals("ICALL卡")) {
                txMoney = "98";
                //产品类型的判断
                if (!TextUtils.isEmpty(contentOptionsPay)) {
                    if (contentOptionsPay.equals("包月")) {
                        type = "1";
                        setMoney(txMoney,type);
                    } else if (contentOptionsPay.equals("现金直充")) {
                        type = "2";
                        setMoney(txMoney,type);
                    }
                } else {
                    toast(getString(R.string.str_user_loan_rechaege_phone_type));
                }

            }
        } else {
            // No card type is chosen, so the user is prompted; the product choice is not looked at
            // on this path.
            toast(getString(R.string.str_user_loan_rechaege_phone));
        }
    }

    /**
     * 充话费
     */
    public void setMoney(String payType,String goodsType) {
        // Both fields are trimmed, so input made only of spaces counts as empty. The method stops
        // at the first empty field with its own toast, checking the number before the password.
        if (TextUtils.isEmpty(ed_user_recharge_number.getText().toString().trim())) {
            toast(getString(R.string.str_error_recharge));
            return;
        }
        if (TextUtils.isEmpty(ed_user_recharge_pwd.getText().toString().trim())) {
            toast(getString(R.string.str_error_pwd));
            return;
        }

        Log.d("xxxxxxxxxxxxxxxxxxxxxx",payType+goodsType);
        // When offline it only shows a toast; no dialog is created and nothing is queued.
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
        } else {
            // A new dialog is created for each send. onStart shows it, and onFinish or onFailed
            // dismiss it.
            mWaitDialog = new WaitDialog(this);
            Request<String> request = NoHttp.createStringRequest(
                    "http://pay.example/recharge/service/easypay.php", RequestMethod.GET);
            request.add("uid", uid);
            request.add("src", 20);
            request.add("paytype", payType);
            request.add("goodstype", goodsType);
            request.add("cardno", ed_user_recharge_number.getText().toString().trim());
            request.add("cardpwd", ed_user_recharge_pwd.getText().toString().trim());
            request.add("pv", "Android");
            request.add("v", "2.1.3");
            // The signature is the MD5 of uid joined with a fixed suffix, so it is the same for
            // every request from one user.
            request.add("sign", MD532.MD5(uid + "SIGN_SALT_PLACEHOLDER"));
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            // The what value 20 tags this request; onSucceed only handles responses that carry 20.
            requestQueue.add(20, request, onResponseListener);
        }
    }

    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            // Skips showing the dialog when the activity is finishing, because adding a window to
            // a finishing activity can throw.
            if (mWaitDialog != null && !mWaitDialog.isShowing() && !isFinishing()) {
                mWaitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 20) {
                // A non-200 response shows no message; the dialog is still closed by onFinish.
                if (response.getHeaders().getResponseCode() == 200) {
                    Log.d("code_recharge", response.get().toString());
                    // The body is parsed with the shared json instance. Only result "0" closes the
                    // screen. Each other listed code has its own toast, and unlisted codes such as
                    // "-8" show nothing.
                    ModelRecharge modelRecharge = json.fromJson(response.get().toString(), ModelRecharge.class);
                    if (modelRecharge.getResult().equals("0")) {
                        toast("提交成功正在处理中，请在2分钟以后查询余额！");
                        finish();
                    } else if (modelRecharge.getResult().equals("1")) {
                        toast("错误提示");
                    } else if (modelRecharge.getResult().equals("-1")) {
                        toast("卡号或密码错误");
                    } else if (modelRecharge.getResult().equals("-2")) {
                        toast("充值卡无效或已被使用");
                    } else if (modelRecharge.getResult().equals("-3")) {
                        toast("充值帐号错误！");
                    } else if (modelRecharge.getResult().equals("-4")) {
                        toast("已过有效期");
                    } else if (modelRecharge.getResult().equals("-5")) {
                        toast("充值金额错误！");
                    } else if (modelRecharge.getResult().equals("-6")) {
                        toast("充值卡号格式错误！");
                    } else if (modelRecharge.getResult().equals("-7")) {
                        toast("充值密码格式错误！");
                    } else if (modelRecharge.getResult().equals("-9")) {
                        toast("充值卡号或者密码错误！");
                    }
                }

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure sets this shared flag, whatever the exception type. Each branch then
            // only closes the dialog, so the user sees no error text.
            CommonData.NETWORRk_ERROR = 1;
            Exception exception = response.getException();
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
            // Called after both success and failure, so the dialog is closed on every completion
            // path.
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
        }
    };


    /**
     * 充值方式的监听器
     */
    RadioGroup.OnCheckedChangeListener radio_groupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // 获取变更后的选中项的ID
            int radioButtonId = radioGroup.getCheckedRadioButtonId();
            // 根据ID获取RadioButton的实例
            RadioButton rb = (RadioButton) findViewById(radioButtonId);
            // The label text is what checkData compares, so the layout's button texts must match
            // the card literals there exactly. The id is read back from the group rather than
            // taken from checkedId.
            contentOptions = rb.getText().toString();
        }
    };

    /**
     * 产品类型的监听器
     */
    RadioGroup.OnCheckedChangeListener radio_group_payListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // 获取变更后的选中项的ID
            int radioButtonId = group.getCheckedRadioButtonId();
            // 根据ID获取RadioButton的实例
            RadioButton rb = (RadioButton) findViewById(radioButtonId);
            // The label must be exactly "包月" or "现金直充" for checkData to set a type and send.
            contentOptionsPay = rb.getText().toString();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Cancels queued requests by this activity's sign, so that callbacks such as toast or
            // finish do not reach a destroyed activity.
            requestQueue.cancelBySign(this);
        }
    }
}
