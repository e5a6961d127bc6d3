package com.sytera.vipthree.model;

/**
 * A row of the home article lists (getLastKArticleList): id, title, picture, read count, date and
 * the member level that may read it.
 */
public class ReadListBean {
    private String id;
    private String title;
    private String image;
    private String cishu;
    private String time;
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
