/*
 * Shows and edits the logged-in user's receipt profile, and uploads a WeChat QR image for it.
 * initView requests the profile, and a successful reply fills mUserDataBean and the fields through
 * setUserDetails. The confirm button passes through checkData to handlerSubmit, which posts the
 * edited values back to the same endpoint. Tapping the QR row opens a dialog for the camera
 * (target kept in picFile) or the album picker (selection kept in netPath). onActivityResult then
 * hands one path to handlerFiles, which uploads it at once and does not wait for the confirm
 * button.
 */
package com.sytera.vipthree.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sytera.vipthree.R;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.application.MyApplication;
import com.sytera.vipthree.base.BaseActivity;
import com.sytera.vipthree.customview.picture.ImageGridActivity;
import com.sytera.vipthree.model.UserDetails;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.EmojiUtil;
import com.sytera.vipthree.utils.JsonCallback;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:收货信息界面
 */

public class UserGoodsReceiptActivitys extends BaseActivity {
    /**
     * Filled from the profile's phone and then disabled by setUserDetails; its text is still sent
     * as "phone" on submit.
     */
    @BindView(R.id.ed_user_accound)
    EditText ed_user_accound;//账号
    @BindView(R.id.ed_user_name)
    EditText ed_user_name;//收货人
    @BindView(R.id.ed_user_wechat)
    EditText ed_user_wechat;//微信
    /**
     * Loaded from getNickname and sent as the "nickname" parameter; checkData requires at least
     * two characters here.
     */
    @BindView(R.id.ed_user_pwds)
    EditText ed_user_pwds;   //昵称
    @BindView(R.id.ed_user_address)
    EditText ed_user_address;//收货地址
    /**
     * Hidden once the profile already has a QR code URL.
     */
    @BindView(R.id.tv_user_wechat_upload)
    TextView tvUserWechatUpload;//上传二维码
    @BindView(R.id.btn_comit)
    Button btn_comit;//确认修改
    @BindView(R.id.iv_user_wechat)
    ImageView ivUserWechat;//二维码
    /**
     * Null until the profile request parses successfully; while it is null the confirm button does
     * nothing.
     */
    UserDetails.UserDataBean mUserDataBean;

