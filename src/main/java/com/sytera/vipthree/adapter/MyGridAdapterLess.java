package com.sytera.vipthree.adapter;

import android.content.Context;

/**
 * The older account page's grid for an agent with dailiflag 1: all thirteen entries, with the team,
 * the managers' details and, last, the deputy managers' details.
 */
public class MyGridAdapterLess extends MyGridAdapter {

    public MyGridAdapterLess(Context context) {
        // Thirteen is all of TITLES; any higher count throws.
        super(context, 13);
    }
}
