package com.sytera.vipthree.model;

/**
 * One agent on the hero ranking: avatar, name and bonus.
 */
public class MydtYxbModel {
    private String image;
    private String name;
    /**
     * The bonus as the server sends it, kept as text.
     */
    private String price;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
