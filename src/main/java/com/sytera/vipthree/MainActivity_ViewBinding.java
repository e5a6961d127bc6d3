/*
 * Binds MainActivity's radio group, three radio buttons and web view to views found by resource
 * id, and clears those same fields on unbind. The one-argument constructor searches the activity's
 * window decor view, while the two-argument one accepts any root view. unbind() works once: it
 * nulls the target reference first, so a second call throws.
 */
package com.sytera.vipthree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws with a message naming the field if the id is absent or the
        // view has another type, so a layout mismatch surfaces at bind time.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.radioMine = Utils.findRequiredViewAsType(source, R.id.radio_mine, "field 'radioMine'", RadioButton.class);
        target.radioSafety = Utils.findRequiredViewAsType(source, R.id.radio_safety, "field 'radioSafety'", RadioButton.class);
        target.radioProduct = Utils.findRequiredViewAsType(source, R.id.radio_product, "field 'radioProduct'", RadioButton.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioGroup = null;
        target.radioMine = null;
        target.radioSafety = null;
        target.radioProduct = null;
        target.mWebView = null;
    }
}
