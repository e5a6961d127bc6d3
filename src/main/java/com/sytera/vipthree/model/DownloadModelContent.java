package com.sytera.vipthree.model;

/**
 * A recommended app of the getTj list: its name and icon.
 */
public class DownloadModelContent {
    /**
     * id identifies the app; img is its icon.
     */
    private String id;
    private String name;
    private String img;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
