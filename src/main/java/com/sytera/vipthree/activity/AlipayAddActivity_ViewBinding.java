/*
 * Connects the add-Alipay screen's fields to views in its layout and later releases them, as a
 * Butter Knife binder. The one-argument constructor searches the activity's window decor view, and
 * the two-argument one searches any root view, so both resolve the same eight ids. Each lookup
 * must find a view of the stated class or binding fails at once, so every field is set after
 * construction. unbind may be called only once, and it sets the activity's fields back to null.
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
import butterknife.internal.Utils;

import com.sytera.vipthree.R;

public class AlipayAddActivity_ViewBinding implements Unbinder {
  private AlipayAddActivity target;

  @UiThread
  public AlipayAddActivity_ViewBinding(AlipayAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlipayAddActivity_ViewBinding(AlipayAddActivity target, View source) {
    this.target = target;

    // Field names do not follow the ids here: this field comes from tv_phone and the next from
    // btn_getqr, so renaming either id means editing these lines.
    target.ed_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'ed_user_phone'", TextView.class);
    target.btn_send_verification_code = Utils.findRequiredViewAsType(source, R.id.btn_getqr, "field 'btn_send_verification_code'", Button.class);
    target.editAlipayName = Utils.findRequiredViewAsType(source, R.id.edit_alipay_name, "field 'editAlipayName'", EditText.class);
    target.editAlipayNum = Utils.findRequiredViewAsType(source, R.id.edit_alipay_num, "field 'editAlipayNum'", EditText.class);
    target.editQrcode = Utils.findRequiredViewAsType(source, R.id.edit_qrcode, "field 'editQrcode'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_middle_textview, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlipayAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_user_phone = null;
    target.btn_send_verification_code = null;
    target.editAlipayName = null;
    target.editAlipayNum = null;
    target.editQrcode = null;
    target.btnCommit = null;
    target.ivFinish = null;
    target.tvTitle = null;
  }
}
