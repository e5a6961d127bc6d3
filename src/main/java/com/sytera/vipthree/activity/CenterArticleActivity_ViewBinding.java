package com.sytera.vipthree.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Binds CenterArticleActivity's list field to the refresh_listview view found in the given root
 * view, which defaults to the window's decor view, and clears that field on unbind.
 */
public class CenterArticleActivity_ViewBinding implements Unbinder {
  private CenterArticleActivity target;

  @UiThread
  public CenterArticleActivity_ViewBinding(CenterArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CenterArticleActivity_ViewBinding(CenterArticleActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.refresh_listview, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CenterArticleActivity target = this.target;
    // unbind may run only once: the first call clears target, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
