/*
 * Shows a horizontal strip of tabs from a navigation request and, for the selected tab, paged
 * content in one of three forms: a two-column staggered grid, a title list with text that expands,
 * or HTML in a WebView. getData loads the tabs, selects the first and calls getDetailData(true).
 * Tab clicks, pull-to-refresh and load-more all go through getDetailData, which shares curPage,
 * nid and curType. Both list adapters read the same mList, so which adapter is set decides how it
 * looks. Long-pressing an image in the WebView downloads it and saves it as a PNG on external
 * storage.
 */
package com.sytera.vipthree.frament;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sytera.vipthree.R;
import com.sytera.vipthree.activity.WebActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.base.BaseLazyFragment;
import com.sytera.vipthree.base.BaseQuickAdapter;
import com.sytera.vipthree.base.BaseViewHolder;
import com.sytera.vipthree.model.MydtDlbdBean;
import com.sytera.vipthree.model.MydtDlbdHeadBean;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.ImageLoaderUtils;
import com.sytera.vipthree.utils.JsonCallback;
import com.sytera.vipthree.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蚂蚁问答
 */

public class AntQuestionFragment extends BaseLazyFragment {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * The list that pull-to-refresh and load-more act on; it is given either list adapter at run
     * time.
     */
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;


    /**
     * Both adapters are built over mList, so adding to mList feeds whichever one is on the
     * RecyclerView.
     */
    private BaseQuickAdapter<MydtDlbdBean> waterfallAdapter;
    private BaseQuickAdapter<MydtDlbdBean> twoLineTextAdapter;


    /**
     * Items of the selected tab across the pages loaded so far; replaced when page 1 brings items,
     * appended for later pages.
     */
    List<MydtDlbdBean> mList;
    private BaseQuickAdapter<MydtDlbdHeadBean> headAdapter;//导航数据
    private List<MydtDlbdHeadBean> headList;
    @BindView(R.id.head_recyleview)
    RecyclerView headRecyclerView;

    /**
     * Page sent as "page"; getDetailData sets it to 1 on refresh and adds one for load-more.
     */
    private int curPage = 1;
    /**
     * Id of the selected tab, sent as "nid".
     */
    private String nid;
    /**
     * Type of the selected tab, sent as "type" and used to pick the grid, the list or the WebView.
     */
    private int curType ;
    /**
     * Index of the highlighted tab; it starts at 0 because getData selects the first tab.
     */
    private int checkPos = 0;


    @Override
    protected void initView(View view) {
        // The divider is added once here, before any layout manager is set, and stays through
        // later layout manager swaps.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

    }


