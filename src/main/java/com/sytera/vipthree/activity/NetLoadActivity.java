/*
 * Shows a paged, pull-to-refresh list of a user's referred people with their task progress and
 * earnings. The list loads first when the refresh state is triggered shortly after setup;
 * pull-down clears mDataList and requests page 1, and pull-up raises curPage and requests the next
 * page. Each response appends its records to mDataList, so clearing happens only on pull-down. A
 * link opens an explanation page in a web view.
 */
package com.sytera.vipthree.activity;

import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.base.CommonAdapter;
import com.sytera.vipthree.base.CommonViewHolder;
import com.sytera.vipthree.model.NetLoanBean;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.ImageLoaderUtils;
import com.sytera.vipthree.utils.JsonCallback;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetLoadActivity extends BaseActivity {
    @BindView(R.id.title_right_textview)
    TextView titleRightTextview;
    @BindView(R.id.pul_listview)
    PullToRefreshListView pulListview;

    /**
     * The adapter renders mDataList directly; handlerListData only appends to that list and
     * notifies the adapter.
     */
    private CommonAdapter<NetLoanBean> mAdapter;
    private ArrayList<NetLoanBean> mDataList;

    /**
     * 1-based page sent as "page"; reset to 1 on pull-down, raised by one on pull-up.
     */
    private int curPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_load;
    }


    @Override
    protected void initView() {

        initToolbarNormal(R.string.str_net_loan_bole_title);
        mDataList = new ArrayList<>();
        // Each row shows the avatar, a fixed title, nickname with time, ID, phone, amount and
        // completed task count.
        mAdapter = new CommonAdapter<NetLoanBean>(this, R.layout.adapter_load_list, mDataList) {
            @Override
            public void convert(CommonViewHolder viewHolder, final NetLoanBean item) {
                ImageView ivLogo = viewHolder.getView(R.id.item_logo);
                ImageLoaderUtils.loadWithLogo(NetLoadActivity.this, item.getUser_img(), ivLogo);
                viewHolder.setText(R.id.item_title, "代理完成贷款、办卡任务可获得伯乐奖");
                viewHolder.setText(R.id.item_info, "昵称：" + item.getUsername() + " " + item.getTime());
                viewHolder.setText(R.id.item_id, "ID：" + item.getId());
                viewHolder.setText(R.id.item_date, "账号：" + item.getPhone());
                viewHolder.setText(R.id.item_money, item.getMoney() + "元");
                // With 2 successful tasks out of 5 the row reads "已完成:2/5单".
                viewHolder.setText(R.id.item_finish, "已完成:" + item.getSuccess_xns_num() + "/" + item.getXns_num() + "单");

            }
        };
        pulListview.setAdapter(mAdapter);
    }

    @OnClick(R.id.tv_explain)
    public void onViewClicked() {
        // Opens the explanation article in the web view screen, passing its full address as the
        // "url" extra.
        Intent intent = new Intent(this, MyWebViewActiity.class);
        intent.putExtra("url", NetWorkAddress.HOST + "/index.php?g=App&m=Index&a=contentshow&id=1849");
        startActivity(intent);
    }


    @Override
    public void initListener() {

        pulListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                if (Constant.isNetworkConnected(NetLoadActivity.this)) {
                    curPage = 1;
                    // The list is emptied before the request so page 1 starts fresh; this only
                    // happens once the adapter exists.
                    if (mAdapter != null) {

                        mDataList.clear();
                        mAdapter.notifyDataSetChanged();
                        handlerListData();
                    }

                } else {
                    ToastUtils.showShortToast(R.string.str_error_networrk);
                    // Offline no request runs, so the refresh header is closed here instead of in
                    // onFinish.
                    pulListview.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载
                if (Constant.isNetworkConnected(NetLoadActivity.this)) {
                    // The page is raised before the request; nothing resets it if the request
                    // fails.
                    curPage++;
                    handlerListData();
                } else {
                    ToastUtils.showShortToast(R.string.str_error_networrk);
                    pulListview.onRefreshComplete();
                }
            }
        });

        // Nothing else requests data on entry; after a short delay the list enters the refreshing
        // state, and the pull-down callback then loads page 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pulListview.setRefreshing();
            }
        }, 200);

    }

    private void handlerListData() {

        // Checked again here as well as in the pull callbacks.
        if (!Constant.isNetworkConnected(this)) {
            ToastUtils.showShortToast(R.string.str_error_networrk);
            return;
        }

        // Sends the page and the stored user id; results are read from "result", not "content".
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Loan&a=get_resource_pepoles")
                .tag(this)
                .params("page", curPage)
                .params("user_id", SharePreferencesUtil.getStr(this, "USER_ID"))
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        try {
                            JSONObject jsonObject = response.body();
                            if (jsonObject.getString("error").equals("0")) {

                                Gson gson = new Gson();
                                List<NetLoanBean> itemList = gson.fromJson(jsonObject.getString("result"), new TypeToken<ArrayList<NetLoanBean>>() {
                                }.getType());
                                if (itemList != null) {
                                    // Always appends; the list was already cleared by the
                                    // pull-down that requested page 1.
                                    mDataList.addAll(itemList);
                                    mAdapter.notifyDataSetChanged();
                                }


                            } else {
                                // On a non-zero "error", the server's "content" text is shown as
                                // the message.
                                ToastUtils.showShortToast(jsonObject.getString("content"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast(R.string.network_request_error);
                        }

                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        ToastUtils.showShortToast(R.string.network_request_error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the refresh header after both success and error.
                        pulListview.onRefreshComplete();
                    }
                });
    }
}
