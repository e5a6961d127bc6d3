package com.sytera.vipthree.model;

/**
 * The notice's answer: error "0" and the notice, whose data is HTML.
 */
public class MessageSmODEL {
    /**
     * Text; "0" means the notice in content can be shown.
     */
    private String error;
    private ArticleBean content;

    public String getError() {
        return error;
    }

    public ArticleBean getContent() {
        return content;
    }
}
