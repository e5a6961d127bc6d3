package com.sytera.vipthree.model;

/**
 * An item of an agent must-read category: picture, title, time and content (text or HTML).
 */
public class MydtDlbdBean {
    private String id;
    private String image;
    private String title;
    private String create_time;
    /**
     * Plain text or HTML, depending on the category's type in MydtDlbdHeadBean.
     */
    private String content;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }
}