    @Override
    protected void initListener() {
        super.initListener();
        // Refresh starts again at page 1; load-more asks for the next page.
        swipeToLoadLayout.setOnRefreshListener(() -> {
            getDetailData(true);
        });
        swipeToLoadLayout.setOnLoadMoreListener(() -> getDetailData(false));

        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = webview.getHitTestResult();
                // With no hit result the long press is left unhandled.
                if (null == result)
                    return false;
                // Only image hits are saved; returning false in both cases leaves the event
                // unconsumed for the WebView.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    saveToImage(result.getExtra());
                }
                return false;
            }
        });
    }

    /**
     * 保存图片
     * @param img
     */
    private void saveToImage(final String img) {
        // Saving happens only in onResourceReady, so if Glide cannot load the image nothing is
        // written.
        Glide.with(getContext()).load(img)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The file name is the last segment of the image address, e.g.
                        // "a/b/pic.png" gives "pic.png".
                        String[] split = img.split("/");
                        String name= split[split.length-1];
                        saveImageToDCIM(getActivity(),bitmap,name);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ant_question;
    }

    @Override
    protected void initData() {
        // The lists must exist before the adapters, which keep references to them.
        mList = new ArrayList<>();
        headList = new ArrayList<>();

        //瀑布流适配器
        waterfallAdapter = new BaseQuickAdapter<MydtDlbdBean>(R.layout.item_mydt_dlbd_waterfall, mList) {
            @Override
            protected void convert(BaseViewHolder helper, MydtDlbdBean item) {
                ImageView imageView = helper.getView(R.id.iv_img);
                ImageLoaderUtils.load(imageView.getContext(),item.getImage(),imageView);
                helper.setText(R.id.tv_content, item.getTitle()).setText(R.id.tv_time, item.getCreate_time());
            }
        };

        // Fetches the detail of the clicked item by its id and opens WebActivity with the reply's
        // list.content as "data" and the item title. Any exception is swallowed, so a bad reply
        // opens nothing.
        waterfallAdapter.setOnRecyclerViewItemClickListener((view, position) -> {
            OkGo.<JSONObject>get(NetWorkAddress.HOST + "/index.php?g=Mapp&m=LoanAgent&a=get_agent_detail&id=" + mList.get(position).getId()).tag(this).execute(new JsonCallback() {
                @Override
                public void onSuccess(Response<JSONObject> response) {
                    try {
                        Intent intent =new Intent(getContext(), WebActivity.class);
                        intent.putExtra("data",response.body().getJSONObject("list").getString("content"));
                        intent.putExtra("title",mList.get(position).getTitle());
                        startActivity(intent);
                    } catch (Exception e) {

                    }

                }
            });
        });

        //标题与可展开内容适配器
        twoLineTextAdapter = new BaseQuickAdapter<MydtDlbdBean>(R.layout.item_mydt_dlbd_twolinetext, mList) {
            @Override
            protected void convert(BaseViewHolder helper, MydtDlbdBean item) {
                ImageView iv_arrow = helper.getView(R.id.iv_arrow);
                helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_content, item.getContent());
                TextView tv_content = helper.getView(R.id.tv_content);
                // Each tap switches the text between GONE and VISIBLE, with the up arrow while it
                // is shown.
                iv_arrow.setOnClickListener(v -> {
                    if (tv_content.getVisibility() == View.GONE) {
                        tv_content.setVisibility(View.VISIBLE);
                        iv_arrow.setImageResource(R.drawable.ico_arrow_up);
                    } else {
                        tv_content.setVisibility(View.GONE);
                        iv_arrow.setImageResource(R.drawable.ico_arrow_down);
                    }
                });
            }
        };


        //head适配器
        headAdapter = new BaseQuickAdapter<MydtDlbdHeadBean>(R.layout.item_mydt_dlbd_head_layout, headList) {
            @Override
            protected void convert(BaseViewHolder helper, MydtDlbdHeadBean item) {
                int color;
                // Only the tab at checkPos is drawn in the highlight color; the rest are grey.
                if (helper.getLayoutPosition() == checkPos) {
                    color = Color.parseColor("#FF6A5C");
                } else {
                    color = Color.parseColor("#999999");
                }
                helper.setText(R.id.tv_name, item.getName())
                        .setTextColor(R.id.tv_name, color);
            }
        };
        // Moves the highlight, redraws all tabs, then loads page 1 of the chosen tab with its type
        // and id.
        headAdapter.setOnRecyclerViewItemClickListener((view, position) -> {
            checkPos = position;
            headAdapter.notifyDataSetChanged();
            curType = headList.get(position).getType();
            curPage=1;
            nid=headList.get(position).getId();
            getDetailData(true);


        });


        // Tabs scroll sideways in one row.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headRecyclerView.setLayoutManager(manager);
        headRecyclerView.setAdapter(headAdapter);

        // Starts the chain: tabs first, then the first tab's content.
        getData();


    }

    /**
     * Runs on an AsyncTask: a toast before, the file write in the background, a success toast
     * afterwards if a path came back.
     */
    public static void saveImageToDCIM(final Context context, final Bitmap bmp, final String imageName) {
        new AsyncTask<Bitmap, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                ToastUtils.showShortToast("正在保存……");
            }

            @Override
            protected String doInBackground(Bitmap... bitmaps) {
                String path ="";
                try {
                    // Folder "YiRong" under the external storage root, created if missing.
                    File cacheDir = new File(Environment.getExternalStorageDirectory(), "YiRong");
                    if (!cacheDir.exists())
                        cacheDir.mkdirs();
                    File file = new File(cacheDir, imageName);

                    // The file is created if absent; an existing file of the same name is
                    // overwritten by the stream below.
                    if (!file.isFile() || !file.exists()) {
                        file.createNewFile();
                    }
                    FileOutputStream outputStream = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // 通知图库更新
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), imageName, null);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath()));
                    context.sendBroadcast(intent);
                    // Set only after every step succeeds; an exception leaves it "", which
                    // onPostExecute reads as failure.
                    path = file.getPath();
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.showShortToast("保存失败");
                }
                return path;
            }

            @Override
            protected void onPostExecute(String path) {
                super.onPostExecute(path);
                // An empty path means the save failed, which doInBackground has already told.
                if (!TextUtils.isEmpty(path)) {
                    ToastUtils.showShortToast("图片保存成功");
                }
            }
        }.execute(bmp);

    }


    /**
     * 获取导航条数据
     */
    private void getData() {
        // Requests the tab list for the strip.
        OkGo.<JSONObject>get(NetWorkAddress.HOST + "/index.php?g=Mapp&m=LoanAgent&a=get_agent_nav")
                .tag(this)
                .execute(new JsonCallback() {
                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                        super.onStart(request);
                        // On an empty list or an error the progress is hidden here; otherwise
                        // getDetailData's onFinish hides it.
                        showProgress();
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject jsonObject = response.body();
                        try {
                            // "error" equal to "0" means success; otherwise "content" holds a
                            // message shown as a toast.
                            if (jsonObject.getString("error").equals("0")) {
                                String list = jsonObject.getString("list");
                                Gson gson = new Gson();
                                ArrayList<MydtDlbdHeadBean> temp = gson.fromJson(list, new TypeToken<ArrayList<MydtDlbdHeadBean>>() {
                                }.getType());
                                // An empty or missing tab list selects nothing, requests no detail
                                // data and hides the progress.
                                if (headList == null || temp == null || temp.size() == 0) {
                                    hideProgress();
                                    return;
                                }
                                // Appends to headList without clearing it first.
                                headList.addAll(temp);
                                headAdapter.notifyDataSetChanged();
                                //刷新第一条数据
                                nid=temp.get(0).getId();
                                curType=temp.get(0).getType();
                                getDetailData(true);


                            } else {
                                ToastUtils.showShortToast(jsonObject.getString("content"));
                                hideProgress();

                            }
                        } catch (JSONException e) {
                            ToastUtils.showShortToast(R.string.network_request_error);
                            hideProgress();


                        }


                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        ToastUtils.showShortToast(R.string.network_request_error);
                        hideProgress();
                    }
                });
    }

    /**
     * 获取详情数据
     */
    private void getDetailData(boolean isRefresh) {
        // curPage changes before the network check; a load-more that is not sent, or fails, takes
        // it back.
        if (isRefresh) {
            curPage = 1;
        } else {
            curPage++;
        }
        // E.g. a load-more from page 2 makes curPage 3; with no network it goes back to 2 and the
        // indicator stops.
        if (!Constant.isNetworkConnected(getContext())) {
            ToastUtils.showShortToast(R.string.str_error_networrk);
            if (isRefresh) {
                swipeToLoadLayout.setRefreshing(false);
            } else {
                curPage--;
                swipeToLoadLayout.setLoadingMore(false);
            }
            return;
        }
        // Sends the selected tab's id, the page and the type.
        OkGo.<JSONObject>get(NetWorkAddress.HOST + "/index.php?g=Mapp&m=LoanAgent&a=get_agent_read")
                .tag(this)
                .params("nid",nid)
                .params("page", curPage)
                .params("type", curType )
                .execute(new JsonCallback() {
                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                        super.onStart(request);
                        showProgress();
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject jsonObject = response.body();
                        try {
                            if (jsonObject.getString("error").equals("0")) {
                                String list = jsonObject.getString("list");
                                Gson gson = new Gson();
                                ArrayList<MydtDlbdBean> temp = gson.fromJson(list, new TypeToken<ArrayList<MydtDlbdBean>>() {
                                }.getType());

                                // An empty or null page leaves mList and the views as they were.
                                if (temp != null && temp.size() != 0) {

                                    // Page 1 replaces the list; later pages append.
                                    if (curPage == 1) {
                                        mList.clear();
                                    }
                                    mList.addAll(temp);
                                    //1 瀑布流  2 标题与可展开内容  其它 webview
                                    if (curType ==1) {
                                        webview.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        // Two columns, stacked vertically. A later page keeps the
                                        // layout and adapter, and so the place scrolled to.
                                        if (recyclerView.getAdapter() != waterfallAdapter) {
                                            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                                            recyclerView.setAdapter(waterfallAdapter);
                                        }
                                        waterfallAdapter.notifyDataSetChanged();
                                    } else if (curType == 2) {
                                        webview.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        if (recyclerView.getAdapter() != twoLineTextAdapter) {
                                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                            recyclerView.setAdapter(twoLineTextAdapter);
                                        }
                                        twoLineTextAdapter.notifyDataSetChanged();
                                    } else {
                                        webview.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                        // Only the first item's content is shown, wrapped by
                                        // Constant.getHtmlFormat and loaded as UTF-8 HTML.
                                        webview.loadData(Constant.getHtmlFormat(temp.get(0).getContent()), "text/html;charset=UTF-8", null);

                                    }
                                }


                            } else {
                                ToastUtils.showShortToast(jsonObject.getString("content"));

                            }
                        } catch (JSONException e) {
                            ToastUtils.showShortToast(R.string.network_request_error);


                        }
                        // Stops whichever indicator started this request.
                        if (isRefresh) {
                            swipeToLoadLayout.setRefreshing(false);
                        } else {
                            swipeToLoadLayout.setLoadingMore(false);
                        }

                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        ToastUtils.showShortToast(R.string.network_request_error);
                        if (isRefresh) {
                            swipeToLoadLayout.setRefreshing(false);
                        } else {
                            // A failed load-more takes curPage back, so the next try asks for the
                            // same page.
                            curPage--;
                            swipeToLoadLayout.setLoadingMore(false);
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideProgress();
                        if (isRefresh) {
                            swipeToLoadLayout.setRefreshing(false);
                        } else {
                            swipeToLoadLayout.setLoadingMore(false);
                        }

                    }
                });
    }


}