    /**
     * Request codes that tell onActivityResult whether a result came from the camera (PHOTO_CODE)
     * or the album picker (IMAG_CODE).
     */
    private final static int PHOTO_CODE = 111;
    private final static int IMAG_CODE = 222;
    private Dialog picChooseDialog;
    /**
     * Set just before the camera is launched and read back when its result arrives.
     */
    private File picFile;
    /**
     * Current image selection. It is passed to the picker as its starting list and replaced by the
     * picker's result, while a camera shot is appended to it.
     */
    private ArrayList<String> netPath = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_goods_receipt;
    }

    @Override
    protected void initView() {
        // The profile request starts here, so fields stay empty until its callback runs.
        initToolbarNormal("我的资料");
        handlerUserDetails();
    }

    @OnClick({R.id.btn_comit, R.id.re_user_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_comit://确认修改
                if (mUserDataBean != null) {
                    checkData();
                }
                break;
            case R.id.re_user_wechat://上传二维码
                getPopWindow();
                break;
        }
    }
    // The camera's file is kept with the saved state, so its result still finds the file after
    // the activity was recreated (e.g. the process was killed while the camera was open).
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("picFile", picFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If no capture was ever started, the stored value is null and picFile stays null.
        picFile = (File) savedInstanceState.getSerializable("picFile");
    }

    //选择图片
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves netPath and picFile as they were and uploads
        // nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case PHOTO_CODE:
                // The camera path is appended, so netPath can grow across several shots, but only
                // this shot's path is uploaded.
                netPath.add(picFile.getAbsolutePath());
                // Broadcasts a media scan of the new photo so it shows up in the device gallery.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(picFile);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
                handlerFiles(picFile.getAbsolutePath());
                break;
            case IMAG_CODE:
                // The picker's "list" replaces netPath; if no intent data came back, the previous
                // netPath is kept. Either way its first entry is uploaded, which with
                // pictureNumber "1" is the single chosen image.
                if (data != null) {
                    ArrayList<String> mList = data.getStringArrayListExtra("list");
                    netPath.clear();
                    netPath.addAll(mList);
                }
                handlerFiles(netPath.get(0));
                break;
        }

    }
    //检测数据
    private void checkData() {
        // Each field is trimmed and emoji-filtered before its check, and the first failing check
        // shows its toast and stops. Name and nickname need at least 2 characters, so "A" fails
        // and "AB" passes; the address needs more than 5. The values that handlerSubmit sends are
        // only trimmed, not filtered.
        if (TextUtils.isEmpty(EmojiUtil.filterEmoji(ed_user_name.getText().toString().trim()))||EmojiUtil.filterEmoji(ed_user_name.getText().toString().trim()).length()<2) {
            ToastUtils.showShortToast("请输入姓名");
        } else {
            if (TextUtils.isEmpty(EmojiUtil.filterEmoji(ed_user_wechat.getText().toString().trim()))) {
                ToastUtils.showShortToast("请输入微信号");
            } else {
                if (TextUtils.isEmpty(EmojiUtil.filterEmoji(ed_user_pwds.getText().toString().trim()))||EmojiUtil.filterEmoji(ed_user_pwds.getText().toString().trim()).length()<2) {
                    ToastUtils.showShortToast("请输入昵称");
                } else {
                    if (TextUtils.isEmpty(EmojiUtil.filterEmoji(ed_user_address.getText().toString().trim()))) {
                        ToastUtils.showShortToast("请输入收货地址");
                    } else {
                        // For example, a 5-character address is rejected and a 6-character one is
                        // submitted.
                        if (EmojiUtil.filterEmoji(ed_user_address.getText().toString().trim()).length()<=5){
                            ToastUtils.showShortToast("请输入详细的收货地址");
                        }else {
                            handlerSubmit();
                        }
                    }
                }
            }
        }
    }

    /**
     * 请求数据
     */
    private void handlerUserDetails() {
        // With REQUEST_FAILED_READ_CACHE, a failed network request delivers the cached reply
        // through onCacheSuccess instead. That is why both callbacks parse the body the same way.
        // Tagging with this lets OkGo cancel the request by tag.
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=index")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .params("is_login", true)
                .params("id", SharePreferencesUtil.getStr(MyApplication.getApplication(), "USER_ID"))
                .execute(new JsonCallback() {

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        try {
                            JSONObject mJsonObject = response.body();
                            // An "error" value of "0" means success; any other value comes with a
                            // message in "content", which is shown as is.
                            if (mJsonObject.getString("error").equals("0")) {
                                // "user_data" is itself a JSON string, parsed by Gson into the
                                // bean.
                                mUserDataBean = new Gson().fromJson(mJsonObject.getString("user_data"), UserDetails.UserDataBean.class);
                                if (mUserDataBean != null) {
                                    setUserDetails();
                                }
                            } else {
                                ToastUtils.showShortToast(mJsonObject.getString("content"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast(R.string.network_request_error);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<JSONObject> response) {
                        try {
                            JSONObject mJsonObject = response.body();
                            if (mJsonObject.getString("error").equals("0")) {
                                mUserDataBean = new Gson().fromJson(mJsonObject.getString("user_data"), UserDetails.UserDataBean.class);
                                if (mUserDataBean != null) {
                                    setUserDetails();
                                }
                            } else {
                                ToastUtils.showShortToast(mJsonObject.getString("content"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast(R.string.network_request_error);
                        }
                    }

                    // No toast here, so a failed load without cache leaves the form empty and
                    // mUserDataBean null.
                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                    }

                });
    }

    // 设置各个值
    private void setUserDetails() {
        // The account field is locked so the phone cannot be edited. The QR image is loaded only
        // when the URL is non-empty, and only then is the upload hint hidden.
        if (mUserDataBean != null) {
            ed_user_accound.setText(mUserDataBean.getPhone());
            ed_user_accound.setEnabled(false);
            ed_user_name.setText(mUserDataBean.getUsername());
            ed_user_wechat.setText(mUserDataBean.getWeixin());
            ed_user_pwds.setText(mUserDataBean.getNickname());
            ed_user_address.setText(mUserDataBean.getAddress());
            if (!TextUtils.isEmpty(mUserDataBean.getWx_qrcode())) {
                Glide.with(this).load(mUserDataBean.getWx_qrcode()).into(ivUserWechat);
                tvUserWechatUpload.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 弹出图片选择对话框
     */
    public void getPopWindow() {
        // A new dialog is built on every tap; the field always refers to the latest one, which the
        // button handlers dismiss.
        picChooseDialog = new Dialog(this, R.style.pic_choose_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.pic_choose_dialog, null);

        Button choose_from_album = (Button) v.findViewById(R.id.choose_from_album);
        Button choose_by_photo = (Button) v.findViewById(R.id.choose_by_photo);
        Button choose_cancel = (Button) v.findViewById(R.id.choose_cancel);

        choose_from_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picChooseDialog.dismiss();
                Intent mIntent=new Intent(UserGoodsReceiptActivitys.this,ImageGridActivity.class);
                // Limits the picker to one image and passes the current selection so it can show
                // it as already chosen.
                mIntent.putExtra("pictureNumber","1");
                mIntent.putStringArrayListExtra("list", netPath);
                startActivityForResult(mIntent,IMAG_CODE);
            }
        });

        choose_by_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picChooseDialog.dismiss();
                // The camera path needs mounted external storage. The photo goes into the "DDHD"
                // album folder under a generated name, and its file URI is passed as EXTRA_OUTPUT
                // so the camera writes the full image there rather than returning a thumbnail.
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    File storageDir = Constant.getAlbumStorageDir("DDHD");
                    String imgName = Constant.generateFileName() + ".jpg";
                    picFile = new File(storageDir, imgName);
                    Uri imgUri = Uri.fromFile(picFile);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra("orientation", 0);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                    startActivityForResult(intent, PHOTO_CODE);
                } else {
                    ToastUtils.showShortToast("没有可用的存储设备");
                }
            }
        });

        choose_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picChooseDialog.dismiss();
            }
        });
        Window dialogWindow = picChooseDialog.getWindow();
        dialogWindow.setContentView(v);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Full width, content height, anchored to the bottom.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setWindowAnimations(R.style.popup_anim_style);
        // Touching outside does not close the dialog; only Cancel or one of the choices dismisses
        // it.
        picChooseDialog.setCanceledOnTouchOutside(false);
        picChooseDialog.show();

    }
    /**
     * 上传单张图片
     */
    private void handlerFiles(String filePath) {
        // The connectivity check comes before showProgress, so an offline attempt never shows the
        // progress indicator.
        if (!Constant.isNetworkConnected(MyApplication.getApplication())) {
            ToastUtils.showShortToast(R.string.str_error_networrk);
            return;
        }
        // The progress indicator is hidden in onFinish, which runs after success and after error
        // alike.
        showProgress();
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=upload_wx_qrcode")
                .tag(this)
                .params("is_login", true)
                .params("id", SharePreferencesUtil.getStr(MyApplication.getApplication(), "USER_ID"))
                .params("file", new File(filePath))
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject mJsonObject = response.body();
                        try {
                            if (mJsonObject.getString("error").equals("0")) {
                                // On success the view shows the local file that was just uploaded,
                                // not a URL returned by the server.
                                Glide.with(UserGoodsReceiptActivitys.this).load(filePath).into(ivUserWechat);
                                ToastUtils.showShortToast("保存成功!");
                            } else {
                                ToastUtils.showShortToast("上传失败,请稍后重试!");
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
                    }
                });
    }

    /**
     * 提交数据
     */
    private void handlerSubmit() {
        // Posts to the same endpoint as the profile load, with update_flag 1 added along with
        // every field's trimmed text.
        if (!Constant.isNetworkConnected(this)) {
            ToastUtils.showShortToast(getString(R.string.str_error_networrk));
        } else {
            OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=index")
                    .tag(this)
                    .params("is_login", true)
                    .params("id", SharePreferencesUtil.getStr(MyApplication.getApplication(), "USER_ID"))
                    .params("update_flag", 1)
                    .params("weixin", ed_user_wechat.getText().toString().trim())
                    .params("phone",ed_user_accound.getText().toString().trim())
                    .params("address",ed_user_address.getText().toString().trim())
                    .params("nickname",ed_user_pwds.getText().toString().trim())
                    .params("username", ed_user_name.getText().toString().trim())
                    .execute(new JsonCallback() {

                        @Override
                        public void onSuccess(Response<JSONObject> response) {
                            try {
                                JSONObject mJsonObject = response.body();
                                if (mJsonObject.getString("error").equals("0")) {
                                    // A successful save closes the screen; a refused one stays
                                    // open and shows the server's "content" message.
                                    finish();
                                } else {
                                    ToastUtils.showShortToast(mJsonObject.getString("content"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShortToast(R.string.network_request_error);
                            }
                        }

                        @Override
                        public void onError(Response<JSONObject> response) {
                            // Network failures here show no toast, and the screen stays open with
                            // the user's edits intact.
                            super.onError(response);
                        }
                    });
        }
    }
}
