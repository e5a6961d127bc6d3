/*
 * Forwards grid item clicks to a static handler on AntCustomerFragment. It passes along the
 * fragment, three radio buttons and the grid view captured at construction, plus the click's own
 * arguments. The listener holds no logic of its own, so the handler decides what a click does.
 */
package com.sytera.vipthree.frament;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;

public final class AntCustomerGridItemClickListener implements AdapterView.OnItemClickListener {
    private final AntCustomerFragment fragment;
    private final RadioButton radioButton1;
    private final RadioButton radioButton2;
    private final RadioButton radioButton3;
    private final GridView gridView;

    /**
     * Stores each reference as given. The same instances are then reused unchanged for every
     * click.
     */
    public AntCustomerGridItemClickListener(AntCustomerFragment fragment, RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton3, GridView gridView) {
        this.fragment = fragment;
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.gridView = gridView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Argument order matters: the handler gets the captured values first, then parent, view,
        // position and id exactly as Android supplied them.
        AntCustomerFragment._lambda$initPopView$13(fragment, radioButton1, radioButton2, radioButton3, gridView, parent, view, position, id);
    }
}
