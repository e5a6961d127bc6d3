package com.sytera.vipthree.model;

/**
 * A hot search keyword and the article it opens.
 */
public class KeyWordEntity {
    /**
     * The id of the article the keyword opens; name is the keyword itself.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
