/*
 * Shows a list of articles on the home screen. getInstance stores a type in the arguments;
 * initParams reads it and sets an adapter over mDataList. initRequst then posts one request that
 * appends the parsed "content" array to that list. The request always sends TYPE_NEW_ENTRY as the
 * flag, and curPage stays 1 in this class.
 */
package com.sytera.vipthree.frament;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.HomeListAdapter;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.base.BaseFragment;
import com.sytera.vipthree.model.ReadListBean;
import com.sytera.vipthree.utils.JsonCallback;
import com.sytera.vipthree.utils.ToastUtils;
import com.sytera.vipthree.widget.ListViewExtend;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页界面中列表的填充
 */

public class HomeListFragment extends BaseFragment {

    /**
     * Flag values; of these, only TYPE_NEW_ENTRY is sent.
     */
    public static final int TYPE_NEW_ENTRY = 1;
    public static final int TYPE_CREDIT = 3;
    public static final int TYPE_TECHNOLOGY = 4;
    @BindView(R.id.listView)
    ListViewExtend listView;
    private int type;
    private int curPage = 1;
    private HomeListAdapter mAdapter;

    private List<ReadListBean> mDataList;


    /**
     * Passes the type through fragment arguments, which Android keeps when it recreates the
     * fragment.
     */
    public static HomeListFragment getInstance(int type) {
        HomeListFragment fragment = new HomeListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initParams() {
        super.initParams();
        // Requires creation through getInstance; without arguments getArguments() is null.
        type = getArguments().getInt("type");

        mDataList = new ArrayList<>();
        // The adapter keeps mDataList, so adding to it and notifying updates the list.
        mAdapter = new HomeListAdapter(getContext(), mDataList);
        listView.setAdapter(mAdapter);

    }

    @Override
    protected void initRequst() {
        super.initRequst();

         handlerNewsEntry();//标签1新入库
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_list;
    }


    //处理新入库Tab
    private void handlerNewsEntry() {

        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Article&a=getLastKArticleList")
                .tag(this)
                .params("flag", TYPE_NEW_ENTRY)
                .params("page", curPage)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        try {
                            JSONObject jsonObject = response.body();
                            // A missing "error" key throws JSONException and shows the error
                            // toast.
                            if ("0".equals(jsonObject.getString("error"))) {

                                List<ReadListBean> list = new Gson().fromJson(jsonObject.getString("content"), new TypeToken<ArrayList<ReadListBean>>() {
                                }.getType());
                                // Gson yields null for a JSON null, which leaves the list
                                // unchanged.
                                if (list != null) {
                                    // Items are appended, never cleared.
                                    mDataList.addAll(list);
                                    mAdapter.notifyDataSetChanged();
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

                    }
                });


    }

}
