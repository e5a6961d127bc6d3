/*
 * Builds a search screen with two parts: a flow of keyword tags loaded from the server, and a
 * search box whose keyboard search action posts the query and lists the matching titles in a popup
 * under the box. Both keyword callbacks, network and cached, refill the shared mGridDataList in
 * place, and the tag adapter reads that list directly. mGridDataList must therefore be created in
 * initParams before initView wraps it in the adapter. Tapping a tag or a popup row opens
 * UserSessionBanActivity with that item's id and its name or title. The popup is rebuilt for each
 * search and dismissed in onDestroy.
 */
package com.sytera.vipthree.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.base.CommonAdapter;
import com.sytera.vipthree.base.CommonViewHolder;
import com.sytera.vipthree.model.KeyWordEntity;
import com.sytera.vipthree.model.SearchModelContent;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.JsonCallback;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.ToastUtils;
import com.sytera.vipthree.widget.EditViewExtend;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述:搜索
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    /**
     * Backing list for the tag adapter. It is only cleared and refilled, never replaced, so the
     * adapter keeps pointing at the same list.
     */
    private List<KeyWordEntity> mGridDataList;
    /**
     * Raw TagAdapter, so notifyDataChanged must be called after each refill of mGridDataList.
     */
    private TagAdapter mTagAdapter;
    @BindView(R.id.et_search)
    EditViewExtend etSearch;
    /**
     * Popup holding the latest search results; it stays null until the first search returns a
     * non-null list.
     */
    private PopupWindow mPopupWindow;
    /**
     * False at start, meaning the refresh button is at full width; each close tap flips it.
     */
    private boolean isClose;
    @BindView(R.id.ll_tag)
    LinearLayout tagLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initParams() {
        mGridDataList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        mTagAdapter = new TagAdapter<KeyWordEntity>(mGridDataList) {
            @Override
            public int getCount() {
                // Caps the tags at ten. With 14 keywords, only positions 0 to 9 are drawn, so the
                // click listener's get(position) always stays in range.
                return mGridDataList.size() > 10 ? 10 : mGridDataList.size();
            }

            @Override
            public View getView(FlowLayout parent, int position, KeyWordEntity entity) {
                // Inflated with attachToRoot false because the flow layout adds the returned view
                // itself.
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this)
                        .inflate(R.layout.adapter_flow_search, mFlowLayout, false);
                tv.setText(entity.getName());
                return tv;
            }
        };
        mFlowLayout.setAdapter(mTagAdapter);
    }

    @Override
    public void initListener() {
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent = new Intent(SearchActivity.this, UserSessionBanActivity.class);
                intent.putExtra("id", mGridDataList.get(position).getId());
                intent.putExtra(UserSessionBanActivity.BUNDLE_TITLE, mGridDataList.get(position).getName());
                startActivity(intent);
                // Returning false reports the tap as not consumed.
                return false;
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other editor actions are
                // ignored. Returning false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Surrounding spaces are trimmed. An empty query is still posted.
                    serarchDetails(etSearch.getText().toString().trim());
                }
                return false;
            }
        });
        // First keyword load; the refresh button calls the same method again.
        handlerKeywordList();
    }

    @OnClick({R.id.iv_back, R.id.tv_refresh, R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_refresh://换一批
                handlerKeywordList();
                break;
            case R.id.tv_close:
                // 显示或隐藏"换一批"按钮的动画
                if (isClose) {
                    tvRefresh.animate().scaleX(1).setDuration(300).start();
                } else {
                    tvRefresh.animate().scaleX(0).setDuration(300)
                            .setInterpolator(new FastOutSlowInInterpolator()).start();
                }
                isClose =! isClose;
                break;
            default:
                break;
        }
    }

    private void serarchDetails(String content) {
        // Searching stops with a toast when offline. The keyword request has no such check and
        // falls back to its cache instead.
        if (!Constant.isNetworkConnected(this)) {
            ToastUtils.showShortToast(R.string.str_error_networrk);
        } else {
            // Tagging the request with the activity lets pending requests be cancelled by that
            // tag.
            PostRequest request = OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Article&a=searchArticle")//请求链接
                    .tag(this)//请求的 tag, 主要用于取消对应的请求
                    .params("is_login", true)
                    .params("id", SharePreferencesUtil.getStr(this, "USER_ID"))
                    .params("search_key", content);

            request.execute(new JsonCallback() {
                @Override
                public void onSuccess(Response<JSONObject> response) {
                    final JSONObject json = response.body();
                    try {
                        // The "error" field equal to "0" means success and "content" holds a JSON
                        // array. Any other value means "content" holds a message, which is shown
                        // as a toast.
                        if ("0".equals(json.getString("error"))) {
                            List<SearchModelContent> dataList = new Gson().fromJson(json.getString("content").toString(), new TypeToken<ArrayList<SearchModelContent>>() {
                            }.getType());
                            // A null parse result opens no popup and shows no message.
                            if (dataList != null) {
                                showSearchPopopList(dataList);
                            }
                        } else {
                            ToastUtils.showShortToast(json.getString("content").toString());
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
                public void onStart(Request<JSONObject, ? extends Request> request) {
                    super.onStart(request);
                    // The progress shown here is hidden in onFinish, which runs after both success
                    // and error.
                    showProgress();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideProgress();
                }
            });

        }
    }

    private void handlerKeywordList() {
        // REQUEST_FAILED_READ_CACHE tries the network first. If the request fails, the cached
        // response arrives through onCacheSuccess.
        PostRequest request = OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Homepage&a=get_keyword_list")//请求链接
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)//请求的 tag, 主要用于取消对应的请求
                .params("id", SharePreferencesUtil.getStr(this, "USER_ID"));

        request.execute(new JsonCallback() {
            @Override
            public void onSuccess(Response<JSONObject> response) {
                final JSONObject json = response.body();
                try {
                    if ("0".equals(json.getString("error"))) {
                        List<KeyWordEntity> dataList = new Gson().fromJson(json.getString("content").toString(), new TypeToken<ArrayList<KeyWordEntity>>() {
                        }.getType());
                        if (dataList != null) {
                            // Refilled in place so the adapter sees the new items after
                            // notifyDataChanged.
                            mGridDataList.clear();
                            mGridDataList.addAll(dataList);
                            mTagAdapter.notifyDataChanged();
                        }
                    } else {
                        ToastUtils.showShortToast(json.getString("content").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(R.string.network_request_error);
                }
                // Checked after parsing, so on an error or a bad body the previous keywords
                // remain. An empty list hides the whole tag section.
                if (mGridDataList.isEmpty()) {
                    tagLayout.setVisibility(View.GONE);
                } else {
                    tagLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response<JSONObject> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onCacheSuccess(final com.lzy.okgo.model.Response<JSONObject> response) {
                super.onCacheSuccess(response);
                final JSONObject json = response.body();
                try {
                    if ("0".equals(json.getString("error"))) {
                        List<KeyWordEntity> dataList = new Gson().fromJson(json.getString("content").toString(), new TypeToken<ArrayList<KeyWordEntity>>() {
                        }.getType());
                        if (dataList != null) {
                            mGridDataList.clear();
                            mGridDataList.addAll(dataList);
                            mTagAdapter.notifyDataChanged();
                        }
                    } else {
                        ToastUtils.showShortToast(json.getString("content").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(R.string.network_request_error);
                }
                if (mGridDataList.isEmpty()) {
                    tagLayout.setVisibility(View.GONE);
                } else {
                    tagLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showSearchPopopList(final List<SearchModelContent> dataList) {
        // Only one results popup is kept: the previous one is closed before a new one is built.
        if (mPopupWindow != null) {
            // 关闭旧弹窗，按本次搜索结果重建
            mPopupWindow.dismiss();
        }
        mPopupWindow = new PopupWindow();
        ListView listView = new ListView(this);
        AbsListView.LayoutParams lpLv = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(lpLv);
        // 设置背景
        listView.setBackgroundResource(R.drawable.bg_shadow);

        // 设置item间分隔线
        listView.setDividerHeight(1);
        // Each row shows the title of one SearchModelContent in the R.id.text view of the row
        // layout.
        listView.setAdapter(new CommonAdapter<SearchModelContent>(this, R.layout.adapter_item_text, dataList) {
            //刷新ViewHolder内容
            @Override
            public void convert(CommonViewHolder holder, SearchModelContent s) {
                holder.setText(R.id.text, s.getTitle());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, UserSessionBanActivity.class);
                // Uses the final dataList captured for this popup, so row positions match the list
                // that was shown.
                intent.putExtra("id", dataList.get(position).getId());
                intent.putExtra(UserSessionBanActivity.BUNDLE_TITLE, dataList.get(position).getTitle());
                startActivity(intent);
            }
        });
        // 将ListView设置为PopWindow的内容
        mPopupWindow.setContentView(listView);
        // 设置PopupWindow的宽度为填充屏幕
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow的高度为填充屏幕
        mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow的背景，此处设置为半透明黑色
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        // With a background drawable set, touches outside the popup can dismiss it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        // Anchored below the search box; MATCH_PARENT height fills the space under it.
        mPopupWindow.showAsDropDown(etSearch);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity goes away so its window does not outlive the
        // activity.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        super.onDestroy();
    }
}
