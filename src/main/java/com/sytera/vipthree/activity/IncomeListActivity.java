/*
 * Shows a paged, pull-to-refresh list of income records in one of several formats, chosen by the
 * "type" intent extra read in initParams. initView uses that type to set the toolbar title, the
 * row text suffix and the request path, then puts an adapter over mDataList. initListener wires
 * pull-down and pull-up and starts the first load. handlerListData posts the current page and the
 * stored user id, appends the parsed records to mDataList and refreshes the adapter, so the list
 * only grows until a refresh clears it. curPage is shared between the refresh handlers and the
 * request callbacks.
 */
package com.sytera.vipthree.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.base.CommonAdapter;
import com.sytera.vipthree.base.CommonViewHolder;
import com.sytera.vipthree.model.CommossionUserDetailsModelResult;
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

public class IncomeListActivity extends BaseActivity{

    /**
     * Assigned by IncomeListActivity_ViewBinding from R.id.list_invesment_refresh.
     */
    @BindView(R.id.list_invesment_refresh)
    PullToRefreshListView mListView;
    /**
     * Backing list shared with mAdapter; requests append to it and refreshes clear it in place, so
     * the adapter keeps reading the same list object.
     */
    private ArrayList<CommossionUserDetailsModelResult> mDataList;
    private CommonAdapter<CommossionUserDetailsModelResult> mAdapter;
    /**
     * Value of the "type" extra, 0 when absent; it picks the toolbar title, the request path and
     * how each row's title and info lines are built.
     */
    private int type;
    /**
     * One-based page sent as the "page" parameter: reset to 1 on pull-down, advanced on pull-up,
     * and stepped back after a failed request.
     */
    private int curPage = 1;
    /**
     * Path appended to NetWorkAddress.HOST; initView sets it only for types 2 and 3.
     */
    private String requestUrl;

    /**
     * Text joined into type 3 row titles; type 2 also overwrites it, but its rows do not read it.
     */
    private String adapterSuffix = "收入";

