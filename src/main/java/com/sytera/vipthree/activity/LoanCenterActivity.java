/*
 * Shows a loan center screen: a pull-to-refresh scroll view holding a list driven by
 * LoanCenterAdapter over mDataList, and a grid of loan type labels driven by
 * LoanCenterGridAdapter. initParams must fill mDataList and typeList before initView builds the
 * adapters on them. Choosing a grid cell records its position in the grid adapter, and clicking
 * the type header shows the grid. Both pull gestures end the refresh at once without loading
 * anything.
 */
package com.sytera.vipthree.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.LoanCenterAdapter;
import com.sytera.vipthree.adapter.LoanCenterGridAdapter;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.widget.CenterIconTextView;
import com.sytera.vipthree.widget.ListViewExtend;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷款中心
 */
public class LoanCenterActivity extends BaseActivity {
    @BindView(R.id.replace_content)
    FrameLayout replaceContent;
    @BindView(R.id.listview)
    ListViewExtend listview;
    @BindView(R.id.citv_loan_type)
    CenterIconTextView citvLoanType;
    @BindView(R.id.citv_loan_money)
    CenterIconTextView citvLoanMoney;
    @BindView(R.id.citv_loan_range)
    CenterIconTextView citvLoanRange;
    @BindView(R.id.citv_loan_sort)
    CenterIconTextView citvLoanSort;
    @BindView(R.id.refresh_view)
    PullToRefreshScrollView refreshView;
    @BindView(R.id.gv_loan_type)
    GridView gvLoanType;
    @BindView(R.id.listview_loan_money)
    ListView listviewLoanMoney;
    @BindView(R.id.gv_loan_range)
    GridView gvLoanRange;
    @BindView(R.id.gv_loan_sort)
    GridView gvLoanSort;


    private List<String>mDataList;
    private LoanCenterAdapter mAdapter;

    private int curPage = 1;

    private int curIndex = 0;

    private LoanCenterGridAdapter typeAdapter;
    /**
     * Nine fixed labels; index 0 is the entry for all types.
     */
    private List<String> typeList;

    /**
     * 初始化数据列表和贷款类型
     */
    @Override
    protected void initParams() {
        super.initParams();
        // Created here rather than in initView because initView hands these lists to the adapters.
        mDataList = new ArrayList<String>();
        typeList = new ArrayList<String>();

        typeList.add("全部类型");
        typeList.add("身份证贷");
        typeList.add("手机号贷");
        typeList.add("信用卡贷");
        typeList.add("急速快贷");
        typeList.add("黑白户贷");
        typeList.add("保单贷款");
        typeList.add("芝麻分贷");
        typeList.add("公积金贷");
    }

    /**初始化控件*/
    @Override
    protected void initView() {
        mAdapter = new LoanCenterAdapter(this, mDataList);
        listview.setAdapter(mAdapter);

        typeAdapter = new LoanCenterGridAdapter(this, typeList);
        gvLoanType.setAdapter(typeAdapter);
    }

    /**初始化监听事件*/
    @Override
    public void initListener() {
        super.initListener();

        // Item clicks on the money list are accepted and do nothing.
        listviewLoanMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });
        gvLoanType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only the grid adapter's selected position changes; the list is not reloaded.
                typeAdapter.setCurPosition(position);
            }
        });

        // BOTH enables pull-down and pull-up, and each handler calls onRefreshComplete so the
        // indicator does not keep spinning.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshView.onRefreshComplete();
            }
        });

    }
    /** 加载布局文件**/
    @Override
    protected int getLayoutId() {
        return R.layout.activity_loan_center;
    }

    @OnClick({R.id.citv_loan_type, R.id.citv_loan_money, R.id.citv_loan_range, R.id.citv_loan_sort})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.citv_loan_type:
                // The type header is the only one that changes anything: it makes the type grid
                // visible, and no branch hides it again.
                gvLoanType.setVisibility(View.VISIBLE);
                break;
            case R.id.citv_loan_money:
                break;
            case R.id.citv_loan_range:
                break;
            case R.id.citv_loan_sort:
                break;
        }
    }
}
