package com.sytera.vipthree.model;

/**
 * One member of member_info's list: who they are, their total and level, and how to reach them
 * (WeChat QR picture, phone).
 */
public class VipModelResult {
    private String id;
    private String username;
    /**
     * The total as decimal text; BigDecimal reads it exactly where sums are needed.
     */
    private String totalprice;
    private String time;
    private String user_img;
    /**
     * The level as text, on the scale VipName prices: 2 channel, 3 team, 4 city.
     */
    private String member_level;
    private String wx_qrcode;
    private String phone;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public String getTime() {
        return time;
    }

    public String getUser_img() {
        return user_img;
    }

    public String getMember_level() {
        return member_level;
    }

    public String getWx_qrcode() {
        return wx_qrcode;
    }

    public String getPhone() {
        return phone;
    }
}
