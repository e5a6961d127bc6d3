package com.sytera.vipthree.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;
import com.sytera.vipthree.widget.ListViewExtend;

/**
 * Binds the article list of HomeListFragment.
 */
public class HomeListFragment_ViewBinding implements Unbinder {
    private HomeListFragment target;

    @UiThread
    public HomeListFragment_ViewBinding(HomeListFragment target, View source) {
        this.target = target;

        // Throws if the layout has no R.id.listView or it is not a ListViewExtend.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewExtend.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeListFragment target = this.target;
        // A second unbind throws. The target is dropped before the fields are cleared, so the
        // binding no longer holds the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
