package com.sytera.vipthree.model;

/**
 * A gift package of a shop, as listed.
 */
public class BiModelDataResult {
    private String id;
    private String name;
    private String image;
    /**
     * Kept as text; nothing here turns it into a number.
     */
    private String price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }
}
