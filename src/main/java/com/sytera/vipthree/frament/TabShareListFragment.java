/*
 * Shows a share menu: the title is set when the view is created, and each of five cards opens a
 * different screen or share action. Butter Knife binds the title view and routes clicks on the
 * listed ids to onViewClicked, which switches on the clicked view's id. The invite card builds a
 * registration link that carries the stored user id. It then opens a share panel, and one static
 * listener reports the result as a short toast.
 */
package com.sytera.vipthree.frament;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytera.vipthree.R;
import com.sytera.vipthree.activity.CenterArticleActivity;
import com.sytera.vipthree.activity.CreateCodeActivity;
import com.sytera.vipthree.activity.RegisterActivity;
import com.sytera.vipthree.activity.WebviewActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.base.BaseFragment;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class TabShareListFragment extends BaseFragment {
    @BindView(R.id.title_middle_textview)
    TextView titleMiddleTextview;

    /**
     * BaseFragment inflates this layout; every id bound here and handled in onViewClicked must
     * exist in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_sharelist;
    }

    @Override
    protected void initView(View view) {
        titleMiddleTextview.setText(R.string.str_news_share_titlee);
    }


    /**
     * Every id listed here needs a matching case below; a listed id with no case would do nothing
     * when clicked.
     */
    @OnClick({R.id.cv_share_qr, R.id.cv_share_center, R.id.cv_share_friends, R.id.cv_share_atricle, R.id.cv_share_face})
    public void onViewClicked(View view) {
        // Only the QR and face cases assign this; the other cases build their intent inline.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.cv_share_atricle:
                startActivity(new Intent(getContext(), WebviewActivity.class));
                break;
            case R.id.cv_share_center:
                startActivity(new Intent(getContext(), CenterArticleActivity.class));
                break;
            case R.id.cv_share_friends:
                // The user id is read from shared preferences under "USER_ID" and appended as the
                // l_id query value, so the link identifies who shared it.
                String url = NetWorkAddress.HOST + "/index.php?g=App&m=Member&a=register&l_id=" + SharePreferencesUtil.getStr(getContext(), "USER_ID");
                UMWeb web = new UMWeb(url);
                web.setTitle("亿融推客");//标题
                web.setThumb(new UMImage(getContext(), R.drawable.image_share_icon));  //缩略图
                web.setDescription("网贷、办卡推广享受独立后台，推广工资日结， 一个专业的金融信息服务平台！");//描述

                // The panel offers only these four platforms, and the outcome of the share goes to
                // umShareListener.
                new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .open();
                break;
            case R.id.cv_share_qr:
                intent = new Intent(getContext(), CreateCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.cv_share_face:
                intent = new Intent(getContext(), RegisterActivity.class);
                intent.putExtra("is", "login");
                startActivity(intent);
                break;
        }
    }

    /**
     * Static, so it holds no reference to any fragment instance; it only shows a toast for
     * success, failure or cancel.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
//分享开始的回调

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShortToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShortToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShortToast("分享取消");
        }
    };

}
