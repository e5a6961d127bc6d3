/*
 * Extends Register with one package-private order_data payload and its accessors.
 */
package com.sytera.vipthree.model;

public class PayOrder extends Register {

	PayOrderOrderData order_data;

	public PayOrderOrderData getOrder_data() {
		return order_data;
	}

	public void setOrder_data(PayOrderOrderData order_data) {
		this.order_data = order_data;
	}
	
}
