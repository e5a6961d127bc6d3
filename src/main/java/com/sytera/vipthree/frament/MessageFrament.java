/*
 * Shows server entries in a pull-to-refresh list, one page per request. getVip posts a page number
 * and a flag through a NoHttp queue that onViewCreated creates. A single listener parses the reply
 * with Gson and fills the one list instance the adapter was built over. The page field is shared
 * by the refresh callbacks and the response handler: pull-down and onResume set it to 1, pull-up
 * adds one, and onSucceed reads it to choose between replacing and appending rows. Every request
 * is tagged with the fragment, so onDestroyView can cancel pending ones before stopping the queue.
 */
package com.sytera.vipthree.frament;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.ZuiXinMessageAdapter;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.ZuiData;
import com.sytera.vipthree.model.ZuiDataContent;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.WaitDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

import java.net.ProtocolException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageFrament extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * getVip replaces this with a new dialog for each request, and the listener shows or dismisses
     * whichever one is current.
     */
    public WaitDialog mWaitDialog;
    private ListView lvShow = null;
    public RequestQueue requestQueue;
    /**
     * This is the same instance the adapter holds, so it must only be cleared or added to, never
     * reassigned.
     */
    List<ZuiDataContent> ccontent;
    Gson json;
    TextView emptyView;
    ZuiXinMessageAdapter zuiXinAdapter;
    ZuiData zuiData;
    /**
     * The 1-based page last requested. onSucceed reads the value at the moment the response
     * arrives, not the value that was sent.
     */
    int page = 1;
    PullToRefreshListView list_invesment_refresh;
    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // The dialog is shown only if one exists, is not already showing, and the host
            // activity is not finishing.
            if (mWaitDialog != null && !mWaitDialog.isShowing() && !getActivity().isFinishing()) {
                mWaitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only replies to request id 30, the id getVip queues, are handled. A non-200 code or
            // an error field other than "0" leaves the rows as they are.
            if (what == 30) {
                if (response.getHeaders().getResponseCode() == 200) {
                    Log.d("ADDRESS_USER_SE_ZUIXING", response.get().toString());
                    zuiData = json.fromJson(response.get().toString(), ZuiData.class);
                    if ("0".equals(zuiData.getError())) {
                        // An empty page shows the "no more" toast and leaves the current rows
                        // untouched.
                        if (zuiData.getContent().size() <= 0) {
                            Toast.makeText(getContext(), getString(R.string.str_normal_more), Toast.LENGTH_SHORT).show();
                        } else {
                            // The adapter holds this same list instance, so the contents are
                            // changed in place rather than the field being reassigned. Page 1
                            // replaces the rows and a later page is added to them.
                            if (page == 1) {
                                ccontent.clear();
                            }
                            ccontent.addAll(zuiData.getContent());
                            zuiXinAdapter.notifyDataSetChanged();

                        }
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure type gets the same reaction, dismissing the dialog if it is showing.
            // The branches only separate the types, so a type-specific reaction belongs in its own
            // branch.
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
            // This also dismisses the dialog, so it closes after a success as well as a failure.
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain list_invesment_refresh, which initView looks up.
        return inflater.inflate(R.layout.activity_user_vip_details, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The queue has to exist before getVip adds to it, and initView must run before
        // initEvents, which uses the list view it finds.
        requestQueue = NoHttp.newRequestQueue();
        initView();
        initEvents();
        getVip(page);
    }


    private void initView() {
        // getView() returns the inflated view only after onCreateView has returned, which is why
        // this runs from onViewCreated.
        list_invesment_refresh = (PullToRefreshListView) getView().findViewById(R.id.list_invesment_refresh);
        json = new Gson();
    }

    private void initEvents() {
        emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText("无法连接到网络");
        emptyView.setGravity(Gravity.CENTER);
        // 设置上拉刷新或者下拉刷新
        list_invesment_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置刷新模式
        list_invesment_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        // The proxy for (true, false) labels the header shown on pull-down. The one for (false,
        // true) labels the footer shown on pull-up.
        ILoadingLayout startLabels = list_invesment_refresh
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉可以刷新");
        startLabels.setRefreshingLabel("正在帮您刷新中");
        startLabels.setReleaseLabel("松开立即刷新");
        Date date = new Date();
        String dateFormat = "hh:mm";
        // "hh" is a 12-hour field with no AM/PM, so 14:05 is shown as 02:05. The time is taken
        // once at setup.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String s = sdf.format(date);
        startLabels.setLastUpdatedLabel("最后更新: 今天" + s);

        ILoadingLayout endLabels = list_invesment_refresh.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("上拉可以加载更多");
        endLabels.setRefreshingLabel("正在帮您加载中");
        endLabels.setReleaseLabel("松开加载更多");
        list_invesment_refresh.setOnRefreshListener(this);
        lvShow = list_invesment_refresh.getRefreshableView();
        // The list is created here and handed to the adapter. Later code only changes its
        // contents.
        ccontent = new ArrayList<>();
        zuiXinAdapter = new ZuiXinMessageAdapter(ccontent,getActivity());
        list_invesment_refresh.setAdapter(zuiXinAdapter);
    }

    //获取最新动态的服务器数据
    private void getVip(int page) {
        Log.d("page", "xxccccccccccccode" + page);
        // When offline, the only effect is a toast. No request is made, so the dialog and the rows
        // stay as they are.
        if (!Constant.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.str_error_networrk),

                    Toast.LENGTH_SHORT).show();
        } else {
            mWaitDialog = new WaitDialog(getActivity());
            Request<String> request =
                    NoHttp.createStringRequest(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Article&a=getLastKArticleList", RequestMethod.POST);
            // These are sent as POST form parameters: the requested page and a fixed flag of "2".
            request.add("page", page);
            request.add("flag", "2");
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            // The fragment serves as the cancel sign so that cancelBySign in onDestroyView drops
            // this request if it is still pending.
            request.setCancelSign(this);
            // Id 30 is the value onSucceed checks before parsing the reply.
            requestQueue.add(30, request, onResponseListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is asynchronous, so the rows cleared just below come back only when
        // onSucceed handles the page-1 reply.
        page = 1;
        getVip(page);
        ccontent.clear();
        zuiXinAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {
            // Pending requests tagged in getVip are cancelled first, then the queue itself is
            // stopped.
            requestQueue.cancelBySign(this);
            requestQueue.stop();
        }
        super.onDestroy();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The rows are cleared and page 1 is requested. FinishRefresh ends the indicator after
        // about one second, whether or not the reply has arrived.
        ccontent.clear();
        page = 1;
        getVip(page);
        new FinishRefresh().execute();
        zuiXinAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up moves to the next page, which onSucceed adds to the current rows.
        page++;
        // The incremented page is sent. On success it is appended, because page is no longer 1.
        getVip(page);
        new FinishRefresh().execute();
        zuiXinAdapter.notifyDataSetChanged();
    }

    /**
     * Sleeps about one second off the UI thread, then ends the refresh indicator on the UI thread.
     * An interrupt is ignored and only shortens the wait.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            list_invesment_refresh.onRefreshComplete();
        }
    }

}
