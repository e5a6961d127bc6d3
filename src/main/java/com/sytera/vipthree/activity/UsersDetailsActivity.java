/*
 * Shows the signed-in member's profile page (balances, level, superior and a grid of entry points)
 * and lets the member upload an avatar from the camera or the album. Creation reads the cached
 * login JSON from shared preferences, then posts a member-detail request (what 13) on create and
 * on every resume. One shared listener fills the text views from that response and picks one of
 * three grid adapters by the returned agent flag. Tapping the avatar opens a bottom dialog; the
 * camera or album result feeds a path into uploadFilees, which posts the file as request 15 and on
 * success reloads the details. memberModel, picFile and netPath are the state carried between
 * these callbacks.
 */
package com.sytera.vipthree.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytera.vipthree.MyDailiVipActivity;
import com.sytera.vipthree.R;
import com.sytera.vipthree.VipUserModelActivity;
import com.sytera.vipthree.adapter.MyGridAdapter;
import com.sytera.vipthree.adapter.MyGridAdapterLess;
import com.sytera.vipthree.adapter.app.MyGridAdapterLessone;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.customview.MyGridView;
import com.sytera.vipthree.customview.imageView.CircleImageView;
import com.sytera.vipthree.customview.picture.ImageGridActivity;
import com.sytera.vipthree.model.LogBean;
import com.sytera.vipthree.model.MemberModel;
import com.sytera.vipthree.model.Register;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.WaitDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yolanda.nohttp.FileBinary;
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

import java.io.File;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Serves as its own click listener for the three header views and as the grid's item listener, so
 * onClick dispatches by view id and onItemClick by grid position.
 */
