package com.sytera.vipthree.model;

/**
 * A hot video of the home tab: its picture and the article it opens.
 */
public class MainHotEntity {
    /**
     * The id of the article opened; image is the picture shown.
     */
    private String id;
    private String image;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
