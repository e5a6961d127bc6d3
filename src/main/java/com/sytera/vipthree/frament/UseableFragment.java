/*
 * Shows a paged list of VipModelResult rows from the member_info endpoint, requested with type 1,
 * in a pull-to-refresh list that can be pulled both ways. onViewCreated builds the request queue,
 * parses the stored user JSON, wires the list and adapter, then asks for page 1. onResume,
 * pull-down and pull-up call getVip again with page reset to 1 or incremented. Each request goes
 * to onResponseListener, which parses the body with the shared Gson and clears or appends to
 * getLoanBeanDataList before notifying the adapter. The adapter's click callback with type 0 or 1
 * opens a WechatPhoneDilaog for that row's QR code or phone.
 */
package com.sytera.vipthree.frament;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.sytera.vipthree.utils.ToastUtils;
import com.sytera.vipthree.utils.WaitDialog;
import com.sytera.vipthree.widget.dialog.WechatPhoneDilaog;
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

@SuppressLint("NewApi")
public class UseableFragment extends Fragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    PullToRefreshListView list_invesment_refresh;
    TextView emptyView;
    private ListView lvShow = null;
    /**
     * Backing rows for the adapter; only onSucceed adds to it, while onResume and pull-down clear
     * it.
     */
    private List<VipModelResult> getLoanBeanDataList;
    VipModelResultAdapter getLoanListAdapter;
    public WaitDialog mWaitDialog;

    public RequestQueue requestQueue;
    /**
     * Page shared by every getVip caller and read by onSucceed; it starts at 1, onResume and
     * pull-down reset it to 1, and pull-up increments it.
     */
    int page = 1;
    VipModel vipModel;
    /**
     * Created in initView and reused by onSucceed, so initView has to run before any response is
     * parsed.
     */
    Gson json;
    /**
     * Parsed from the USER_JSON preference; getVip dereferences it for a log line, so it must be
     * non-null before the first request.
     */
    LogBean logBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_user_vip_details, container, false);
    }

    @SuppressLint({"NewApi", "SimpleDateFormat"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: the queue must exist before getVip, initView sets json and logBean, and
        // initEvents creates the list and adapter that onSucceed fills.
        requestQueue = NoHttp.newRequestQueue();
        initView();
        initEvents();

        // Reads the field page, which is still 1 here.
        getVip(page);

    }


    private void initView() {
        list_invesment_refresh = (PullToRefreshListView) getView().findViewById(R.id.list_invesment_refresh);

        json = new Gson();
        // In this class the parsed bean is only read by the log line in getVip.
        logBean = json.fromJson(SharePreferencesUtil.getStr(getActivity(), "USER_JSON"), LogBean.class);

    }

    private void initEvents() {
        // 设置空时显示的控件
        emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText("无法连接到网络");
        emptyView.setGravity(Gravity.CENTER);



        list_invesment_refresh.setMode(PullToRefreshBase.Mode.BOTH);//支持上拉和下拉


        list_invesment_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置下拉刷新文本
        ILoadingLayout startLabels = list_invesment_refresh
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉可以刷新");
        startLabels.setRefreshingLabel("正在帮您刷新中");
        startLabels.setReleaseLabel("松开立即刷新");
        Date date = new Date();
        // hh is a 12-hour field, so 15:05 shows as 03:05. The label is built once, when the view
        // is set up, and later pulls do not update it.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
        String time = "最后更新: 今天" + sdf.format(date);
        startLabels.setLastUpdatedLabel(time);
        // 设置上拉刷新文本
        ILoadingLayout endLabels = list_invesment_refresh
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉可以加载更多");
        endLabels.setRefreshingLabel("正在帮您加载中");
        endLabels.setReleaseLabel("松开加载更多");


        // Both pull directions come back to this fragment through OnRefreshListener2.
        list_invesment_refresh.setOnRefreshListener(this);

        lvShow = list_invesment_refresh.getRefreshableView();

        // Handed to the adapter below; the fragment changes only this list and then calls
        // notifyDataSetChanged.
        getLoanBeanDataList = new ArrayList<>();

        // Passes 1, the same value getVip sends as type.
        getLoanListAdapter = new VipModelResultAdapter(getLoanBeanDataList, getActivity(),1);
        getLoanListAdapter.setWechatPhoneClickListener(new VipModelResultAdapter.WechatPhoneClickListener() {
            @Override
            public void onClick(VipModelResult vipModelResult,int position, int type) {
                // Type 0 is the QR code and type 1 the phone; any other type does nothing, and an
                // empty value shows a toast instead of a dialog.
                if(type==0){

                    if(TextUtils.isEmpty(vipModelResult.getWx_qrcode())){
                        ToastUtils.showShortToast("未上传");
                        return;
                    }
                    // Passes null for the phone and the QR value; the phone branch below passes
                    // the opposite pair.
                    new WechatPhoneDilaog(getActivity(), null,vipModelResult.getWx_qrcode()).show();
                }else
                if(type==1){
                    if(TextUtils.isEmpty(vipModelResult.getPhone())){
                        ToastUtils.showShortToast("未上传");
                        return;
                    }
                    new WechatPhoneDilaog(getActivity(), vipModelResult.getPhone(),null).show();
                }

            }
        });

        list_invesment_refresh.setAdapter(getLoanListAdapter);


    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Posts one request for the given page; the parameter only fills the page form field, while
     * onSucceed reads the field page. With no network it shows a toast and returns, leaving the
     * rows and dialog as they were.
     */
    private void getVip(final int page) {
        Log.d("page", "xxccccccccccccode" + page);
        if (!Constant.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.str_error_networrk), Toast.LENGTH_SHORT).show();
            return;
        } else {
            // A new WaitDialog replaces the field on each call; onStart shows this latest one and
            // onFinish dismisses it.
            mWaitDialog = new WaitDialog(getActivity());
            Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Index&a=member_info",
                    RequestMethod.POST);
            // The id sent comes from the USER_ID preference, not from logBean.
            request.add("id", SharePreferencesUtil.getStr(getActivity(), "USER_ID"));
            Log.d("xxxxxxxxxxxxxxxxxxxxx", logBean.getUser_data().getId());
            request.add("type", "1");
            request.add("page", page);
            request.add("is_login", true);
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            // Tagging with this fragment lets onDestroyView cancel every request it still has
            // queued.
            request.setCancelSign(this);
            // onSucceed handles only what 4, so this number has to match its case.
            requestQueue.add(4, request, onResponseListener);
        }
    }


    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {

        @SuppressLint("NewApi")
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 4:
                    // A non-200 response leaves the rows unchanged and shows nothing.
                    if (response.getHeaders().getResponseCode() == 200) {
                        Log.d("xxccccccccccccode", "hhhh" + response.get().toString());
                        vipModel = json.fromJson(response.get().toString(), VipModel.class);

                        // Success is tested by the last character, so "0" passes and "10" passes
                        // as well.
                        if (vipModel.getError().endsWith("0")) {
                            // An empty result shows the no-more message and keeps the current
                            // rows; page is not stepped back, so the next pull-up asks for the
                            // page after the empty one.
                            if (vipModel.getData().getResult().size() <= 0) {
                                Toast.makeText(getActivity(), getString(R.string.str_normal_more), Toast.LENGTH_SHORT).show();
                            } else {

                                // Page 1 replaces the displayed rows with this response's results
                                // and a later page is added to them.
                                if (page == 1) {
                                    getLoanBeanDataList.clear();
                                }
                                getLoanBeanDataList.addAll(vipModel.getData().getResult());
                                getLoanListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Any other error code shows the server's content text.
                            Toast.makeText(getActivity(), vipModel.getContent(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

            }
        }

        @Override
        public void onStart(int what) {
            // Skips showing when the dialog is already up or the activity is finishing.
            if (mWaitDialog != null && !mWaitDialog.isShowing() && !getActivity().isFinishing()) {//增加 progressDialog.isShowing()判断多次点击重复show的情况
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
        public void onFailed(int what, Response<String> response) {
            // Every branch does the same thing, dismissing the dialog; no message is shown and the
            // rows stay as they were.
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
            } else if (exception instanceof ProtocolException) {// 系统不支持的请求方法
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            } else if (exception instanceof ParseError) {//解析错误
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


    @Override
    public void onResume() {
        super.onResume();
        // The request is queued before the clear, so the rows are empty until the response
        // arrives. On first display onViewCreated and onResume each request page 1; each response
        // clears before adding, so the list ends with one copy of page 1.
        page = 1;
        getVip(page);
        getLoanBeanDataList.clear();
        getLoanListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels this fragment's tagged requests, then stops the queue; onViewCreated builds a
        // new queue if the view is created again.
        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Cleared before the request, so the list is empty until page 1 returns.
        getLoanBeanDataList.clear();

        page = 1;
        getVip(page);
        // Ends the pull indicator after about one second, whether or not the response has come.
        new FinishRefresh().execute();
        getLoanListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Example: with page 1 shown, pull-up asks for page 2 and onSucceed appends its rows
        // because page is no longer 1.
        page++;
        getVip(page);
        new FinishRefresh().execute();
        getLoanListAdapter.notifyDataSetChanged();
    }


    /**
     * Sleeps about one second on a background thread, then calls onRefreshComplete on the main
     * thread to hide the pull indicator; an interrupt only shortens the wait.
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
