/*
 * Shows a titled in-app web page that first logs the stored user in, then replaces it with one
 * article's HTML, and lets the user save any image from it to the gallery. onCreate injects the
 * views and sets up the header and the WebView. It then starts WebViewTask, which clears and
 * restores the stored cookie, waits, and loads an auto-login URL. When that exact URL finishes
 * loading, getDetails posts the article request, and onResponseListener loads the returned body
 * into the same WebView. A long press on an image downloads it through DownPicUtil and passes the
 * file path to handler, which inserts it into MediaStore.
 */
package com.sytera.vipthree.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.MyHtmlCode;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.DownPicUtil;
import com.sytera.vipthree.utils.PersistentConfig;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.WaitDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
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

import java.io.FileNotFoundException;
import java.net.ProtocolException;

public class UserSessionBanActivity extends MyActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Intent extra key for the header text. When it is missing or empty, the header shows 详情 until
     * the page supplies a title.
     */
    public static final String BUNDLE_TITLE = "bundle_title";
    @ViewInject(R.id.title_left_imageview)
    ImageView titleLeftImageView;
    @ViewInject(R.id.title_middle_textview)
    TextView tvTitle;
    // 网页控件
    @ViewInject(R.id.recharge_rul_web_view)
    WebView recharge_rul_web_view;

    /**
     * An empty value here lets onReceivedTitle fill it. Once set it is non-empty, so only the
     * first title a page reports is used.
     */
    private String title;
    /**
     * The launching intent, kept by initViews. getDetails reads its "id" extra, so initViews must
     * run before any details request.
     */
    Intent intent;
    /**
     * Holds the most recently parsed article response.
     */
    MyHtmlCode htmlCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_session_ban);
        // Injection must come before initViews and initEvents, because they use the @ViewInject
        // fields.
        ViewUtils.inject(this);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        intent =getIntent();
    }

    @Override
    protected void initEvents() {
        title=getIntent().getStringExtra(BUNDLE_TITLE);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText("详情");
        } else {
            this.tvTitle.setText(title);
        }
        titleLeftImageView.setOnClickListener(this);
        titleLeftImageView.setVisibility(View.VISIBLE);
        titleLeftImageView.setImageResource(R.drawable.ic_back_white);
        Constant.settingWebview(this.recharge_rul_web_view.getSettings());
        // Every download the page starts is handed to an external activity through ACTION_VIEW
        // with the BROWSABLE category; nothing is downloaded inside the app.
        this.recharge_rul_web_view.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                UserSessionBanActivity.this.startActivity(intent);
            }
        });
        this.recharge_rul_web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String receivedTitle) {
                super.onReceivedTitle(view, receivedTitle);
                if (TextUtils.isEmpty(UserSessionBanActivity.this.title)) {
                    UserSessionBanActivity.this.title = receivedTitle;
                    UserSessionBanActivity.this.tvTitle.setText(UserSessionBanActivity.this.title);
                }
            }
        });
        // Runs after the clients above are set. The login page itself is loaded in the task's
        // onPostExecute.
        new WebViewTask().execute();
        recharge_rul_web_view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                defaultFinish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued requests whose sign is this activity, then releases the WebView.
        if (requestQueue != null) {
            requestQueue.cancelBySign(this);
        }
        if (recharge_rul_web_view != null) {
            recharge_rul_web_view.destroy();
        }
    }

    /**
     * Posts the load to the WebView's own message queue, so it runs on the UI thread after work
     * already queued for the view.
     */
    private void loadurl(final WebView webView, final String url) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    /**
     * Runs onPreExecute on the UI thread, then doInBackground on a worker thread, then
     * onPostExecute back on the UI thread; the page load happens only in that last step.
     */
    private class WebViewTask extends AsyncTask<Void, Void, Boolean> {
        String sessionCookie;
        CookieManager cookieManager;

        @Override
        protected void onPreExecute() {
            CookieSyncManager.createInstance(UserSessionBanActivity.this);
            cookieManager = CookieManager.getInstance();
            PersistentConfig config = new PersistentConfig(getApplicationContext());
            // Null means no cookie is stored, so session cookies are neither cleared here nor
            // restored later.
            sessionCookie = config.getCookieString();/*record session cookie*/
            if (sessionCookie != null) {
                cookieManager.removeSessionCookie();
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... args) {
            // Delays onPostExecute by 600 ms without blocking the UI thread.
            SystemClock.sleep(600);
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (sessionCookie != null) {
                cookieManager.setCookie("yourdomain.com", sessionCookie);
                CookieSyncManager.getInstance().sync();
            }
            Constant.settingWebview(recharge_rul_web_view.getSettings());
            // With USER_ID "42" the URL ends in "&id=42&input_type=1". The same final string is
            // compared in onPageFinished.
            final String url = NetWorkAddress.HOST + "/index.php?g=App&m=Member&a=login_auto&id=" + SharePreferencesUtil.getStr(UserSessionBanActivity.this, "USER_ID") + "&input_type=1";
            recharge_rul_web_view.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links containing the matched host fragment open in an external activity, and
                    // returning true stops the WebView from loading them. All other links take the
                    // default handling.
                    if (url.contains("msxf.com/")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String finishedUrl) {
                    super.onPageFinished(view, finishedUrl);
                    // This is an exact string match, so if the finished URL differs, for example
                    // after a redirect, getDetails is never called. The later loadData page
                    // finishes with a different URL, so it does not trigger another request.
                    if (finishedUrl.equals(url)) {
                        getDetails();
                    }
                }
            });
            recharge_rul_web_view.loadUrl(url);
        }
    }


    @Override
    public boolean onLongClick(View v) {
        // Describes the element under the last touch. Its type decides whether the save dialog
        // appears.
        final WebView.HitTestResult hitTestResult = recharge_rul_web_view.getHitTestResult();
        //如果是图片类型或者是带有图片链接的类型
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // 弹出保存图片的对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage("保存图片到本地");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // For the two image hit types, getExtra holds the image URL that gets
                    // downloaded.
                    DownPicUtil.downPic(hitTestResult.getExtra(), new DownPicUtil.DownFinishListener() {
                        @Override
                        public void getDownPath(String path) {
                            Toast.makeText(context, "下载完成", Toast.LENGTH_LONG).show();
                            //下载完成后保存到图库
                            Message message = Message.obtain();
                            message.obj = path;
                            //发送消息到主线程
                            handler.sendMessage(message);
                        }
                    });
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();

        }
        // Returns true for every hit type, which consumes the long press so the WebView's default
        // long-press handling never runs.
        return true;
    }

    protected boolean openWithWevView(String url) {
        return url.startsWith("http:") || url.startsWith("https:");
    }

    /**
     * Receives the saved file path, registers the file in MediaStore, and then asks the media
     * scanner to index it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path = (String) msg.obj;
            // The last path segment becomes the gallery name, e.g. "/storage/pics/a.jpg" gives
            // "a.jpg". A path with no "/" is used whole.
            String[] split = path.split("/");
            String name = split[split.length - 1];
            try {
                //保存图片到图库
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), path, name, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(context, "图片保存图库" + "失败", Toast.LENGTH_LONG).show();
                // Returning here skips both the scanner broadcast and the success toast.
                return;
            }
            //通知图库更新
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + path)));

            Toast.makeText(context, "图片保存图库" + "成功", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * With no network it only shows a toast and sends nothing. Otherwise it posts the article
     * request with what code 25.
     */
    private void getDetails() {
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
        } else {
            // A new dialog is made for each call. onStart shows it, and onFinish or onFailed
            // dismiss it.
            mWaitDialog = new WaitDialog(this);
            Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Article&a=getArticle",
                    RequestMethod.POST);
            request.add("is_login", true);
            // The article id comes from the launch intent's "id" extra; the user id comes from
            // stored preferences.
            request.add("a_id", intent.getStringExtra("id"));
            request.add("id", SharePreferencesUtil.getStr(this, "USER_ID"));
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            // The what value 25 must match the check in onSucceed, or the response is ignored.
            requestQueue.add(25, request, onResponseListener);
            Log.d("ADDRESS_MEMBER_DETAILS", request.url());
        }
    }
    /**
     * 回调函数
     */
    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Other what codes and non-200 responses are ignored, so the login page stays on
            // screen.
            if (what == 25 && response.getHeaders().getResponseCode() == 200) {
                htmlCode = json.fromJson(response.get().toString(), MyHtmlCode.class);
                // An error value of "0" means success. Any other value leaves the title and page
                // unchanged.
                if ("0".equals(htmlCode.getError())) {
                    tvTitle.setText(htmlCode.getContent().getTitle());
                    // Wraps the article body in a page with a fixed-scale viewport meta tag. The
                    // script then sets every img to width 100% and auto height once the page
                    // loads.
                    String html="<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no,viewport-fit=cover\"></head><body>"+htmlCode.getContent().getData()+"</body><script>window.onload=function(){var objs=document.getElementsByTagName(\"img\");for(var i=0;i<objs.length;i++){objs[i].setAttribute('height','auto');objs[i].setAttribute('width','100%')}}</script></html>";
                    // Replaces the login page in the same WebView with the article page.
                    recharge_rul_web_view.loadData(html, "text/html;charset=UTF-8", null);
                }
            }

        }

        @Override
        public void onStart(int what) {
            // Skips showing the dialog when the activity is finishing, because a window cannot be
            // shown for a finishing activity.
            if (mWaitDialog != null && !mWaitDialog.isShowing() && !isFinishing())
                mWaitDialog.show();
        }

        @Override
        public void onFinish(int what) {
            if (mWaitDialog != null && mWaitDialog.isShowing())
                mWaitDialog.dismiss();
        }

        /**
         * 请求失败
         */
        @Override
        public void onFailed(int what, Response<String> response) {
            // Every exception type gets the same handling: the dialog is dismissed and no message
            // is shown.
            Exception exception = response.getException();
            if (exception instanceof NetworkError) {// 网络不好
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            } else if (exception instanceof TimeoutError) {// 请求超时
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();

            } else if (exception instanceof UnKnownHostError) {// 找不到服务器
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            } else if (exception instanceof URLError) {// URL是错的
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            } else if (exception instanceof NotFoundCacheError) {
                // 这个异常只会在仅仅查找缓存时没有找到缓存时返回
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            } else if (exception instanceof ProtocolException) {
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            } else if (exception instanceof ParseError) {
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            } else {
                if (mWaitDialog != null && mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
            }
        }
    };
}
