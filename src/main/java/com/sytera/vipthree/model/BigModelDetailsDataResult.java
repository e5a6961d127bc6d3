package com.sytera.vipthree.model;

/**
 * A gift package in full: picture, name, HTML description and price.
 */
public class BigModelDetailsDataResult {
    private String image;
    private String name;
    /**
     * The HTML description; price, as in the list, stays a string.
     */
    private String detail;
    private String price;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getPrice() {
        return price;
    }
}
