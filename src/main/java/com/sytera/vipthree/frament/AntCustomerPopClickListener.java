/*
 * Forwards clicks to a static handler on AntCustomerFragment. It passes the fragment, four text
 * views and a popup window captured at construction, then the clicked view. The listener keeps no
 * logic of its own.
 */
package com.sytera.vipthree.frament;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class AntCustomerPopClickListener implements View.OnClickListener {
    private final AntCustomerFragment fragment;
    private final TextView textView1;
    private final TextView textView2;
    private final TextView textView3;
    private final TextView textView4;
    private final PopupWindow popupWindow;

    public AntCustomerPopClickListener(AntCustomerFragment fragment, TextView textView1, TextView textView2, TextView textView3, TextView textView4, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        // The same captured instances are passed on every click, followed by the view that Android
        // supplies.
        AntCustomerFragment._lambda$initPopView$6(fragment, textView1, textView2, textView3, textView4, popupWindow, view);
    }
}
