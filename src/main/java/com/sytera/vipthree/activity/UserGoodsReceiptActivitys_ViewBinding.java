/*
 * Binds UserGoodsReceiptActivitys' annotated fields and click handler to its layout in
 * ButterKnife's binding style. The constructor looks up each required view by id, assigns it to
 * the activity, and routes clicks on btn_comit and re_user_wechat to onViewClicked. unbind
 * reverses all of this: it clears the fields, detaches both listeners, and throws if it is called
 * a second time.
 */
package com.sytera.vipthree.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;

public class UserGoodsReceiptActivitys_ViewBinding implements Unbinder {
  private UserGoodsReceiptActivitys target;

  private View viewBtnComit;
  private View viewReUserWechat;

  @UiThread
  public UserGoodsReceiptActivitys_ViewBinding(UserGoodsReceiptActivitys target) {
    // Uses the window's decor view as the root, so the views are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGoodsReceiptActivitys_ViewBinding(final UserGoodsReceiptActivitys target, View source) {
    this.target = target;

    View view;
    // Each lookup fails immediately with the quoted description if the id is missing from the
    // layout or the view has a different type.
    target.ed_user_accound = Utils.findRequiredViewAsType(source, R.id.ed_user_accound, "field 'ed_user_accound'", EditText.class);
    target.ed_user_name = Utils.findRequiredViewAsType(source, R.id.ed_user_name, "field 'ed_user_name'", EditText.class);
    target.ed_user_wechat = Utils.findRequiredViewAsType(source, R.id.ed_user_wechat, "field 'ed_user_wechat'", EditText.class);
    target.ed_user_pwds = Utils.findRequiredViewAsType(source, R.id.ed_user_pwds, "field 'ed_user_pwds'", EditText.class);
    target.ed_user_address = Utils.findRequiredViewAsType(source, R.id.ed_user_address, "field 'ed_user_address'", EditText.class);
    target.tvUserWechatUpload = Utils.findRequiredViewAsType(source, R.id.tv_user_wechat_upload, "field 'tvUserWechatUpload'", TextView.class);
    target.ivUserWechat = Utils.findRequiredViewAsType(source, R.id.iv_user_wechat, "field 'ivUserWechat'", ImageView.class);
    // Serves both the field and the click handler; re_user_wechat below is bound only for clicks
    // and has no field.
    view = Utils.findRequiredView(source, R.id.btn_comit, "field 'btn_comit' and method 'onViewClicked'");
    target.btn_comit = Utils.castView(view, R.id.btn_comit, "field 'btn_comit'", Button.class);
    // Both clickable views are kept so unbind can detach their listeners after the activity's
    // fields are cleared.
    viewBtnComit = view;
    // The debouncing listener ignores further clicks that arrive right after one is handled, which
    // keeps a double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_user_wechat, "method 'onViewClicked'");
    viewReUserWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGoodsReceiptActivitys target = this.target;
    // Clearing target first makes any second unbind fail here instead of nulling views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_user_accound = null;
    target.ed_user_name = null;
    target.ed_user_wechat = null;
    target.ed_user_pwds = null;
    target.ed_user_address = null;
    target.tvUserWechatUpload = null;
    target.ivUserWechat = null;
    target.btn_comit = null;

    viewBtnComit.setOnClickListener(null);
    viewBtnComit = null;
    viewReUserWechat.setOnClickListener(null);
    viewReUserWechat = null;
  }
}
