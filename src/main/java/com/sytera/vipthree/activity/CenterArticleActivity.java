/*
 * Shows a paged, pull-to-refresh list of article entries from the server and lets the user save
 * each entry's images to the device gallery. Pulling down clears the list and loads page 1;
 * pulling up asks for the next page, and each page's entries are appended to dataList, which the
 * adapter shares. A download click reports the download to the server, records how many images are
 * pending for that entry in imageDownMap, and starts one file download per image. Each finished
 * download decrements that count; when it reaches zero the entry's download number is raised and
 * the map entry is removed.
 */
package com.sytera.vipthree.activity;

import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.ListView;

import butterknife.BindView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.CenterArticleAdapter;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.application.MyApplication;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.model.CenterFriendEntity;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.JsonCallback;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterArticleActivity extends BaseActivity {
    /**
     * Download folder under external storage; the trailing slash lets FileCallback put file names
     * straight after it.
     */
    public static final String BASE_IMAGE_PAHT = Environment.getExternalStorageDirectory() + "/YiRong/Download/";
    @BindView(R.id.refresh_listview)
    PullToRefreshListView mListView;

    CenterArticleAdapter mAdapter;
    /**
     * Page to request next; reset to 1 on pull-down and incremented before each pull-up request.
     */
    private int curPage = 1;
    /**
     * Set from the server's count_desc on each successful page.
     */
    private int maxPage = 0;
    /**
     * The adapter is given this same list, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private List<CenterFriendEntity> dataList;
    /**
     * Maps an entry id to how many of its image downloads are still to finish.
     */
    Map<String, Integer> imageDownMap;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_center_article;
    }

    @Override
    protected void initParams() {
        // The list must exist before initView, which hands it to the adapter.
        dataList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        initToolbarNormal(R.string.center_title);
        mAdapter = new CenterArticleAdapter(this, dataList);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // mkdirs also creates missing parent folders, so FileCallback has a folder to write into.
        File baseDir = new File(BASE_IMAGE_PAHT);
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        imageDownMap = new HashMap<>();
    }

    @Override
    public void initListener() {
        mAdapter.setDownloadListner(new CenterArticleAdapter.DownloadClickListner() {
            @Override
            public void onDownload(String id,List<String> imageList,int position) {
                // The server call is started before any image download, whether or not the
                // downloads later succeed.
                handlerSetDownloadNum(id);
                // For three images the count starts at 3; a second click on the same id before
                // they finish resets it to the new list size.
                imageDownMap.put(id,imageList.size());
                for(String url:imageList){
                    handlerDownload(id,url);
                }
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (Constant.isNetworkConnected(CenterArticleActivity.this)) {
                    // The old rows are cleared and the adapter told at once, so stale rows are not
                    // shown while page 1 loads.
                    dataList.clear();
                    curPage = 1;
                    mAdapter.notifyDataSetChanged();
                    handlerGetCenterList();
                } else {
                    ToastUtils.showShortToast(R.string.str_error_networrk);
                    mListView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (Constant.isNetworkConnected(CenterArticleActivity.this)) {
                    curPage++;
                    handlerGetCenterList();
                } else {
                    ToastUtils.showShortToast(R.string.str_error_networrk);
                    mListView.onRefreshComplete();
                }
            }
        });
        // Starts the refresh state half a second after setup, so the first page is requested
        // through the refresh listener rather than directly.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mListView.setRefreshing();
            }
        }, 500);
    }

    private void handlerDownload(final String id, String url) {
        // Tagged with this activity, so these downloads can be found by tag in OkGo.
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(BASE_IMAGE_PAHT, Constant.generateFileName()+".jpg") {  //文件下载时,可以指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(Response<File> response) {
                        // Without a file the count is not decremented, so that entry's count
                        // cannot reach zero.
                        if(response.body()==null)
                            return;
                        try {
                            // insertImage adds the saved file to the system gallery; if the file
                            // is missing the error is only printed and the count below still goes
                            // down.
                            MediaStore.Images.Media.insertImage(getContentResolver(),response.body().getAbsolutePath(), response.body().getName(), null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        // Worked through for 3 images: successes leave 2, then 1, then 0, and only
                        // the third enters the completion branch.
                        if(imageDownMap.containsKey(id)){
                            int num = imageDownMap.get(id);
                            num = num-1;
                            if(num==0){
                                for(int i=0;i<dataList.size();i++){
                                    CenterFriendEntity entity = dataList.get(i);
                                    if(entity.getId().equals(id)){
                                        int downNum = entity.getDown_num();
                                        // When an entry's last image finishes, its shown download
                                        // number grows by 33.
                                        downNum=downNum+33;
                                        entity.setDown_num(downNum);
                                        mAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                                // Removing the id lets a later click on the same entry start a
                                // fresh count.
                                imageDownMap.remove(id);
                                ToastUtils.showShortToast("图片下载完成!");
                            }else {
                                imageDownMap.put(id,num);
                            }
                        }
                    }
                });
    }

    /**
     * Reports the download to the server; the reply is not read, and without a network only a
     * toast is shown and no report is sent.
     */
    public void handlerSetDownloadNum(String id) {
        if (!Constant.isNetworkConnected(MyApplication.getApplication())) {
            ToastUtils.showShortToast(MyApplication.getResource().getString(R.string.str_error_networrk));
        } else {
            // Uses the application context for the network check and preference read, so it does
            // not depend on the activity's own context.
            OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Centercopy&a=down_num")
                    .tag(CenterArticleActivity.this)
                    .params("id", id)
                    .params("user_id", SharePreferencesUtil.getStr(MyApplication.getApplication(), "USER_ID"))
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Response<JSONObject> response) {
                        }
                    });
        }
    }

    private void handlerGetCenterList() {
        if (!Constant.isNetworkConnected(CenterArticleActivity.this)) {
            ToastUtils.showShortToast(getString(R.string.str_error_networrk));
            mListView.onRefreshComplete();
        } else {
            OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Centercopy&a=get_list")
                    .tag(this)
                    .params("page", curPage)
                    .params("user_id", SharePreferencesUtil.getStr(this, "USER_ID"))
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Response<JSONObject> response) {
                            try {
                                JSONObject object = response.body();
                                // Entries are added only when error is "0"; a missing error or
                                // result field throws JSONException, which is only printed.
                                if ("0".equals(object.getString("error"))) {
                                    maxPage = object.optInt("count_desc");
                                    // The TypeToken keeps the generic element type, so Gson builds
                                    // CenterFriendEntity objects rather than untyped maps.
                                    List<CenterFriendEntity> itemList = new Gson().fromJson(object.getString("result"), new TypeToken<ArrayList<CenterFriendEntity>>() {
                                    }.getType());
                                    if (itemList != null) {
                                        dataList.addAll(itemList);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Ends the refresh spinner after every success reply, whether or not
                            // rows were added.
                            mListView.onRefreshComplete();
                        }

                        @Override
                        public void onError(Response<JSONObject> response) {
                            super.onError(response);
                            ToastUtils.showShortToast(R.string.network_request_error);
                            // On a failed request the spinner is also stopped, and curPage keeps
                            // the value it had before the request.
                            mListView.onRefreshComplete();
                        }
                    });
        }
    }

}
