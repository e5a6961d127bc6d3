/*
 * Builds a QR code for a registration link that carries the stored user id. It shows the code over
 * a background image from the server, next to the user's nickname and avatar, and can save the
 * whole share layout as a JPEG in external storage. initView builds the link, renders the code,
 * places the code block, and starts two OkGo POST requests, one for the background image and one
 * for member details. The Save button runs saveFileRunnable on a new thread, which reports back
 * through messageHandler with what 16 on success and 32 on failure, so the toasts appear on the UI
 * thread.
 */
package com.sytera.vipthree.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sytera.vipthree.R;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.application.MyApplication;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.model.MemberModelData;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.DensityUtils;
import com.sytera.vipthree.utils.EncodingHandler;
import com.sytera.vipthree.utils.ImageLoaderUtils;
import com.sytera.vipthree.utils.JsonCallback;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateCodeActivity extends BaseActivity {
    @BindView(R.id.title_right_textview)
    TextView title_right_textview;
    @BindView(R.id.iv_bar_code)
    ImageView iv_bar_code;
    @BindView(R.id.image_user_title)
    ImageView image_user_title;
    @BindView(R.id.te_user_title)
    TextView te_user_title;
    @BindView(R.id.rl_share)
    RelativeLayout shareLayout;
    @BindView(R.id.qrcode_layout)
    LinearLayout qrcodeLayout;
    @BindView(R.id.iv_background)
    ImageView ivBackground;

    /**
     * Holds the last generated code and stays null if encoding has never succeeded.
     */
    Bitmap qrCode = null;
    String key = "";
    /**
     * Filled by the member-detail callbacks and read by setUserInfo. It is null until the first
     * good reply.
     */
    MemberModelData memberModel;

    /**
     * The handler is created while the activity is built on the main thread, so its callback runs
     * there even when the save thread sends the message.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 16) {
                ToastUtils.showShortToast("图片保存成功");
            } else if (msg.what == 32) {
                ToastUtils.showShortToast("图片保存失败");
            }
            return false;
        }
    });

    @Override
    protected void initView() {
        initToolbarNormal(R.string.app_name);
        title_right_textview.setText("保存");
        title_right_textview.setVisibility(View.VISIBLE);
        // The link is the register action with l_id set to the user id stored in shared
        // preferences.
        key = NetWorkAddress.HOST + "/index.php?g=App&m=Member&a=register&l_id=" + SharePreferencesUtil.getStr(this, "USER_ID");
        if (!TextUtils.isEmpty(key)) {
            create2Code(key);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) qrcodeLayout.getLayoutParams();
        // The bottom margin is 16% of the display height. For a 1920-pixel display that is 1920 ×
        // 0.16 = 307.2, which is cut to 307 px.
        lp.setMargins(0, 0, 0, (int) (DensityUtils.getDisplayHeight(this) * 0.16f));
        qrcodeLayout.setLayoutParams(lp);
        handlerShareImg();
        handlerMebberDetails();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_code;
    }

    @OnClick(R.id.title_right_textview)
    public void onViewClicked() {
        // Drawing the layout, compressing it and writing the file run off the UI thread so the
        // screen does not freeze.
        new Thread(saveFileRunnable).start();
    }

    /**
     * Encoding errors are only logged. In that case the image view keeps its previous content and
     * the previous qrCode value is returned.
     */
    private Bitmap create2Code(String text) {
        //调用zxing生成二维码
        try {
            //生成二维码
            qrCode = EncodingHandler.create2Code(text, 800);
            //显示二维码
            iv_bar_code.setImageBitmap(qrCode);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return qrCode;
    }

    private void handlerShareImg() {
        // NO_CACHE means the image address is always fetched from the network and never taken from
        // the stored copy.
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=get_share_img")
                .cacheMode(CacheMode.NO_CACHE)
                .tag(this)
                .params("is_login", true)
                .params("id", SharePreferencesUtil.getStr(MyApplication.getApplication(), "USER_ID"))
                .execute(new JsonCallback() {
                    @Override
                    public void onCacheSuccess(Response<JSONObject> response) {
                        super.onCacheSuccess(response);

                        try {
                            JSONObject jsonObject = response.body();
                            if ("0".equals(jsonObject.getString("error"))) {
                                Glide.with(CreateCodeActivity.this)
                                        .load(jsonObject.getJSONArray("result").get(0))
                                        .error(R.drawable.ic_bg_qrcode)
                                        .into(ivBackground);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        try {
                            JSONObject jsonObject = response.body();
                            // On success the first element of the result array is loaded as the
                            // background, and ic_bg_qrcode is shown if Glide fails to load it. A
                            // missing or empty array throws JSONException, which is only logged,
                            // so the background stays as it is.
                            if ("0".equals(jsonObject.getString("error"))) {
                                Glide.with(CreateCodeActivity.this)
                                        .load(jsonObject.getJSONArray("result").get(0))
                                        .error(R.drawable.ic_bg_qrcode)
                                        .into(ivBackground);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        ToastUtils.showShortToast(R.string.network_request_error);
                    }
                });
    }

    private void handlerMebberDetails() {
        // FIRST_CACHE_THEN_REQUEST delivers a stored reply to onCacheSuccess first and the network
        // reply to onSuccess afterwards. setUserInfo can therefore run twice, and the network data
        // overwrites the cached data.
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=get_member_detail")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .tag(this)
                .params("is_login", true)
                .params("id", SharePreferencesUtil.getStr(MyApplication.getApplication(), "USER_ID"))
                .execute(new JsonCallback() {
                    @Override
                    public void onCacheSuccess(Response<JSONObject> response) {
                        super.onCacheSuccess(response);

                        try {
                            JSONObject jsonObject = response.body();
                            if ("0".equals(jsonObject.getString("error"))) {
                                memberModel = new Gson().fromJson(jsonObject.getString("data"), MemberModelData.class);
                                // The member level is also saved to preferences under
                                // USER_MEMBER_LEVEL, so other code can read it later.
                                SharePreferencesUtil.saveStr(MyApplication.getApplication(), "USER_MEMBER_LEVEL", memberModel.getMember_level());
                                setUserInfo();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        try {
                            JSONObject jsonObject = response.body();
                            if ("0".equals(jsonObject.getString("error"))) {
                                memberModel = new Gson().fromJson(jsonObject.getString("data"), MemberModelData.class);
                                SharePreferencesUtil.saveStr(MyApplication.getApplication(), "USER_MEMBER_LEVEL", memberModel.getMember_level());
                                setUserInfo();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        // Unlike the background request, a failure here shows no toast, and any
                        // cached details stay on screen.
                        super.onError(response);
                    }
                });
    }

    private void setUserInfo() {
        te_user_title.setText(memberModel.getNickname());
        ImageLoaderUtils.loadWithLogo(this, memberModel.getUser_img(), image_user_title);
    }

    private Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {

            // If the layout cannot be drawn into a bitmap, failure is reported at once and no file
            // is created.
            Bitmap bitmap = Constant.loadBitmapFromView(shareLayout);
            if (bitmap == null) {
                messageHandler.sendEmptyMessage(32);
                return;
            }
            // Files go to a YiRong folder at the root of external storage. mkdir's result is not
            // checked, so a failed mkdir shows up as a write error below.
            File appDir = new File(Environment.getExternalStorageDirectory(), "YiRong");
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            // The name comes from the current time in milliseconds, so each save writes a new file
            // rather than replacing an older one.
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);

            // Any exception while writing reports failure through what 32 and skips the gallery
            // steps below.
            boolean isSaveSuccess = true;
            try {
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                isSaveSuccess = false;
                messageHandler.sendEmptyMessage(32);
            } catch (IOException e) {
                e.printStackTrace();
                isSaveSuccess = false;
                messageHandler.sendEmptyMessage(32);
            } catch (Exception e) {
                e.printStackTrace();
                isSaveSuccess = false;
                messageHandler.sendEmptyMessage(32);
            }

            if (isSaveSuccess) {
                try {
                    // insertImage adds a copy of the file to the MediaStore images collection. Its
                    // FileNotFoundException is only logged, and success is still reported.
                    MediaStore.Images.Media.insertImage(getContentResolver(),
                            file.getAbsolutePath(), fileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // The media-scanner broadcast asks the system to index the saved file so it shows
                // up in gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);

                messageHandler.sendEmptyMessage(16);
            }
        }
    };
}
