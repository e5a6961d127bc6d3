package com.sytera.vipthree.model;

import java.util.List;

/**
 * One page of the latest news: error ("0" for success) and the articles as content.
 */
public class ZuiData {
    public String error;
    /**
     * A list here, where Register's content is message text, so the two don't share a parent.
     */
    public List<ZuiDataContent> content;

    public String getError() {
        return error;
    }

    public List<ZuiDataContent> getContent() {
        return content;
    }
}
