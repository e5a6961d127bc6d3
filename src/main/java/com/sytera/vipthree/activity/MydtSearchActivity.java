/*
 * Implements a search screen for loan products, with a panel of hot keywords, a results grid, a
 * text box and voice input. Hot keywords load once at creation into mGridDataList, and tapping one
 * fills the text box and searches. Typing and pressing Done, a final voice result, pull-down or
 * pull-up all call handlerListData, which sends curPage and the trimmed text. Results replace
 * proList on page 1 and are appended on later pages. A successful response swaps the hot panel for
 * the results grid, and emptying the text box swaps them back.
 */
package com.sytera.vipthree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.MydtProAdapter;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.baidu.ChainRecogListener;
import com.sytera.vipthree.baidu.MessageStatusRecogListener;
import com.sytera.vipthree.baidu.MyRecognizer;
import com.sytera.vipthree.baidu.ui.BaiduASRDigitalDialog;
import com.sytera.vipthree.baidu.ui.DigitalDialogInput;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.model.KeyWordEntity;
import com.sytera.vipthree.model.MydtProItemBean;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.DisplayMetricsUtils;
import com.sytera.vipthree.utils.JsonCallback;
import com.sytera.vipthree.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MydtSearchActivity extends BaseActivity {

    private RelativeLayout titleBar;
    private ImageView titleLeftImageview;
    private TextView titleRightTextview;
    private TagFlowLayout flLabelFlowlayout;
    private SwipeToLoadLayout swipeToLoadLayout;
    private GridView swipeTarget;
    private MydtProAdapter mProAdapter;
    /**
     * Shared with mProAdapter as its backing list; item clicks index into it by grid position, so
     * it must stay in step with what the adapter shows.
     */
    private List<MydtProItemBean> proList;
    private TagAdapter mTagAdapter;
    /**
     * Hot keywords, shared with mTagAdapter; it is only ever appended to, and tag clicks read it
     * by the same position the tag view was built from.
     */
    private List<KeyWordEntity> mGridDataList;
    private ImageView ivVoice;
    private RelativeLayout rlHotkey;
    private EditText editKey;
    private ImageView ivClean;
    private EventManager asr;

    /**
     * 百度语音
     */

    private DigitalDialogInput input;
    /**
     * True from launching the voice dialog until its result returns, so the onPause caused by the
     * dialog opening does not release the recognizer it still needs.
     */
    private boolean running = false;
    private MyRecognizer myRecognizer;
    private ChainRecogListener chainRecogListener;
    // 语音识别结果：填入搜索框并搜索
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only the final recognition result triggers a search; partial and status messages
            // posted by the status listener are ignored here.
            if (msg.what == MessageStatusRecogListener.STATUS_FINAL_RESULT) {
                editKey.setText(msg.obj.toString());
                // The cursor goes to the trimmed length, so for a result "loan  " (6 chars, 4
                // trimmed) it sits at 4, before the trailing spaces.
                editKey.setSelection(editKey.getText().toString().trim().length());
                // A new query always restarts at page 1 so onSuccess replaces the old results
                // instead of appending to them.
                curPage = 1;
                handlerListData();
            }
            return false;
        }
    });

    /**
     * 1-based page number sent as "page"; pull-down and every new query reset it to 1, pull-up
     * raises it.
     */
    private int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the custom density is already in place for whatever the
        // base class sets up there.
        DisplayMetricsUtils.setCustomDensity(this, getApplication(), 320);
        super.onCreate(savedInstanceState);
        chainRecogListener = new ChainRecogListener();
        // The status listener turns recognizer events into messages on handler; the chain lets
        // further listeners be added to the same recognizer.
        MessageStatusRecogListener status = new MessageStatusRecogListener(handler);
        chainRecogListener.addListener(status);
        myRecognizer = new MyRecognizer(this, chainRecogListener);
        myRecognizer.setEventListener(chainRecogListener); // EventListener 中 onEvent方法
        // Hot keywords are fetched only here, once per creation of the activity.
        getHotWords();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mydt_search;
    }

    @Override
    protected void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleLeftImageview = (ImageView) findViewById(R.id.title_left_imageview);
        titleRightTextview = (TextView) findViewById(R.id.title_right_textview);
        flLabelFlowlayout = (TagFlowLayout) findViewById(R.id.fl_label_flowlayout);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeTarget = (GridView) findViewById(R.id.swipe_target);
        ivVoice = (ImageView) findViewById(R.id.iv_voice);
        rlHotkey = (RelativeLayout) findViewById(R.id.rl_hotkey);
        editKey = (EditText) findViewById(R.id.edit_key);
        ivClean = (ImageView) findViewById(R.id.iv_clean);
    }

    @Override
    protected void initParams() {
        super.initParams();
        proList = new ArrayList<>();
        mGridDataList = new ArrayList<>();
    }

    @Override
    public void initListener() {
        titleLeftImageview.setOnClickListener(v -> finish());
        titleRightTextview.setOnClickListener(v -> finish());
        asr = EventManagerFactory.create(this, "asr");
        // The adapter is built over proList itself, so onSuccess only has to change that list and
        // call notifyDataSetChanged.
        mProAdapter = new MydtProAdapter(this, proList);
        swipeTarget.setAdapter(mProAdapter);
        ivVoice.setOnClickListener(v -> {
            start();
        });
        editKey.setOnEditorActionListener((v, actionId, event) -> {

            // Only the Done action searches; returning false leaves the action unconsumed, so the
            // default keyboard handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                curPage = 1;
                handlerListData();
            }

            return false;
        });
        // 下拉刷新开启
        swipeToLoadLayout.setOnRefreshListener(() -> {
            if (Constant.isNetworkConnected(MydtSearchActivity.this)) {
                curPage = 1;
                handlerListData();
            } else {
                ToastUtils.showShortToast(R.string.str_error_networrk);
                // No request is made offline, so onFinish will not run to stop the spinner; it has
                // to be stopped here.
                swipeToLoadLayout.setRefreshing(false);
            }

        });

        // 上拉加载更多开启
        swipeToLoadLayout.setOnLoadMoreListener(() -> {
            // 网络请求
            if (Constant.isNetworkConnected(MydtSearchActivity.this)) {
                // The page is advanced before the request, and the new value is sent as "page";
                // onError steps it back if the request fails.
                curPage++;
                handlerListData();
            } else {
                ToastUtils.showShortToast(R.string.str_error_networrk);
                // Same as pull-down: curPage is not advanced offline, and the load-more indicator
                // is stopped directly.
                swipeToLoadLayout.setLoadingMore(false);
            }

        });

        swipeTarget.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(MydtSearchActivity.this, AgentWebActivity.class);
            // Passes the tapped product object to the web page screen under the key "loan".
            intent.putExtra("loan", proList.get(position));
            startActivity(intent);
        });

        mTagAdapter = new TagAdapter<KeyWordEntity>(mGridDataList) {
            @Override
            public int getCount() {
                // Reads the live list size, so new keywords appear after notifyDataChanged without
                // rebuilding the adapter.
                return mGridDataList.size();
            }

            @Override
            public View getView(FlowLayout parent, int position, KeyWordEntity keyWord) {
                // Inflated without attaching to the parent; the flow layout adds the returned view
                // itself.
                TextView tagView = (TextView) LayoutInflater.from(MydtSearchActivity.this).inflate(R.layout.adapter_flow_search,
                        flLabelFlowlayout, false);
                tagView.setText(keyWord.getName());
                return tagView;
            }
        };
        flLabelFlowlayout.setAdapter(mTagAdapter);
        flLabelFlowlayout.setOnTagClickListener((view, position, parent) -> {
            // Tapping a tag behaves like typing it and searching: the text is filled, the cursor
            // put at its end and page 1 requested.
            editKey.setText(mGridDataList.get(position).getName());
            editKey.setSelection(editKey.getText().toString().trim().length());
            curPage = 1;
            handlerListData();
            return false;
        });

        editKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text shows the clear button; the panels themselves switch only on a
                // successful search or when the box is emptied.
                if (s.toString().length() > 0) {
                    ivClean.setVisibility(View.VISIBLE);
                } else {
                    ivClean.setVisibility(View.GONE);
                    // An empty box hides the results and shows the hot keyword panel again,
                    // whether it was cleared by the button or by deleting text.
                    rlHotkey.setVisibility(View.VISIBLE);
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
            }
        });

        // Setting empty text fires afterTextChanged, which does the panel switch.
        ivClean.setOnClickListener(v -> editKey.setText(""));
    }

    //百度语音
    private void start() {
        Map<String, Object> params = new LinkedHashMap<>();

        // Volume callbacks are turned off in the parameters handed to the recognizer dialog.
        params.put("accept-audio-volume", false);
        input = new DigitalDialogInput(myRecognizer, chainRecogListener, params);
        // The dialog takes its recognizer and listener through this static setter, so it must be
        // set before the dialog activity starts.
        BaiduASRDigitalDialog.setInput(input);
        Intent intent = new Intent(this, BaiduASRDigitalDialog.class);

        // Set before launching, because starting the dialog pauses this activity and onPause
        // checks this flag.
        running = true;
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any returning result, whatever its code, marks the dialog closed so the next pause
        // releases the recognizer.
        running = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!running) { // 本Activity中只会启动识别对话框，对话框消失，则立即释放识别器资源，不需要等到onDestroy时再释放。
            myRecognizer.release();
        }
    }

    @Override
    protected void onDestroy() {
        // 销毁时释放识别器资源
        myRecognizer.release();
        super.onDestroy();
    }

    /**
     * Requests page curPage of results for the trimmed query; used for every search, refresh and
     * load-more, with progress shown from start to finish.
     */
    private void handlerListData() {
        OkGo.<JSONObject>get(NetWorkAddress.HOST + "/index.php?g=Mapp&m=LoanProduct&a=search")
                .tag(this)
                .params("page", curPage)
                .params("wd", editKey.getText().toString().trim())
                .execute(new JsonCallback() {
                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                        super.onStart(request);
                        showProgress();
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        // Every successful response shows the results grid, even when the server
                        // reports an error and no items are added.
                        swipeToLoadLayout.setVisibility(View.VISIBLE);
                        rlHotkey.setVisibility(View.GONE);
                        JSONObject jsonObject = response.body();
                        try {
                            // Only an "error" value of "0" is treated as success; any other value
                            // leaves the list unchanged without a message.
                            if (jsonObject.getString("error").equals("0")) {

                                Gson gson = new Gson();
                                ArrayList<MydtProItemBean> itemList = gson.fromJson(jsonObject.getString("content"), new TypeToken<ArrayList<MydtProItemBean>>() {
                                }.getType());
                                if (itemList != null) {
                                    // Page 1 replaces the current results; later pages append, so
                                    // proList grows by one page per successful pull-up.
                                    if (curPage == 1) {
                                        proList.clear();
                                    }
                                    proList.addAll(itemList);
                                    mProAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            // Raised when "error" or "content" is missing or not readable as a
                            // string.
                            e.printStackTrace();
                            ToastUtils.showShortToast(R.string.network_request_error);
                        }
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        // A failed next page is asked for again on the next pull-up.
                        if (curPage > 1) {
                            curPage--;
                        }
                        ToastUtils.showShortToast(R.string.network_request_error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideProgress();
                        // Runs after success or error, stopping whichever indicator the request
                        // was started from.
                        if (swipeToLoadLayout.isLoadingMore())
                            swipeToLoadLayout.setLoadingMore(false);

                        if (swipeToLoadLayout.isRefreshing())
                            swipeToLoadLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Fetches the hot keyword list once; offline it only shows a toast and returns, so the panel
     * stays empty until the activity is recreated.
     */
    private void getHotWords() {
        if (!Constant.isNetworkConnected(getApplicationContext())) {
            ToastUtils.showShortToast(R.string.str_error_networrk);
            return;
        }

        // Progress is shown before the request and hidden in onFinish, which runs whether the
        // request succeeds or fails.
        showProgress();
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=LoanProduct&a=classification")
                .tag(this)
                .execute(new JsonCallback() {

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject jsonObject = response.body();
                        try {
                            if (jsonObject.getString("error").equals("0")) {

                                Gson gson = new Gson();
                                ArrayList<KeyWordEntity> itemList = gson.fromJson(jsonObject.getString("content"), new TypeToken<ArrayList<KeyWordEntity>>() {
                                }.getType());
                                if (itemList != null) {
                                    // Keywords are appended without clearing, relying on this
                                    // method being called once.
                                    mGridDataList.addAll(itemList);
                                    mTagAdapter.notifyDataChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast(R.string.network_request_error);
                        }
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideProgress();
                    }
                });
    }
}
