/*
 * Shows a paged list of account records for the stored user id, fetched by POST and drawn in a
 * pull-to-refresh list. Every fetch goes through getUserAccount, which queues a request tagged 7.
 * The shared onResponseListener parses the reply with the inherited json parser and either
 * replaces or extends getLoanBeanDataList, the list the adapter draws from. The page field ties
 * the steps together: pull-down and onResume reset it to 1, pull-up increments it, and the success
 * handler reads it to choose between replacing and appending. Views must be injected, and
 * initEvents must have built the list and adapter, before a request is made or onResume runs.
 */
package com.sytera.vipthree.activity;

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
import com.sytera.vipthree.adapter.GetAccountResultAdapter;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.GetUserAccountModel;
import com.sytera.vipthree.model.GetUserAccountModelResult;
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
 * The activity is its own click listener for the back button and its own refresh listener for both
 * ends of the list.
 */
public class GetUserMoneyAccountActivity extends MyActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>  {
    @ViewInject(R.id.te_sendmessage_title)
    TextView te_sendmessage_title;
    @ViewInject(R.id.imag_button_close)
    Button imag_button_close;
    @ViewInject(R.id.list_invesment_refresh)
    PullToRefreshListView list_invesment_refresh;
    TextView emptyView;
    private ListView lvShow = null;

    /**
     * The list shared with the adapter; it is created once in initEvents and then only cleared or
     * appended to, so the adapter always sees the same instance.
     */
    private List<GetUserAccountModelResult> getLoanBeanDataList;
    GetAccountResultAdapter getLoanListAdapter;
    /**
     * Page of the latest request, starting at 1. The success handler reads this field rather than
     * the page that was sent, so it sees whatever value the field holds when the reply arrives.
     */
    public int page = 1;

