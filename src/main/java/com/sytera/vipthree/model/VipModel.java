/*
 * Extends Register with a single public data field holding a VipModelData.
 */
package com.sytera.vipthree.model;

public class VipModel extends Register {

	public VipModelData data;

	public VipModelData getData() {
		return data;
	}

	public void setData(VipModelData data) {
		this.data = data;
	}
	
}
