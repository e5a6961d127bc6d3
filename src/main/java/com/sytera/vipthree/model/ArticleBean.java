package com.sytera.vipthree.model;

/**
 * The notice shown once on the home tab: its title and HTML body.
 */
public class ArticleBean {
    private String title;
    /**
     * The HTML body shown under the title.
     */
    private String data;

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }
}
