package com.sytera.vipthree.model;

/**
 * One order of a team member (s_shengshi): who ordered, what, for how much and when.
 */
public class VipUserZongModelResultData {
    private String username;
    /**
     * What was ordered; totalprice and time come as the server formats them.
     */
    private String note;
    private String totalprice;
    private String time;

    public String getUsername() {
        return username;
    }

    public String getNote() {
        return note;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public String getTime() {
        return time;
    }
}
