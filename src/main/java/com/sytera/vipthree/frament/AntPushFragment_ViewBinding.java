/*
 * Connects AntPushFragment's TabLayout and NoSwipeViewPager fields to its layout. The constructor
 * finds both required views by id in the given root and assigns them. unbind sets both fields and
 * the stored target to null, and calling it a second time throws IllegalStateException.
 */
package com.sytera.vipthree.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;
import com.sytera.vipthree.widget.NoSwipeViewPager;

public class AntPushFragment_ViewBinding implements Unbinder {
    private AntPushFragment target;

    @UiThread
    public AntPushFragment_ViewBinding(AntPushFragment target, View source) {
        this.target = target;

        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoSwipeViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AntPushFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tablayout = null;
        target.viewpager = null;
    }
}
