package com.sytera.vipthree.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;
import com.tencent.smtt.sdk.WebView;
import com.youth.banner.Banner;

/**
 * Binds VipUsersActivity's level choice, price, tabs, banner and page, and its three click targets.
 */
public class VipUsersActivity_ViewBinding implements Unbinder {
  private VipUsersActivity target;

  private View viewTitleLeftImageview;
  private View viewTvBuyAgreement;
  private View viewBtnBuy;

  @UiThread
  public VipUsersActivity_ViewBinding(VipUsersActivity target) {
    // Views are looked up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipUsersActivity_ViewBinding(final VipUsersActivity target, View source) {
    this.target = target;

    View view;
    // One listener serves all three views; onViewClicked tells them apart by the view passed in.
    DebouncingOnClickListener onViewClicked = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // A required view: if the id is missing from the layout, binding throws with this description.
    view = Utils.findRequiredView(source, R.id.title_left_imageview, "field 'titleLeftImageview' and method 'onViewClicked'");
    target.titleLeftImageview = Utils.castView(view, R.id.title_left_imageview, "field 'titleLeftImageview'", ImageView.class);
    viewTitleLeftImageview = view;
    view.setOnClickListener(onViewClicked);
    // Bound by type: a view of another class under this id throws at bind time.
    target.titleMiddleTextview = Utils.findRequiredViewAsType(source, R.id.title_middle_textview, "field 'titleMiddleTextview'", TextView.class);
    target.rbBuyCity = Utils.findRequiredViewAsType(source, R.id.rb_buy_city, "field 'rbBuyCity'", RadioButton.class);
    target.rbBuyTeam = Utils.findRequiredViewAsType(source, R.id.rb_buy_team, "field 'rbBuyTeam'", RadioButton.class);
    target.rbBuyChannel = Utils.findRequiredViewAsType(source, R.id.rb_buy_channel, "field 'rbBuyChannel'", RadioButton.class);
    target.rgBuyGroup = Utils.findRequiredViewAsType(source, R.id.rg_buy_group, "field 'rgBuyGroup'", RadioGroup.class);
    target.tvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'tvBuyPrice'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // The agreement and buy views have no field; only this binding keeps them, so unbind can clear
    // their listeners.
    view = Utils.findRequiredView(source, R.id.tv_buy_agreement, "method 'onViewClicked'");
    viewTvBuyAgreement = view;
    view.setOnClickListener(onViewClicked);
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onViewClicked'");
    viewBtnBuy = view;
    view.setOnClickListener(onViewClicked);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipUsersActivity target = this.target;
    // unbind may run only once; target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftImageview = null;
    target.titleMiddleTextview = null;
    target.rbBuyCity = null;
    target.rbBuyTeam = null;
    target.rbBuyChannel = null;
    target.rgBuyGroup = null;
    target.tvBuyPrice = null;
    target.tablayout = null;
    target.banner = null;
    target.webView = null;

    // Listeners are cleared through the views kept here, because the target's fields are already
    // null and two of the views have none.
    viewTitleLeftImageview.setOnClickListener(null);
    viewTitleLeftImageview = null;
    viewTvBuyAgreement.setOnClickListener(null);
    viewTvBuyAgreement = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
  }
}
