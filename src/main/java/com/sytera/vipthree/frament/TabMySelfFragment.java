/*
 * Shows the signed-in user's profile tab: masked phone, ID, referrer, upline, earnings, level
 * badge and a grid of shortcut icons that open other screens. Static data comes from the locally
 * stored login JSON in initView, while handlerMebberDetails runs on every onResume and chains two
 * POSTs whose results fill memberModel and then setUserInfo. Several grid and wallet actions
 * depend on memberModel; while it is still null, a tap only starts another refresh. Tapping the
 * avatar opens a bottom dialog that starts the camera or an image picker, and onActivityResult
 * shows the chosen picture and uploads it through handlerFiles.
 */
package com.sytera.vipthree.frament;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sytera.vipthree.MainActivity;
import com.sytera.vipthree.MyDailiVipActivity;
import com.sytera.vipthree.R;
import com.sytera.vipthree.VipUserModelActivity;
import com.sytera.vipthree.activity.AlipayAddActivity;
import com.sytera.vipthree.activity.GetUserMoneyAccountActivity;
import com.sytera.vipthree.activity.IncomeFliterActivity;
import com.sytera.vipthree.activity.NetLoadActivity;
import com.sytera.vipthree.activity.SetActivity;
import com.sytera.vipthree.activity.UserGoodsReceiptActivitys;
import com.sytera.vipthree.activity.UserSessionBanActivity;
import com.sytera.vipthree.activity.UserVipsActivitys;
import com.sytera.vipthree.activity.VipUsersActivity;
import com.sytera.vipthree.activity.BindAlipayActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.base.BaseFragment;
import com.sytera.vipthree.base.CommonAdapter;
import com.sytera.vipthree.base.CommonViewHolder;
import com.sytera.vipthree.customview.picture.ImageGridActivity;
import com.sytera.vipthree.model.IconJumpBean;
import com.sytera.vipthree.model.LogBean;
import com.sytera.vipthree.model.MemberModelData;
import com.sytera.vipthree.model.UserDetails;
import com.sytera.vipthree.utils.Constant;
import com.sytera.vipthree.utils.ImageLoaderUtils;
import com.sytera.vipthree.utils.JsonCallback;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.ToastUtils;
import com.sytera.vipthree.widget.GlideCircleTransform;
import com.sytera.vipthree.widget.GridViewExtend;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TabMySelfFragment extends BaseFragment {
    @BindView(R.id.image_circle)
    ImageView imageCircle;
    @BindView(R.id.title_middle_textview)
    TextView titleMiddleTextview;
    @BindView(R.id.te_uset_account)
    TextView teUsetAccount;
    @BindView(R.id.te_uset_id)
    TextView teUsetId;
    @BindView(R.id.te_user_details_dengji)
    TextView teUserDetailsDengji;
    @BindView(R.id.te_wait_red)
    TextView teWaitRed;
    @BindView(R.id.te_get_money)
    TextView teGetMoney;
    @BindView(R.id.te_user_money)
    TextView teUserMoney;
    @BindView(R.id.img_level_icon)
    ImageView ivLevelIcon;
    @BindView(R.id.re_self_wallet)
    LinearLayout reSelfWallet;
    @BindView(R.id.te_daili_type)
    TextView teDailiType;
    @BindView(R.id.image_user_right)
    ImageView imageUserRight;
    @BindView(R.id.re_image)
    RelativeLayout reImage;

    @BindView(R.id.gridview)
    GridViewExtend gridview;
    @BindView(R.id.te_detail_recomm)
    TextView tvDetailRecomm;
    @BindView(R.id.iv_recomm_wechat)
    ImageView ivRecommWechat;
    @BindView(R.id.iv_recomm_phone)
    ImageView ivRecommPhone;
    @BindView(R.id.tv_detail_reward)
    TextView tvDetailReward;
    @BindView(R.id.ll_recomm)
    LinearLayout recommLayout;


    /**
     * Built anew on each getPopWindow call; the button listeners dismiss it before starting the
     * camera or picker.
     */
    private Dialog picChooseDialog;

    /**
     * Request code for the camera capture; onActivityResult reads the photo from picFile instead
     * of the returned Intent.
     */
    private static final int PHOTO_CODE = 111;

    private static final int IMAG_CODE = 222;

    /**
     * Target file for the camera output, set just before the capture Intent is started so
     * onActivityResult can locate the saved photo.
     */
    private File picFile;

    private LogBean logBean;

    /**
     * Parsed from the get_member_detail response and null until that request succeeds; the wallet,
     * agent-upgrade, support, team and detail actions all wait on it.
     */
    private MemberModelData memberModel;

    private UserDetails.UserDataBean mUserDataBean;

    /**
     * Local image paths for the avatar: the camera result is appended, a picker result replaces
     * the whole list, and index 0 is the one displayed and uploaded after a pick.
     */
    private ArrayList<String> netPath = new ArrayList<>();
    private CommonAdapter<IconJumpBean> iconAdapter;
    /**
     * Positions 0 to 7 are fixed here; setUserInfo adds or overwrites positions 8 and 9 for agent
     * accounts, and the click listener branches on position.
     */
    private List<IconJumpBean> iconDataList;

    @Override
    protected void initParams() {
        super.initParams();
        // The list order must match the switch in initListener, because that switch uses the
        // clicked position rather than the bean's first argument.
        iconDataList = new ArrayList<>();
        iconDataList.add(new IconJumpBean(0, "代理升级", R.drawable.image_news_get_vip, VipUsersActivity.class));
        iconDataList.add(new IconJumpBean(1, "我的好友", R.drawable.image_news_huiyuan, UserVipsActivitys.class));
        iconDataList.add(new IconJumpBean(2, "我的资料", R.drawable.iamge_news_myziliao, UserGoodsReceiptActivitys.class));
        iconDataList.add(new IconJumpBean(3, "提現记录", R.drawable.image_tixianjilu, GetUserMoneyAccountActivity.class));
        iconDataList.add(new IconJumpBean(4, "收入明细", R.drawable.image_shourumiongxi, IncomeFliterActivity.class));
        iconDataList.add(new IconJumpBean(5, "亿融伯乐奖", R.drawable.ic_bole, NetLoadActivity.class));
        // The class is null because position 6 never builds an Intent; the listener hands it to
        // MainActivity and returns first.
        iconDataList.add(new IconJumpBean(6, "蚂蚁地推", R.drawable.ic_main_ant, null));
        iconDataList.add(new IconJumpBean(7, "联系客服", R.drawable.image_lianxikefu, UserSessionBanActivity.class));
    }

    @Override
    protected void initView(View view) {

        //初始化toolbar
        initToolbarWithRightImg(view, R.string.temp, R.drawable.ic_settings_white, v -> {
            startActivity(new Intent(getContext(), SetActivity.class));
        });
        // The login response is kept as a JSON string in shared preferences under USER_JSON; the
        // profile header is filled only when it parses to a non-null bean.
        logBean = new Gson().fromJson(SharePreferencesUtil.getStr(getContext(), "USER_JSON"), LogBean.class);
        if (logBean != null) {
            // Masks the middle of the phone number: for "13812345678" it keeps characters 0 to 2
            // and 7 to 10, giving "138****5678", which needs a value of at least 11 characters.
            teUsetAccount.setText(logBean.getUser_data().getPhone().substring(0, 3) + "****" + logBean.getUser_data().getPhone().substring(7, 11));
            teUsetId.setText("ID：" + logBean.getUser_data().getId());
            // The referrer row is shown only when both referrer id and name are present; it stays
            // in its layout default state otherwise.
            if (!TextUtils.isEmpty(logBean.getUser_data().l_id) && !TextUtils.isEmpty(logBean.getUser_data().l_name)) {
                recommLayout.setVisibility(View.VISIBLE);
                tvDetailRecomm.setText("推荐人：" + logBean.getUser_data().l_name);
                // The WeChat icon is hidden only when the user's own wx_qrcode is empty.
                if (TextUtils.isEmpty(logBean.getUser_data().getWx_qrcode()))
                    ivRecommWechat.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(SharePreferencesUtil.getStr(getContext(), "LNAME"))) {
                // "0".endsWith(x) is true only for "" or "0", and the empty case is excluded just
                // above, so this branch runs exactly when LNAME equals "0".
                if ("0".endsWith(SharePreferencesUtil.getStr(getContext(), "LNAME"))) {
                    teUserDetailsDengji.setText("我的的上级:" + "亿融推客");
                } else {
                    teUserDetailsDengji.setText("我的上级:" + SharePreferencesUtil.getStr(getContext(), "LID") + SharePreferencesUtil.getStr(getContext(), "LNAME"));
                }
            } else {
                teUserDetailsDengji.setText("暂无您的而上级名称");
            }
        }
        // Each grid cell gets the entry's title and drawable; the adapter reads iconDataList
        // directly, so later changes to that list need notifyDataSetChanged.
        iconAdapter = new CommonAdapter<IconJumpBean>(getContext(), R.layout.adapter_myself_icon, iconDataList) {
            @Override
            public void convert(CommonViewHolder holder, IconJumpBean iconJumpBean) {
                holder.setText(R.id.tv_item, iconJumpBean.title)
                        .setImageResource(R.id.iv_item, iconJumpBean.imgRes);
            }
        };
        gridview.setAdapter(iconAdapter);
    }

    @Override
    protected void initListener() {
        // Position 6 is handled before the bean's class is used, since its class is null and would
        // not make a usable Intent.
        gridview.setOnItemClickListener((parent, view, position, id) -> {
            //蚂蚁地推
            if (position == 6) {
                ((MainActivity) getActivity()).changeHomePro();
                return;
            }
            IconJumpBean bean = iconDataList.get(position);
            Intent intent = new Intent(getContext(), bean.mClass);
            switch (position) {
                //代理升级
                case 0:
                    // Without member data the tap starts a refresh and does nothing else, so the
                    // user has to tap again once the data has loaded.
                    if (memberModel == null) {
                        handlerMebberDetails();
                        return;
                    }
                    intent.putExtra("member_level", memberModel.getMember_level());
                    startActivity(intent);
                    break;
                //我的好友
                case 1:
                    //我的资料
                case 2:
                    //提現记录
                case 3:
                    //收入明细
                case 4:
                    // Cases 1 to 4 fall through to this point, so each of those screens receives
                    // action "4".
                    intent.putExtra("action" , "4");
                    startActivity(intent);
                    break;
                case 5://网贷页面
                    startActivity(intent);
                    break;

                case 7://联系客服
                    if (memberModel == null) {
                        handlerMebberDetails();
                        return;
                    }
                    // Uses a separate Intent with a fixed id extra instead of the one built from
                    // the bean, although both target the same class.
                    Intent intent1 = new Intent(getContext(), UserSessionBanActivity.class);
                    intent1.putExtra("id", "385");
                    startActivity(intent1);
                    break;

                case 8:
                    if (memberModel == null) {
                        handlerMebberDetails();
                        return;
                    }
                    // 我的团队
                    if (("1".equals(memberModel.getDailiflag())
                            || "2".equals(memberModel.getDailiflag()))) {
                        if ("0".equals(memberModel.getMember_level())) {
                            //非会员
                            ToastUtils.showShortToast(R.string.str_user_no_session);
                        } else {
                            startActivity(intent);
                        }
                    }
                    break;


                // 总经理明细
                case 9:
                    if (memberModel == null) {
                        handlerMebberDetails();
                        return;
                    }
                    if (("1".equals(memberModel.getDailiflag())
                            || "2".equals(memberModel.getDailiflag()))) {
                        //非会员
                        if ("0".equals(memberModel.getMember_level())) {
                            ToastUtils.showShortToast(R.string.str_user_no_session);
                        } else {
                            // Same gate as position 8, and the detail screen also gets the flag so
                            // it can tell the two agent kinds apart.
                            intent.putExtra("dailiflag",memberModel.getDailiflag());
                            startActivity(intent);
                        }
                    }
                    break;
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_my_self;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume keeps earnings and the grid current after returning from
        // wallet, upgrade or settings screens.
        handlerMebberDetails();
    }

    @OnClick({R.id.tv_detail_reward, R.id.image_circle, R.id.re_self_wallet, R.id.image_user_right, R.id.ll_recomm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_circle:
                getPopWindow();
                break;
            case R.id.ll_recomm: //联系推荐人
                // The phone comes from the stored login data and the WeChat code from the latest
                // member data; a toast appears only when both are empty, and in every other case
                // the dialer is opened with the phone value.
                String phone = null;
                String wechat = null;
                if (logBean != null && logBean.getUser_data() != null)
                    phone = logBean.getUser_data().getL_phone();
                if (memberModel != null)
                    wechat = memberModel.getL_wx_qrcode();
                if(TextUtils.isEmpty(phone)&&TextUtils.isEmpty(wechat)){
                    ToastUtils.showShortToast("未上传");
                }else {
                    Intent dialIntet = new Intent(Intent.ACTION_DIAL);
                    dialIntet.setData(Uri.parse("tel:" + phone));
                    startActivity(dialIntet);
                }
                break;
            case R.id.image_user_right:
                startActivity(new Intent(getContext(), UserGoodsReceiptActivitys.class));
                break;
            case R.id.re_self_wallet:
                if (memberModel == null) {
                    handlerMebberDetails();
                    return;
                }
                // An empty zfb field leads to the add screen, whose result code 9999 on request
                // 9005 triggers a refresh; otherwise the bind screen receives the whole member
                // model.
                if (TextUtils.isEmpty(memberModel.zfb)) {
                    Intent intent = new Intent(getActivity(), AlipayAddActivity.class);
                    startActivityForResult(intent, 9005);
                } else {
                    Intent alipayIntent = new Intent(getContext(), BindAlipayActivity.class);
                    alipayIntent.putExtra("userInfo", memberModel);
                    startActivity(alipayIntent);
                }
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the RESULT_OK test because 9999 is not RESULT_OK and would otherwise be
        // discarded.
        if (requestCode == 9005 && resultCode == 9999) {
            handlerMebberDetails();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == PHOTO_CODE) {
            //拍照完成
            netPath.add(picFile.getAbsolutePath());
            // Asks the media scanner to index the new file so it appears in the device gallery and
            // the in-app picker.
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(picFile)));
            // Upload and display both use the file written by the camera through EXTRA_OUTPUT.
            handlerFiles(picFile.getAbsolutePath());
            Glide.with(this)
                    .load("file://" + picFile.getAbsolutePath())
                    .transform(new GlideCircleTransform(getContext()))
                    .into(imageCircle);
        } else if (requestCode == IMAG_CODE) {
            // When the picker returns no Intent, the existing netPath contents are kept and its
            // first entry is shown and uploaded again.
            if (data != null) {
                ArrayList<String> pickedPaths = data.getStringArrayListExtra("list");
                //替换为新选取的头像图片路径
                netPath.clear();
                netPath.addAll(pickedPaths);
            }
            Glide.with(this)
                    .load("file://" + netPath.get(0))
                    .transform(new GlideCircleTransform(getContext()))
                    .into(imageCircle);
            handlerFiles(netPath.get(0));
        }
    }

    /*
    * 修改用户头像*/
    private void handlerFiles(String imagePath) {
        // Returns with a toast and without showing the progress indicator when offline, so no
        // hideProgress is needed on this path.
        if (!Constant.isNetworkConnected(getContext())) {
            ToastUtils.showShortToast(R.string.str_error_networrk);
            return;
        }
        showProgress();
        // Sends the image as a multipart file together with the stored user id; the avatar on
        // screen has already been updated before the server answers.
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=upload_img")
                .tag(this)
                .params("is_login", true)
                .params("id", SharePreferencesUtil.getStr(getContext(), "USER_ID"))
                .params("file", new File(imagePath))
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject object = response.body();
                        try {
                            // A success toast appears only for error "0"; any other value ends
                            // silently apart from hiding the progress indicator.
                            if (object.getString("error").equals("0")) {
                                ToastUtils.showShortToast("保存成功!");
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
                        // onFinish runs after success or error, so the indicator is hidden for
                        // every completed request.
                        hideProgress();
                    }
                });
    }



    /*
    * 用户等级信息*/
    private void handlerMebberDetails() {
        // Returns before showProgress when offline, which keeps the show and hide calls balanced.
        if (!Constant.isNetworkConnected(getContext())) {
            ToastUtils.showShortToast(R.string.str_error_networrk);
            return;
        }
        // Shown once for both requests. It is hidden by the inner request's onFinish, the outer
        // onError, an outer error other than "0", or a parse failure of the outer response.
        showProgress();
        // The first request supplies the level names under its data object; the member detail
        // request is made only after it reports error "0".
        OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Alipay&a=get_quanx")
                .params("is_login", true)
                .params("id", SharePreferencesUtil.getStr(getContext(), "USER_ID"))
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject json = response.body();
                        try {
                            if (json.getString("error").equals("0")) {
                                // The outer response is still reachable here as json, so the inner
                                // callbacks can pass its data object to setUserInfo.
                                OkGo.<JSONObject>post(NetWorkAddress.HOST + "/index.php?g=Mapp&m=Member&a=get_member_detail")
                                        .tag(this)
                                        .params("is_login", true)
                                        .params("id", SharePreferencesUtil.getStr(getContext(), "USER_ID"))
                                        .execute(new JsonCallback() {
                                            // A cached response takes the same path as a network
                                            // one, so the screen can be filled before the network
                                            // reply arrives and filled again afterwards.
                                            @Override
                                            public void onCacheSuccess(Response<JSONObject> response) {
                                                try {
                                                    JSONObject object = response.body();
                                                    if (object.getString("error").equals("0")) {
                                                        // memberModel is replaced only when error is "0"; on
                                                        // any other value the previous model and screen stay
                                                        // as they were.
                                                        memberModel = new Gson().fromJson(object.getString("data"), MemberModelData.class);
                                                        setUserInfo(json.optJSONObject("data"));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    ToastUtils.showShortToast(R.string.network_request_error);
                                                }
                                            }

                                            @Override
                                            public void onSuccess(Response<JSONObject> response) {
                                                try {
                                                    JSONObject object = response.body();
                                                    if (object.getString("error").equals("0")) {
                                                        memberModel = new Gson().fromJson(object.getString("data"), MemberModelData.class);
                                                        setUserInfo(json.optJSONObject("data"));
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
                            } else {
                                // The inner request was not started on this path, so its onFinish
                                // will not hide the indicator and it has to be done here.
                                hideProgress();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast(R.string.network_request_error);
                            hideProgress();
                        }
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        hideProgress();
                        ToastUtils.showShortToast(R.string.network_request_error);
                    }

                    @Override
                    public void onFinish() {
                        // Intentionally does not hide the indicator, since a successful outer
                        // response hands that job to the inner request.
                        super.onFinish();

                    }
                });
    }

    /*
    * 展示相关个人数据*/
    private void setUserInfo(JSONObject object) {
        // Receives the outer request's data object, which holds the display names for levels 2 to
        // 4; it is used only when memberModel is set.
        if (memberModel != null) {
            teWaitRed.setText(memberModel.getTotal_yt_money() + "元");
            teGetMoney.setText(memberModel.getTotal_wt_money() + "元");
            teUserMoney.setText(memberModel.getTotal_price() + "元");

            // Flag "1" and flag "2" show different badge images; for any other flag the badge
            // keeps its current visibility and image.
            if ("1".equals(memberModel.getDailiflag())) {
                ivLevelIcon.setVisibility(View.VISIBLE);
                ivLevelIcon.setImageResource(R.drawable.ico_zuanshihuang);
            }
            if("2".equals(memberModel.getDailiflag())){
                ivLevelIcon.setVisibility(View.VISIBLE);
                ivLevelIcon.setImageResource(R.drawable.ico_huangguan);
            }

            // Member level "2", "3" or "4" picks the matching levelN text from the first response,
            // where optString gives an empty string for a missing key; every other level,
            // including an empty one, gets the fixed default label.
            if (!TextUtils.isEmpty(memberModel.getMember_level())&&memberModel.getMember_level().equals("2")) {
                teDailiType.setText(object.optString("level2"));
            }
            else if (!TextUtils.isEmpty(memberModel.getMember_level())&&memberModel.getMember_level().equals("3")) {
                teDailiType.setText(object.optString("level3"));
            }
            else if (!TextUtils.isEmpty(memberModel.getMember_level())&&memberModel.getMember_level().equals("4")) {
                teDailiType.setText(object.optString("level4"));
            }else {
                teDailiType.setText("普通会员");
            }

            //添加用户头像
            if (!memberModel.getUser_img().equals("0")) {
                ImageLoaderUtils.loadCircleWithHeader(getContext(), memberModel.getUser_img(), imageCircle);
            }
            if ("1".equals(memberModel.getDailiflag())) {
                // The size check makes repeated refreshes overwrite positions 8 and 9 instead of
                // appending a new pair on every onResume.
                if (iconDataList.size() > 8) {
                    iconDataList.set(8, new IconJumpBean(8, "我的团队", R.drawable.image_zongjignlimingxi, MyDailiVipActivity.class));
                    iconDataList.set(9, new IconJumpBean(9, "总经理明细", R.drawable.iamg_news_zongjingliminf, VipUserModelActivity.class));
                } else {
                    iconDataList.add(new IconJumpBean(8, "我的团队", R.drawable.image_zongjignlimingxi, MyDailiVipActivity.class));
                    iconDataList.add(new IconJumpBean(9, "总经理明细", R.drawable.iamg_news_zongjingliminf, VipUserModelActivity.class));
                }
                iconAdapter.notifyDataSetChanged();
            }else if("2".equals(memberModel.getDailiflag())){
                if (iconDataList.size() > 8) {
                    iconDataList.set(8, new IconJumpBean(8, "我的团队", R.drawable.image_zongjignlimingxi, MyDailiVipActivity.class));
                    // This entry carries 10 rather than 9 as its first argument, but the click
                    // switch uses the position, so it still goes to case 9.
                    iconDataList.set(9, new IconJumpBean(10, "总经理明细", R.drawable.iamg_news_zongjingliminf, VipUserModelActivity.class));
                } else {
                    iconDataList.add(new IconJumpBean(8, "我的团队", R.drawable.image_zongjignlimingxi, MyDailiVipActivity.class));
                    iconDataList.add(new IconJumpBean(10, "总经理明细", R.drawable.iamg_news_zongjingliminf, VipUserModelActivity.class));
                }
                iconAdapter.notifyDataSetChanged();
            }
        }
    }

    /*
   * 动态创建底部弹出框*/
    public void getPopWindow() {
        // A new dialog with the bottom-sheet style is created for each tap; its view is set on the
        // window below.
        picChooseDialog = new Dialog(getActivity(), R.style.pic_choose_dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pic_choose_dialog, null);
        Button chooseFromAlbumButton = (Button) view.findViewById(R.id.choose_from_album);
        Button chooseByPhotoButton = (Button) view.findViewById(R.id.choose_by_photo);
        Button chooseCancelButton = (Button) view.findViewById(R.id.choose_cancel);
        chooseFromAlbumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picChooseDialog.dismiss();
                //去从本地选取图片
                Intent intent = new Intent(getContext(), ImageGridActivity.class);
                // The picker is limited to one image and receives the current netPath as its
                // starting selection.
                intent.putExtra("pictureNumber", "1");
                intent.putStringArrayListExtra("list", netPath);
                startActivityForResult(intent, IMAG_CODE);
            }
        });
        chooseByPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picChooseDialog.dismiss();
                //判断当前设备是否有内存卡
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    //获取相册存储目录
                    File file = Constant.getAlbumStorageDir("DDHD");
                    // The file name comes from Constant.generateFileName plus ".jpg", stored in
                    // the DDHD album folder returned by Constant.getAlbumStorageDir.
                    String file_name = Constant.generateFileName() + ".jpg";
                    File photoFile = new File(file, file_name);
                    // Stored in the field because the capture result Intent does not return the
                    // file path when EXTRA_OUTPUT is given.
                    picFile = photoFile;
                    Uri uri = Uri.fromFile(photoFile);//生成路径
                    //去使用系统的拍照功能
                    Intent picIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    picIntent.putExtra("orientation", 0);
                    // With EXTRA_OUTPUT set, the camera app writes the full-size image to this
                    // file URI.
                    picIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(picIntent, PHOTO_CODE);
                } else {
                    ToastUtils.showShortToast("没有可用的存储设备");
                }
            }
        });
        chooseCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picChooseDialog.dismiss();
            }
        });
        Window dialogWindow = picChooseDialog.getWindow();
        // The content view is set on the window, and the bottom gravity with a full-width,
        // wrap-height layout makes it a bottom sheet.
        dialogWindow.setContentView(view);
        dialogWindow.setGravity(Gravity.BOTTOM);// 设置显示位置
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setWindowAnimations(R.style.popup_anim_style); //设置dialog动画
        // Touches outside the sheet do not close it, so it is left only through one of its three
        // buttons or the back key.
        picChooseDialog.setCanceledOnTouchOutside(false);

        picChooseDialog.show();
    }

}
