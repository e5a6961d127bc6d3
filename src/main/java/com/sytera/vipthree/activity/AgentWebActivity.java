/*
 * Shows either one loan product's description or a fixed content page, and on a button press
 * fetches a QR code image address from the server and opens QrCodeActivity with it. The optional
 * serializable extra "loan" decides every branch: the toolbar title, what the main web view loads,
 * and whether the one-loan or all-loans QR endpoint is called. A second web view loads the
 * auto-login address for the stored USER_ID alongside the content. Both requests share the same
 * reply handling and close the progress indicator in onFinish.
 */
package com.sytera.vipthree.activity;

import android.content.Intent;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.model.MydtProItemBean;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.JsonCallback;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentWebActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView        webview;
    @BindView(R.id.webview_pre)
    WebView        webviewPre;
    @BindView(R.id.btn_apple)
    Button         btnApple;
    /**
     * Null when the screen was opened without a "loan" extra; each later branch checks it, and
     * handlerOneLoan is only reached when it is set.
     */
    private MydtProItemBean mLoanListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_web;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // A missing extra leaves the field null, which selects the general title, the general page
        // and the all-loans QR request.
        mLoanListBean = (MydtProItemBean) getIntent().getSerializableExtra("loan");
    }

    @Override
    protected void initView() {
        if (mLoanListBean == null) {
            initToolbarNormal(R.string.str_recomm_now);
        } else {
            initToolbarNormal(mLoanListBean.getName());
        }
        webviewPre.setWebViewClient(new WebViewClient());
        // A plain WebViewClient keeps redirects from this login address inside the view instead of
        // handing them to an outside browser.
        webviewPre.loadUrl(NetWorkAddress.HOST + "/index.php?g=App&m=Member&a=login_auto&id=" + SharePreferencesUtil.getStr(getApplicationContext(), "USER_ID") + "&input_type=1");
        Constant.settingWebview(webview.getSettings());
        webview.setWebViewClient(new WebViewClient());
        if (mLoanListBean != null) {
            // The loan's information text is wrapped by Constant.getHtmlFormat and loaded as UTF-8
            // HTML with no base URL.
            webview.loadDataWithBaseURL(null, Constant.getHtmlFormat(mLoanListBean.getInformation()), "text/html", "UTF-8", null);
        } else {
            webview.loadUrl(NetWorkAddress.HOST + "/index.php?g=App&m=Index&a=contentshow&id=1818");
        }
    }

    @OnClick(R.id.btn_apple)
    public void onViewClicked() {
        if (mLoanListBean != null) {
            handlerOneLoan();
        } else {
            handlerAllLoan();
        }
    }

    /**
     * Requests the QR code covering all loans, sending only the user id; with no network the user
     * gets a toast and no progress indicator is shown.
     */
    private void handlerAllLoan() {
        if (!Constant.isNetworkConnected(getApplicationContext())) {
            ToastUtils.showShortToast(R.string.str_error_networrk);
            return;
        }
        showProgress();
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Loan&a=total_qrcode")
                .tag(this)
                .params("user_id", SharePreferencesUtil.getStr(getApplicationContext(), "USER_ID"))
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject object = response.body();
                        try {
                            // The server signals success with the string "0" in "error"; any other
                            // value shows the server's "content" message, and a missing key throws
                            // JSONException, which leads to the generic error toast.
                            if ("0".equals(object.getString("error"))) {
                                Intent intent = new Intent(AgentWebActivity.this, QrCodeActivity.class);
                                // The QR image address is read from result.user_pic and passed on
                                // under the "qrcode" extra.
                                intent.putExtra("qrcode", object.getJSONObject("result").getString("user_pic"));
                                AgentWebActivity.this.startActivity(intent);
                            } else {
                                ToastUtils.showShortToast(object.getString("content"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast(R.string.network_request_error);
                        }
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        ToastUtils.showShortToast(R.string.network_request_error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after success or error, so the progress indicator
                        // shown before the request is hidden however the request ends.
                        hideProgress();
                    }
                });
    }

    /**
     * Same flow as handlerAllLoan, but it uses the single-loan endpoint and sends loan_id, so
     * mLoanListBean must be non-null here.
     */
    private void handlerOneLoan() {
        if (!Constant.isNetworkConnected(getApplicationContext())) {
            ToastUtils.showShortToast(R.string.str_error_networrk);
            return;
        }
        showProgress();
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Loan&a=qrcode")
                .tag(this)
                .params("user_id", SharePreferencesUtil.getStr(getApplicationContext(), "USER_ID"))
                .params("loan_id", mLoanListBean.getId())
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject object = response.body();
                        try {
                            if ("0".equals(object.getString("error"))) {
                                Intent intent = new Intent(AgentWebActivity.this, QrCodeActivity.class);
                                intent.putExtra("qrcode", object.getJSONObject("result").getString("user_pic"));
                                AgentWebActivity.this.startActivity(intent);
                            } else {
                                ToastUtils.showShortToast(object.getString("content"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast(R.string.network_request_error);
                        }
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        ToastUtils.showShortToast(R.string.network_request_error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideProgress();
                    }
                });
    }
}
