/*
 * Loads a paged list of ZiDaiVipDataResult rows for the stored user from the server and shows them
 * in a pull-to-refresh list. Pulling down reloads from page 1, and pulling up asks for the next
 * page. getVip posts the user id and page under request code 34, and the shared listener parses
 * the reply with Gson and either replaces or appends rows according to the page field at the
 * moment the reply arrives. FinishRefresh ends the refresh animation after a fixed delay of about
 * a second instead of waiting for the data. The request queue is created in onViewCreated and is
 * cancelled and stopped in onDestroyView.
 */
package com.sytera.vipthree.frament;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.ZiDaiVipAdapter;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.ZiDaiVip;
import com.sytera.vipthree.model.ZiDaiVipDataResult;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.SharePreferencesUtil;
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

/**
 * Acts as its own two-way refresh listener; onClick is required by the interface but has no body.
 */
public class ZiVipFrament extends Fragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {

    PullToRefreshListView list_invesment_refresh;
    private ListView lvShow = null;
    TextView emptyView;
    /**
     * Current one-based page. It is set to 1 by onResume and pull-down, raised by pull-up, and
     * read by onSucceed to choose between clearing and appending.
     */
    int   page=1;
    /**
     * The same list instance backs the adapter, so every change is made in place and followed by
     * notifyDataSetChanged.
     */
    private List<ZiDaiVipDataResult> getLoanBeanDataList;
    ZiDaiVipAdapter getLoanListAdapter;
    ZiDaiVip   ziDaiVip;
    Gson json;
    /**
     * Each connected getVip call replaces this with a new dialog, and the listener acts on
     * whichever one is current.
     */
    public WaitDialog mWaitDialog;
    public RequestQueue requestQueue ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.activity_user_vip_details, container, false);
    }
    /**
     * The queue is created first because getVip adds to it, and initView runs before initEvents
     * because initEvents needs list_invesment_refresh.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {

        requestQueue= NoHttp.newRequestQueue();
        initView();
        initEvents();
        getVip(page);
    }

    private void initView() {
        // The root view from onCreateView is already in place, so getView() returns the inflated
        // layout.
        list_invesment_refresh=(PullToRefreshListView)getView().findViewById(R.id.list_invesment_refresh);
        json=new Gson();
    }

    private void initEvents() {
        emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText("无法连接到网络");
        emptyView.setGravity(Gravity.CENTER);
        list_invesment_refresh.setMode(PullToRefreshBase.Mode.BOTH);  //设置拉动模式
        list_invesment_refresh.setMode(PullToRefreshBase.Mode.BOTH);  //设置拉动模式
        //设置经过时间的标签
        ILoadingLayout startLabels = list_invesment_refresh.getLoadingLayoutProxy(true, false);
        //设置拉动过程中的说明
        startLabels.setPullLabel("下拉可以刷新");
        startLabels.setRefreshingLabel("正在帮您刷新中");
        startLabels.setReleaseLabel("松开立即刷新");
        Date   date=new Date(System.currentTimeMillis());
        // "hh" gives a 12-hour hour without AM/PM, so 21:30 reads as "09:30".
        SimpleDateFormat   format=new SimpleDateFormat("hh:mm");
        String   str=format.format(date);
        //设置拉动过程中的开始的说明
        startLabels.setLastUpdatedLabel("最后更新: " + "今天" + str);

        // Passing (false, true) changes only the pull-up labels, while the earlier (true, false)
        // proxy covered only the pull-down ones.
        ILoadingLayout endLabels = list_invesment_refresh.getLoadingLayoutProxy(false, true);
        //设置拉动过程中的说明

        endLabels.setPullLabel("上拉可以加载更多");
        endLabels.setRefreshingLabel("正在帮您加载中");
        endLabels.setReleaseLabel("松开加载更多");
        //设置监听事件

        list_invesment_refresh.setOnRefreshListener(this);
        lvShow = list_invesment_refresh.getRefreshableView();  //得到listview
        //设置内容
        getLoanBeanDataList=new ArrayList<ZiDaiVipDataResult>();
        getLoanListAdapter = new ZiDaiVipAdapter(getLoanBeanDataList,getActivity());
        list_invesment_refresh.setAdapter(getLoanListAdapter);
    }
        /**
         * A single listener handles all of this fragment's requests and tells them apart by the
         * what code.
         */
        private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            // The dialog is shown only when it exists, is not yet showing and the activity is not
            // finishing.
            if (mWaitDialog != null && !mWaitDialog.isShowing()&& !getActivity().isFinishing()) {
                mWaitDialog.show();
            }

        }

        @Override
        public void onFinish(int what) {
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                // Only code 34, which getVip uses, is handled, and other codes fall through
                // silently.
                case 34:
                    int responseCode = response.getHeaders().getResponseCode();// 服务器响应码
                    // Any status other than 200 is dropped without touching the list or telling
                    // the user.
                    if (responseCode == 200) {
                        Log.d("xxccccccccccccode", "hhhh" + response.get().toString());
                        ziDaiVip=json.fromJson(response.get().toString(),ZiDaiVip.class);
                        // A reply counts as successful when its error string ends in "0", for
                        // example "0" or "20"; otherwise the server's content text is shown as a
                        // toast.
                        if (ziDaiVip.getError().endsWith("0")){
                            // An empty result leaves the rows untouched and shows a toast. page is
                            // not decremented, so a later pull-up skips past this page number.
                            if (ziDaiVip.getData().getResult().size()>0){
                                // A non-empty page 1 replaces all current rows and a later page
                                // is added to them.
                                if (page == 1) {
                                    getLoanBeanDataList.clear();
                                }
                                getLoanBeanDataList.addAll(ziDaiVip.getData().getResult());
                                getLoanListAdapter.notifyDataSetChanged();
                            }else {
                                Toast.makeText(getActivity(), getString(R.string.str_normal_more), Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            Toast.makeText(getActivity(), ziDaiVip.getContent(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure branch only dismisses the dialog, so the user sees no message whatever
            // the exception type.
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
                // 这个异常只会在仅仅查找缓存时没有找到缓存时返回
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
     * The parameter hides the page field. When offline, only a toast appears and nothing is
     * queued, so no listener callback follows.
     */
    private void getVip(int   page) {
        Log.d("page","xxccccccccccccode"+page );
        if (!Constant.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.str_error_networrk), Toast.LENGTH_SHORT).show();
        }
        else {
            mWaitDialog = new WaitDialog(getActivity());
            Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST+"/index.php?g=Mapp&m=Member&a=show_dl_all", RequestMethod.POST);
            // 添加请求参数
            request.add("id", SharePreferencesUtil.getStr(getActivity(),"USER_ID"));
            request.add("page",page);
            request.add("is_login", true);
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());// 设置连接超时时间
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());// 设置读取超时时间
            // Marking the request with this fragment lets onDestroyView cancel it through
            // cancelBySign(this).
            request.setCancelSign(this);
            requestQueue.add(34, request, onResponseListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated has already requested page 1, so the first display queues page 1 twice.
        // Each reply clears the list before adding, which leaves a single copy of the rows.
        page=1;
        getVip(page);
        // The list can be cleared after queueing because the reply is delivered later and
        // repopulates it.
        getLoanBeanDataList.clear();
        getLoanListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Cancels the requests tagged with this fragment and then stops the queue; a fresh queue
        // is created in onViewCreated if the view comes back.
        super.onDestroyView();
        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
            requestQueue.stop();
        }
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The list is emptied first so stale rows disappear while page 1 reloads.
        getLoanBeanDataList.clear();
        page=1;
        getVip(page);
        new FinishRefresh().execute();
        getLoanListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The page is raised before the request, so a pull-up after page 3 asks for page 4.
        page  +=1;
        getVip(page);
        new FinishRefresh().execute();
        getLoanListAdapter.notifyDataSetChanged();
    }

    /**
     * Waits about one second off the UI thread, then calls onRefreshComplete on the UI thread;
     * this does not depend on when the response arrives.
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

            list_invesment_refresh.onRefreshComplete();
        }
    }
}
