/*
 * Shows a lazily loaded screen with a banner carousel, a horizontal list of recommended items and
 * a paged grid of items filtered by one of two tabs. initData calls handlerListData; when it
 * succeeds it fills the horizontal list, the two tab counts and the banner, then resets to page 1
 * and chains into handlerProListData to load the grid. Tab clicks, pull-to-refresh and load-more
 * all change the shared curPage and type fields, and handlerProListData reads them when it builds
 * its request. Taps on either list open AgentWebActivity with the tapped item, and banner taps
 * open a web activity with the banner URL.
 */
package com.sytera.vipthree.frament;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.sytera.vipthree.R;
import com.sytera.vipthree.activity.AgentWebActivity;
import com.sytera.vipthree.activity.MydtSearchActivity;
import com.sytera.vipthree.activity.WebviewBannerActivity;
import com.sytera.vipthree.activity.WebviewNoCooidActivity;
import com.sytera.vipthree.adapter.MydtHotAdapter;
import com.sytera.vipthree.adapter.MydtProAdapter;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.base.BaseLazyFragment;
import com.sytera.vipthree.model.Adv2DataList;
import com.sytera.vipthree.model.MydtProItemBean;
import com.sytera.vipthree.model.MydtTypeItemBean;
import com.sytera.vipthree.utils.BannerImageLoader;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.JsonCallback;
import com.sytera.vipthree.utils.ToastUtils;
import com.sytera.vipthree.widget.GridViewExtend;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.youth.banner.Banner;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AntCommissionFragment extends BaseLazyFragment {

    /**
     * horDataList backs the horizontal list and proList backs the grid; both are only ever cleared
     * and refilled in place before their adapter is notified, and are never reassigned after
     * initParams.
     */
    private List<MydtProItemBean> horDataList,proList;
    /**
     * Handed to the banner as its image list and indexed by position in the banner click listener.
     */
    private List<Adv2DataList> mBannerDatalist;
    private MydtHotAdapter mHorAdapter;
    private MydtProAdapter mProAdapter;
    @BindView(R.id.ad_view)
    Banner adView;
    @BindView(R.id.hor_listview)
    HListView mHorListView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.pro_gridview)
    GridViewExtend mProGridView;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_num2)
    TextView tvNum2;
    @BindView(R.id.view_line)
    View line1;
    @BindView(R.id.view_line2)
    View line2;
    @BindView(R.id.rl_view_1)
    RelativeLayout relativeLayout1;
    @BindView(R.id.rl_view_2)
    RelativeLayout relativeLayout2;
    @BindView(R.id.btn_search)
    Button btnSearch;

    /**
     * One-based page of the grid: reset to 1 on a tab switch, on refresh and after each successful
     * recommend load, and raised by one on load-more; type is "1" or "2" for the two tabs and is
     * sent as the request's type parameter.
     */
    private int curPage = 1;
    private String type = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ant_commission;
    }

    @Override
    protected void initParams() {
        // The lists are created here so they are non-null when initView passes them to the banner
        // and the two adapters.
        super.initParams();
        horDataList =  new ArrayList<>();
        mBannerDatalist = new ArrayList<>();
        proList = new ArrayList<>();
    }

    @Override
    protected void initView(View view) {
        btnSearch.setOnClickListener(v -> startActivity(new Intent(getContext(), MydtSearchActivity.class)));

        // The visibility of each underline acts as the selected-tab flag, so tapping the tab
        // already shown does nothing; a switch resets to page 1 and the new type before it
        // fetches, so the grid is replaced rather than appended.
        relativeLayout1.setOnClickListener(v -> {
            if(line1.getVisibility() != View.VISIBLE) {
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.INVISIBLE);
                curPage = 1;
                type = "1";
                handlerProListData();
            }
        });

        relativeLayout2.setOnClickListener(v -> {
            if(line2.getVisibility() != View.VISIBLE) {
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
                curPage = 1;
                type = "2";
                handlerProListData();
            }
        });

        // 初始化广告栏
        adView.setImageLoader(new BannerImageLoader()).setImages(mBannerDatalist).
                setDelayTime(5000).start();
        mHorAdapter = new MydtHotAdapter(getContext(), horDataList);
        mHorListView.setAdapter(mHorAdapter);
        mProAdapter = new MydtProAdapter(getContext(), proList);
        mProGridView.setAdapter(mProAdapter);

    }

    @Override
    protected void initListener() {
        // Refresh reloads everything through handlerListData, which ends by reloading page 1 of
        // the grid; when offline the spinner is stopped at once, since no request will be made to
        // stop it.
        swipeToLoadLayout.setOnRefreshListener(() -> {
            if(Constant.isNetworkConnected(getContext())) {
                curPage = 1;
                handlerListData();
            } else {
                ToastUtils.showShortToast(R.string.str_error_networrk);
                swipeToLoadLayout.setRefreshing(false);
            }
        });
        // Load-more raises curPage before the request, so handlerProListData asks for the next
        // page and appends it; offline, only the spinner is stopped.
        swipeToLoadLayout.setOnLoadMoreListener(() -> {
            if(Constant.isNetworkConnected(getContext())) {
                curPage += 1;
                handlerProListData();
            } else {
                ToastUtils.showShortToast(R.string.str_error_networrk);
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
        // The position indexes horDataList directly, and the whole bean is passed under the "loan"
        // extra.
        mHorListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent productIntent = new Intent(getContext(), AgentWebActivity.class);
            productIntent.putExtra("loan", horDataList.get(position));
            startActivity(productIntent);
        });
        mProGridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent productIntent = new Intent(getContext(), AgentWebActivity.class);
            productIntent.putExtra("loan", proList.get(position));
            startActivity(productIntent);
        });

        // A URL that starts with NetWorkAddress.HOST opens WebviewBannerActivity; any other URL,
        // such as one on a different host, opens WebviewNoCooidActivity. A null entry is ignored.
        adView.setOnBannerListener(position -> {
            Adv2DataList bannerData = mBannerDatalist.get(position);
            if(bannerData == null) return;
            if(bannerData.getUrl().startsWith(NetWorkAddress.HOST)) {
                Intent webIntent = new Intent(getContext(), WebviewBannerActivity.class);
                webIntent.putExtra("url", bannerData.getUrl());
                startActivity(webIntent);
            } else {
                Intent webIntent = new Intent(getContext(), WebviewNoCooidActivity.class);
                webIntent.putExtra("url", bannerData.getUrl());
                startActivity(webIntent);
            }
        });
    }

    @Override
    protected void initData() {
        // Offline on first load, only a toast is shown and nothing is fetched; a later
        // pull-to-refresh retries.
        if(Constant.isNetworkConnected(getContext())) {
            handlerListData();
        } else {
            ToastUtils.showShortToast(R.string.str_error_networrk);
        }
    }

    /**
     * Bound to btn_apple by the view binding; it opens AgentWebActivity with no extras.
     */
    @OnClick(R.id.btn_apple)
    public void onViewClicked(View view) {
        startActivity(new Intent(getContext(), AgentWebActivity.class));
    }

    /**
     * Fetches the recommend endpoint, whose success body carries three JSON-string fields:
     * rp_content for the horizontal list, c_content for the tab counts and hdp_content for the
     * banner. On success the progress indicator stays up and is hidden by the chained grid
     * request's onFinish; the error branches hide it here.
     */
    public void handlerListData() {
        OkGo.<JSONObject>get(NetWorkAddress.HOST+"/index.php?g=Mapp&m=Loan&a=getRecommend")
                .tag(this)
                .execute(new JsonCallback() {

                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                        super.onStart(request);
                        showProgress();
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject object = response.body();
                        try {
                            // The error field is compared as the string "0"; any other value shows
                            // the server's content message and stops whichever spinner is running.
                            if (object.getString("error").equals("0")) {
                                ArrayList<MydtProItemBean> datas = new Gson().fromJson(object.getString("rp_content"),
                                        new TypeToken<ArrayList<MydtProItemBean>>() {
                                        }.getType());
                                if(datas != null) {
                                    horDataList.clear();
                                    horDataList.addAll(datas);
                                    mHorAdapter.notifyDataSetChanged();
                                }

                                ArrayList<MydtTypeItemBean> dataType = new Gson().fromJson(object.getString("c_content"),
                                        new TypeToken<ArrayList<MydtTypeItemBean>>() {
                                        }.getType());
                                // A count of type "1" goes to the first tab and type "2" to the
                                // second; other types are skipped, and if a type appears twice the
                                // last one wins.
                                if(dataType != null) {
                                    for (MydtTypeItemBean data : dataType) {
                                        if(data.getProduct_type().equals("1"))
                                            tvNum.setText("(共"+data.getCount()+"款)");
                                        else if(data.getProduct_type().equals("2"))
                                            tvNum2.setText("(共"+data.getCount()+"款)");
                                    }
                                }

                                ArrayList<Adv2DataList> banerDatas = new Gson().fromJson(object.getString("hdp_content"),
                                        new TypeToken<ArrayList<Adv2DataList>>() {
                                        }.getType());
                                // A null or empty banner list leaves the current banner images in
                                // place.
                                if(banerDatas != null && banerDatas.size() != 0)
                                    adView.update(banerDatas);

                                // Resetting to page 1 here makes the chained grid request replace
                                // the grid instead of appending to it.
                                curPage = 1;
                                handlerProListData();
                            } else {
                                hideProgress();
                                if(swipeToLoadLayout.isLoadingMore()) {
                                    swipeToLoadLayout.setLoadingMore(false);
                                }
                                if(swipeToLoadLayout.isRefreshing()) {
                                    swipeToLoadLayout.setRefreshing(false);
                                }
                                ToastUtils.showShortToast(object.getString("content"));
                            }
                        } catch (JSONException e) {
                            // getString throws JSONException when a key is missing, which lands
                            // here and is handled like a network failure.
                            e.printStackTrace();
                            ToastUtils.showShortToast(R.string.network_request_error);
                            hideProgress();
                            if(swipeToLoadLayout.isLoadingMore()) {
                                swipeToLoadLayout.setLoadingMore(false);
                            }
                            if(swipeToLoadLayout.isRefreshing()) {
                                swipeToLoadLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        ToastUtils.showShortToast(R.string.network_request_error);
                        hideProgress();
                        if(swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        if(swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Requests page curPage of the current type. requestType keeps the type the request was sent
     * with, so a late reply for a tab the user has left is dropped: for example, a load-more on
     * tab "1" whose reply arrives after switching to tab "2" fails the equals check and leaves the
     * grid unchanged.
     */
    public void handlerProListData() {
        final String requestType = type;
        OkGo.<JSONObject>get(NetWorkAddress.HOST+"/index.php?g=Mapp&m=Loan&a=getListData")
                .tag(this)
                .params("page", curPage)
                .params("type", type)
                .execute(new JsonCallback() {

                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                        super.onStart(request);
                        showProgress();
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject object = response.body();
                        try {
                            // A non-"0" error changes nothing and shows no toast here; onFinish
                            // still clears the progress and spinners.
                            if (object.getString("error").equals("0")) {
                                ArrayList<MydtProItemBean> datas = new Gson().fromJson(object.getString("content"),
                                        new TypeToken<ArrayList<MydtProItemBean>>() {
                                        }.getType());

                                if (datas != null && requestType.equals(type)) {
                                    // Page 1 replaces the grid and later pages append; a null
                                    // payload, or a page of the tab switched away from, leaves it
                                    // untouched.
                                    if (curPage == 1)
                                        proList.clear();
                                    proList.addAll(datas);
                                    mProAdapter.notifyDataSetChanged();
                                }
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
                        hideProgress();
                        if(swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        if(swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                    }
                });
    }
}
