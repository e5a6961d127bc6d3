/*
 * Holds one order as a flat set of text values. Every field is public and also has a getter and
 * setter. Nothing is validated, converted or defaulted, so each field starts as null and keeps
 * whatever string was stored, including prices, times and statuses. Reading or writing a field
 * directly has the same effect as going through its accessor, because each accessor only returns
 * or assigns its own field.
 */
package com.sytera.vipthree.model;

public class OrderModelResult {

	/**
	 * Every field is a public String, so code may skip the accessors entirely. Making a field
	 * private would break any such direct access.
	 */
	public  String id;
	public  String vuser_id;
	public  String orderid;
	/**
	 * The price is held as text, so arithmetic needs parsing first, and a null or non-numeric
	 * value fails only at that point.
	 */
	public  String totalprice;
	public  String pay_style;
	public  String pay_status;
	public  String pay_verify;
	public  String note;
	public  String order_status;
	/**
	 * time and fstime are raw strings; no format is enforced here.
	 */
	public  String time;
	public  String order_info;
	public  String address;
	public  String phone;
	public  String fentype;
	public  String shouhuoname;
	public  String cardid;
	/**
	 * pay_yz and pay_yz2 are independent fields, and setting one leaves the other unchanged.
	 */
	public  String pay_yz;
	public  String pay_yz2;
	public  String jbsent;
	public  String fstime;
	public  String sms_flag;
	public  String pay_url;
	/**
	 * order_info_num and order_info_name are not derived from order_info, so each must be set on
	 * its own.
	 */
	public  String order_info_num;
	public  String order_info_name;
	/**
	 * Accessor names keep their fields' underscores, as in getVuser_id, so renaming a field means
	 * renaming its pair to keep them matched.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getVuser_id() {
		return vuser_id;
	}
	public void setVuser_id(String vuser_id) {
		this.vuser_id = vuser_id;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getTotalprice() {
		return totalprice;
	}
	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}
	public String getPay_style() {
		return pay_style;
	}
	public void setPay_style(String pay_style) {
		this.pay_style = pay_style;
	}
	public String getPay_status() {
		return pay_status;
	}
	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}
	public String getPay_verify() {
		return pay_verify;
	}
	public void setPay_verify(String pay_verify) {
		this.pay_verify = pay_verify;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getOrder_status() {
		return order_status;
	}
	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getOrder_info() {
		return order_info;
	}
	public void setOrder_info(String order_info) {
		this.order_info = order_info;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getFentype() {
		return fentype;
	}
	public void setFentype(String fentype) {
		this.fentype = fentype;
	}
	public String getShouhuoname() {
		return shouhuoname;
	}
	public void setShouhuoname(String shouhuoname) {
		this.shouhuoname = shouhuoname;
	}
	public String getCardid() {
		return cardid;
	}
	public void setCardid(String cardid) {
		this.cardid = cardid;
	}
	public String getPay_yz() {
		return pay_yz;
	}
	public void setPay_yz(String pay_yz) {
		this.pay_yz = pay_yz;
	}
	public String getPay_yz2() {
		return pay_yz2;
	}
	public void setPay_yz2(String pay_yz2) {
		this.pay_yz2 = pay_yz2;
	}
	public String getJbsent() {
		return jbsent;
	}
	public void setJbsent(String jbsent) {
		this.jbsent = jbsent;
	}
	public String getFstime() {
		return fstime;
	}
	public void setFstime(String fstime) {
		this.fstime = fstime;
	}
	public String getSms_flag() {
		return sms_flag;
	}
	public void setSms_flag(String sms_flag) {
		this.sms_flag = sms_flag;
	}
	public String getPay_url() {
		return pay_url;
	}
	public void setPay_url(String pay_url) {
		this.pay_url = pay_url;
	}
	public String getOrder_info_num() {
		return order_info_num;
	}
	public void setOrder_info_num(String order_info_num) {
		this.order_info_num = order_info_num;
	}
	public String getOrder_info_name() {
		return order_info_name;
	}
	public void setOrder_info_name(String order_info_name) {
		this.order_info_name = order_info_name;
	}
	
	
	
}
