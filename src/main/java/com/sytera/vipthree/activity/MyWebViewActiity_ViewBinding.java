/*
 * Connects MyWebViewActiity's annotated fields to views found in a layout and routes clicks on the
 * back arrow and the right title text to onViewClicked. The constructor looks up each view by id
 * and assigns it to the target. unbind reverses this by nulling those fields and removing the
 * click listeners, after which the binding cannot be used again.
 */
package com.sytera.vipthree.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;
import com.tencent.smtt.sdk.WebView;

public class MyWebViewActiity_ViewBinding implements Unbinder {
  private MyWebViewActiity target;

  /**
   * Kept so that unbind can detach the listeners attached here.
   */
  private View titleLeftImageviewView;
  private View titleRightTextviewView;

  @UiThread
  public MyWebViewActiity_ViewBinding(MyWebViewActiity target) {
    // Uses the activity's window decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWebViewActiity_ViewBinding(final MyWebViewActiity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.title_left_imageview, "field 'titleLeftImageview' and method 'onViewClicked'");
    target.titleLeftImageview = Utils.castView(view, R.id.title_left_imageview, "field 'titleLeftImageview'", ImageView.class);
    titleLeftImageviewView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding to doClick, so one
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleMiddleTextview = Utils.findRequiredViewAsType(source, R.id.title_middle_textview, "field 'titleMiddleTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_textview, "field 'titleRightTextview' and method 'onViewClicked'");
    target.titleRightTextview = Utils.castView(view, R.id.title_right_textview, "field 'titleRightTextview'", TextView.class);
    titleRightTextviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWebViewActiity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftImageview = null;
    target.titleMiddleTextview = null;
    target.titleRightTextview = null;
    target.webview = null;

    titleLeftImageviewView.setOnClickListener(null);
    titleLeftImageviewView = null;
    titleRightTextviewView.setOnClickListener(null);
    titleRightTextviewView = null;
  }
}
