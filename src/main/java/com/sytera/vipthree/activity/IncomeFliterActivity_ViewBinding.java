/*
 * Connects the four filter views of IncomeFliterActivity to its onViewClicked method and
 * disconnects them again. The constructor finds each view by id under a root view and gives it a
 * listener that passes the clicked view on. unbind removes those listeners and drops the stored
 * references, and it may be called only once.
 */
package com.sytera.vipthree.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;

public class IncomeFliterActivity_ViewBinding implements Unbinder {
    private IncomeFliterActivity target;

    private View tvFilterShopView;
    private View tvFilterRecommView;
    private View tvFilterLoanView;
    private View tvFilterNetLoanView;

    @UiThread
    public IncomeFliterActivity_ViewBinding(IncomeFliterActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IncomeFliterActivity_ViewBinding(final IncomeFliterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent under source. The description string names
        // the method that needed the view, for use in that error.
        view = Utils.findRequiredView(source, R.id.tv_filter_shop, "method 'onViewClicked'");
        tvFilterShopView = view;
        // Each listener passes p0 on, so the switch in onViewClicked picks the case from that
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filter_recomm, "method 'onViewClicked'");
        tvFilterRecommView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filter_loan, "method 'onViewClicked'");
        tvFilterLoanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filter_net_loan, "method 'onViewClicked'");
        tvFilterNetLoanView = view;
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
        // target is nulled on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The listeners capture target, so clearing them stops the views from holding on to the
        // activity.
        tvFilterShopView.setOnClickListener(null);
        tvFilterShopView = null;
        tvFilterRecommView.setOnClickListener(null);
        tvFilterRecommView = null;
        tvFilterLoanView.setOnClickListener(null);
        tvFilterLoanView = null;
        tvFilterNetLoanView.setOnClickListener(null);
        tvFilterNetLoanView = null;
    }
}
