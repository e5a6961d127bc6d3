/*
 * Extends Register with a single public data field holding a ZiDaiVipData.
 */
package com.sytera.vipthree.model;

public class ZiDaiVip extends Register {

	public ZiDaiVipData data;

	public ZiDaiVipData getData() {
		return data;
	}

	public void setData(ZiDaiVipData data) {
		this.data = data;
	}
	
}
