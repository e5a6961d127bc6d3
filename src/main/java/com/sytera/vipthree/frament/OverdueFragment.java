/*
 * Shows a paged list of member records fetched with a POST request, and lets the user reload or
 * extend it by pulling the list. onViewCreated builds the request queue, wires the pull-to-refresh
 * list to an adapter over getLoanBeanDataList and requests page 1. onResume and pull-down reset
 * the page field to 1, while pull-up increments it before calling getVip. getVip only queues the
 * request; the shared onResponseListener later reads the page field to decide whether to replace
 * or append, and shows or dismisses the wait dialog created for each request. FinishRefresh ends
 * the refresh animation after one second, whenever the response arrives.
 */
package com.sytera.vipthree.frament;

import android.annotation.SuppressLint;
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
import com.sytera.vipthree.adapter.VipModelResultAdapter;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.LogBean;
import com.sytera.vipthree.model.VipModel;
import com.sytera.vipthree.model.VipModelResult;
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

import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 过期
 */
@SuppressLint("NewApi")
public class OverdueFragment extends Fragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Pulling down reloads page 1 and pulling up requests the next page. A non-empty page 1
     * replaces the whole list and a later page is appended to it.
     */
    PullToRefreshListView list_invesment_refresh;
    TextView emptyView;
    /**
     * Rows handed to the adapter; cleared for page 1 and extended for later pages, each time
     * followed by notifyDataSetChanged.
     */
    private List<VipModelResult> getLoanBeanDataList;
    VipModelResultAdapter getLoanListAdapter;
    Gson json;
    /**
     * Created in onViewCreated and stopped in onDestroyView; requests added to it are tagged with
     * this fragment so they can be cancelled together.
     */
    public RequestQueue requestQueue;
    /**
     * Replaced by a new dialog on every getVip call that passes the network check, so the listener
     * callbacks act on the dialog of the latest request.
     */
    public WaitDialog mWaitDialog;
    VipModel vipModel;
    /**
     * Parsed from the stored user JSON in initView; getVip reads its user id for logging, so it
     * must be set before the first request.
     */
    LogBean logBean;
    private ListView lvShow = null;
    /**
     * Current page number, starting at 1; the response listener reads this field, not the argument
     * passed to getVip.
     */
    int page=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_user_vip_details, container, false);
    }

    @Override
    @SuppressLint({"NewApi", "SimpleDateFormat"})
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The queue must exist before getVip runs, because getVip adds to it directly.
        requestQueue = NoHttp.newRequestQueue();//创建请求队列
        initView();
        initEvents();
        getVip(page);
    }
    private void initView() {
        // getView() only returns the inflated layout after onCreateView has returned, which is why
        // this runs from onViewCreated.
        list_invesment_refresh = (PullToRefreshListView) getView().findViewById(R.id.list_invesment_refresh);
        json = new Gson();
        // Reads the logged-in user's JSON from shared preferences under "USER_JSON"; the id sent
        // with the request comes from the separate "USER_ID" entry in getVip.
        logBean = json.fromJson(SharePreferencesUtil.getStr(getActivity(), "USER_JSON"), LogBean.class);

    }

    private void initEvents() {
        emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText("无法连接到网络");
        emptyView.setGravity(Gravity.CENTER);
        list_invesment_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        list_invesment_refresh.setMode(PullToRefreshBase.Mode.BOTH);//设置上拉加载数据
        // The (true, false) proxy covers only the header shown on pull-down; the (false, true)
        // proxy below covers only the footer shown on pull-up.
        ILoadingLayout startLabels = list_invesment_refresh.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉可以刷新");
        startLabels.setRefreshingLabel("正在帮您刷新中");
        startLabels.setReleaseLabel("松开立即刷新");
        Date date = new Date();
        // hh is the 12-hour field, so a setup at 14:05 shows 02:05; the label is set here once and
        // not updated by later refreshes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm");
        startLabels.setLastUpdatedLabel("最后更新: 今天" + dateFormat.format(date));
        ILoadingLayout endLabels = list_invesment_refresh.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉可以加载更多");
        endLabels.setRefreshingLabel("正在帮您加载中");
        endLabels.setReleaseLabel("松开加载更多");

        // This fragment receives both pull-down and pull-up callbacks through OnRefreshListener2.
        list_invesment_refresh.setOnRefreshListener(this);
        lvShow = list_invesment_refresh.getRefreshableView();
        getLoanBeanDataList = new ArrayList<>();
        getLoanListAdapter= new VipModelResultAdapter(getLoanBeanDataList, getActivity(),2);
        list_invesment_refresh.setAdapter(getLoanListAdapter);
    }

    /**
     * Without a connection it only shows a toast: no request is queued and no dialog is created.
     * Otherwise the argument is sent as the page parameter, while the response handler checks the
     * page field.
     */
    private void getVip(int page) {
        Log.d("page", "xxccccccccccccode" + page);
        if (!Constant.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.str_error_networrk), Toast.LENGTH_SHORT).show();
        } else {
            mWaitDialog = new WaitDialog(getActivity());
            Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Index&a=member_info", RequestMethod.POST);
            request.add("id", SharePreferencesUtil.getStr(getActivity(), "USER_ID"));
            Log.d("xxxxxxxxxxxxxxxxxxxxx",logBean.getUser_data().getId());
            request.add("type", "3");
            request.add("page", page);
            request.add("is_login", true);
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            // The sign lets onDestroyView cancel every request queued by this fragment with
            // cancelBySign(this).
            request.setCancelSign(this);
            // The what value 4 is matched in onSucceed, which ignores responses carrying any other
            // what.
            requestQueue.add(4, request, onResponseListener);
        }
    }
    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // Shows the dialog only if getVip created one, it is not already visible and the
            // hosting activity is not finishing.
            if((mWaitDialog!=null&&!mWaitDialog.isShowing())&&!getActivity().isFinishing()){
                mWaitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            if(what == 4) {
                int responseCode = response.getHeaders().getResponseCode();
                // Only HTTP 200 is parsed; any other status leaves the list unchanged and shows no
                // message.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // 响应结果
                    Log.d("xxccccccccccccode", "hhhh" + response.get().toString());
                    vipModel = json.fromJson(response.get().toString(), VipModel.class);
                    // An error string ending in "0" counts as success; for example "0" passes,
                    // while "1" shows the server's content text as a toast.
                    if (vipModel.getError().endsWith("0")) {
                        // An empty result shows the no-more-data toast and leaves the current rows
                        // untouched.
                        if (vipModel.getData().getResult().size() <= 0) {
                            Toast.makeText(getActivity(), getString(R.string.str_normal_more), Toast.LENGTH_SHORT).show();
                        } else {
                            // Page 1 replaces the rows and any later page appends, so pulling up
                            // from page 2 to 3 adds page 3 after the existing rows.
                            if (page == 1) {
                                getLoanBeanDataList.clear();
                            }
                            getLoanBeanDataList.addAll(vipModel.getData().getResult());
                            getLoanListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(getActivity(), vipModel.getContent(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every branch below only dismisses the wait dialog if it is showing, and onFinish
            // does the same afterwards.
            Exception exception = response.getException();
            if (exception instanceof NetworkError) {
                // 网络不好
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

        @Override
        public void onFinish(int what) {
            // Runs after success or failure, so the dialog shown in onStart is closed either way.
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // getVip only queues the request; the rows are cleared here and refilled when page 1 is
        // handled by the listener.
        page=1;
        getVip(page);
        getLoanBeanDataList.clear();
        getLoanListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {
            // 根据sign取消请求，为了防止内存泄漏，请在Activity/Fragment/View
            // onDestroy()或者onDetachedFromWindow()中取消请求。
            requestQueue.cancelBySign(this);
            // Stopping the queue ends its processing; onViewCreated creates a new queue if the
            // view is built again.
            requestQueue.stop();
        }
        super.onDestroy();
    }
    /**
     * 延时一秒后结束刷新动画
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Sleeping on the background thread keeps the UI responsive while the refresh
                // indicator stays up for one second.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread, where the list's refresh state can be reset.
            list_invesment_refresh.onRefreshComplete();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clears the rows and resets page to 1 before the request, so the listener treats the
        // response as a replacement.
        getLoanBeanDataList.clear();
        page = 1;
        getVip(page);
        // The animation stops after one second whether or not the response has arrived.
        new FinishRefresh().execute();
        getLoanListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request, so the first pull-up after a fresh load asks
        // for page 2.
        page++;
        getVip(page);
        new FinishRefresh().execute();
        getLoanListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }
}
