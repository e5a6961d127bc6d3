/*
 * Connects AntHeroFragment's ListView field to its layout: the constructor finds the required view
 * by id in the given root and assigns it, and unbind clears the field and the stored target. A
 * second unbind call throws IllegalStateException.
 */
package com.sytera.vipthree.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;

public class AntHeroFragment_ViewBinding implements Unbinder {
    private AntHeroFragment target;

    @UiThread
    public AntHeroFragment_ViewBinding(AntHeroFragment target, View source) {
        this.target = target;

        target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AntHeroFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvListview = null;
    }
}
