/*
 * Collects a recipient name, mobile number and delivery address for the item whose id arrives in
 * the "id" extra, then validates them and posts an order through NoHttp's request queue. The
 * request is queued with code 24, which onSucceed checks before handling it. On an HTTP 200
 * response whose parsed error field is "0", the raw response JSON is passed to
 * ShoppingCartActivity with administration set to "2". A WaitDialog is created just before
 * queuing, shown in onStart, and dismissed when the request fails or finishes.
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
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.PayOrder;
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

public class UserBigBuyActivity extends MyActivity implements View.OnClickListener {
    @ViewInject(R.id.ed_user_accound)
    EditText ed_user_accound;

    @ViewInject(R.id.ed_user_name)
    EditText ed_user_name;

    @ViewInject(R.id.ed_user_address)
    EditText ed_user_address;

    @ViewInject(R.id.imag_button_close)
    Button imag_button_close;

    @ViewInject(R.id.te_sendmessage_title)
    TextView te_sendmessage_title;

    @ViewInject(R.id.btn_comit)
    Button btn_comit;
    Intent intent;
    /**
     * Item id from the "id" extra, sent as "p_id" by getorder.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_big_buy);
        ViewUtils.inject(this);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        intent = getIntent();
        id = intent.getStringExtra("id");
        te_sendmessage_title.setText("收货地址");
        imag_button_close.setVisibility(View.VISIBLE);
        Drawable drawknow = getResources().getDrawable(
                R.drawable.image_break);
        drawknow.setBounds(0, 0, drawknow.getMinimumWidth(),
                drawknow.getMinimumHeight());
        imag_button_close.setCompoundDrawables(drawknow, null, null, null);
    }

    @Override
    protected void initEvents() {
        imag_button_close.setOnClickListener(this);
        btn_comit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imag_button_close:
                defaultFinish();
                break;
            case R.id.btn_comit:
                // The name is read from ed_user_accound and must be non-empty with at least 2
                // characters after emoji filtering. The checks run in order, and the first failure
                // shows its toast and stops, so getorder is called only when all three checks
                // pass.
                if (TextUtils.isEmpty(EmojiUtil.filterEmoji(ed_user_accound.getText().toString().trim())) || EmojiUtil.filterEmoji(ed_user_accound.getText().toString().trim()).length() < 2) {
                    toast("姓名输入有误");
                } else if (!Constant.isMobileNO(ed_user_name.getText().toString().trim())) {
                    toast(getString(R.string.str_error_mobile));
                } else if (TextUtils.isEmpty(ed_user_address.getText().toString().trim()) || EmojiUtil.filterEmoji(ed_user_address.getText().toString().trim()).length() < 5) {
                    toast("请输入详细的收货地址");
                } else {
                    getorder(id);
                }
                break;
        }
    }

    private void getorder(String id) {
        // Checks connectivity before any dialog or request is created, so an offline tap only
        // shows a toast.
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
        } else {
            // A new dialog is created for each submit and is shown later, from onStart.
            mWaitDialog = new WaitDialog(this);
            Request<String> mRequest = NoHttp.createStringRequest(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Present&a=addorder_present", RequestMethod.POST);
            mRequest.add("is_login", true);
            mRequest.add("p_id", id);
            // The user id comes from shared preferences under the key "USER_ID".
            mRequest.add("id", SharePreferencesUtil.getStr(this, "USER_ID"));
            // Sends the same trimmed, filtered values that the validation checked; the phone
            // number is trimmed only.
            mRequest.add("name", EmojiUtil.filterEmoji(ed_user_accound.getText().toString().trim()));
            mRequest.add("phone", ed_user_name.getText().toString().trim());
            mRequest.add("address", EmojiUtil.filterEmoji(ed_user_address.getText().toString().trim()));
            mRequest.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            mRequest.setReadTimeout(NoHttp.getDefaultReadTimeout());
            // Code 24 identifies this request in onResponseListener.
            requestQueue.add(24, mRequest, onResponseListener);
        }
    }
    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            // Skipped when the activity is finishing, so no dialog window is attached to a screen
            // that is closing.
            if (mWaitDialog != null && !mWaitDialog.isShowing() && !isFinishing())
                mWaitDialog.show();
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Responses with another code or a non-200 status are ignored, as are orders whose
            // error field is not "0"; none of these show any message.
            if (what == 24 && response.getHeaders().getResponseCode() == 200) {
                Log.d("xxccccccccccccode", "hhhh" + response.get().toString());
                PayOrder order = json.fromJson(response.get().toString(), PayOrder.class);
                if (order.getError().equals("0")) {
                    toast("提交成功");
                    Intent intent = new Intent(UserBigBuyActivity.this, ShoppingCartActivity.class);
                    // Passes the raw JSON rather than the parsed object, so ShoppingCartActivity
                    // parses it again into PayOrder.
                    intent.putExtra("json", response.get().toString());
                    intent.putExtra("administration", "2");
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every exception branch below only dismisses the wait dialog; onFinish dismisses it
            // again if it is still showing.
            Exception exception = response.getException();
            if (exception instanceof NetworkError) {
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            } else if (exception instanceof TimeoutError) {
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            } else if (exception instanceof UnKnownHostError) {
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            } else if (exception instanceof URLError) {
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            } else if (exception instanceof NotFoundCacheError) {
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            } else if (exception instanceof ProtocolException) {
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            } else if (exception instanceof ParseError) {
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            } else {
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            }
        }

        @Override
        public void onFinish(int what) {
            if (mWaitDialog != null && mWaitDialog.isShowing())
                mWaitDialog.dismiss();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the queue to drop requests signed with this activity when the screen is destroyed.
        if (requestQueue != null)
            requestQueue.cancelBySign(this);
    }
}
