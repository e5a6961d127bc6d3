/*
 * Shows a paged list of ZiDaiVipDataResult rows fetched from the server by POST, with pull-down to
 * reload from page 1 and pull-up to fetch the next page. onViewCreated creates the NoHttp request
 * queue, wires up the pull-to-refresh list and its adapter, and then calls getVip, which posts the
 * stored user id and page number under request code 35. The shared response listener parses the
 * JSON with Gson and, depending on the current value of the page field, either replaces or extends
 * the list before notifying the adapter. FinishRefresh closes the refresh indicator after about a
 * second, whether or not the response has arrived. onDestroyView cancels this fragment's requests
 * and stops the queue.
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
import com.sytera.vipthree.adapter.ZiDaiVipDescAdapter;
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
 * Registers itself as the two-way refresh listener in initEvents; its onClick handler does
 * nothing.
 */
public class ZiVipDescFrament extends Fragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {

    PullToRefreshListView list_invesment_refresh;
    private ListView lvShow = null;
    TextView emptyView;
    /**
     * One-based page number shared by the refresh handlers and onSucceed: onResume and pull-down
     * reset it to 1, and pull-up increments it.
     */
    int   page=1;
    /**
     * The fragment owns this list and hands the same instance to the adapter, so in-place changes
     * appear after notifyDataSetChanged.
     */
    private List<ZiDaiVipDataResult> getLoanBeanDataList;
    ZiDaiVipDescAdapter getLoanListAdapter;
    ZiDaiVip   ziDaiVip;
    Gson json;
    /**
     * getVip replaces this with a new dialog on each connected call, so the listener always shows
     * or dismisses the latest one.
     */
    public WaitDialog mWaitDialog;
    public RequestQueue requestQueue ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.activity_user_vip_details, container, false);
    }
    /**
     * Order matters here: the queue must exist before getVip adds to it, and initEvents uses the
     * view found by initView and builds the list and adapter that the listener writes into.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {

        requestQueue= NoHttp.newRequestQueue();
        initView();
        initEvents();
        getVip(page);
    }

    private void initView() {
        // getView() returns the layout that onCreateView inflated, which is already available at
        // this point.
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
        // "hh" is a 12-hour field with no AM/PM marker, so 14:05 is shown as "02:05".
        SimpleDateFormat   format=new SimpleDateFormat("hh:mm");
        String   str=format.format(date);
        //设置拉动过程中的开始的说明
        startLabels.setLastUpdatedLabel("最后更新: " + "今天" + str);

        // The (false, true) arguments select only the pull-up end layout, whereas the earlier
        // (true, false) call selected only the pull-down start layout.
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
        getLoanListAdapter = new ZiDaiVipDescAdapter(getLoanBeanDataList,getActivity());
        list_invesment_refresh.setAdapter(getLoanListAdapter);
    }
        /**
         * One listener serves every request from this fragment, and the what code tells the
         * requests apart.
         */
        private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            // The dialog is shown only if one exists, it is not already visible and the activity
            // is not finishing, so it never appears over an activity that is closing.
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
            // Only code 35, the one getVip uses, is handled; any other code is ignored.
            switch (what) {
                case 35:
                    int responseCode = response.getHeaders().getResponseCode();// 服务器响应码
                    // Responses with a status other than 200 leave the list unchanged and show no
                    // message.
                    if (responseCode == 200) {
                        Log.d("xxccccccccccccode", "hhhh" + response.get().toString());
                        ziDaiVip=json.fromJson(response.get().toString(), ZiDaiVip.class);
                        // Success is any error string that ends in "0", such as "0" or "10"; any
                        // other value shows the server's content text as a toast.
                        if (ziDaiVip.getError().endsWith("0")){
                            // On an empty result, the rows stay as they are and a toast is shown.
                            // page keeps its incremented value, so the next pull-up asks for the
                            // page after it.
                            if (ziDaiVip.getData().getResult().size()>0){
                                // A non-empty page 1 replaces the whole list and a later page is
                                // added to it.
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
            // Every branch only dismisses the dialog and shows no message, so all failure types
            // end up the same as far as the user can see.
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
     * The parameter hides the field of the same name. When the device is offline, only a toast is
     * shown and no request is queued, so the listener never runs and the list stays as it is.
     */
    private void getVip(int   page) {
        Log.d("page","xxccccccccccccode"+page );
        if (!Constant.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.str_error_networrk), Toast.LENGTH_SHORT).show();
        }
        else {
            mWaitDialog = new WaitDialog(getActivity());
            Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST+"/index.php?g=Mapp&m=Member&a=show_dl_totalprice", RequestMethod.POST);
            // 添加请求参数
            request.add("id", SharePreferencesUtil.getStr(getActivity(),"USER_ID"));
            request.add("page",page);
            request.add("is_login", true);
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());// 设置连接超时时间
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());// 设置读取超时时间
            // Tagging the request with this fragment lets onDestroyView cancel it with
            // cancelBySign(this).
            request.setCancelSign(this);
            requestQueue.add(35, request, onResponseListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display onViewCreated has already queued page 1, so two page-1 requests go out.
        // Each one clears the list before adding its rows, so the list ends with one copy.
        page=1;
        getVip(page);
        // Clearing right after queueing works because the response arrives later on the callback
        // and refills the list then.
        getLoanBeanDataList.clear();
        getLoanListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Pending requests tagged with this fragment are dropped and the queue is stopped;
        // onViewCreated builds a fresh queue if the view is created again.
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
        // The rows are cleared before the request so the view empties at once while page 1
        // reloads.
        getLoanBeanDataList.clear();
        page=1;
        getVip(page);
        new FinishRefresh().execute();
        getLoanListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The page is incremented before the request, so after page 1 a pull-up sends page 2.
        page  +=1;
        getVip(page);
        new FinishRefresh().execute();
        getLoanListAdapter.notifyDataSetChanged();
    }

    /**
     * Sleeps about one second on a background thread, then calls onRefreshComplete on the UI
     * thread in onPostExecute; this timing is not tied to the HTTP response.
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
