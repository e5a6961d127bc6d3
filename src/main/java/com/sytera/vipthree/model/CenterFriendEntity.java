package com.sytera.vipthree.model;

import java.util.List;

/**
 * One post of the material centre: its text, the images to download and how often they were
 * downloaded.
 */
public class CenterFriendEntity {
    private String id;
    private String content;
    private String time;
    private int down_num;
    private List<String> images;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getDown_num() {
        return down_num;
    }

    /**
     * The only setter, so down_num is the one field that can be changed after construction.
     */
    public void setDown_num(int down_num) {
        this.down_num = down_num;
    }

    /**
     * The addresses of the images to download.
     */
    public List<String> getImages() {
        return images;
    }
}
