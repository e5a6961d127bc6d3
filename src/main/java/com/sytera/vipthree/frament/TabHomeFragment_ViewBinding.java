/*
 * Binds TabHomeFragment's views and click handling. The constructor looks up each required view in
 * source, casts it to its field's type and assigns it to the target, then routes clicks on four of
 * them to target.onViewClicked. unbind reverses this once, clearing the target's fields and the
 * stored listeners, and throws if called again. The four clickable views are kept in fields only
 * so unbind can remove their listeners.
 */
package com.sytera.vipthree.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;
import com.sytera.vipthree.customview.MyGridView;
import com.sytera.vipthree.widget.ListViewExtend;
import com.sytera.vipthree.widget.MarqueeView;
import com.handmark.pulltorefresh.library.PullToRefreshStickScrollView;
import com.youth.banner.Banner;

public class TabHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private TabHomeFragment target;

  /**
   * Kept only so unbind can detach this view's click listener; the next three fields serve the
   * same purpose for their views.
   */
  private View toolbarSearchView;
  private View toolbarRightImg1View;
  private View toolbarRightImg2View;
  private View tvTopLineTitleView;

  @UiThread
  public TabHomeFragment_ViewBinding(final TabHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description when the id is absent from
    // source, so layout ids and fields must stay in step.
    view = Utils.findRequiredView(source, R.id.toolbar_search, "field 'toolbarSearch' and method 'onViewClicked'");
    // castView throws with the description if the found view is not a TextView.
    target.toolbarSearch = Utils.castView(view, R.id.toolbar_search, "field 'toolbarSearch'", TextView.class);
    toolbarSearchView = view;
    // The debouncing listener collapses rapid repeated clicks into one, then passes the view to
    // onViewClicked, which receives all four views and can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_img1, "field 'toolbarRightImg1' and method 'onViewClicked'");
    target.toolbarRightImg1 = Utils.castView(view, R.id.toolbar_right_img1, "field 'toolbarRightImg1'", ImageView.class);
    toolbarRightImg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_img2, "field 'toolbarRightImg2' and method 'onViewClicked'");
    target.toolbarRightImg2 = Utils.castView(view, R.id.toolbar_right_img2, "field 'toolbarRightImg2'", ImageView.class);
    toolbarRightImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topline_title, "field 'tvTopLineTitle' and method 'onViewClicked'");
    target.tvTopLineTitle = Utils.castView(view, R.id.tv_topline_title, "field 'tvTopLineTitle'", TextView.class);
    tvTopLineTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views have no click handler, so each is looked up and cast in one step and not
    // kept in a field here.
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", Banner.class);
    target.inviteBanner = Utils.findRequiredViewAsType(source, R.id.banner_invite, "field 'inviteBanner'", Banner.class);
    target.gridviewSy = Utils.findRequiredViewAsType(source, R.id.gridview_sy, "field 'gridviewSy'", MyGridView.class);
    target.recyleviewHotArticle = Utils.findRequiredViewAsType(source, R.id.recyclerview_article, "field 'recyleviewHotArticle'", RecyclerView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewExtend.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeview, "field 'mMarqueeView'", MarqueeView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullToRefreshStickScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabHomeFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields drops its references to the view hierarchy.
    target.toolbarSearch = null;
    target.toolbarRightImg1 = null;
    target.toolbarRightImg2 = null;
    target.tvTopLineTitle = null;
    target.adView = null;
    target.inviteBanner = null;
    target.gridviewSy = null;
    target.recyleviewHotArticle = null;
    target.tablayout = null;
    target.listView = null;
    target.mMarqueeView = null;
    target.scrollView = null;

    // Listeners are removed from the stored views because these anonymous listeners hold the old
    // target.
    toolbarSearchView.setOnClickListener(null);
    toolbarSearchView = null;
    toolbarRightImg1View.setOnClickListener(null);
    toolbarRightImg1View = null;
    toolbarRightImg2View.setOnClickListener(null);
    toolbarRightImg2View = null;
    tvTopLineTitleView.setOnClickListener(null);
    tvTopLineTitleView = null;
  }
}
