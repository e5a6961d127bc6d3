/*
 * Sells a membership tier (channel, team or city) to the current user and places the order.
 * onCreate binds the views, wires the listeners, then starts three independent requests: user
 * details through OkGo, tier prices through NoHttp (what 16) and banner items through OkGo. When
 * the prices arrive the city button is checked, which fires the radio listener to show a price
 * chosen from the level passed in the intent. The buy button checks the level and the loaded user
 * details, then posts an order (what 10), and the shared NoHttp listener opens the cart screen
 * when it succeeds. The wait dialog field is shared by both NoHttp requests and the user-details
 * callback, and onDestroy cancels requests tied to this activity.
 */
package com.sytera.vipthree.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.CommonData;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.Adv2DataList;
import com.sytera.vipthree.model.PayOrder;
import com.sytera.vipthree.model.UserDetails;
import com.sytera.vipthree.model.VipName;
import com.sytera.vipthree.utils.BannerImageLoader;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.JsonCallback;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.ToastUtils;
import com.sytera.vipthree.utils.WaitDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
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
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员购买
 */
public class VipUsersActivity extends MyActivity {
    /**
     * Injected by ButterKnife.bind in onCreate, so all bound views are null until then and
     * initViews and initEvents must run after binding.
     */
    @BindView(R.id.title_left_imageview)
    ImageView titleLeftImageview;
    @BindView(R.id.title_middle_textview)
    TextView titleMiddleTextview;
    @BindView(R.id.rb_buy_city)
    RadioButton rbBuyCity;
    @BindView(R.id.rb_buy_team)
    RadioButton rbBuyTeam;
    @BindView(R.id.rb_buy_channel)
    RadioButton rbBuyChannel;
    @BindView(R.id.rg_buy_group)
    RadioGroup rgBuyGroup;
    @BindView(R.id.tv_buy_price)
    TextView tvBuyPrice;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.webview)
    WebView webView;
    /**
     * Backs the banner: a click position indexes into this list, so it must hold the same items,
     * in the same order, that the banner shows.
     */
    private List<Adv2DataList> mBannerDatalist;

    /**
     * Read from the "member_level" extra in initViews; "4" is treated as the top level, and any
     * other value is turned into a number with formatInt.
     */
    private String memberLevel; // 传入的用户等级数
    /**
     * Stays null until handlerUserDetails succeeds; the buy button refuses to order while it is
     * null, and Pay reads the name, phone, weixin and address from it.
     */
    private UserDetails.UserDataBean memberModel;//获取的用户详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_vip_users);
        // Binding must come before initViews, which immediately touches the bound views.
        ButterKnife.bind(this);
        initViews();
        initEvents();
        // The three requests run at the same time and may finish in any order, so the radio
        // listener and the buy button each check for data that has not arrived yet.
        handlerUserDetails();
        getBuyName();
        handlerBanner();

    }


    @Override
    protected void initViews() {
        memberLevel = getIntent().getStringExtra("member_level");
        titleLeftImageview.setVisibility(View.VISIBLE);
        titleMiddleTextview.setText(R.string.str_title_buy_center);
        // Placeholder until the price data arrives and a radio button is checked.
        tvBuyPrice.setText("价格：0.0元");

        tablayout.addTab(tablayout.newTab().setText(R.string.str_buy_tab_product));
        tablayout.addTab(tablayout.newTab().setText(R.string.str_buy_tab_notice));
        tablayout.addTab(tablayout.newTab().setText(R.string.str_buy_tab_question));

        // The tab is selected before initEvents adds the tab listener, so no onTabSelected fires
        // here; initEvents loads the first tab's page itself.
        tablayout.getTabAt(0).select();

        // Scrolls the page by 56 * 4 = 224 pixels, done before any URL has been loaded.
        webView.scrollTo(0, 56 * 4);

        // The banner starts with this empty list; handlerBanner fills it and calls banner.update
        // once the items arrive.
        mBannerDatalist = new ArrayList<>();

        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader())
                .setImages(mBannerDatalist)
                .setDelayTime(5000)
                .start();
    }

    @Override
    protected void initEvents() {
        // Opens the tapped item's URL in WebviewBannerActivity when it starts with
        // NetWorkAddress.HOST, and in WebviewNoCooidActivity otherwise.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //获取到banner选项对应的值

                Adv2DataList banneritem = mBannerDatalist.get(position);
                if (banneritem.getUrl().startsWith(NetWorkAddress.HOST)) {
                    Intent intent = new Intent(VipUsersActivity.this, WebviewBannerActivity.class);
                    intent.putExtra("url", banneritem.getUrl());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(VipUsersActivity.this, WebviewNoCooidActivity.class);
                    intent.putExtra("url", banneritem.getUrl());
                    startActivity(intent);
                }
            }
        });


        // WebView settings are applied before the first loadUrl so that every page loads with
        // them.
        Constant.settingWebview(webView.getSettings());
        webView.setWebChromeClient(new WebChromeClient());
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0, 1 and 2 match the three tabs added in initViews, in that order;
                // each loads a content page from HOST by id, and reselecting a tab does nothing.
                if (tab.getPosition() == 0) {
                    webView.loadUrl(NetWorkAddress.HOST + "/index.php?g=App&m=Index&a=contentshow&id=1490");
                } else if (tab.getPosition() == 1) {
                    webView.loadUrl(NetWorkAddress.HOST + "/index.php?g=App&m=Index&a=contentshow&id=1491");
                } else if (tab.getPosition() == 2) {
                    webView.loadUrl(NetWorkAddress.HOST + "/index.php?g=App&m=Index&a=contentshow&id=1492");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Loads the first tab's page directly, because that tab was selected before the listener
        // existed.
        webView.loadUrl(NetWorkAddress.HOST + "/index.php?g=App&m=Index&a=contentshow&id=1490");
        rgBuyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // At the top level the price label is left as it is.
                if (memberLevel.equals("4")) {

                    return;
                }

                // Without price data, the prices are fetched again. Checking city in that response
                // fires this listener again only if city was not already checked.
                if (vipDataPrice == null) {
                    getBuyName();
                    return;
                }
                // Non-numeric levels become 0, so they are priced like the lowest level.
                int level = formatInt(memberLevel);
                switch (checkedId) {
                    // Channel shows price2 only for levels 0 and 1; at level 2 or 3 the label
                    // keeps whatever price it last showed.
                    case R.id.rb_buy_channel:
                        if (level < 2) {
                            tvBuyPrice.setText("价格：" + vipDataPrice.getPrice2() + "元");
                        }
                        break;
                    // Team: level 0 shows price3 and level 2 shows Constant.comparePrice(price2,
                    // price3); level 1 matches neither branch, so the label is unchanged.
                    case R.id.rb_buy_team:
                        if (level < 3) {
                            if (level == 0) {
                                tvBuyPrice.setText("价格：" + vipDataPrice.getPrice3() + "元");
                                return;
                            }
                            if (level == 2) {
                                tvBuyPrice.setText("价格：" + Constant.comparePrice(vipDataPrice.getPrice2(), vipDataPrice.getPrice3()) + "元");

                            }
                        }


                        break;
                    // City: level 0 shows price4, level 2 shows comparePrice(price2, price4) and
                    // level 3 shows comparePrice(price3, price4); level 1 leaves the label
                    // unchanged.
                    case R.id.rb_buy_city:

                        if (level < 4) {

                            if (level == 0) {
                                tvBuyPrice.setText("价格：" + vipDataPrice.getPrice4() + "元");
                                return;
                            }

                            if (level == 2) {
                                tvBuyPrice.setText("价格：" + Constant.comparePrice(vipDataPrice.getPrice2(), vipDataPrice.getPrice4()) + "元");
                                return;
                            }
                            if (level == 3) {
                                tvBuyPrice.setText("价格：" + Constant.comparePrice(vipDataPrice.getPrice3(), vipDataPrice.getPrice4()) + "元");
                                return;
                            }
                        }

                        break;


                }

            }
        });


    }

    /**
     * Any parse exception is logged and gives 0, so "3" becomes 3 while "abc" becomes 0.
     */
    private int formatInt(String strLevel) {

        try {
            return Integer.parseInt(strLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Null until the what-16 response arrives with error "0"; the radio listener reads price2 to
     * price4 from it.
     */
    private VipName.DataBean vipDataPrice;

    /**
     * Posts the user id with what 16, so the shared listener can tell this response from the order
     * response; without a connection it only shows a toast.
     */
    private void getBuyName() {

        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
        } else {

            // A new dialog replaces the field each time; onStart shows it and onFinish dismisses
            // it.
            mWaitDialog = new WaitDialog(this);
            //初始化请求对象
            Request<String> r = NoHttp.createStringRequest(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Alipay&a=get_quanx", RequestMethod.POST);
            r.add("is_login", true);
            r.add("id", SharePreferencesUtil.getStr(this, "USER_ID"));
            r.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            r.setReadTimeout(NoHttp.getDefaultReadTimeout());

            //调用请求队列添加请求
            requestQueue.add(16, r, onResponseListener);

        }
    }

    /**
     * One listener serves both NoHttp requests, and the what code decides the handling: 16 for
     * prices, 10 for the order.
     */
    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // Not shown while the activity is finishing, and not shown a second time if it is
            // already up.
            if (mWaitDialog != null && !mWaitDialog.isShowing() && !isFinishing()) {
                mWaitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 16) {
                // Responses other than HTTP 200 are dropped without a message.
                if (response.getHeaders().getResponseCode() == 200) {
                    try {
                        JSONObject json = new JSONObject(response.get());
                        // The server sends "error" as the string "0" on success; otherwise
                        // "content" holds the message shown to the user.
                        if ("0".equals(json.getString("error"))) {
                            //解析json
                            vipDataPrice = VipUsersActivity.this.json.fromJson(json.getString("data"), VipName.DataBean.class);
                            // Checking city makes the radio listener display the city price from
                            // the data just stored.
                            rbBuyCity.setChecked(true);
                        } else {
                            toast(json.getString("content"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShortToast(R.string.network_request_error);
                    }
                }
            } else {
                if (what == 10) {
                    if (response.getHeaders().getResponseCode() == 200) {
                        // No local variable is in scope here, so json is the inherited parser
                        // field; it reads the whole body into a PayOrder.
                        PayOrder payOrder = json.fromJson(response.get().toString(), PayOrder.class);
                        // Only error "0" moves on to ShoppingCartActivity, which receives the raw
                        // body and "administration" set to "1"; any other value does nothing.
                        if (payOrder.getError().equals("0")) {
                            Intent intent = new Intent(VipUsersActivity.this, ShoppingCartActivity.class);
                            intent.putExtra("json", response.get().toString());
                            intent.putExtra("administration", "1");
                            startActivity(intent);
                        }
                    }
                }
            }


        }

        @Override
        public void onFailed(int what, Response<String> response) {

            // Marks the failure in CommonData.NETWORRk_ERROR with 1, and onResume sets it to 2.
            // Every exception branch below only dismisses the dialog, with no message.
            CommonData.NETWORRk_ERROR = 1;
            Exception e = response.getException();

            if (e instanceof NetworkError) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (e instanceof TimeoutError) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (e instanceof UnKnownHostError) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (e instanceof URLError) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (e instanceof NotFoundCacheError) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (e instanceof ProtocolException) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (e instanceof ParseError) {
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
            // Runs after success or failure, so the dialog is closed whatever the result.
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
        }
    };

    @OnClick({R.id.tv_buy_agreement, R.id.btn_buy, R.id.title_left_imageview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.tv_buy_agreement:
                Intent intent = new Intent(VipUsersActivity.this, MyWebViewActiity.class);
                intent.putExtra("url", NetWorkAddress.HOST + "/index.php?g=App&m=Index&a=contentshow&id=596");
                startActivity(intent);
                break;
            case R.id.btn_buy:
                // The top level cannot buy anything.
                if ("4".equals(memberLevel)) {
                    toast("您已近是最高级别的会员了");
                    return;
                }

                // The user details are fetched again, and the user must tap once more after they
                // arrive.
                if (memberModel == null) {
                    toast("获取数据中,请稍后");
                    handlerUserDetails();
                    return;
                }

                // The checked button gives the tier: channel 2, team 3, city 4; if none is
                // checked, 0 stays.
                int buyLevel = 0;
                String type = "";
                if (rbBuyChannel.isChecked()) {
                    type = rbBuyChannel.getText().toString();
                    buyLevel = 2;
                } else if (rbBuyTeam.isChecked()) {
                    type = rbBuyTeam.getText().toString();
                    buyLevel = 3;

                } else if (rbBuyCity.isChecked()) {
                    type = rbBuyCity.getText().toString();
                    buyLevel = 4;
                }

                int numLevel = formatInt(memberLevel);
                // Only a lower tier is rejected: a level-3 member choosing channel (2) is stopped,
                // while choosing team (3) or city (4) goes on to Pay.
                if (buyLevel == 0) {
                    toast("请选择代理");
                    return;
                } else if (buyLevel < numLevel) {
                    toast("购买会员只能大与会员当前等级");
                    return;
                }
                Pay(type, buyLevel);


                break;
        }

    }

    /**
     * Posts the order with the user's details, the chosen button's label as note and the tier as
     * jbsent, all under what 10. It needs memberModel to be non-null, which the buy button checks
     * first.
     */
    private void Pay(String type, int buyLevel) {
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
        } else {

            mWaitDialog = new WaitDialog(this);
            //初始化请求对象
            Request<String> r = NoHttp.createStringRequest(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Alipay&a=addorder", RequestMethod.POST);
            r.add("id", SharePreferencesUtil.getStr(VipUsersActivity.this, "USER_ID"));
            r.add("is_login", true);
            r.add("name", memberModel.getUsername());
            r.add("phone", memberModel.getPhone());
            r.add("weixin", memberModel.getWeixin());
            r.add("address", memberModel.getAddress());
            r.add("note", type);
            r.add("jbsent", buyLevel);
            r.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            r.setReadTimeout(NoHttp.getDefaultReadTimeout());

            //调用请求队列添加请求
            requestQueue.add(10, r, onResponseListener);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the shared flag to 2 each time the screen resumes; onFailed sets it to 1.
        CommonData.NETWORRk_ERROR = 2;
    }

    /**
     * Tagged with this activity so onDestroy can cancel it. On success it stores memberModel, and
     * on any failure it shows a toast.
     */
    public void handlerUserDetails() {
        if (!Constant.isNetworkConnected(this)) {
            ToastUtils.showShortToast(R.string.str_error_networrk);
        } else {

            OkGo.
                    <JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=index")
                    .tag(this)
                    .params("is_login", true)
                    .params("id", SharePreferencesUtil.getStr(getApplicationContext(), "USER_ID"))
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<JSONObject> response) {
                            JSONObject json = response.body();
                            try {
                                // Copies the body into a new JSONObject before reading "error" and
                                // "user_data".
                                JSONObject contentDetails = new JSONObject(json.toString());
                                if ("0".equals(contentDetails.getString("error"))) {
                                    // The same shadowing applies: the local json hides the parser
                                    // field, so the field is reached through
                                    // VipUsersActivity.this.
                                    memberModel = VipUsersActivity.this.json.fromJson(contentDetails.getString("user_data"), UserDetails.UserDataBean.class);
                                } else {
                                    ToastUtils.showShortToast(contentDetails.getString("content"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShortToast(R.string.network_request_error);
                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<JSONObject> response) {
                            super.onError(response);
                            ToastUtils.showShortToast(R.string.network_request_error);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Dismisses the shared dialog field, which this request never creates
                            // or shows.
                            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                                mWaitDialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * 获取Banner
     */
    private void handlerBanner() {
        // Asks for banner type 3 with no connection check and no wait dialog; it is tagged with
        // this activity, so onDestroy can cancel it.
        OkGo.
                <JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Article&a=getHdp")
                .tag(this)
                .params("type" , 3)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<JSONObject> response) {
                        JSONObject json = response.body();

                        try {
                            //判断json是否是正确的
                            if ("0".equals(json.getString("error"))) {
                                //解析json
                                Gson gson = new Gson();
                                // "content" must be a JSON array of banner items; items are added
                                // only when "error" is "0".
                                ArrayList<Adv2DataList> Banner_dataList = gson.fromJson(json.getString("content"), new TypeToken<ArrayList<Adv2DataList>>() {
                                }.getType());
                                if (Banner_dataList != null) {
                                    // Runs once from onCreate while the list is still empty, so
                                    // after this append the list positions match the banner's
                                    // positions.
                                    mBannerDatalist.addAll(Banner_dataList);
                                    banner.update(Banner_dataList);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    /**
     * 显示对话框
     */
    private void showDialog() {
        // Builds a centred modal dialog whose width is the screen width minus four times dimen_16,
        // for example 1080 − 4 × 48 = 888 pixels. Back and outside touches are turned off, so only
        // its two buttons close it, and the OK button also opens UserReceivablesActivity.
        final Dialog mDialog = new Dialog(this, R.style.pic_choose_dialog);
        mDialog.setContentView(R.layout.activity_dialog_no_details);
        final TextView mBtnCancel = (TextView) mDialog.findViewById(R.id.tv_recharge_dialog_cancle);
        final TextView mBtnOk = (TextView) mDialog.findViewById(R.id.tv_recharge_dialog_ok);

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                Intent intent = new Intent(VipUsersActivity.this, UserReceivablesActivity.class);
                startActivity(intent);
            }
        });
        Window mWindow = mDialog.getWindow();
        mWindow.setGravity(Gravity.CENTER_VERTICAL);
        mWindow.setWindowAnimations(R.style.popup_anim_style);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.width = dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.dimen_16) * 4;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(layoutParams);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels OkGo requests tagged with this activity, which covers both handlerUserDetails
        // and handlerBanner.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), this);

        if (requestQueue != null) {
            // Cancels queued NoHttp requests whose cancel sign is this activity.
            requestQueue.cancelBySign(this);
        }
    }
}
