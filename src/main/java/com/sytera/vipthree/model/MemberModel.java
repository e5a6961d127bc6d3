/*
 * Extends Register with a package-private MemberModelData payload exposed through getData and
 * setData.
 */
package com.sytera.vipthree.model;

public class MemberModel extends Register {
    MemberModelData data;

    public MemberModelData getData() {
        return data;
    }

    public void setData(MemberModelData data) {
        this.data = data;
    }
}
