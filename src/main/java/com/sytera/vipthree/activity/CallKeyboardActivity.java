/*
 * Runs a home screen made of a fixed shortcut grid, a latest-articles list, a horizontal
 * recommended strip and an HTML notice dialog, all fed by POST requests through the inherited
 * requestQueue. Each request method checks connectivity, stores a new WaitDialog and enqueues with
 * its own what code: 13 for the member, 30 for the list, 37 for the banner, 28 for the strip and
 * 41 for the notice. One listener dispatches each reply by that code and, when the body's error
 * field is "0", fills the matching fields and adapters. Member data from code 13 gates grid
 * positions 2 to 5 and the list rows, so clicks that come before it arrives either request it
 * again or do nothing. onCreate starts all five requests, onResume repeats four of them, and
 * onDestroy cancels queued requests by sign.
 */
package com.sytera.vipthree.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.AgeAdapter;
import com.sytera.vipthree.adapter.DownloanAdapter;
import com.sytera.vipthree.adapter.MySyGridAdapter;
import com.sytera.vipthree.adapter.ZuiXinAdapter;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.customview.AutoLocateHorizontalView;
import com.sytera.vipthree.customview.MyGridView;
import com.sytera.vipthree.customview.imageView.CircleImageView;
import com.sytera.vipthree.customview.imageView.ImageCycleView;
import com.sytera.vipthree.model.Adv2DataList;
import com.sytera.vipthree.model.BnanerData;
import com.sytera.vipthree.model.DownloadModel;
import com.sytera.vipthree.model.DownloadModelContent;
import com.sytera.vipthree.model.MemberModel;
import com.sytera.vipthree.model.MessageSmODEL;
import com.sytera.vipthree.model.ZuiData;
import com.sytera.vipthree.model.ZuiDataContent;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.ImageLoaderUtils;
import com.sytera.vipthree.utils.ListScrollUtil;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.WaitDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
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

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click and item-click listener: onClick handles the avatar and search icons,
 * and onItemClick handles the shortcut grid, while the article list gets its own anonymous
 * listener.
 */
