/*
 * Collects a real name and an identity-card number, checks that both are non-empty, and posts them
 * with the stored user id for authentication. The JSON error field of the reply decides the
 * outcome: "0" shows a success toast and closes the screen, and any other value shows the server's
 * content text. initViews looks up every view field, so it must run before onCreate sets text and
 * listeners on them.
 */
package com.sytera.vipthree.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.WaitDialog;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class IdNumNameAuthenActivity extends MyActivity {

    private RelativeLayout titleBar;
    private ImageView titleLeftImageview;
    private TextView titleLeftTextview;
    private TextView titleMiddleTextview;
    private TextView titleRightTextview;
    private ImageView titleRightImageview;
    private EditText editName;
    private EditText editIdnum;
    private Button btnCommit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_id_num_name_authen);
        initViews();
        titleMiddleTextview.setText("实名绑定认证");
        titleLeftImageview.setVisibility(View.VISIBLE);
        titleLeftImageview.setOnClickListener(view -> defaultFinish());

        btnCommit.setOnClickListener(view -> {
            // Both inputs are trimmed, so whitespace-only input counts as empty. The name is
            // checked before the ID number, so only one toast appears per tap.
            String strName=editName.getText().toString().trim();
            String strIdnum=editIdnum.getText().toString().trim();

            if(TextUtils.isEmpty(strName))
            {
                toast("真实姓名为空");
            }else if(TextUtils.isEmpty(strIdnum))
            {
                toast("身份证号为空");
            }else
            {
                getData(strName,strIdnum);
            }

        });

    }


    /**
     * When offline, shows a toast and sends nothing. Otherwise it POSTs the user id, name and ID
     * number under what 100, and the reply arrives in onResponseListener.
     */
    private void getData(String name,String idnum) {
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
        } else {
            mWaitDialog=new WaitDialog(this);
            String url = NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=renzheng";
            Request<String> stringRequest = NoHttp.createStringRequest(url, RequestMethod.POST);
            stringRequest.add("id", SharePreferencesUtil.getStr(this, "USER_ID"));
            stringRequest.add("zs_name", name);
            stringRequest.add("sfz_number", idnum);
            stringRequest.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            stringRequest.setReadTimeout(NoHttp.getDefaultReadTimeout());
            // The what value 100 must match the check in onSucceed.
            requestQueue.add(100, stringRequest, onResponseListener);
        }
    }

    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            //处理公共业务请求，比如开启网络加载框
            if (mWaitDialog != null && !mWaitDialog.isShowing() && !isFinishing()){
                mWaitDialog.show();
            }

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            //请求成功
            if (what == 100) {
                // 响应码
                int responseCode = response.getHeaders().getResponseCode();
                // 响应数据
                if(responseCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.get().toString());
                        // getString throws JSONException when the key is missing, and the catch
                        // below turns that into a parse-error toast.
                        String error = jsonObject.getString("error");
                        if(error.equals("0"))
                        {
                            toast("绑定成功");
                            // Closes the screen only after a successful binding.
                            defaultFinish();
                        }else
                        {
                            // A missing content key also ends in the catch and its parse-error
                            // toast.
                            String content = jsonObject.getString("content");
                            toast(content);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        toast("解析异常");
                    }

                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

            // A failed request only hides the dialog and shows the user no message.
            if (mWaitDialog != null && mWaitDialog.isShowing()){
                mWaitDialog.dismiss();
            }
        }

        @Override
        public void onFinish(int what) {

            if (mWaitDialog != null && mWaitDialog.isShowing()){
                mWaitDialog.dismiss();
            }
        }
    };

    @Override
    protected void initViews() {

        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleLeftImageview = (ImageView) findViewById(R.id.title_left_imageview);
        titleLeftTextview = (TextView) findViewById(R.id.title_left_textview);
        titleMiddleTextview = (TextView) findViewById(R.id.title_middle_textview);
        titleRightTextview = (TextView) findViewById(R.id.title_right_textview);
        titleRightImageview = (ImageView) findViewById(R.id.title_right_imageview);
        editName = (EditText) findViewById(R.id.edit_name);
        editIdnum = (EditText) findViewById(R.id.edit_idnum);
        btnCommit = (Button) findViewById(R.id.btn_commit);
    }

    @Override
    protected void initEvents() {

    }
}
