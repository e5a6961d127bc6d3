/*
 * Extends Register with a public OrderModelData payload, readable directly or through getData and
 * setData.
 */
package com.sytera.vipthree.model;

public class OrderModel extends Register {
    public OrderModelData data;

    public OrderModelData getData() {
        return data;
    }

    public void setData(OrderModelData data) {
        this.data = data;
    }
}
