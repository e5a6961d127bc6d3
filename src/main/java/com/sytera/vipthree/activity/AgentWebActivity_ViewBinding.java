/*
 * Connects AgentWebActivity's fields to views in its layout and forwards debounced clicks on the
 * apply button to onViewClicked, while unbind reverses all of it. unbind may be called only once,
 * because a second call finds the target already cleared.
 */
package com.sytera.vipthree.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;
import com.tencent.smtt.sdk.WebView;

public class AgentWebActivity_ViewBinding implements Unbinder {
    private AgentWebActivity target;

    private View btnAppleView;

    @UiThread
    public AgentWebActivity_ViewBinding(AgentWebActivity target) {
        // With only the activity given, views are looked up from its window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgentWebActivity_ViewBinding(final AgentWebActivity target, View source) {
        this.target = target;

        View view;
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.webviewPre = Utils.findRequiredViewAsType(source, R.id.webview_pre, "field 'webviewPre'", WebView.class);
        view = Utils.findRequiredView(source, R.id.btn_apple, "field 'btnApple' and method 'onViewClicked'");
        target.btnApple = Utils.castView(view, R.id.btn_apple, "field 'btnApple'", Button.class);
        // The button view is kept so that unbind can remove its click listener after the
        // activity's field has been nulled.
        btnAppleView = view;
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
        AgentWebActivity target = this.target;
        // Clearing target first makes any second unbind fail here instead of working on nulled
        // state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
        target.webviewPre = null;
        target.btnApple = null;

        btnAppleView.setOnClickListener(null);
        btnAppleView = null;
    }
}
