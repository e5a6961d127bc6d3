/*
 * Binds LoanCenterActivity's eleven views from the layout and routes clicks on the four header
 * views to onViewClicked, then undoes all of it in unbind. unbind nulls the fields and detaches
 * the listeners, and a second unbind throws.
 */
package com.sytera.vipthree.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;
import com.sytera.vipthree.widget.CenterIconTextView;
import com.sytera.vipthree.widget.ListViewExtend;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class LoanCenterActivity_ViewBinding implements Unbinder {
  private LoanCenterActivity target;

  /**
   * The four clickable views are kept here, apart from the target's fields, so unbind can still
   * remove their listeners after it clears the target.
   */
  private View citvLoanTypeView;
  private View citvLoanMoneyView;
  private View citvLoanRangeView;
  private View citvLoanSortView;

  @UiThread
  public LoanCenterActivity_ViewBinding(LoanCenterActivity target) {
    // Given only the activity, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoanCenterActivity_ViewBinding(final LoanCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each header view is found once, cast to CenterIconTextView, stored and given a click
    // listener. The description names both the field and the method, for the error raised when the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.citv_loan_type, "field 'citvLoanType' and method 'onViewClicked'");
    target.citvLoanType = Utils.castView(view, R.id.citv_loan_type, "field 'citvLoanType'", CenterIconTextView.class);
    citvLoanTypeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing the clicked view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.citv_loan_money, "field 'citvLoanMoney' and method 'onViewClicked'");
    target.citvLoanMoney = Utils.castView(view, R.id.citv_loan_money, "field 'citvLoanMoney'", CenterIconTextView.class);
    citvLoanMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.citv_loan_range, "field 'citvLoanRange' and method 'onViewClicked'");
    target.citvLoanRange = Utils.castView(view, R.id.citv_loan_range, "field 'citvLoanRange'", CenterIconTextView.class);
    citvLoanRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.citv_loan_sort, "field 'citvLoanSort' and method 'onViewClicked'");
    target.citvLoanSort = Utils.castView(view, R.id.citv_loan_sort, "field 'citvLoanSort'", CenterIconTextView.class);
    citvLoanSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The other seven views need only a typed lookup and no listener.
    target.replaceContent = Utils.findRequiredViewAsType(source, R.id.replace_content, "field 'replaceContent'", FrameLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListViewExtend.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshScrollView.class);
    target.gvLoanType = Utils.findRequiredViewAsType(source, R.id.gv_loan_type, "field 'gvLoanType'", GridView.class);
    target.listviewLoanMoney = Utils.findRequiredViewAsType(source, R.id.listview_loan_money, "field 'listviewLoanMoney'", ListView.class);
    target.gvLoanRange = Utils.findRequiredViewAsType(source, R.id.gv_loan_range, "field 'gvLoanRange'", GridView.class);
    target.gvLoanSort = Utils.findRequiredViewAsType(source, R.id.gv_loan_sort, "field 'gvLoanSort'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanCenterActivity target = this.target;
    // A null target marks bindings already cleared, which guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references; any later use of them in the
    // activity would hit null.
    target.citvLoanType = null;
    target.citvLoanMoney = null;
    target.citvLoanRange = null;
    target.citvLoanSort = null;
    target.replaceContent = null;
    target.listview = null;
    target.refreshView = null;
    target.gvLoanType = null;
    target.listviewLoanMoney = null;
    target.gvLoanRange = null;
    target.gvLoanSort = null;

    // Listeners are removed before the stored views are dropped, so the views no longer point back
    // to the target through the anonymous listeners.
    citvLoanTypeView.setOnClickListener(null);
    citvLoanTypeView = null;
    citvLoanMoneyView.setOnClickListener(null);
    citvLoanMoneyView = null;
    citvLoanRangeView.setOnClickListener(null);
    citvLoanRangeView = null;
    citvLoanSortView.setOnClickListener(null);
    citvLoanSortView = null;
  }
}
