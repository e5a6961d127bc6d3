/*
 * Binds the fragment's annotated view fields to views in its inflated layout and wires the
 * btn_apple click to onViewClicked; unbind undoes both. The source view must contain every id used
 * here, since each required lookup throws if an id is missing or the view has the wrong type.
 */
package com.sytera.vipthree.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.sytera.vipthree.R;
import com.sytera.vipthree.widget.GridViewExtend;
import com.youth.banner.Banner;

import it.sephiroth.android.library.widget.HListView;

public class AntCommissionFragment_ViewBinding implements Unbinder {
  private AntCommissionFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View btnAppleView;

  @UiThread
  public AntCommissionFragment_ViewBinding(final AntCommissionFragment target, View source) {
    this.target = target;

    View view;
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", Banner.class);
    target.mHorListView = Utils.findRequiredViewAsType(source, R.id.hor_listview, "field 'mHorListView'", HListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mProGridView = Utils.findRequiredViewAsType(source, R.id.pro_gridview, "field 'mProGridView'", GridViewExtend.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    // The underlines are bound as plain View, so no type check is made on them.
    target.line1 = Utils.findRequiredView(source, R.id.view_line, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'line2'");
    target.relativeLayout1 = Utils.findRequiredViewAsType(source, R.id.rl_view_1, "field 'relativeLayout1'", RelativeLayout.class);
    target.relativeLayout2 = Utils.findRequiredViewAsType(source, R.id.rl_view_2, "field 'relativeLayout2'", RelativeLayout.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_apple, "method 'onViewClicked'");
    btnAppleView = view;
    // Butter Knife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // one tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AntCommissionFragment target = this.target;
    // Clearing target makes a second unbind call throw here instead of clearing the bindings
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.mHorListView = null;
    target.swipeToLoadLayout = null;
    target.mProGridView = null;
    target.tvNum = null;
    target.tvNum2 = null;
    target.line1 = null;
    target.line2 = null;
    target.relativeLayout1 = null;
    target.relativeLayout2 = null;
    target.btnSearch = null;

    // Removing the listener drops the anonymous listener's reference to the fragment along with
    // the view reference.
    btnAppleView.setOnClickListener(null);
    btnAppleView = null;
  }
}
