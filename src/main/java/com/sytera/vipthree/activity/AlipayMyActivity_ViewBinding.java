/*
 * Binds AlipayMyActivity's single account text view from the layout and clears it again on unbind.
 * The lookup fails during construction if tv_alipay_num is absent or is not a TextView, so a
 * successful bind never leaves the field null.
 */
package com.sytera.vipthree.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;

public class AlipayMyActivity_ViewBinding implements Unbinder {
  private AlipayMyActivity target;

  @UiThread
  public AlipayMyActivity_ViewBinding(AlipayMyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlipayMyActivity_ViewBinding(AlipayMyActivity target, View source) {
    this.target = target;

    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay_num, "field 'tvAlipay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlipayMyActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlipay = null;
  }
}
