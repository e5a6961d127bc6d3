/*
 * Binds NetLoadActivity's annotated fields to its views and wires the explanation link to
 * onViewClicked, then undoes both in unbind. The binding keeps the target and the clicked view so
 * unbind can clear them; calling unbind a second time throws.
 */
package com.sytera.vipthree.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NetLoadActivity_ViewBinding implements Unbinder {
  private NetLoadActivity target;

  private View tvExplainView;

  @UiThread
  public NetLoadActivity_ViewBinding(NetLoadActivity target) {
    // Uses the window's decor view as the root to search for the bound view ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetLoadActivity_ViewBinding(final NetLoadActivity target, View source) {
    this.target = target;

    View view;
    target.titleRightTextview = Utils.findRequiredViewAsType(source, R.id.title_right_textview, "field 'titleRightTextview'", TextView.class);
    target.pulListview = Utils.findRequiredViewAsType(source, R.id.pul_listview, "field 'pulListview'", PullToRefreshListView.class);
    // The explanation view is required; a layout without it fails here, naming the method it was
    // meant for.
    view = Utils.findRequiredView(source, R.id.tv_explain, "method 'onViewClicked'");
    tvExplainView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so onViewClicked
    // runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetLoadActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of touching released fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRightTextview = null;
    target.pulListview = null;

    // The listener is removed so the view no longer holds the activity after unbinding.
    tvExplainView.setOnClickListener(null);
    tvExplainView = null;
  }
}
