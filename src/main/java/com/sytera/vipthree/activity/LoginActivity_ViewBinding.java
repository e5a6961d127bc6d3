/*
 * ButterKnife binding for LoginActivity: the constructor finds the two input fields and three
 * clickable views under a source view and assigns the fields on the activity. Each clickable view
 * gets a debouncing listener that forwards to onViewClicked. unbind clears the fields and
 * listeners and drops the activity reference, and it may run only once.
 */
package com.sytera.vipthree.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;
import com.sytera.vipthree.widget.EditViewExtend;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners later.
     */
    private View btnLoginView;
    private View tvRegisterView;
    private View tvForgetView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // With the window's decor view as the source, the ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type throws, and the quoted text names the member in
        // the error message.
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", EditViewExtend.class);
        target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", EditViewExtend.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        btnLoginView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before they reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
        tvRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
        tvForgetView = view;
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
        LoginActivity target = this.target;
        // A second unbind throws, because target was set to null on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMobile = null;
        target.tvPassword = null;

        // Removing the listeners releases the anonymous classes, which hold a reference to the
        // activity.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
        tvForgetView.setOnClickListener(null);
        tvForgetView = null;
    }
}
