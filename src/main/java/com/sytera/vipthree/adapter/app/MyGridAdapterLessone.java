package com.sytera.vipthree.adapter.app;

import android.content.Context;

import com.sytera.vipthree.adapter.MyGridAdapter;

/**
 * The older account page's grid for an agent with dailiflag 2: one entry less than
 * MyGridAdapterLess, the team and the managers' details but not the deputy managers'.
 */
public class MyGridAdapterLessone extends MyGridAdapter {

    public MyGridAdapterLessone(Context context) {
        // Twelve drops only the last of the thirteen entries.
        super(context, 12);
    }
}
