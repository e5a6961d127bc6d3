package com.sytera.vipthree.model;

/**
 * One agent of the member's team (show_dl_all, show_dl_totalprice).
 */
public class ZiDaiVipDataResult {
    private String id;
    private String username;
    private String totalprice;
    private String time;
    /**
     * The WeChat id, kept apart from any QR picture as in UserDetails.
     */
    private String weixin;
    private String user_img;
    /**
     * Level as text, compared as a string like the other level fields.
     */
    private String member_level;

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

    public String getWeixin() {
        return weixin;
    }

    public String getUser_img() {
        return user_img;
    }

    public String getMember_level() {
        return member_level;
    }
}
