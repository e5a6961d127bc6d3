/*
 * Shows a paged list of BiModelDataResult rows fetched by POST for the stored user and the shop id
 * from the launching intent. Pull-down reloads the list and pull-up loads the next page. onCreate
 * and onResume both request page 1. Every request goes into the shared requestQueue with what 22
 * and the single onResponseListener. That listener parses the body into BigMOdel and either
 * replaces or appends rows in getLoanBeanDataList, the list the adapter displays. The page field
 * is shared between the request and its response, so it must be set before getUserAccount is
 * called.
 */
package com.sytera.vipthree.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.BiModelDataResultAdapter;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.BiModelDataResult;
import com.sytera.vipthree.model.BigMOdel;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.WaitDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity itself handles the close button click and both pull directions of the refresh list.
 */
public class UserBuyBigActivity extends MyActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.imag_button_close)
    Button imag_button_close;
    @ViewInject(R.id.te_sendmessage_title)
    TextView te_sendmessage_title;
    Intent intent;
    @ViewInject(R.id.list_invesment_refresh)
    PullToRefreshListView list_invesment_refresh;
    /**
     * Wraps getLoanBeanDataList directly, so every change to that list must be followed by
     * notifyDataSetChanged before the ListView shows it.
     */
    BiModelDataResultAdapter getLoanListAdapter;
    TextView emptyView;
    private ListView lvShow = null;
    /**
     * One-based page index sent as the "page" parameter; onSucceed reads it to choose between
     * replacing and appending. For example, after two pull-ups it is 3, and a pull-down sets it
     * back to 1.
     */
    public int page = 1;
    /**
     * Created in initEvents, so initEvents must run before the first request or onResume touches
     * it.
     */
    private List<BiModelDataResult> getLoanBeanDataList;
    BigMOdel getUserAccountModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_buy_big);
        ViewUtils.inject(this);
        initViews();
        initEvents();
        getUserAccount(page);
    }
    /**
     * One listener serves every request; the what argument says which request a callback belongs
     * to.
     */
    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // The dialog is shown only if it is not already up and the activity is not finishing.
            if (mWaitDialog != null && !mWaitDialog.isShowing() && !isFinishing()) {
                mWaitDialog.show();
            }
        }
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only what 22 is handled, and a non-200 response code is ignored without any message.
            if (what == 22){
                if (response.getHeaders().getResponseCode() == 200) {
                    Log.d("xxccccccccccccode","hhhh" + response.get().toString());
                    // The json field comes from MyActivity and turns the response body into the
                    // BigMOdel wrapper.
                    getUserAccountModel = json.fromJson(response.get().toString(), BigMOdel.class);
                    // Success is an error code of "0"; any other code shows the server's content
                    // text.
                    if ("0".equals(getUserAccountModel.getError())) {
                        //成功
                        if(getUserAccountModel.getData().getResult().size() > 0){
                            // Page 1 replaces the list and a pull-up appends the next page. An
                            // empty page keeps the current rows and only shows a toast.
                            if (page == 1) {
                                getLoanBeanDataList.clear();
                            }
                            getLoanBeanDataList.addAll(getUserAccountModel.getData().getResult());
                            getLoanListAdapter.notifyDataSetChanged();
                        }else {
                            Toast.makeText(UserBuyBigActivity.this, getString(R.string.str_normal_more), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(UserBuyBigActivity.this, getUserAccountModel.getContent(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every branch only dismisses the dialog, so a failure shows no message and leaves
            // page at the value it had when the request was sent.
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
            // Runs after success or failure, so the dialog is closed whatever the outcome.
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
        }
    };
    @Override
    protected void initViews() {
        // Kept so getUserAccount can read its "id" extra as shopid; initViews must therefore run
        // before the first request.
        intent = getIntent();
        te_sendmessage_title.setText(getString(R.string.str_user_buy_big));
        imag_button_close.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.image_break);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; with no bounds the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        imag_button_close.setCompoundDrawables(drawable, null, null, null);
    }
    @Override
    protected void initEvents() {
        imag_button_close.setOnClickListener(this);

        emptyView = new TextView(this);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        emptyView.setText("无法连接到网络");
        emptyView.setGravity(Gravity.CENTER);

        // 设置上拉刷新和下拉刷新
        list_invesment_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置刷新模式，可下拉刷新也可上拉加载
        list_invesment_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置刷新时更新的内容
        ILoadingLayout startLabels = list_invesment_refresh.getLoadingLayoutProxy(
                true, false);
        startLabels.setPullLabel("下拉可以刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在帮您刷新中");
        startLabels.setReleaseLabel("松开立即刷新");
        // The time is computed once here with a 12-hour "hh:mm" pattern and no AM/PM, so 15:05
        // shows as "03:05".
        String label = "最后更新: " + "今天" + new SimpleDateFormat("hh:mm").format(new Date());
        startLabels.setLastUpdatedLabel(label);//最后更新时间

        ILoadingLayout endLabels = list_invesment_refresh.getLoadingLayoutProxy(
                false, true);

        endLabels.setPullLabel("上拉可以加载更多");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在帮您加载中");
        endLabels.setReleaseLabel("松开加载更多");
        list_invesment_refresh.setOnRefreshListener(this);
        // 获取内部的ListView
        lvShow = list_invesment_refresh.getRefreshableView();
        getLoanBeanDataList = new ArrayList<BiModelDataResult>();
        getLoanListAdapter = new BiModelDataResultAdapter(getLoanBeanDataList,this);
        list_invesment_refresh.setAdapter(getLoanListAdapter);
    }
    private void getUserAccount(int currentPage){
        Log.d("page","xxccccccccccccode" + currentPage);
        // When offline, only a toast appears: no request is queued, no dialog is shown, and page
        // keeps whatever value the caller set.
        if(!Constant.isNetworkConnected(context)){
            Toast.makeText(context, this.getString(R.string.str_error_networrk), Toast.LENGTH_SHORT).show();
        }else{
            // A new dialog replaces mWaitDialog on each request, and the listener always works on
            // this latest one.
            mWaitDialog = new WaitDialog(this);
            Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Present&a=index", RequestMethod.POST);
            // The user id is read from shared preferences under "USER_ID"; the shop id comes from
            // the intent stored in initViews.
            request.add("id", SharePreferencesUtil.getStr(UserBuyBigActivity.this,"USER_ID"));
            request.add("shopid", intent.getStringExtra("id"));
            request.add("page", currentPage);
            request.add("is_login", true);
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            // The what value 22 is the same value onSucceed checks before parsing.
            requestQueue.add(22, request, onResponseListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imag_button_close:
                this.defaultFinish();
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared right after the request is queued. The response arrives later, and
        // because page is 1 it clears the list again before filling it.
        page = 1;
        getUserAccount(page);
        getLoanBeanDataList.clear();
        getLoanListAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(requestQueue!=null){
            // Cancels the queued requests whose sign is this activity when the screen is
            // destroyed.
            requestQueue.cancelBySign(this);
        }
    }

    // 结束刷新
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1 * 1000);
            } catch (InterruptedException e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            list_invesment_refresh.onRefreshComplete();
        }

    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The rows are cleared at once, so the list stays empty until the page-1 response fills
        // it.
        getLoanBeanDataList.clear();
        page = 1;
        getUserAccount(page);
        new FinishRefresh().execute();
        getLoanListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page is incremented before the request so onSucceed sees a value above 1 and appends.
        // Going from 1 to 2, an empty page 2 shows the "more" toast and keeps the existing rows.
        page = page + 1;
        getUserAccount(page);
        new FinishRefresh().execute();
        getLoanListAdapter.notifyDataSetChanged();
    }
}