public class CallKeyboardActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Rows come from ccontent through zuiXinAdapter, which is attached only once a code 30 reply
     * succeeds.
     */
    @ViewInject(R.id.listView)
    ListView listView;
    @ViewInject(R.id.ad_view)
    ImageCycleView ad_view;
    /**
     * onItemClick picks the destination by item position, not by id, so the adapter's item order
     * must match that mapping.
     */
    @ViewInject(R.id.gridview_sy)
    MyGridView gridview_sy;
    /**
     * Opens UserGoodsReceiptActivitys on tap, and its image is replaced by the member's user_img
     * when a code 13 reply carries a value other than "0".
     */
    @ViewInject(R.id.image_sy_user_image)
    CircleImageView image_sy_user_image;
    @ViewInject(R.id.image_view_search)
    ImageView image_view_search;
    /**
     * Scratch holder while adv2DataLists is built; each loop pass assigns a fresh instance, so
     * afterwards it holds the last entry.
     */
    Adv2DataList adv;
    ZuiXinAdapter zuiXinAdapter;
    /**
     * Backing list of zuiXinAdapter and the list the row click reads by position; it is cleared
     * and refilled in place, never replaced, so both keep seeing the same rows.
     */
    List<ZuiDataContent> ccontent;
    /**
     * Backing list of ageAdapter. It is assigned in both initEvents and initDemo, and because
     * initDemo runs later, its list is the one ageAdapter holds and the one code 28 refills.
     */
    List<DownloadModelContent> content;
    TextView text_title;
    View coupon_home_ad_item;
    /**
     * Null until the first code 13 reply parses; each later reply replaces it, even one whose
     * error is not "0".
     */
    MemberModel memberModel;
    DownloanAdapter downloanAdapter;
    private AgeAdapter ageAdapter;
    DownloadModel downloadModel;
    ZuiData zuiData;
    BnanerData bnanerData;
    /**
     * Last parsed reply to code 41; showvaluation renders its content data as the dialog's HTML.
     */
    MessageSmODEL messageSmODEL;
    AutoLocateHorizontalView recyclerView;
    ArrayList<String> arrayList = new ArrayList<>();
    private Dialog noticeDialog;
    WebView recharge_rul_web_view;
    /**
     * Rebuilt as a new list on each successful code 37 reply, and left unchanged when the reply
     * fails or its error is not "0".
     */
    private ArrayList<Adv2DataList> adv2DataLists;
    private LinearLayout header_ll;
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_keyboard);
        // Must follow setContentView: it fills the @ViewInject fields from the inflated layout,
        // and initViews and initEvents dereference them straight after.
        ViewUtils.inject(this);
        initViews();
        initEvents();
        imageJump();
        getMebberDetails();
        getUsertkouzi();
        imageJump2();
        // initDemo must come after initEvents. Reversed, initEvents would replace content after
        // ageAdapter was built on the old list, and code 28 would fill a list the strip never
        // shows.
        initDemo();
        // getVip is called only from here, so the notice is requested once per creation and not on
        // each resume.
        getVip();
    }

    /**
     * ageAdapter is built over a fresh content list but is not attached here; the code 28 reply
     * attaches it after filling that list.
     */
    private void initDemo() {
        recyclerView = (AutoLocateHorizontalView) findViewById(R.id.recyleview);

        content = new ArrayList<>();
        ageAdapter = new AgeAdapter(this, content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setInitPos(1);
    }


    @Override
    protected void initViews() {
        // The grid gets its adapter at once, with no network data, while the list and the strip
        // wait for their replies.
        gridview_sy.setAdapter(new MySyGridAdapter(this));

    }

    @Override
    protected void initEvents() {
        image_sy_user_image.setOnClickListener(this);
        gridview_sy.setOnItemClickListener(this);
        image_view_search.setOnClickListener(this);
        // ccontent has to exist before zuiXinAdapter is built on it and before a code 30 reply
        // arrives, since that reply clears and refills it.
        ccontent = new ArrayList<>();
        zuiXinAdapter = new ZuiXinAdapter(ccontent, context);
        // This list is replaced by the one initDemo creates.
        content = new ArrayList<>();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Rows with an empty vip value, or a member not loaded yet or with an empty level,
                // do nothing on click.
                if (!TextUtils.isEmpty(ccontent.get(position).getVip())) {
                    if (TextUtils.isEmpty(memberLevel())) {
                    } else {
                        // Access needs a strictly higher level: a member level of "3" opens a row
                        // whose vip is "2", while a vip of "3" or more shows the toast. Both
                        // strings go through Integer.parseInt, which throws NumberFormatException
                        // on non-numeric text.
                        if (Integer.parseInt(memberModel.getData().getMember_level()) > Integer.parseInt(ccontent.get(position).getVip())) {
                            Intent intent = new Intent(context, ZuiXinDetailsActivity.class);
                            // Only the row's id is passed on, under the "id" extra.
                            intent.putExtra("id", ccontent.get(position).getId());
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, "对不起您没有这个权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate on first start, and each later return to the
        // foreground refreshes the member, list, banner and strip data.
        getMebberDetails();
        getUsertkouzi();
        imageJump();
        imageJump2();
    }

    /**
     * Sends the notice request under code 41, and the reply reaches showvaluation only when its
     * error is "0". With no connection it shows the network-error toast and sends nothing.
     */
    private void getVip() {
        if (!Constant.isNetworkConnected(CallKeyboardActivity.this)) {
            Toast.makeText(CallKeyboardActivity.this, getString(R.string.str_error_networrk), Toast.LENGTH_SHORT).show();
        } else {
            //弹窗

            mWaitDialog = new WaitDialog(this);
            Request<String> request = NoHttp.createStringRequest(
                    NetWorkAddress.HOST + NetWorkAddress.USER_SE_ZUIXING_2,
                    RequestMethod.POST);
            // Connect and read timeouts are the library defaults, as in every other request here.
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            requestQueue.add(41, request, onResponseListener);
        }
    }


    /**
     * Response 13 fills memberModel. The grid and list click handlers read memberModel, and
     * positions 0 and 2 to 5 of the grid call this method again when it has not loaded (2 to 5
     * also when the level is still empty).
     */
    private void getMebberDetails() {
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
        } else {
            //弹窗
            mWaitDialog = new WaitDialog(this);
            Request<String> request = NoHttp.createStringRequest(
                    NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=get_member_detail",
                    RequestMethod.POST);
            request.add("is_login", true);
            // The user id is read from shared preferences under "USER_ID", and the code 13 reply
            // writes the member level back under "USER_MEMBER_LEVEL".
            request.add("id", SharePreferencesUtil.getStr(this, "USER_ID"));
            Log.d("ididididid", SharePreferencesUtil.getStr(this, "USER_ID"));
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            requestQueue.add(13, request, onResponseListener);

        }
    }


    /**
     * Requests the article list with flag "1" under code 30, and a successful reply replaces the
     * contents of ccontent.
     */
    private void getUsertkouzi() {
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
        } else {
            //弹窗
            mWaitDialog = new WaitDialog(this);
            Request<String> request = NoHttp.createStringRequest(
                    NetWorkAddress.HOST + "/index.php?g=Mapp&m=Article&a=getLastKArticleList",
                    RequestMethod.POST);
            request.add("flag", "1");
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            requestQueue.add(30, request, onResponseListener);
        }
    }

    @Override
    public void onClick(View view) {

        // Only the avatar and the search icon register this listener, so any other id falls
        // through to the empty default.
        switch (view.getId()) {
            case R.id.image_sy_user_image:
                Intent intent = new Intent(this, UserGoodsReceiptActivitys.class);
                startActivity(intent);
                break;
            case R.id.image_view_search:
                Intent intent1 = new Intent(this, SearchActivity.class);
                startActivity(intent1);

                break;
            default:

                break;
        }
    }

    /**
     * 请求轮播图数据
     */
    private void imageJump() {
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
        } else {
            //弹窗
            mWaitDialog = new WaitDialog(this);
            Request<String> request = NoHttp.createStringRequest(
                    NetWorkAddress.HOST + "/index.php?g=Mapp&m=Article&a=getHdp",
                    RequestMethod.POST);
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            // A successful code 37 reply only rebuilds adv2DataLists.
            requestQueue.add(37, request, onResponseListener);
        }
    }

    /**
     * 请求推荐列表
     */
    private void imageJump2() {
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
        } else {
            //弹窗
            mWaitDialog = new WaitDialog(this);
            Request<String> request = NoHttp.createStringRequest(
                    NetWorkAddress.HOST + "/index.php?g=Mapp&m=Article&a=getTj",
                    RequestMethod.POST);
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            // A successful code 28 reply refills content and attaches ageAdapter to the strip.
            requestQueue.add(28, request, onResponseListener);
        }
    }

    /** The member's level, or null while the member has not loaded (or loaded with no data). */
    private String memberLevel() {
        // The level is returned as it is, so an empty string stays empty; callers use
        // TextUtils.isEmpty to treat null and "" alike.
        return memberModel == null || memberModel.getData() == null ? null : memberModel.getData().getMember_level();
    }

    /**
     * Grid positions map to fixed destinations. Positions 2 to 5 are gated on member level; 0, 1
     * and 6 to 10 open without a level check. Before the member has loaded, positions 0 and 2 to 5
     * request it again instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 checks only that member data exists, not the level, so an empty level still
        // opens VipUsersActivity and passes that empty value as the "member_level" extra.
        if (position == 0) {
            if (memberModel == null || memberModel.getData() == null) {
                getMebberDetails();
                return;
            }
            Intent intent = new Intent(this, VipUsersActivity.class);
            intent.putExtra("member_level", memberModel.getData().getMember_level());
            startActivity(intent);
            return;
        } else if (position == 1) {
            Intent intent = new Intent(this, UserBuyBigActivity.class);
            intent.putExtra("id", "2");
            startActivity(intent);
            return;
        } else if (position == 2) {
            // A missing member or an empty level triggers a fresh member request instead of
            // navigating. Level "0" gets a toast, and any other level opens the page.
            if (TextUtils.isEmpty(memberLevel())) {
                getMebberDetails();
            } else if (("0").equals(memberModel.getData().getMember_level())) {
                toast(getString(R.string.str_user_no_session));
            } else {
                // The gated positions differ only in the fixed "id" extra they pass: 615, 382, 381
                // and 535 for positions 2 to 5.
                Intent intent = new Intent(this, UserSessionBanActivity.class);
                intent.putExtra("id", "615");
                startActivity(intent);
            }
            return;
        } else if (position == 3) {
            if (TextUtils.isEmpty(memberLevel())) {
                getMebberDetails();
            } else if (("0").equals(memberModel.getData().getMember_level())) {
                toast(getString(R.string.str_user_no_session));
            } else {
                Intent intent = new Intent(this, UserSessionBanActivity.class);
                intent.putExtra("id", "382");
                startActivity(intent);
            }
            return;
        } else if (position == 4) {
            if (TextUtils.isEmpty(memberLevel())) {
                getMebberDetails();
            } else if (("0").equals(memberModel.getData().getMember_level())) {
                toast(getString(R.string.str_user_no_session));
            } else {
                Intent intent = new Intent(this, UserSessionBanActivity.class);
                intent.putExtra("id", "381");
                startActivity(intent);
            }
            return;
        } else if (position == 5) {
            if (TextUtils.isEmpty(memberLevel())) {
                getMebberDetails();
            } else if (("0").equals(memberModel.getData().getMember_level())) {
                toast(getString(R.string.str_user_no_session));
            } else {
                Intent intent = new Intent(this, UserSessionBanActivity.class);
                intent.putExtra("id", "535");
                startActivity(intent);
            }
            return;

        } else if (position == 6) {
            // Positions 6 to 10 open the same activity with ids 493, 387, 388, 492 and 616, and
            // none of them checks the member.
            Intent intent = new Intent(this, UserSessionBanActivity.class);
            intent.putExtra("id", "493");
            startActivity(intent);
            return;
        } else if (position == 7) {
            Intent intent = new Intent(this, UserSessionBanActivity.class);
            intent.putExtra("id", "387");
            startActivity(intent);
            return;
        } else if (position == 8) {
            Intent intent = new Intent(this, UserSessionBanActivity.class);
            intent.putExtra("id", "388");
            startActivity(intent);
            return;
        } else if (position == 9) {
            Intent intent = new Intent(this, UserSessionBanActivity.class);
            intent.putExtra("id", "492");
            startActivity(intent);
            return;
        } else if (position == 10) {
            // A position above 10 matches no branch, and the click is ignored.
            Intent intent = new Intent(this, UserSessionBanActivity.class);
            intent.putExtra("id", "616");
            startActivity(intent);
            return;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // cancelBySign cancels only those queued requests whose cancel sign is this activity.
            requestQueue.cancelBySign(this);
        }
    }

    /**
     * One listener serves all five requests, and the what code given at enqueue time picks the
     * branch. Each branch first requires HTTP status 200, then parses the body with the inherited
     * json parser.
     */
    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 13) {
                if (response.getHeaders().getResponseCode() == 200) {
                    Log.d("code", response.get().toString());
                    // memberModel is replaced before the error check, so a reply whose error is
                    // not "0" still becomes the model the click handlers read.
                    memberModel = json.fromJson(response.get().toString(), MemberModel.class);
                    if (memberModel.getError().equals("0")) {
                        SharePreferencesUtil.saveStr(CallKeyboardActivity.this, "USER_MEMBER_LEVEL", memberModel.getData().getMember_level());
                        // A user_img of "0" keeps the current avatar, and any other value is
                        // loaded into it.
                        if (!memberModel.getData().getUser_img().equals("0")) {
                            ImageLoaderUtils.loadWithHeader(CallKeyboardActivity.this, memberModel.getData().getUser_img(), image_sy_user_image);
                        }
                    }
                }
            } else if (what == 37) {
                if (response.getHeaders().getResponseCode() == 200) {
                    Log.d("ADDRESS_USERS_GET_APP", response.get().toString());
                    bnanerData = json.fromJson(response.get().toString(), BnanerData.class);
                    if ("0".equals(bnanerData.getError())) {
                        adv2DataLists = new ArrayList<>();
                        // Example: three banner entries give a new three-item list, and any
                        // earlier list is dropped, not merged.
                        for (int i = 0; i < bnanerData.getContent().size(); i++) {
                            adv = new Adv2DataList();
                            adv.setUrl(bnanerData.getContent().get(i).getUrl());
                            adv.setImg(bnanerData.getContent().get(i).getImg());
                            adv.setTitle(bnanerData.getContent().get(i).getTitle());
                            adv2DataLists.add(adv);
                        }
                    }
                }
            } else if (what == 30) {
                if (response.getHeaders().getResponseCode() == 200) {
                    Log.d("ADDRESS_USER_SE_ZUIXING", response.get().toString());
                    zuiData = json.fromJson(response.get().toString(), ZuiData.class);
                    if ("0".equals(zuiData.getError())) {
                        // Clearing and refilling in place keeps zuiXinAdapter and the row click on
                        // the same list object; assigning a new list to ccontent would leave the
                        // adapter showing old rows.
                        ccontent.clear();
                        ccontent.addAll(zuiData.getContent());
                        // The adapter is attached again on each success, and ListScrollUtil runs
                        // after that, so it works on the new rows.
                        listView.setAdapter(zuiXinAdapter);
                        ListScrollUtil.setListViewHeightBasedOnChildren(listView);
                        zuiXinAdapter.notifyDataSetChanged();
                    }
                }
            } else if (what == 28) {
                if (response.getHeaders().getResponseCode() == 200) {
                    downloadModel = json.fromJson(response.get().toString(), DownloadModel.class);
                    if (("0").equals(downloadModel.getError())) {
                        if (downloadModel.getContent().size() >= 0) {
                            content.clear();
                            content.addAll(downloadModel.getContent());
                            // The strip has no adapter until this line first runs, so it stays
                            // empty until a successful code 28 reply.
                            recyclerView.setAdapter(ageAdapter);
                        }
                    }
                }
            } else if (what == 41) {
                if (response.getHeaders().getResponseCode() == 200) {
                    messageSmODEL = json.fromJson(response.get().toString(), MessageSmODEL.class);
                    if ("0".equals(messageSmODEL.getError())) {
                        // Each successful notice reply builds and shows a new dialog.
                        showvaluation();
                    }
                }
            }
        }

        @Override
        public void onStart(int what) {
            // Shows whichever WaitDialog the latest request method stored, unless it is already
            // showing or the activity is finishing.
            if (mWaitDialog != null && !mWaitDialog.isShowing() && !CallKeyboardActivity.this.isFinishing())
                mWaitDialog.show();
        }

        @Override
        public void onFinish(int what) {
            // Dismisses that same shared field's dialog, so the first request to finish hides it
            // even while other requests are still running.
            if (mWaitDialog != null && mWaitDialog.isShowing())
                mWaitDialog.dismiss();
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Each exception branch does the same thing and only dismisses the wait dialog if it
            // is showing. No message appears and no data field changes, so the screen keeps its
            // last data.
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
    };

    /**
     * Reads messageSmODEL, so it may run only after a code 41 reply has been parsed, as onSucceed
     * ensures.
     */
    private void showvaluation() {
        // Each call builds a new Dialog and WebView, and noticeDialog always points to the latest
        // one.
        noticeDialog = new Dialog(this, R.style.pic_choose_dialog);
        //填充对话框的布局
        noticeDialog.setContentView(R.layout.dialog_activity);
        //初始化控件
        Button btn_view_top_send = (Button) noticeDialog.findViewById(R.id.btn_view_top_send);
        // The WebView lives inside the dialog layout, so it is looked up on the dialog, not on the
        // activity.
        recharge_rul_web_view = (WebView) noticeDialog.findViewById(R.id.recharge_rul_web_view);
        btn_view_top_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only closes the dialog; it triggers no request.
                noticeDialog.dismiss();
            }
        });
        // Loaded with a base URL and the UTF-8 encoding, so the HTML is taken as it is: non-ASCII
        // text renders correctly, and "%" or "#" in it are not read as URL escapes.
        recharge_rul_web_view.loadDataWithBaseURL(null, messageSmODEL.getContent().getData(), "text/html", "UTF-8", null);
        //获取到dialog对象的窗口
        Window window = noticeDialog.getWindow();
        //设置窗口来源地
        window.setGravity(Gravity.CENTER_VERTICAL);
        //设置具体动画时所使用的样式
        window.setWindowAnimations(R.style.popup_anim_style);
        DisplayMetrics dm = new DisplayMetrics();
        //获取手机屏幕的度量值
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //实例化窗口参数对象
        WindowManager.LayoutParams attrs = window.getAttributes();
        //弹出框宽度为屏幕宽度减去4个dimen_16
        attrs.width = dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.dimen_16) * 4;
        // Height wraps the content. With a 1080-pixel screen and dimen_16 at 48 pixels, the width
        // set above is 1080 − 4 × 48 = 888 pixels.
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将设置好的参数在设置到窗口中去
        window.setAttributes(attrs);
        //设置触摸dialog之外的区域可以将dialog关闭掉
        noticeDialog.setCanceledOnTouchOutside(true);
        //显示对话框
        noticeDialog.show();

    }

}
