/*
 * Shows a paged, pull-to-refresh list of member records fetched by POST from the server, with a
 * title chosen by the dailiflag intent extra. onCreate requests page 1; pulling down clears the
 * list and refetches page 1, and pulling up increments page and fetches the next one. Each
 * response is parsed with json into VipUserZongModel, whose result rows are appended to the list
 * backing the adapter and whose count fills a summary text. The wait dialog is shown in onStart
 * and dismissed in onFailed and onFinish.
 */
package com.sytera.vipthree;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytera.vipthree.adapter.GetUsersVipResultAdapter;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.VipUserZongModel;
import com.sytera.vipthree.model.VipUserZongModelResultData;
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

public class VipUserModelActivity extends MyActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * The same list instance is handed to the adapter, so clearing or appending here followed by
     * notifyDataSetChanged is how the visible rows change.
     */
    private List<VipUserZongModelResultData> getLoanBeanDataList;
    @ViewInject(R.id.list_invesment_refresh)
    PullToRefreshListView list_invesment_refresh;
    private ListView lvShow = null;
    @ViewInject(R.id.te_sendmessage_title)
    TextView te_sendmessage_title;
    @ViewInject(R.id.imag_button_close)
    Button imag_button_close;
    TextView emptyView;
    /**
     * Page number sent with the next request, starting at 1; only the two refresh callbacks change
     * it.
     */
    public int page = 1;
    GetUsersVipResultAdapter getLoanListAdapter;
    @ViewInject(R.id.te_article_cishu)
    TextView te_article_cishu;
    VipUserZongModel getUserAccountModel;
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_user_model);
        ViewUtils.inject(this);
        initViews();
        initEvents();
        getUserAccount(page);
    }

    @Override
    protected void initViews() {
        intent = getIntent();
        // An absent or empty extra keeps the layout's own title; "1" picks one title and any other
        // value the other.
        if (!TextUtils.isEmpty(intent.getStringExtra("dailiflag"))) {
            if ("1".equals(intent.getStringExtra("dailiflag"))) {
                te_sendmessage_title.setText("副总经理明细");
            } else {
                te_sendmessage_title.setText("总经理明细");
            }
        }
        imag_button_close.setVisibility(View.VISIBLE);
        Drawable drawable= getResources().getDrawable(R.drawable.image_break);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        imag_button_close.setCompoundDrawables(drawable,null,null,null);
    }

    @Override
    protected void initEvents() {
        imag_button_close.setOnClickListener(this);
        emptyView = new TextView(this);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        emptyView.setText("无法连接到网络");
        emptyView.setGravity(Gravity.CENTER);
        // BOTH enables pulling down and pulling up, which route to onPullDownToRefresh and
        // onPullUpToRefresh.
        list_invesment_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        list_invesment_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        // The (true, false) proxy targets only the header shown when pulling down; the (false,
        // true) proxy below targets only the footer.
        ILoadingLayout startLabels = list_invesment_refresh.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉可以刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在帮您刷新中");// 刷新时
        startLabels.setReleaseLabel("松开立即刷新");// 下来达到一定距离时，显示的提示
        Date dt = new Date();
        // hh is the 12-hour field, so 14:05 shows as 02:05; the label is set once here and not
        // updated after later refreshes.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
        String currentTime = "最后更新: 今天" + sdf.format(dt);
        startLabels.setLastUpdatedLabel(currentTime);
        ILoadingLayout endLabels = list_invesment_refresh.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉可以加载更多");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在帮您加载中");// 刷新时
        endLabels.setReleaseLabel("松开加载更多");// 上拉达到一定距离时，显示的提示
        list_invesment_refresh.setOnRefreshListener(this);
        lvShow = list_invesment_refresh.getRefreshableView();
        getLoanBeanDataList = new ArrayList<>();
        getLoanListAdapter = new GetUsersVipResultAdapter(getLoanBeanDataList, VipUserModelActivity.this);
        list_invesment_refresh.setAdapter(getLoanListAdapter);
    }
    private void getUserAccount(int page) {
        Log.d("page","xxccccccccccccode" + page);
        // With no connection no request is made and only a toast appears; page keeps whatever
        // value the caller set.
        if (!Constant.isNetworkConnected(context)) {
            Toast.makeText(context, getString(R.string.str_error_networrk), Toast.LENGTH_SHORT).show();
        } else {
            // A new dialog per request; the response listener reaches it through the inherited
            // mWaitDialog field.
            mWaitDialog = new WaitDialog(this);
            Request<String> task = NoHttp.createStringRequest(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=s_shengshi", RequestMethod.POST);
            task.add("id", SharePreferencesUtil.getStr(VipUserModelActivity.this, "USER_ID"));
            task.add("page", page);
            task.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            task.setReadTimeout(NoHttp.getDefaultReadTimeout());
            // 33 is the what code passed back to the listener; onSucceed handles only responses
            // carrying this value.
            requestQueue.add(33, task, onResponseListener);
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imag_button_close) {
                defaultFinish();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is emptied before page 1 arrives, and the response later appends to it;
        // FinishRefresh ends the spinner after about a second whether or not the response has
        // come.
        getLoanBeanDataList.clear();
        page = 1;
        getUserAccount(page);
        new FinishRefresh().execute();
        getLoanListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // From page 1 a pull-up requests page 2, and its rows are appended after the existing
        // ones.
        page++;
        getUserAccount(page);
        new FinishRefresh().execute();
        getLoanListAdapter.notifyDataSetChanged();
    }

    /**
     * Sleeps about one second off the UI thread, then calls onRefreshComplete on the UI thread to
     * retract the header or footer; it does not wait for the network.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            VipUserModelActivity.this.list_invesment_refresh.onRefreshComplete();
        }
    }
    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // Shows the dialog only if one exists, it is not already visible and the activity is
            // not finishing.
            if(mWaitDialog != null && !mWaitDialog.isShowing() && !VipUserModelActivity.this.isFinishing()){
                mWaitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 33) {
                // Only HTTP 200 bodies are parsed; other codes leave the list as is, and onFinish
                // still dismisses the dialog.
                if (response.getHeaders().getResponseCode() == 200) {
                    Log.d("USER_DETAILS_ZONGJIGNLI", "hhhh" + response.get().toString());
                    getUserAccountModel = json.fromJson(response.get().toString(),VipUserZongModel.class);
                    // error "0" means success; any other value shows the server's content text as
                    // a toast.
                    if (getUserAccountModel.getError().equals("0")) {
                        te_article_cishu.setText("您的所有订单" + getUserAccountModel.getData().getCount_desc() + "单");
                        // An empty result page shows the 'no more' text and leaves the list
                        // unchanged.
                        if (getUserAccountModel.getData().getResult().size() <= 0  ) {
                            Toast.makeText(VipUserModelActivity.this, getString(R.string.str_normal_more), Toast.LENGTH_SHORT).show();
                        } else {
                            getLoanBeanDataList.addAll(getUserAccountModel.getData().getResult());
                            getLoanListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(VipUserModelActivity.this, getUserAccountModel.getContent(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every branch only dismisses the dialog, so the exception type changes nothing else.
            Exception exception = response.getException();
            if (exception instanceof NetworkError) {// 没有网络或没有连接网络。
                if(mWaitDialog != null && mWaitDialog.isShowing()){
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof TimeoutError) {// 请求超时，服务器可能没有在规定时间内给客户端反应。
                if(mWaitDialog != null && mWaitDialog.isShowing()){
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof UnKnownHostError) {// 找不到服务器。
                if(mWaitDialog != null && mWaitDialog.isShowing()){
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof URLError) {// URL是错的。
                if(mWaitDialog != null && mWaitDialog.isShowing()){
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof NotFoundCacheError) {
                if(mWaitDialog != null && mWaitDialog.isShowing()){
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof ProtocolException) {
                if(mWaitDialog != null && mWaitDialog.isShowing()){
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof ParseError) {
                if(mWaitDialog != null && mWaitDialog.isShowing()){
                    mWaitDialog.dismiss();
                }
            } else {
                if(mWaitDialog != null && mWaitDialog.isShowing()){
                    mWaitDialog.dismiss();
                }
            }
        }
        @Override
        public void onFinish(int what) {
            // Runs after success as well as failure, so the dialog is dismissed in both cases.
            if(mWaitDialog != null && mWaitDialog.isShowing()){
                mWaitDialog.dismiss();
            }
        }
    };
}
