package com.sytera.vipthree.model;

/**
 * Extends Register with a BiModelData payload held in the public data field.
 */
public class BigMOdel extends Register {
    public BiModelData data;

    public BiModelData getData() {
        return data;
    }

    public void setData(BiModelData data) {
        this.data = data;
    }
}
