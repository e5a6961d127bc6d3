/*
 * Click callback that receives only the clicked item's index, so implementers must look up the
 * item themselves.
 */
package com.sytera.vipthree.other;

/**
 * item点击监听
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
