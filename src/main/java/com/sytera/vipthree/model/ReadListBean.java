package com.sytera.vipthree.model;

/**
 * An article of the home tab's lists: vip is the level it needs ("0" everyone, "1" VIP members,
 * "2" city managers).
 */
public class ReadListBean {
    private String id;
    private String title;
    private String image;
    /**
     * The read count, as text.
     */
    private String cishu;
    private String time;
    /**
     * Compared as text: "0", "1" or "2"; "0".equals(vip) also copes with a missing value.
     */
    private String vip;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCishu() {
        return cishu;
    }

    public String getTime() {
        return time;
    }

    public String getVip() {
        return vip;
    }
}
