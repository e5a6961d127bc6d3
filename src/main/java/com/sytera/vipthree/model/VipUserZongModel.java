/*
 * Extends Register with a public data field that carries a result list plus count text.
 */
package com.sytera.vipthree.model;

public class VipUserZongModel extends Register {

	public VipUserZongModelResult data;

	public VipUserZongModelResult getData() {
		return data;
	}

	public void setData(VipUserZongModelResult data) {
		this.data = data;
	}
	
	
}
