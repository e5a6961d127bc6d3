/*
 * Binds IncomeListActivity's pull-to-refresh list from the layout and clears it again on unbind;
 * the one-argument constructor searches the window's decor view.
 */
package com.sytera.vipthree.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class IncomeListActivity_ViewBinding implements Unbinder {
  private IncomeListActivity target;

  @UiThread
  public IncomeListActivity_ViewBinding(IncomeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeListActivity_ViewBinding(IncomeListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or belongs to another view
    // type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_invesment_refresh, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeListActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
