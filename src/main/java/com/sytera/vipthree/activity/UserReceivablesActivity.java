/*
 * Loads the logged-in member's profile and payout details into editable fields, checks the edits
 * and posts them back to the server. onCreate binds the views, wires the two buttons and sends the
 * detail request. Both requests share onResponseListener, which tells them apart by the what codes
 * 13 (load) and 15 (update). A load fills the fields; a successful update closes the screen.
 * mWaitDialog is replaced before each request, shown when the request starts and dismissed when it
 * fails or finishes.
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
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.MemberModel;
import com.sytera.vipthree.model.Register;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.EmojiUtil;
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

/**
 * Screen for editing a member's receiving accounts; requestQueue, json, context, mWaitDialog,
 * toast and defaultFinish are used here but declared in MyActivity.
 */
public class UserReceivablesActivity extends MyActivity implements View.OnClickListener {

    /**
     * Every view field stays null until ViewUtils.inject runs in onCreate.
     */
    @ViewInject(R.id.te_sendmessage_title)
    TextView te_sendmessage_title;
    @ViewInject(R.id.imag_button_close)
    Button imag_button_close;
    @ViewInject(R.id.ed_user_accound)
    EditText ed_user_accound;
    @ViewInject(R.id.ed_user_name)
    EditText ed_user_name;
    /**
     * By how the code uses them, ed_user_name carries the weixin value, ed_user_wechat the
     * bank_num value and ed_user_pwds the bank_name value.
     */
    @ViewInject(R.id.ed_user_wechat)
    EditText ed_user_wechat;
    @ViewInject(R.id.ed_user_pwds)
    EditText ed_user_pwds;
    @ViewInject(R.id.ed_user_pay_type_ali)
    EditText ed_user_pay_type_ali;
    @ViewInject(R.id.ed_user_pay_type_ali_name)
    EditText ed_user_pay_type_ali_name;
    @ViewInject(R.id.ed_user_address)
    EditText ed_user_address;
    @ViewInject(R.id.btn_comit)
    Button btn_comit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivables);
        // Injection must come before initViews and initEvents, which would otherwise dereference
        // null view fields.
        ViewUtils.inject(this);
        initViews();
        initEvents();
        // Sent last, after the fields exist, because the response writes straight into them.
        getMebberDetails();
    }

    /**
     * 获取会员信息
     */
    private void getMebberDetails() {
        // When offline only a toast is shown, no request is sent and the fields stay empty.
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
        } else {
            // A new dialog is created for each request so that onStart can show it.
            mWaitDialog = new WaitDialog(this);
            Request<String> request = NoHttp.createStringRequest(
                    NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=get_member_detail", RequestMethod.POST);
            request.add("is_login", true);
            // The member id comes from the "USER_ID" shared preference.
            request.add("id", SharePreferencesUtil.getStr(this, "USER_ID"));
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            // The what code 13 sends the response to the profile-filling branch of onSucceed.
            requestQueue.add(13, request, onResponseListener);
        }
    }

    @Override
    protected void initViews() {
        te_sendmessage_title.setText("收款绑定账号");
        imag_button_close.setVisibility(View.VISIBLE);
        Drawable titleIcon = getResources().getDrawable(R.drawable.image_break);
        // setCompoundDrawables draws nothing unless the drawable's bounds are already set, so they
        // are sized here to the drawable's minimum width and height.
        titleIcon.setBounds(0, 0, titleIcon.getMinimumWidth(), titleIcon.getMinimumHeight());
        imag_button_close.setCompoundDrawables(titleIcon, null, null, null);
    }

    @Override
    protected void initEvents() {
        imag_button_close.setOnClickListener(this);
        btn_comit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id are ignored.
        switch (v.getId()) {
            case R.id.imag_button_close:
                defaultFinish();
                break;
            case R.id.btn_comit:
                checkData();
                break;
        }
    }

    /**
     * 检查数据的准确性
     */
    private void checkData() {
        // Checks run in order, and the first failure shows its toast and stops. The nickname must
        // still be at least 2 characters after trimming and emoji filtering, so "a" is rejected
        // and "ab" passes.
        if (TextUtils.isEmpty(EmojiUtil.filterEmoji(ed_user_accound.getText().toString().trim())) || EmojiUtil.filterEmoji
                (ed_user_accound.getText().toString().trim()).length() < 2) {
            toast("请输入昵称");
        } else if (TextUtils.isEmpty(EmojiUtil.filterEmoji(ed_user_name.getText().toString().trim()))) {
            toast("请输入微信号");
        } else if (TextUtils.isEmpty(EmojiUtil.filterEmoji(ed_user_wechat.getText().toString().trim()))) {
            toast("请输入银行卡账号");
        } else if (ed_user_wechat.getText().toString().trim().length() < 16) {
            toast("请输入银行卡账号");
        } else if (TextUtils.isEmpty(EmojiUtil.filterEmoji(ed_user_pwds.getText().toString().trim()))) {
            toast("请输入银行名称");
        } else if (TextUtils.isEmpty(EmojiUtil.filterEmoji(ed_user_pay_type_ali.getText().toString().trim()))) {
            toast("请输入支付宝账号");
        } else if (TextUtils.isEmpty(ed_user_pay_type_ali_name.getText().toString().trim())) {
            toast("请输入支付宝姓名");
        } else if (TextUtils.isEmpty(EmojiUtil.filterEmoji(ed_user_address.getText().toString().trim()))) {
            toast("请输入收货地址");
        } else if (EmojiUtil.filterEmoji(ed_user_address.getText().toString().trim()).length() <= 5) {
            toast("请输入详细的收货地址");
        } else comitData();
    }

    /**
     * 提交数据
     */
    public void comitData() {
        // The form is validated on the filtered text, but the request below sends the trimmed text
        // without filtering.
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
        } else {
            mWaitDialog = new WaitDialog(this);
            Request<String> request = NoHttp.createStringRequest(
                    NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=update_member", RequestMethod.POST);
            request.add("id", SharePreferencesUtil.getStr(this, "USER_ID"));
            request.add("is_login", true);
            request.add("weixin", ed_user_name.getText().toString().trim());
            request.add("nickname", ed_user_accound.getText().toString().trim());
            request.add("address", ed_user_address.getText().toString().trim());
            request.add("bank_num", ed_user_wechat.getText().toString().trim());
            request.add("bank_name", ed_user_pwds.getText().toString().trim());
            request.add("zfb", ed_user_pay_type_ali.getText().toString().trim());
            request.add("zfb_name", ed_user_pay_type_ali_name.getText().toString().trim());
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            // The what code 15 sends the response to the update branch of onSucceed.
            requestQueue.add(15, request, onResponseListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded with a null check because requestQueue is not assigned in this class.
        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
        }
    }

    /**
     * 访问网络回掉
     */
    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // The dialog is shown only if it exists, is not already visible and the activity is
            // not finishing; showing a dialog on a finishing activity can fail.
            if (mWaitDialog != null && !mWaitDialog.isShowing() && !UserReceivablesActivity.this.isFinishing()) {
                mWaitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 15) {
                // A response code other than 200 is dropped without any message, though onFinish
                // still dismisses the dialog.
                if (response.getHeaders().getResponseCode() == 200) {
                    Log.d("xxccccccccccccode", "hhhh" + response.get().toString());
                    Register register = json.fromJson(response.get().toString(), Register.class);
                    // An error value of "0" counts as success and closes the screen; any other
                    // value shows a failure toast and keeps the form open.
                    if (register.getError().equals("0")) {
                        defaultFinish();
                    } else toast("修改失败");
                }
            } else if (what == 13) {
                if (response.getHeaders().getResponseCode() == 200) {
                    Log.d("code", response.get().toString());
                    // The body is parsed into MemberModel, and each data field is written to the
                    // edit text that comitData later sends under the same request key.
                    MemberModel member = json.fromJson(response.get().toString(), MemberModel.class);
                    if (member.getError().equals("0")) {
                        // Each value passes through Constant.deleteLin before display, except
                        // zfb_name below.
                        ed_user_accound.setText(Constant.deleteLin(member.getData().getNickname()));     //用户昵称
                        ed_user_name.setText(Constant.deleteLin(member.getData().getWeixin()));    //微信号
                        ed_user_wechat.setText(Constant.deleteLin(member.getData().getBank_num()));    //银行卡账号
                        ed_user_pwds.setText(Constant.deleteLin(member.getData().getBank_name()));     //银行名称
                        ed_user_address.setText(Constant.deleteLin(member.getData().getAddress()));    //地址
                        ed_user_pay_type_ali.setText(Constant.deleteLin(member.getData().getZfb()));  //支付宝账号
                        // zfb_name is set as received, without deleteLin.
                        ed_user_pay_type_ali_name.setText(member.getData().getZfb_name());     //支付宝姓名
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Each exception branch does the same thing: it dismisses the dialog and shows no
            // message to the user.
            Exception exception = response.getException();
            if (exception instanceof NetworkError) {// 网络不好
                if (mWaitDialog != null && mWaitDialog.isShowing()) mWaitDialog.dismiss();
            } else if (exception instanceof TimeoutError) {// 请求超时
                if (mWaitDialog != null && mWaitDialog.isShowing()) mWaitDialog.dismiss();
            } else if (exception instanceof UnKnownHostError) {// 找不到服务器
                if (mWaitDialog != null && mWaitDialog.isShowing()) mWaitDialog.dismiss();
            } else if (exception instanceof URLError) {// URL是错的
                if (mWaitDialog != null && mWaitDialog.isShowing()) mWaitDialog.dismiss();
            } else if (exception instanceof NotFoundCacheError) {// 没有找到缓存
                if (mWaitDialog != null && mWaitDialog.isShowing()) mWaitDialog.dismiss();
            } else if (exception instanceof ProtocolException) {// 系统不支持的请求方式
                if (mWaitDialog != null && mWaitDialog.isShowing()) mWaitDialog.dismiss();
            } else if (exception instanceof ParseError) {// 解析错误
                if (mWaitDialog != null && mWaitDialog.isShowing()) mWaitDialog.dismiss();
            } else {
                if (mWaitDialog != null && mWaitDialog.isShowing()) mWaitDialog.dismiss();
            }
        }

        @Override
        public void onFinish(int what) {
            // Called after both success and failure, so the dialog is dismissed here even when
            // onSucceed ignores the response.
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
        }
    };
}
