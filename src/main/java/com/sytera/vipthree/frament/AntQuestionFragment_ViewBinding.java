/*
 * Binds the fragment's webview, swipe layout, content list and tab list by id from its inflated
 * view, and clears those fields on unbind.
 */
package com.sytera.vipthree.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.sytera.vipthree.R;
import com.tencent.smtt.sdk.WebView;

public class AntQuestionFragment_ViewBinding implements Unbinder {
  private AntQuestionFragment target;

  @UiThread
  public AntQuestionFragment_ViewBinding(AntQuestionFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, so the layout must hold all
    // four ids.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.headRecyclerView = Utils.findRequiredViewAsType(source, R.id.head_recyleview, "field 'headRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AntQuestionFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.swipeToLoadLayout = null;
    target.recyclerView = null;
    target.headRecyclerView = null;
  }
}
