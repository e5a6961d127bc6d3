/*
 * Login screen built on BaseActivity, with view fields and click handlers bound through
 * ButterKnife and the request sent with OkGo. The login button runs the same empty-field and
 * network checks as the older screen, then posts login and password; JsonCallback delivers the
 * body as a JSONObject. When error is "0", the user_data string is parsed by Gson into
 * LogBeanUserData, the same preference keys are saved, the id is bound as a push alias,
 * MainActivity opens and this screen finishes. A server error shows the content text, and a JSON
 * exception or request error shows a generic network error toast.
 */
package com.sytera.vipthree.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytera.vipthree.MainActivity;
import com.sytera.vipthree.R;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.application.MyApplication;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.model.LogBeanUserData;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.JsonCallback;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.ToastUtils;
import com.sytera.vipthree.widget.EditViewExtend;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    /*账号*/
    @BindView(R.id.tv_mobile)
    EditViewExtend tvMobile;
    /*密码*/
    @BindView(R.id.tv_password)
    EditViewExtend tvPassword;

    @Override
    protected void initView() {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Trimmed values are checked with the account first, so blank input gives one toast and sends
     * no request.
     */
    private void CheckData() {
        if (TextUtils.isEmpty(tvMobile.getText().toString().trim())) {
            ToastUtils.showShortToast("登陆账号不能为空");
        } else if (TextUtils.isEmpty(tvPassword.getText().toString().trim())) {
            ToastUtils.showShortToast("密码不能为空");
        } else {
            userLog();
        }
    }

    private void userLog() {
        //判断网络是否可用
        if (!Constant.isNetworkConnected(this)) {
            ToastUtils.showShortToast(getString(R.string.str_error_networrk));
        } else {
            // Progress is shown at once, shown again in onStart, and hidden by onError and
            // onFinish.
            showProgress();
            System.out.println("vvvv--->/index.php?g=Mapp&m=Member&a=login");
            // The request is tagged with this activity so OkGo can cancel it by that tag.
            OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=login").tag(LoginActivity.this)
                    .params("login", tvMobile.getText().toString().trim())
                    .params("password", tvPassword.getText().toString().trim())
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Response<JSONObject> response) {
                            try {
                                JSONObject object = response.body();
                                // Comparing with the literal first keeps the check null-safe;
                                // getString throws JSONException when the key is missing, and the
                                // catch below handles that.
                                if ("0".equals(object.getString("error"))) {
                                    // user_data is read as a JSON string and then mapped by Gson,
                                    // so its field names must match LogBeanUserData.
                                    LogBeanUserData dataLog = new Gson().fromJson(object.getString("user_data"), LogBeanUserData.class);
                                    // The whole reply object is serialized again and stored under
                                    // USER_JSON, alongside the four separate user fields.
                                    SharePreferencesUtil.saveStr(LoginActivity.this, "USER_JSON", object.toString());
                                    SharePreferencesUtil.saveStr(LoginActivity.this, "USER_PHONE", dataLog.getPhone());
                                    SharePreferencesUtil.saveStr(LoginActivity.this, "USER_ID", dataLog.getId());
                                    SharePreferencesUtil.saveStr(LoginActivity.this, "LNAME", dataLog.getL_name());
                                    SharePreferencesUtil.saveStr(LoginActivity.this, "LID", dataLog.getL_id());
                                    PushAgent mPushAgent = PushAgent.getInstance(MyApplication.getApplication()); //成功后关联别名和id。
                                    mPushAgent.addAlias(dataLog.getId(), "customizedcast_yirong", new UTrack.ICallBack() {
                                        @Override
                                        public void onMessage(boolean isSuccess, String message) {
                                            Log.d("message", message);
                                        }
                                    });
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // The server's content field is shown as the failure reason.
                                    ToastUtils.showShortToast(object.getString("content"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A missing or malformed field ends here with a generic error
                                // toast; the progress is hidden by onFinish.
                                ToastUtils.showShortToast(R.string.network_request_error);
                            }

                        }

                        @Override
                        public void onError(Response<JSONObject> response) {
                            super.onError(response);
                            ToastUtils.showShortToast(R.string.network_request_error);
                            hideProgress();
                        }

                        @Override
                        public void onStart(Request<JSONObject, ? extends Request> request) {
                            super.onStart(request);
                            showProgress();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            hideProgress();
                        }
                    });
        }
    }

    /**
     * These three ids are wired to this method by LoginActivity_ViewBinding, and each click is
     * told apart by its view id.
     */
    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            /*登陆*/
            case R.id.btn_login:
                CheckData();
                break;
            /*注册*/
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            /*忘记密码*/
            case R.id.tv_forget:
                startActivity(new Intent(this, UserForgetPwdActivity.class));
                break;
        }
    }
}