    /**
     * Holds the most recent parsed reply; each successful response overwrites it.
     */
    GetUserAccountModel getUserAccountModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_user_moneyaccount);
        // Injection must come before initViews, because the @ViewInject fields stay null until it
        // runs.
        ViewUtils.inject(this);
        initViews();
        initEvents();
        // onResume runs right after onCreate, and it also resets to page 1 and requests that page.
        getUserAccount(page);

    }

    @Override
    protected void initViews() {
        te_sendmessage_title.setText(getString(R.string.str_get_money));
        imag_button_close.setVisibility(View.VISIBLE);
        Drawable left = getResources().getDrawable(R.drawable.image_break);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its minimum size first.
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        imag_button_close.setCompoundDrawables(left, null, null, null);
    }

    @Override
    protected void initEvents() {
        imag_button_close.setOnClickListener(this);
        emptyView = new TextView(this);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText("无法连接到网络");
        emptyView.setGravity(Gravity.CENTER);

        //设置刷新模式
        list_invesment_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        // BOTH turns on pull-down, which calls onPullDownToRefresh, and pull-up, which calls
        // onPullUpToRefresh.
        list_invesment_refresh.setMode(PullToRefreshBase.Mode.BOTH);

        // The (true, false) proxy changes only the header labels; the (false, true) proxy further
        // down changes only the footer.
        ILoadingLayout startlabels = list_invesment_refresh.getLoadingLayoutProxy(true, false);
        startlabels.setPullLabel("下拉可以刷新");// 刚下拉时，显示的提示
        startlabels.setRefreshingLabel("正在帮您刷新中");// 刷新时

        startlabels.setReleaseLabel("松开立即刷新");// 下拉达到一定距离时，显示的提示

        // 更新显示的label
        Date date = new Date();
        // The time is stamped once, here. Nothing else in this class updates the last-updated
        // label.
        SimpleDateFormat nowTime = new SimpleDateFormat("hh:mm");
        String time = nowTime.format(date);
        startlabels.setLastUpdatedLabel("最后更新: "+ "今天" + time);



        ILoadingLayout endlabels = list_invesment_refresh.getLoadingLayoutProxy(false, true);
        endlabels.setPullLabel("上拉可以加载更多");// 刚上拉时，显示的提示
        endlabels.setRefreshingLabel("正在帮您加载中");// 刷新时
        endlabels.setReleaseLabel("松开加载更多");// 上拉达到一定距离时，显示的提示

        //设置刷新监听器
        list_invesment_refresh.setOnRefreshListener(this);

        //获取ListView对象
        lvShow = list_invesment_refresh.getRefreshableView();

        // The list and adapter are created here, and both the response handler and onResume depend
        // on them existing.
        getLoanBeanDataList = new ArrayList<>();
        getLoanListAdapter = new GetAccountResultAdapter(getLoanBeanDataList, this);
        list_invesment_refresh.setAdapter(getLoanListAdapter);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imag_button_close) {
            defaultFinish();
        }
    }


    /**
     * When offline, shows a toast and sends nothing. Otherwise it POSTs the stored user id, the
     * page and a login flag. The request is tagged with this activity so onDestroy can cancel it,
     * and the reply arrives in onResponseListener under what 7.
     */
    private void getUserAccount(final int page){

        Log.d("page", "xxccccccccccccode"+page);
        if (!Constant.isNetworkConnected(context)) {
            Toast.makeText(context, getString(R.string.str_error_networrk), Toast.LENGTH_SHORT).show();
        } else {
            // Each request gets a new dialog. onStart shows it, and onFinish or onFailed dismiss
            // it.
            mWaitDialog=new WaitDialog(this);
            String url = NetWorkAddress.HOST + "/index.php?g=Mapp&m=Index&a=tx_list";
            Request<String> stringRequest = NoHttp.createStringRequest(url, RequestMethod.POST);
            stringRequest.add("id", SharePreferencesUtil.getStr(this, "USER_ID"));
            stringRequest.add("page", page);
            stringRequest.add("is_login", true);
            stringRequest.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            stringRequest.setReadTimeout(NoHttp.getDefaultReadTimeout());
            stringRequest.setCancelSign(this);
            // The what value 7 must match the check in onSucceed, or the reply is ignored.
            requestQueue.add(7, stringRequest, onResponseListener);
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
            if (what == 7) {
                // 响应码
                int responseCode = response.getHeaders().getResponseCode();
                // 响应数据
                if(responseCode == 200) {
                    Log.d("xxccccccccccccode", "hhhh"+response.get().toString());
                    getUserAccountModel = json.fromJson(response.get().toString(), GetUserAccountModel.class);
                    // A success is an error field of "0". Any other value shows the server's
                    // content text, and the list is left as it was.
                    if ("0".equals(getUserAccountModel.getError())) {
                        // Page 1 replaces the whole list and later pages are appended to it. An
                        // empty result leaves the rows as they are and only shows a toast.
                        if (getUserAccountModel.getResult().size() > 0) {
                            // Here page is the activity field. Example: page 1 returns 3 rows, so
                            // the list holds 3; a pull-up sets page to 2, and 3 more rows make 6.
                            // An empty page 2 only shows a toast, and page stays at 2.
                            if (page == 1) {
                                getLoanBeanDataList.clear();
                            }
                            getLoanBeanDataList.addAll(getUserAccountModel.getResult());
                            getLoanListAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(GetUserMoneyAccountActivity.this, getString(R.string.str_normal_more), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(GetUserMoneyAccountActivity.this, getUserAccountModel.getContent(), Toast.LENGTH_SHORT).show();

                    }

                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every branch only dismisses the wait dialog, so the exception type changes nothing
            // else.
            Exception exception = response.getException();
            if (exception instanceof NetworkError) {// 网络不好
                if (mWaitDialog != null && mWaitDialog.isShowing()){
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof TimeoutError) {// 请求超时
                if (mWaitDialog != null && mWaitDialog.isShowing()){
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof UnKnownHostError) {// 找不到服务器
                if (mWaitDialog != null && mWaitDialog.isShowing()){
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof URLError) {// URL是错的
                if (mWaitDialog != null && mWaitDialog.isShowing()){
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof NotFoundCacheError) {
                if (mWaitDialog != null && mWaitDialog.isShowing()){
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof ProtocolException) {
                if (mWaitDialog != null && mWaitDialog.isShowing()){
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof ParseError) {
                if (mWaitDialog != null && mWaitDialog.isShowing()){
                    mWaitDialog.dismiss();
                }
            } else {
                if (mWaitDialog != null && mWaitDialog.isShowing()){
                    mWaitDialog.dismiss();
                }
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
    public void onResume() {
        super.onResume();
        // Each return to the foreground starts again from page 1. The request is asynchronous, so
        // the rows are cleared now and refilled when the reply arrives.
        page = 1;
        getUserAccount(page);
        getLoanBeanDataList.clear();

        getLoanListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity结束的时候取消请求。
        if (requestQueue != null) {
            // Cancels the requests tagged with this activity in getUserAccount.
            requestQueue.cancelBySign(this);
        }

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Rows are cleared at once, before the reply comes, and paging restarts at 1.
        getLoanBeanDataList.clear();
        page = 1;
        getUserAccount(page);
        // Ends the refresh indicator after a fixed second, whether or not the reply has arrived.
        new FinishRefresh().execute();
        getLoanListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request, so each pull-up asks for the next page.
        page++;
        getUserAccount(page);
        new FinishRefresh().execute();
        getLoanListAdapter.notifyDataSetChanged();
    }


    /*
     * 刷新任务类：等待一秒后结束刷新状态
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The one-second wait runs off the main thread. An interrupt only ends it early.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread, where the list view may be touched.
            list_invesment_refresh.onRefreshComplete();
        }

    }
}
