/*
 * Wraps a list of OrderModelResult entries in result. The getter returns the list itself, not a
 * copy.
 */
package com.sytera.vipthree.model;

import java.util.List;

public class OrderModelData {
    public List<OrderModelResult> result;

    public List<OrderModelResult> getResult() {
        return result;
    }

    public void setResult(List<OrderModelResult> result) {
        this.result = result;
    }
}
