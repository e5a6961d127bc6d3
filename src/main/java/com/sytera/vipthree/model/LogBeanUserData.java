package com.sytera.vipthree.model;

/**
 * The signed-in member as the login answer's user_data gives it; l_id, l_name and l_phone name the
 * member who invited this one.
 */
public class LogBeanUserData {
    public String id;
    public String phone;
    /**
     * These three name the inviter, not this member; id and phone are this member's own.
     */
    public String l_id;
    public String l_name;
    public String l_phone;
    public String wx_qrcode;
    public String time;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getL_id() {
        return l_id;
    }

    public String getL_name() {
        return l_name;
    }

    public String getL_phone() {
        return l_phone;
    }

    public String getWx_qrcode() {
        return wx_qrcode;
    }

    public String getTime() {
        return time;
    }
}
