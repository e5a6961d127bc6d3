/*
 * Extends Register with a package-private BigModelDetailsData payload, reachable from other
 * packages only through getData and setData.
 */
package com.sytera.vipthree.model;

public class BigModelDetails extends Register {

    BigModelDetailsData data;

    public BigModelDetailsData getData() {
        return data;
    }

    public void setData(BigModelDetailsData data) {
        this.data = data;
    }
}
