package com.sytera.vipthree.adapter;

/**
 * The older home's download list; the screen keeps a field of this type and uses none.
 */
public class DownloanAdapter {
}
