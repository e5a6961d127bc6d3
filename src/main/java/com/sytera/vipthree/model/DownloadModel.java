package com.sytera.vipthree.model;

import java.util.List;

/**
 * getTj's answer: error "0" and the recommended apps.
 */
public class DownloadModel {
    /**
     * Text; "0" means content holds the recommended apps.
     */
    private String error;
    private List<DownloadModelContent> content;

    public String getError() {
        return error;
    }

    public List<DownloadModelContent> getContent() {
        return content;
    }
}
