/*
 * Wires the views of the TabMySelfFragment layout into the fragment's fields and sends clicks on
 * five of them to its onViewClicked method. The constructor looks up each id under the source view
 * and throws if a required view is missing or has the wrong type. It also keeps its own reference
 * to each clickable view. unbind must run exactly once after binding: it nulls every fragment
 * field and detaches the click listeners, so the views stop referring to the fragment.
 */
package com.sytera.vipthree.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;
import com.sytera.vipthree.widget.GridViewExtend;

public class TabMySelfFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields get filled; unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private TabMySelfFragment target;

    /**
     * The clickable views are kept here, not only in the fragment, so that unbind can still remove
     * their listeners after it has cleared the fragment fields.
     */
    private View imageCircleView;
    private View imageUserRightView;
    private View tvDetailRewardView;
    private View recommLayoutView;
    private View reSelfWalletView;

    /**
     * Must run on the UI thread; source should be the root view inflated from the fragment's
     * layout, since every id is searched for under it.
     */
    @UiThread
    public TabMySelfFragment_ViewBinding(final TabMySelfFragment target, View source) {
        this.target = target;

        View view;
        target.titleMiddleTextview = Utils.findRequiredViewAsType(source, R.id.title_middle_textview, "field 'titleMiddleTextview'", TextView.class);
        // This view is both a field and a click source, so it is found once untyped and then cast,
        // and the raw reference is kept for listener cleanup.
        view = Utils.findRequiredView(source, R.id.image_circle, "field 'imageCircle' and method 'onViewClicked'");
        target.imageCircle = Utils.castView(view, R.id.image_circle, "field 'imageCircle'", ImageView.class);
        imageCircleView = view;
        // The debouncing listener drops repeat clicks that land before it re-enables, so a quick
        // double tap calls onViewClicked once. The listener captures target, which is why unbind
        // has to detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_user_right, "field 'imageUserRight' and method 'onViewClicked'");
        target.imageUserRight = Utils.castView(view, R.id.image_user_right, "field 'imageUserRight'", ImageView.class);
        imageUserRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in one step and need no separate
        // reference in this class.
        target.teUsetAccount = Utils.findRequiredViewAsType(source, R.id.te_uset_account, "field 'teUsetAccount'", TextView.class);
        target.teUsetId = Utils.findRequiredViewAsType(source, R.id.te_uset_id, "field 'teUsetId'", TextView.class);
        target.reImage = Utils.findRequiredViewAsType(source, R.id.re_image, "field 'reImage'", RelativeLayout.class);
        target.teUserMoney = Utils.findRequiredViewAsType(source, R.id.te_user_money, "field 'teUserMoney'", TextView.class);
        target.teGetMoney = Utils.findRequiredViewAsType(source, R.id.te_get_money, "field 'teGetMoney'", TextView.class);
        target.teWaitRed = Utils.findRequiredViewAsType(source, R.id.te_wait_red, "field 'teWaitRed'", TextView.class);
        target.teDailiType = Utils.findRequiredViewAsType(source, R.id.te_daili_type, "field 'teDailiType'", TextView.class);
        target.teUserDetailsDengji = Utils.findRequiredViewAsType(source, R.id.te_user_details_dengji, "field 'teUserDetailsDengji'", TextView.class);
        target.tvDetailRecomm = Utils.findRequiredViewAsType(source, R.id.te_detail_recomm, "field 'tvDetailRecomm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_detail_reward, "field 'tvDetailReward' and method 'onViewClicked'");
        target.tvDetailReward = Utils.castView(view, R.id.tv_detail_reward, "field 'tvDetailReward'", TextView.class);
        tvDetailRewardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivRecommWechat = Utils.findRequiredViewAsType(source, R.id.iv_recomm_wechat, "field 'ivRecommWechat'", ImageView.class);
        target.ivLevelIcon = Utils.findRequiredViewAsType(source, R.id.img_level_icon, "field 'ivLevelIcon'", ImageView.class);
        target.ivRecommPhone = Utils.findRequiredViewAsType(source, R.id.iv_recomm_phone, "field 'ivRecommPhone'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_recomm, "field 'recommLayout' and method 'onViewClicked'");
        target.recommLayout = Utils.castView(view, R.id.ll_recomm, "field 'recommLayout'", LinearLayout.class);
        recommLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_self_wallet, "field 'reSelfWallet' and method 'onViewClicked'");
        target.reSelfWallet = Utils.castView(view, R.id.re_self_wallet, "field 'reSelfWallet'", LinearLayout.class);
        reSelfWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The cast fails at bind time if the layout declares a view of another type under this id.
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridViewExtend.class);
    }

    /**
     * Clears in a fixed order: target first so that a repeated call throws, then the fragment
     * fields, then the listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        TabMySelfFragment target = this.target;
        // For example, a second call to unbind finds target already null and throws here, before
        // touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleMiddleTextview = null;
        target.imageCircle = null;
        target.imageUserRight = null;
        target.teUsetAccount = null;
        target.teUsetId = null;
        target.reImage = null;
        target.teUserMoney = null;
        target.teGetMoney = null;
        target.teWaitRed = null;
        target.teDailiType = null;
        target.teUserDetailsDengji = null;
        target.tvDetailRecomm = null;
        target.tvDetailReward = null;
        target.ivRecommWechat = null;
        target.ivLevelIcon = null;
        target.ivRecommPhone = null;
        target.recommLayout = null;
        target.reSelfWallet = null;
        target.gridview = null;

        // Removing each listener breaks the link from the view to the fragment held by the
        // anonymous listener, so a retained view cannot keep a destroyed fragment reachable.
        imageCircleView.setOnClickListener(null);
        imageCircleView = null;
        imageUserRightView.setOnClickListener(null);
        imageUserRightView = null;
        tvDetailRewardView.setOnClickListener(null);
        tvDetailRewardView = null;
        recommLayoutView.setOnClickListener(null);
        recommLayoutView = null;
        reSelfWalletView.setOnClickListener(null);
        reSelfWalletView = null;
    }
}
