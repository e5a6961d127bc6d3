/*
 * Shows a paged, pull-to-refresh list of commission detail rows for the current user, loaded by
 * POST from one of two server actions picked by the "action" intent extra. initViews picks the
 * endpoint path and request id and asks for page 1; initEvents then builds the list and adapter
 * that onSucceed fills. The shared page field ties the parts together: pull-down resets it to 1,
 * pull-up increments it, and onSucceed reads it when the response arrives to choose between
 * replacing and appending rows. NoHttp delivers callbacks on the main thread, so the first
 * response is handled only after onCreate has returned and the list exists.
 */
package com.sytera.vipthree.activity;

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

import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.CommissionUserDetailsAdapter;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.CommossionUserDetailsModel;
import com.sytera.vipthree.model.CommossionUserDetailsModelResult;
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

public class CommissionUserDetailsActivity extends MyActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewInject(R.id.imag_button_close)
	Button imag_button_close;
	@ViewInject(R.id.te_sendmessage_title)
	TextView te_sendmessage_title;
	/**
	 * Holds the most recently parsed response; it is overwritten on each successful reply.
	 */
	CommossionUserDetailsModel getUserAccountModel;
	@ViewInject(R.id.list_invesment_refresh)
	PullToRefreshListView list_invesment_refresh;
	TextView emptyView;
	private ListView lvShow = null;
	Intent intent;
	private List<CommossionUserDetailsModelResult> getLoanBeanDataList;
	CommissionUserDetailsAdapter getLoanListAdapter;
	/**
	 * Current page number sent to the server. onSucceed reads this field, not the page the request
	 * was sent with, when it decides whether to clear the list.
	 */
	public int page = 1;
	String url;
	/**
	 * Either 8 or 36, set in initViews. It tags the queued request and is checked again in
	 * onSucceed, so replies with any other id are ignored.
	 */
	int requestWhat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_user_moneyaccount);
		ViewUtils.inject(this);
		initViews();
		initEvents();
	}

	private void getUserAccount(int page, int what, String url) {
		Log.d("page", "xxccccccccccccode" + page);
		if (!Constant.isNetworkConnected(context)) {
			Toast.makeText(context, getString(R.string.str_error_networrk), Toast.LENGTH_SHORT).show();
		} else {
			// A new dialog is created for every request; onStart shows it and onFinish or onFailed
			// dismisses it.
			mWaitDialog = new WaitDialog(this);
			Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST + url, RequestMethod.POST);
			request.add("id", SharePreferencesUtil.getStr(this, "USER_ID"));
			request.add("page", page);
			request.add("is_login", true);

			request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
			request.setReadTimeout(NoHttp.getDefaultReadTimeout());
			// The what value comes back in every callback and lets onSucceed match the reply to
			// this screen's request.
			requestQueue.add(what, request, onResponseListener);
		}
	}

	private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {

		@Override
		public void onStart(int what) {
			// isFinishing is checked because showing a dialog on an activity that is closing fails
			// with a window error.
			if (mWaitDialog != null && !mWaitDialog.isShowing() && !isFinishing() ) {

				mWaitDialog.show();
			}
		}

		@Override
		public void onSucceed(int what, Response<String> response) {
			if (what == requestWhat) {
				// Non-200 replies are dropped silently, and the list is left unchanged.
				if (response.getHeaders().getResponseCode() == 200) {
					Log.d("xxccccccccccccode", "hhhh_2"+response.get().toString());
					getUserAccountModel = json.fromJson(response.get()
							.toString(), CommossionUserDetailsModel.class);
					// The server signals success with the string "0" in error; any other value
					// shows the server's content text as a toast.
					if ("0".equals(getUserAccountModel.getError())) {
						if (getUserAccountModel.getResult().size() > 0) {
							// Page 1 replaces the rows, for example after a pull-down. Later pages
							// are appended, so page 3 adds its rows after those of pages 1 and 2.
							if (page == 1) {
								getLoanBeanDataList.clear();
							}
							getLoanBeanDataList.addAll(getUserAccountModel.getResult());
							getLoanListAdapter.notifyDataSetChanged();
						} else {
							// An empty result leaves the list as it is and only tells the user
							// there is no more data; page is not changed here.
							Toast.makeText(CommissionUserDetailsActivity.this, getString(R.string.str_normal_more), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(CommissionUserDetailsActivity.this, getUserAccountModel.getContent(), Toast.LENGTH_SHORT).show();
					}

				}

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
			// Every branch below only dismisses the wait dialog. No message is shown and the list
			// keeps its current rows.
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

			} else if (exception instanceof NotFoundCacheError) {// 没有缓存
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

	@Override
	protected void initViews() {
		imag_button_close.setVisibility(View.VISIBLE);
		Drawable drawable = getResources().getDrawable(R.drawable.image_break);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set here
		// to its natural size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		imag_button_close.setCompoundDrawables(drawable, null, null, null);
		intent = getIntent();
		// Action "4" and action "5" each pick a title, a server path and a request id. With a
		// missing or other value no request is made and url stays null.
		if(!TextUtils.isEmpty(intent.getStringExtra("action"))){
			if("4".equals(intent.getStringExtra("action"))){
				te_sendmessage_title.setText(getString(R.string.str_user_yongjin));
				url = "/index.php?g=Mapp&m=Index&a=s_huiyuan";
				requestWhat = 8;
				getUserAccount(page, requestWhat, url);
			}else if("5".equals(intent.getStringExtra("action"))){
				te_sendmessage_title.setText(getString(R.string.str_user_sahngcheng));
				url = "/index.php?g=Mapp&m=Index&a=s_shop";
				requestWhat = 36;
				getUserAccount(page,requestWhat,url);
			}
		}


	}

	@Override
	protected void initEvents() {
		imag_button_close.setOnClickListener(this);
		emptyView = new TextView(this);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		emptyView.setText("无法连接到网络");
		emptyView.setGravity(Gravity.CENTER);
		// BOTH turns on pull-down, which calls onPullDownToRefresh, and pull-up, which calls
		// onPullUpToRefresh.
		list_invesment_refresh.setMode(PullToRefreshBase.Mode.BOTH);
		list_invesment_refresh.setMode(PullToRefreshBase.Mode.BOTH);
		//刷新加载提示
		ILoadingLayout startLabels = list_invesment_refresh
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉可以刷新");
		startLabels.setRefreshingLabel("正在帮您刷新中");
		startLabels.setReleaseLabel("松开立即刷新");
		//正在刷新时显示最后刷新的时间
		Date date = new Date();
		// "hh" is a 12-hour clock. The label is built once here, so it shows the time the screen
		// opened, not the time of the last refresh.
		String slatUpdateTime = new SimpleDateFormat("hh:mm").format(date);
		startLabels.setLastUpdatedLabel("最后更新: 今天" + slatUpdateTime);
		ILoadingLayout endLabels = list_invesment_refresh.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉可以加载更多");
		endLabels.setRefreshingLabel("正在帮您加载中");
		endLabels.setReleaseLabel("松开加载更多");

		list_invesment_refresh.setOnRefreshListener(this);
		lvShow = list_invesment_refresh.getRefreshableView();
		// The adapter is given this same list object, so changes to it appear after
		// notifyDataSetChanged.
		getLoanBeanDataList = new ArrayList<CommossionUserDetailsModelResult>();

		getLoanListAdapter = new CommissionUserDetailsAdapter(getLoanBeanDataList, this);
		list_invesment_refresh.setAdapter(getLoanListAdapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.imag_button_close:
				defaultFinish();
				break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出Activity时按取消请求
		if (requestQueue != null) {
			requestQueue.cancelBySign(this);
		}
	}

	/**
	 * 下拉刷新数据
	 */
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// The rows are cleared at once, and notifyDataSetChanged below blanks the list until page
		// 1 arrives.
		getLoanBeanDataList.clear();
		page = 1;
		getUserAccount(page, requestWhat, url);
		// The spinner is closed after a fixed delay, whether or not the response has arrived.
		new FinishRefresh().execute();

		getLoanListAdapter.notifyDataSetChanged();

	}

	/**
	 * 加载更多数据
	 */
	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request, so from page 1 a pull-up asks for page 2.
		page++;
		getUserAccount(page, requestWhat, url);
		new FinishRefresh().execute();

		getLoanListAdapter.notifyDataSetChanged();
	}

	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Only waits about one second on the background thread. An interrupt is ignored,
				// and the task still completes.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread, which the pull-to-refresh view needs when it ends its
			// refreshing state.
			list_invesment_refresh.onRefreshComplete();
		}
	}

}
