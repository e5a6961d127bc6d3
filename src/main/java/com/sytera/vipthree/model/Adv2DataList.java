package com.sytera.vipthree.model;

/**
 * A banner entry: its picture, its title and the page it opens.
 */
public class Adv2DataList {
    private String title;
    private String img;
    /**
     * The page the entry opens; title and img are what the banner shows.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