    @Override
    protected void initParams() {
        super.initParams();
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView() {
        // Types 0 and 1 change only the toolbar title and keep the default suffix.
        if (type == 0){
            initToolbarNormal(R.string.str_income_shop);
        }else if (type == 1){
            initToolbarNormal(R.string.str_income_recomm);
        }else if (type == 2){
            adapterSuffix = "贷款收入";
            requestUrl = "/index.php?g=Mapp&m=Index&a=s_loan";
            initToolbarNormal(R.string.str_income_loan);
        }else if (type == 3){
            adapterSuffix = "网贷能手推荐奖";
            requestUrl = "/index.php?g=Mapp&m=Index&a=s_loan_tg";
            initToolbarNormal(R.string.str_income_net_loan);
        }
        mDataList = new ArrayList<>();
        // Every row shows the logo, settlement time and price, then a title and an info line built
        // per type below.
        mAdapter = new CommonAdapter<CommossionUserDetailsModelResult>(this, R.layout.adapter_income_list, mDataList) {
            @Override
            public void convert(CommonViewHolder holder, CommossionUserDetailsModelResult commossionModel) {
                ImageView imageView = holder.getView(R.id.item_logo);
                ImageLoaderUtils.loadWithLogo(IncomeListActivity.this, commossionModel.getImage(), imageView);
                holder.setText(R.id.item_date, "结算时间：" + commossionModel.getActive_time());
                holder.setText(R.id.item_money, commossionModel.getPrice() + "元");

                // Both buffers start empty, so for any type other than 2 or 3 the title and info
                // lines are blank.
                StringBuffer titleBuffer = new StringBuffer();
                StringBuffer infoBuffer = new StringBuffer();
                if (type == 2){ //贷款收入
                    if (!TextUtils.isEmpty(commossionModel.getUsername())){
                        titleBuffer.append(commossionModel.getUsername());
                    }

                    // Two spaces separate the username from the phrase only when a username was
                    // appended.
                    if (titleBuffer.length() > 0){
                        titleBuffer.append("  ");
                    }

                    if (!TextUtils.isEmpty(commossionModel.getMall()) && commossionModel.getMall().equals("6")){ //mall为6 是 代理保证金
                        titleBuffer.append("获得代理保证金退还");
                    }else {
                        titleBuffer.append("获得团队贷款管理津贴");
                    }

                    // Example: nickname "A", loan name "B", loan type "C" and get_price 50 give
                    // info "A  B(C)  50元"; with get_price 0 the line ends in "  1单" instead.
                    if (!TextUtils.isEmpty(commossionModel.getNickname())){
                        infoBuffer.append(commossionModel.getNickname());
                    }

                    if (!TextUtils.isEmpty(commossionModel.getLoan_name())){
                        if (infoBuffer.length() > 0){
                            infoBuffer.append("  ");
                        }
                        infoBuffer.append(commossionModel.getLoan_name());
                    }

                    // The bracketed loan type is appended even when nickname and loan name are
                    // empty, so the line can start with "(".
                    if (!TextUtils.isEmpty(commossionModel.getLoan_type())){
                        infoBuffer.append("(");
                        infoBuffer.append(commossionModel.getLoan_type());
                        infoBuffer.append(")");
                    }

                    if (commossionModel.getGet_price() > 0){
                        infoBuffer.append("  ");
                        infoBuffer.append(commossionModel.getGet_price() + "元");
                    }else {
                        infoBuffer.append("  1单");
                    }
                }else if (type == 3){
                    // Level type "1" picks the direct-referral wording; any other value, including
                    // an empty one, picks the subordinate wording.
                    if (!TextUtils.isEmpty(commossionModel.getLevel_type()) && commossionModel.getLevel_type().equals("1")){
                        titleBuffer.append("获得直推" + adapterSuffix);
                    }else {
                        titleBuffer.append("获得下级" + adapterSuffix);
                    }

                    if (!TextUtils.isEmpty(commossionModel.getUsername())){
                        infoBuffer.append(commossionModel.getUsername());
                    }

                    // The four-space gap follows a username only, so a row with only a nickname
                    // has no leading spaces.
                    if (infoBuffer.length() > 0){
                        infoBuffer.append("    ");
                    }

                    if (!TextUtils.isEmpty(commossionModel.getNickname())){
                        infoBuffer.append(commossionModel.getNickname());
                    }
                }

                holder.setText(R.id.item_title, titleBuffer.toString());
                holder.setText(R.id.item_info, infoBuffer.toString());
            }
        };
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1 and empties the list before the request, so the
                // response replaces the rows rather than adding to them; offline, the spinner is
                // closed at once.
                if (Constant.isNetworkConnected(getApplicationContext())) {
                    curPage = 1;
                    if (mAdapter != null){
                        mDataList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    handlerListData();
                } else {
                    ToastUtils.showShortToast(R.string.str_error_networrk);
                    mListView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (Constant.isNetworkConnected(getApplicationContext())) {
                    // With fewer than 10 rows loaded, pull-up reloads page 1 instead of asking for
                    // the next page. For example, 7 rows reset curPage to 1 and fetch again, while
                    // 10 rows on page 1 move curPage to 2.
                    if (mDataList.size() < 10 && mAdapter != null) {
                        curPage = 1;
                        mDataList.clear();
                        mAdapter.notifyDataSetChanged();
                    }else {
                        curPage++;
                    }
                    handlerListData();
                } else {
                    ToastUtils.showShortToast(R.string.str_error_networrk);
                    mListView.onRefreshComplete();
                }
            }
        });

        // The first load runs when the listeners are set up; showProgress here is matched by
        // hideProgress in onFinish.
        if (Constant.isNetworkConnected(getApplicationContext())){
            showProgress();
            handlerListData();
        }else {
            ToastUtils.showShortToast(R.string.network_request_error);
        }
    }

    /**
     * Posts is_login, the current page and the user id saved under "USER_ID"; tag(this) files the
     * request under this activity.
     */
    private void handlerListData() {
        OkGo.<JSONObject>post(NetWorkAddress.HOST+requestUrl)
                .tag(this)
                .params("is_login", true)
                .params("page", curPage)
                .params("id", SharePreferencesUtil.getStr(getApplicationContext(), "USER_ID"))
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject responseJson = response.body();
                        try {
                            // An "error" of "0" means success, and "result" is parsed as a JSON
                            // array of records; any other value shows the server's "content" text.
                            // A missing key throws JSONException, which shows the generic error
                            // toast.
                            if ("0".equals(responseJson.getString("error"))){
                                List<CommossionUserDetailsModelResult> list = new Gson().fromJson(responseJson.getString("result"),
                                        new TypeToken<ArrayList<CommossionUserDetailsModelResult>>(){}.getType());
                                // Records are appended, so page 2 follows page 1 in the same list.
                                if (list != null){
                                    mDataList.addAll(list);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }else {
                                ToastUtils.showShortToast(responseJson.getString("content"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast(R.string.network_request_error);
                        }
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        // The failed page is asked for again by the next pull-up.
                        if (curPage > 1) {
                            curPage--;
                        }
                        ToastUtils.showShortToast(R.string.network_request_error);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after both success and error, so the progress dialog and the pull
                        // spinner close either way.
                        super.onFinish();
                        hideProgress();
                        mListView.onRefreshComplete();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_loan;
    }
}
