/*
 * Binds AntPushActivity's tab bar, pager, title and back image, and sends clicks on the back image
 * to onViewClicked. Views are looked up under the decor view or under a given root, and each must
 * exist with the right class. unbind nulls the fields and removes the click listener, so the back
 * view is kept in its own field until then.
 */
package com.sytera.vipthree.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;
import com.sytera.vipthree.widget.NoSwipeViewPager;

public class AntPushActivity_ViewBinding implements Unbinder {
  private AntPushActivity target;

  private View ivBackView;

  @UiThread
  public AntPushActivity_ViewBinding(AntPushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AntPushActivity_ViewBinding(final AntPushActivity target, View source) {
    this.target = target;

    View view;
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoSwipeViewPager.class);
    target.titleMiddleTextview = Utils.findRequiredViewAsType(source, R.id.title_middle_textview, "field 'titleMiddleTextview'", TextView.class);
    // One lookup feeds both the field and the click handler, so its description names both for the
    // error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.title_left_imageview, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.title_left_imageview, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a burst of taps finishes the screen
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AntPushActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
    target.titleMiddleTextview = null;
    target.ivBack = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
