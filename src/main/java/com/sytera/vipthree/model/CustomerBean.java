/*
 * Holds one customer or order record as strings, mostly through plain accessors. Three getters
 * transform their field on every read. getLevel_type maps the raw level code to a display label,
 * getGet_price turns null into an empty string, and getImcome_price falls back to "0.00" when the
 * value is null or empty. Setters store raw values unchanged, so this conversion happens at read
 * time and never at write time.
 */
package com.sytera.vipthree.model;

import android.text.TextUtils;

public class CustomerBean {

    private String id;
    private String orderid;
    private String level_type;
    private String loan_id;
    private String name;
    private String mobile;
    private String from_uid;
    private String from_user_id;
    private String uid;
    private String user_id;
    private String is_success;
    private String cdate;
    private String success_date;
    /**
     * Starts as "", but setGet_price can still store null. The getter maps that null back to "".
     */
    private String get_price = "";
    private String loan_name;
    private String imcome_price;
    private String image;

    /**
     * Maps the stored code to a label. "0" gives "" and "1" gives the direct-referral loan
     * commission label. Any other value gives the team loan management allowance label, and that
     * includes "" and values such as "2" or "abc".
     */
    public String getLevel_type() {
        String label = "";
        // A null code skips the switch entirely and returns "", since switching on a null String
        // would throw a NullPointerException.
        if (level_type != null) {
            switch (level_type) {
                case "0":
                    label = "";

                    break;
                case "1":
                    label = "直推贷款佣金";

                    break;
                default:
                    label = "团队贷款管理津贴";
                    break;
            }
        }
        return label;
    }

    public void setLevel_type(String level_type) {
        this.level_type = level_type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getLoan_id() {
        return loan_id;
    }

    public void setLoan_id(String loan_id) {
        this.loan_id = loan_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getSuccess_date() {
        return success_date;
    }

    public void setSuccess_date(String success_date) {
        this.success_date = success_date;
    }

    public String getGet_price() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case reads
        // back as "".
        return TextUtils.isEmpty(get_price) ? "" : get_price;
    }

    public void setGet_price(String get_price) {
        this.get_price = get_price;
    }

    public String getLoan_name() {
        return loan_name;
    }

    public void setLoan_name(String loan_name) {
        this.loan_name = loan_name;
    }

    public String getImcome_price() {
        // Both null and "" read as "0.00", so an unset amount still shows a value. Any non-empty
        // value, including a whitespace-only one, is returned unchanged.
        return TextUtils.isEmpty(imcome_price) ? "0.00" : imcome_price;
    }

    public void setImcome_price(String imcome_price) {
        this.imcome_price = imcome_price;
    }
}