public class UsersDetailsActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.image_circle)
    CircleImageView image_circle;

    @ViewInject(R.id.image_user_right)
    ImageView image_user_right;

    @ViewInject(R.id.re_user_qianbao)
    RelativeLayout re_user_qianbao;

    @ViewInject(R.id.te_user_nick_name)
    TextView te_user_nick_name;

    @ViewInject(R.id.te_user_money)
    TextView te_user_money;

    @ViewInject(R.id.te_daili_type)
    TextView te_daili_type;

    @ViewInject(R.id.te_user_details_dengji)
    TextView te_user_details_dengji;

    @ViewInject(R.id.te_wait_red)
    TextView te_wait_red;

    @ViewInject(R.id.te_get_money)
    TextView te_get_money;

    @ViewInject(R.id.te_user_money_details)
    TextView te_user_money_details;

    @ViewInject(R.id.te_uset_ids)
    TextView te_uset_ids;

    @ViewInject(R.id.te_uset_times)
    TextView te_uset_times;

    @ViewInject(R.id.gridview)
    MyGridView gridview;


    /**
     * logBean is parsed once in initEvents; memberModel is replaced by each successful detail
     * response and read by onItemClick, which relies on a response having been parsed first.
     */
    LogBean logBean;
    MemberModel memberModel;
    /**
     * Request codes handed to startActivityForResult; onActivityResult branches on them to tell a
     * camera shot from an album pick.
     */
    private static final int PHOTO_CODE = 111;
    private static final int IMAG_CODE = 222;

    /**
     * Rebuilt on every avatar tap in getPopWindow; each of its buttons dismisses it before acting.
     */
    private Dialog picChooseDialog;
    //拍照的文件
    private File picFile;
    /**
     * Image paths: the album result replaces the contents, a camera shot appends to them. The list
     * is handed back to the picker as the current selection, and its first entry is what an album
     * result uploads.
     */
    private ArrayList<String> netPath = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject so the annotated fields resolve, and
        // injection must precede initViews and initEvents, which use those fields.
        setContentView(R.layout.activity_users_details);
        ViewUtils.inject(this);
        initViews();
        initEvents();
        // onResume also calls getMebberDetails, so a fresh start posts the detail request from
        // both places.
        getMebberDetails();
    }

    @Override
    protected void initViews() {
        image_circle.setOnClickListener(this);
        image_user_right.setOnClickListener(this);
        re_user_qianbao.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        gridview.setOnItemClickListener(this);
        // Reads the login response stored under USER_JSON and shows its user id and time.
        // Everything here comes from the local cache, not from the detail request.
        logBean = json.fromJson(SharePreferencesUtil.getStr(this, "USER_JSON"), LogBean.class);
        te_uset_ids.setText(logBean.getUser_data().getId());
        te_uset_times.setText(logBean.getUser_data().getTime());
        // An empty LNAME shows a placeholder. For a non-empty LNAME, "0".endsWith is true only
        // when LNAME is exactly "0", which shows the fixed top-level text. Otherwise LID and LNAME
        // are joined with no separator, e.g. LID "12" and LNAME "abc" give "我的上级:12abc".
        if (!TextUtils.isEmpty(SharePreferencesUtil.getStr(this, "LNAME"))) {
            if ("0".endsWith(SharePreferencesUtil.getStr(this, "LNAME"))) {
                te_user_details_dengji.setText("我的的上级:示例平台");
            } else {
                te_user_details_dengji.setText("我的上级:" + SharePreferencesUtil.getStr(this, "LID") + SharePreferencesUtil.getStr(this, "LNAME"));
            }
        } else {
            te_user_details_dengji.setText("暂无您的而上级名称");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_circle:
                getPopWindow();
                break;
            case R.id.image_user_right:
                startActivity(new Intent(this, UserGoodsReceiptActivitys.class));
                break;
            case R.id.re_user_qianbao:
                startActivity(new Intent(this, GetUserMoneyAccountActivity.class));
                break;
        }
    }

    /**
     * Shared by both requests: what 13 is the member detail and what 15 is the avatar upload. Only
     * HTTP 200 bodies are parsed; other codes change nothing on screen.
     */
    private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 13) {
                if (response.getHeaders().getResponseCode() == 200) {
                    Log.d("code", response.get().toString());
                    memberModel = json.fromJson(response.get().toString(), MemberModel.class);
                    // An error value of "0" marks a successful payload. Only then are the balance
                    // fields, the level label, the nickname and the grid adapter updated.
                    if ("0".equals(memberModel.getError())) {
                        te_wait_red.setText(memberModel.getData().getYt_money());
                        te_get_money.setText(memberModel.getData().getWt_money());
                        te_user_money.setText(memberModel.getData().getLeft_money());
                        te_user_money_details.setText(memberModel.getData().getLeft_money() + "元");
                        // Levels "2", "3" and "4" map to their manager labels and any other
                        // non-empty value to the not-opened label. An empty level leaves the
                        // previous label in place.
                        if (!TextUtils.isEmpty(memberModel.getData().getMember_level())) {
                            if (memberModel.getData().getMember_level().equals("2")) {
                                te_daili_type.setText("[会员等级:渠道经理]");
                            } else if (memberModel.getData().getMember_level().equals("3")) {
                                te_daili_type.setText("[会员等级:团队经理]");
                            } else if (memberModel.getData().getMember_level().equals("4")) {
                                te_daili_type.setText("[会员等级:城市经理]");
                            } else {
                                te_daili_type.setText("[会员等级:未开通]");
                            }
                        }
                        te_user_nick_name.setText(memberModel.getData().getNickname());


                        // The agent flag chooses the grid contents: "1" gives MyGridAdapterLess,
                        // "2" gives MyGridAdapterLessone, anything else gives MyGridAdapter. The
                        // adapter is replaced on every refresh, and onItemClick's position numbers
                        // are read against whichever one is set.
                        if ("1".equals(memberModel.getData().getDailiflag())) {
                            gridview.setAdapter(new MyGridAdapterLess(UsersDetailsActivity.this));
                        } else if ("2".equals(memberModel.getData().getDailiflag())) {
                            gridview.setAdapter(new MyGridAdapterLessone(UsersDetailsActivity.this));
                        } else {
                            gridview.setAdapter(new MyGridAdapter(UsersDetailsActivity.this));
                        }
                    }
                }
            } else if (what == 15) {
                if (response.getHeaders().getResponseCode() == 200) {
                    Log.d("上传成功", response.get().toString());
                    Register register = json.fromJson(response.get().toString(), Register.class);
                    // On success the upload calls onResume, which re-posts the detail request so
                    // the page shows the latest data. A non-zero error shows the server's content
                    // text instead.
                    if (register.getError().equals("0")) {
                        toast("上传成功");
                        onResume();
                    } else {
                        toast(register.getContent());
                    }
                }
            }

        }

        @Override
        public void onStart(int what) {
            // 这里弹窗显示，说明请求开始了(对话框的显示可以在这里进行)。
            if (mWaitDialog != null && !mWaitDialog.isShowing() && !isFinishing()) {
                mWaitDialog.show();
            }
        }

        @Override
        public void onFinish(int what) {
            // 请求完全结束，结束请求时间很少，不是请求响应时间，可以在这关闭对话框。
            if (mWaitDialog != null && mWaitDialog.isShowing())
                mWaitDialog.dismiss();
        }

        // Every exception branch here does the same thing: it closes the wait dialog. No failure
        // message is shown to the user.
        @Override
        public void onFailed(int what, Response<String> response) {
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
                // 这个异常只会在仅仅查找缓存时候出现，即缓存模式RequestMode为ONLY_READ_CACHE的请求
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

    /**
     * Posts the file as a multipart body together with the stored USER_ID and an is_login flag.
     * The request goes out as what 15 so the shared listener treats it as an upload. Each call
     * assigns a new WaitDialog to mWaitDialog, which the listener's onStart then shows.
     */
    private void uploadFilees(String filePath) {
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
        } else {
            mWaitDialog = new WaitDialog(this);
            Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST
                    + "/index.php?g=Mapp&m=Member&a=upload_img", RequestMethod.POST);
            request.add("id", SharePreferencesUtil.getStr(this, "USER_ID"));
            request.add("is_login", true);
            request.add("file", new FileBinary(new File(filePath)));
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            requestQueue.add(15, request, onResponseListener);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 6 and 8 open their pages directly. Positions 7 and 9 need a non-empty
        // level other than "0"; positions 10 to 12 also need agent flag "1" or "2". An empty level
        // re-requests the details instead of navigating. Example: level "3" with flag "0" at
        // position 10 does nothing.
        if (position == 0) {
            // Forwards the level from the last detail response to the next page.
            startActivity(new Intent(this, VipUsersActivity.class).putExtra("member_level", memberModel.getData().getMember_level()));
        } else if (position == 1) {
            startActivity(new Intent(this, UserVipsActivitys.class));
        } else if (position == 2) {
            startActivity(new Intent(this, UserGoodsReceiptActivitys.class));
        } else if (position == 3) {
            startActivity(new Intent(this, GetUserMoneyAccountActivity.class));
        } else if (position == 4) {
            // Positions 4 and 5 open the same commission page and differ only in the action extra,
            // "4" or "5".
            Intent intent = new Intent(this, CommissionUserDetailsActivity.class);
            intent.putExtra("action", "4");
            startActivity(intent);
        } else if (position == 5) {
            Intent intent = new Intent(this, CommissionUserDetailsActivity.class);
            intent.putExtra("action", "5");
            startActivity(intent);
        } else if (position == 6) {
            // Positions 6 and 7 open the same purchase page with id "2" or "6"; position 7 is
            // gated on the member level.
            Intent intent = new Intent(this, UserBuyBigActivity.class);
            intent.putExtra("id", "2");
            startActivity(intent);
        } else if (position == 7) {
            if (TextUtils.isEmpty(memberModel.getData().getMember_level())) {
                getMebberDetails();
            } else if ("0".equals(memberModel.getData().getMember_level())) {
                // Level "0" is treated as no access, and a toast is shown instead of navigating.
                toast(getString(R.string.str_user_no_session));
            } else {
                Intent intent = new Intent(this, UserBuyBigActivity.class);
                intent.putExtra("id", "6");
                startActivity(intent);
            }

        } else if (position == 8) {
            startActivity(new Intent(this, SetActivity.class));
        } else if (position == 9) {
            if (TextUtils.isEmpty(memberModel.getData().getMember_level())) {
                getMebberDetails();
            } else if ("0".equals(memberModel.getData().getMember_level())) {
                toast(getString(R.string.str_user_no_session));
            } else {
                Intent intent = new Intent(this, UserSessionBanActivity.class);
                // Position 9 passes the fixed id "385" to the session page, as the code writes it.
                intent.putExtra("id", "385");
                startActivity(intent);
            }

        } else if (position == 10) {
            if (TextUtils.isEmpty(memberModel.getData().getMember_level())) {
                getMebberDetails();
            } else {
                if ("1".equals(memberModel.getData().getDailiflag()) || "2".equals(memberModel.getData().getDailiflag())) {
                    if ("0".equals(memberModel.getData().getMember_level())) {
                        toast(getString(R.string.str_user_no_session));
                    } else {
                        startActivity(new Intent(this, MyDailiVipActivity.class));
                    }

                }
            }
        } else if (position == 11) {
            if (TextUtils.isEmpty(memberModel.getData().getMember_level())) {
                getMebberDetails();
            } else {
                if ("1".equals(memberModel.getData().getDailiflag()) || "2".equals(memberModel.getData().getDailiflag())) {
                    if ("0".equals(memberModel.getData().getMember_level())) {
                        toast(getString(R.string.str_user_no_session));
                    } else {
                        Intent intent = new Intent(this, VipUserModelActivity.class);
                        // Positions 11 and 12 open the same page and pass dailiflag "2" or "1"
                        // respectively, independent of the member's own flag.
                        intent.putExtra("dailiflag", "2");
                        startActivity(intent);
                    }
                }
            }

        } else if (position == 12) {
            if (TextUtils.isEmpty(memberModel.getData().getMember_level())) {
                getMebberDetails();
            } else {
                if ("1".equals(memberModel.getData().getDailiflag()) || "2".equals(memberModel.getData().getDailiflag())) {
                    if ("0".equals(memberModel.getData().getMember_level())) {
                        toast(getString(R.string.str_user_no_session));
                    } else {
                        Intent intent = new Intent(this, VipUserModelActivity.class);
                        intent.putExtra("dailiflag", "1");
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time this page returns to the foreground, including after the wallet, settings
        // and other pages started here, so the balances are refetched after any change made there.
        getMebberDetails();
    }

    /**
     * Shows the network-error toast when offline. Otherwise it posts the stored USER_ID with
     * is_login as what 13; the listener turns the response into memberModel and the on-screen
     * fields.
     */
    private void getMebberDetails() {
        if (!Constant.isNetworkConnected(context)) {
            toast(getString(R.string.str_error_networrk));
        } else {
            mWaitDialog = new WaitDialog(this);
            Request<String> request = NoHttp.createStringRequest(NetWorkAddress.HOST
                    + "/index.php?g=Mapp&m=Member&a=get_member_detail", RequestMethod.POST);
            request.add("is_login", true);
            request.add("id", SharePreferencesUtil.getStr(this, "USER_ID"));
            request.setConnectTimeout(NoHttp.getDefaultConnectTimeout());
            request.setReadTimeout(NoHttp.getDefaultReadTimeout());
            requestQueue.add(13, request, onResponseListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the queue to cancel requests carrying this activity as their sign, so it is skipped
        // when the inherited queue was never created.
        if (requestQueue != null)
            requestQueue.cancelBySign(this);
    }

    /**
     * 弹出的选择相机或者相册的选择框
     */
    public void getPopWindow() {
        // A new dialog and view are inflated on each call, so the button listeners always point at
        // the current picChooseDialog.
        picChooseDialog = new Dialog(this, R.style.pic_choose_dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.pic_choose_dialog, null);
        Button choose_from_album = (Button) dialogView.findViewById(R.id.choose_from_album);
        Button choose_by_photo = (Button) dialogView.findViewById(R.id.choose_by_photo);
        Button choose_cancel = (Button) dialogView.findViewById(R.id.choose_cancel);
        choose_from_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picChooseDialog.dismiss();
                Intent intent = new Intent(UsersDetailsActivity.this, ImageGridActivity.class);
                // The picker is limited to one image and receives netPath as the already-selected
                // list.
                intent.putExtra("pictureNumber", "1");//最多能选择的图片数量
                intent.putStringArrayListExtra("list", netPath);//已选择的图片的路径
                UsersDetailsActivity.this.startActivityForResult(intent, IMAG_CODE);
            }
        });
        choose_by_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picChooseDialog.dismiss();
                // The camera path needs mounted external storage; without it only a toast is
                // shown.
                String status = Environment.getExternalStorageState();
                if (status.equals(Environment.MEDIA_MOUNTED)) {
                    File dir = Constant.getAlbumStorageDir("DDHD");//获取拍照文件保存在哪个文件夹下面
                    // 设置拍照的照片保存的文件夹 名称
                    new DateFormat();
                    // The file name is built from the current time to the second, in the
                    // yyyyMMdd_hhmmss pattern, under a China-locale calendar.
                    String name = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    // The camera writes to outUri and reports no path back, so the target is kept
                    // in picFile for onActivityResult to find.
                    picFile = new File(dir, name);
                    Uri outUri = Uri.fromFile(picFile);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra("orientation", 0);//将图片设置为横向
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);//将拍摄的图片放在指定的路径
                    UsersDetailsActivity.this.startActivityForResult(intent, PHOTO_CODE);//开启拍照
                } else {
                    Toast.makeText(UsersDetailsActivity.this, "没有可用的存储设备", Toast.LENGTH_SHORT).show();
                }
            }
        });
        choose_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picChooseDialog.dismiss();
            }
        });
        // The content is set on the window, which is then pinned to the bottom at full width and
        // wrapped height with the popup animation. Touching outside cancels it.
        Window dialogWindow = picChooseDialog.getWindow();
        dialogWindow.setContentView(dialogView);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setWindowAnimations(R.style.popup_anim_style);
        picChooseDialog.setCanceledOnTouchOutside(true);
        picChooseDialog.show();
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
        // The key must match the one written in onSaveInstanceState. The value is null if no photo
        // was started before the state was saved.
        picFile = (File) savedInstanceState.getSerializable("picFile");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return here, leaving picFile and netPath as they were and
        // uploading nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PHOTO_CODE) {
            // The shot is appended to netPath, and the scanner broadcast adds the file to the
            // media library. The upload then sends picFile itself rather than netPath's first
            // entry.
            netPath.add(picFile.getAbsolutePath());//将拍摄的图片加入
            //更新媒体库
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(picFile)));
            uploadFilees(picFile.getAbsolutePath());

        } else if (requestCode == IMAG_CODE) {//返回的是已选择的图片路径
            // A returned list replaces netPath, e.g. ["/a.jpg"] makes it ["/a.jpg"] and uploads
            // /a.jpg. With null data the earlier contents stay and their first entry is uploaded.
            if (data != null) {
                ArrayList<String> list = data.getStringArrayListExtra("list");
                netPath.clear();
                netPath.addAll(list);
            }
            uploadFilees(netPath.get(0));
        }
    }
}
