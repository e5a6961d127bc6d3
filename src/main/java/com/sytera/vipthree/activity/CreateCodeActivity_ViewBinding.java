package com.sytera.vipthree.activity;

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

/**
 * Binds CreateCodeActivity's poster views and its save button.
 */
public class CreateCodeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws.
   */
  private CreateCodeActivity target;

  private View viewTitleRightTextview;

  @UiThread
  public CreateCodeActivity_ViewBinding(CreateCodeActivity target) {
    // Views are looked up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCodeActivity_ViewBinding(final CreateCodeActivity target, View source) {
    this.target = target;

    View view;
    // A required view: if the id is missing from the layout, binding throws with this description.
    view = Utils.findRequiredView(source, R.id.title_right_textview, "field 'title_right_textview' and method 'onViewClicked'");
    target.title_right_textview = Utils.castView(view, R.id.title_right_textview, "field 'title_right_textview'", TextView.class);
    // Kept so unbind can clear the listener after the target's field is nulled.
    viewTitleRightTextview = view;
    // The debouncing listener drops further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.iv_bar_code = Utils.findRequiredViewAsType(source, R.id.iv_bar_code, "field 'iv_bar_code'", ImageView.class);
    target.image_user_title = Utils.findRequiredViewAsType(source, R.id.image_user_title, "field 'image_user_title'", ImageView.class);
    target.te_user_title = Utils.findRequiredViewAsType(source, R.id.te_user_title, "field 'te_user_title'", TextView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'shareLayout'", RelativeLayout.class);
    target.qrcodeLayout = Utils.findRequiredViewAsType(source, R.id.qrcode_layout, "field 'qrcodeLayout'", LinearLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCodeActivity target = this.target;
    // unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_right_textview = null;
    target.iv_bar_code = null;
    target.image_user_title = null;
    target.te_user_title = null;
    target.shareLayout = null;
    target.qrcodeLayout = null;
    target.ivBackground = null;

    viewTitleRightTextview.setOnClickListener(null);
    viewTitleRightTextview = null;
  }
}
