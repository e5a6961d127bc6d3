/*
 * Shows the signed-in user's orders, fetched page by page from a server endpoint with POST
 * requests and displayed in a pull-to-refresh list. onCreate injects the views, sets up the title
 * bar and the list labels, then requests page 1. onResume, pull-down and pull-up all go through
 * getUserAccount, which posts the user id and a page number with request code 9. The shared page
 * field and the list behind the adapter carry state between the request side and the response
 * listener, which replaces or appends rows. A wait dialog from the base activity is shown when a
 * request starts and dismissed when it finishes or fails.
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
import com.sytera.vipthree.adapter.UsersOrderAdapter;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.OrderModel;
import com.sytera.vipthree.model.OrderModelResult;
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
 * Acts as its own click listener for the close button and its own two-way refresh listener, so the
 * pull-down and pull-up gestures arrive as the two callbacks further down.
 */
public class UsersOrderActivity extends MyActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.te_sendmessage_title)
    TextView te_sendmessage_title;
    @ViewInject(R.id.imag_button_close)
    Button imag_button_close;
    @ViewInject(R.id.list_invesment_refresh)
    PullToRefreshListView list_invesment_refresh;
    TextView emptyView;
    private ListView lvShow = null;
    /**
     * One-based page counter shared with the listener. onResume and pull-down reset it to 1, and
     * pull-up increments it. The listener reads this field rather than the requested page, so the
     * choice between clearing and appending depends on its value when the response arrives.
     */
    public int page = 1;
    OrderModel getUserAccountModel;
    /**
     * The same list instance is handed to the adapter in initEvents, so it must be changed in
     * place and followed by notifyDataSetChanged, never reassigned.
     */
    private List<OrderModelResult> getLoanBeanDataList;
    UsersOrderAdapter getLoanListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_user_moneyaccount);
        ViewUtils.inject(this);
        initViews();
        initEvents();
        getUserAccount(page);

    }

    /**
     * When offline, only a toast appears and nothing is queued. Otherwise a fresh WaitDialog is
     * created for each call before the request is queued, so onStart and onFinish act on the
     * dialog for the latest request.
     */
    private void getUserAccount(int currentPage) {
        Log.d("page", "xxccccccccccccode"+currentPage);
        if (!Constant.isNetworkConnected(context)) {
            Toast.makeText(context, getString(R.string.str_error_networrk), Toast.LENGTH_SHORT).show();
        } else {
            mWaitDialog = new WaitDialog(this);
            Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST+"/index.php?g=Mapp&m=Index&a=myokorder", RequestMethod.POST);
            request.add("id", SharePreferencesUtil.getStr(this, "USER_ID"));
            request.add("page", currentPage);
            request.add("is_login", true);
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            // The code 9 passed here is the value onSucceed checks; a different code would make
            // the response be silently ignored.
            requestQueue.add(9, request, onResponseListener);
        }
    }

    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 9) {
                // 响应码
                int responseCode = response.getHeaders().getResponseCode();
                // A non-200 status falls through with no toast and no list change.
                if (responseCode == 200) {
                    Log.d("xxccccccccccccode", "MY_OKorder" + response.get().toString());
                    // Parsing uses the json helper inherited from the base activity; the result is
                    // kept in a field so it outlives the callback.
                    getUserAccountModel = json.fromJson(response.get().toString(), OrderModel.class);
                    // Only the error code "0" counts as success.
                    if ("0".equals(getUserAccountModel.getError())) {
                        // Page 1 replaces the list and a pull-up appends the next page; an empty
                        // page keeps the current rows and only shows a toast.
                        if (getUserAccountModel.getData().getResult().size() > 0) {
                            // Example: after pull-down, page is 1, so 10 old rows are cleared and
                            // 10 new ones added. After a pull-up, page is 2, so 10 more are
                            // appended for 20 rows.
                            if (page == 1) {
                                getLoanBeanDataList.clear();
                            }
                            getLoanBeanDataList.addAll(getUserAccountModel.getData().getResult());
                            getLoanListAdapter.notifyDataSetChanged();

                        } else {
                            Toast.makeText(UsersOrderActivity.this, getString(R.string.str_normal_more), Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Toast.makeText(UsersOrderActivity.this, getUserAccountModel.getContent(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onStart(int what) {
            // The dialog is shown only if it is not already up and the activity is not finishing,
            // which avoids showing a window for an activity that is going away.
            if (null != mWaitDialog && !mWaitDialog.isShowing() && !isFinishing()) {
                mWaitDialog.show();

            }
        }

        @Override
        public void onFinish(int what) {
            if (null != mWaitDialog && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // 请求错误
            Exception exception = response.getException();
            // Every failure branch, including the final catch-all, does the same thing: it
            // dismisses the dialog. The user sees no message and the list keeps its rows.
            if (exception instanceof NetworkError) {// 网络不好
                if (null != mWaitDialog && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof TimeoutError) {// 请求超时
                if (null != mWaitDialog && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }

            } else if (exception instanceof UnKnownHostError) {// 找不到服务器
                if (null != mWaitDialog && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof URLError) {// URL是错的
                if (null != mWaitDialog && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof NotFoundCacheError) {
                // 这个异常只会在仅仅查找缓存时没有找到缓存时返回
                // 没有缓存并不表示请求失败，所以这个错误我们不接受
                if (null != mWaitDialog && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof ProtocolException) {
                if (null != mWaitDialog && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof ParseError) {
                if (null != mWaitDialog && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else {
                if (null != mWaitDialog && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            }
        }
    };


    @Override
    protected void initViews() {
        te_sendmessage_title.setText(getString(R.string.str_user_order));
        imag_button_close.setVisibility(View.VISIBLE);
        // setCompoundDrawables uses the drawable's own bounds, so the bounds are set to the
        // minimum size first. Without them the icon would have no size.
        Drawable drawable = getResources().getDrawable(R.drawable.image_break);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        imag_button_close.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void initEvents() {
        imag_button_close.setOnClickListener(this);
        emptyView = new TextView(this);

        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText("无法连接到网络");
        emptyView.setGravity(Gravity.CENTER);

        // BOTH enables pulling from the top and from the bottom, which routes to
        // onPullDownToRefresh and onPullUpToRefresh respectively.
        list_invesment_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        list_invesment_refresh.setMode(PullToRefreshBase.Mode.BOTH);

        // 设置下拉标签
        ILoadingLayout startLabels_order = list_invesment_refresh.getLoadingLayoutProxy(true, false);
        startLabels_order.setPullLabel("下拉可以刷新");// 刚下拉时，显示的提示
        startLabels_order.setReleaseLabel("松开立即刷新");// 下拉到一定程度，提示再松开
        startLabels_order.setRefreshingLabel("正在帮您刷新中");// 松开之后显示内容。
        Date dateOrder = new Date();
        // The time is taken once, when the views are set up, and formatted on a 12-hour clock with
        // no AM/PM marker.
        SimpleDateFormat formatOrder = new SimpleDateFormat("hh:mm");
        startLabels_order.setLastUpdatedLabel("最后更新: 今天" + formatOrder.format(dateOrder));

        // 设置上拉标签
        ILoadingLayout endLabels_order = list_invesment_refresh.getLoadingLayoutProxy(false, true);
        endLabels_order.setPullLabel("上拉可以加载更多");// 刚上拉时，显示的提示
        endLabels_order.setReleaseLabel("松开加载更多");// 上拉到一定程度，提示再松开
        endLabels_order.setRefreshingLabel("正在帮您加载中");// 松开之后显示内容。

        list_invesment_refresh.setOnRefreshListener(this);

        lvShow = list_invesment_refresh.getRefreshableView();
        getLoanBeanDataList = new ArrayList<>();
        getLoanListAdapter = new UsersOrderAdapter(getLoanBeanDataList, this);
        // The adapter is set on the pull-to-refresh wrapper, which passes it to the inner ListView
        // returned by getRefreshableView.
        list_invesment_refresh.setAdapter(getLoanListAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the close button is registered with this listener, so it is the only id
            // handled.
            case R.id.imag_button_close:
                defaultFinish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate. The list is cleared after the request is
        // queued, but since the request is asynchronous the rows stay empty until the response
        // refills them.
        page = 1;
        getUserAccount(page);
        getLoanBeanDataList.clear();
        getLoanListAdapter.notifyDataSetChanged();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Asks the queue to cancel requests carrying this activity as their sign, so no
            // callback runs against a destroyed activity.
            requestQueue.cancelBySign(this);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Clearing before the request empties the list at once. The listener clears again when
        // page 1 arrives with data.
        getLoanBeanDataList.clear();
        page = 1;
        getUserAccount(page);
        // The refresh indicator is closed by a fixed one-second timer, not by the response, so it
        // may close before or after the data arrives.
        new FinishRefresh().execute();
        getLoanListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page is incremented before the request. If that page comes back empty, only the "no
        // more" toast appears and the counter keeps its advanced value.
        page++;
        getUserAccount(page);
        new FinishRefresh().execute();
        getLoanListAdapter.notifyDataSetChanged();

    }

    /**
     * Sleeps one second off the main thread so that onRefreshComplete runs afterwards on the UI
     * thread; calling it straight from the refresh callback would end the gesture immediately.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Keeps the refresh indicator visible for a moment.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread, which is where the list view has to be
            // touched.
            list_invesment_refresh.onRefreshComplete();
        }
    }

}
