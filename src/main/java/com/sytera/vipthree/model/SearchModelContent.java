package com.sytera.vipthree.model;

/**
 * An article found by a search: its title, date, read count and HTML body.
 */
public class SearchModelContent {
    private String id;
    private String title;
    private String time;
    private String cishu;
    /**
     * A bare HTML fragment; Constant.getHtmlFormat wraps such a fragment into a page fitted to the
     * screen.
     */
    private String data;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getCishu() {
        return cishu;
    }

    public String getData() {
        return data;
    }
}
