package com.sytera.vipthree.model;

import java.util.List;

/**
 * getHdp's answer: error "0" and the banner entries.
 */
public class BnanerData {
    /**
     * A string: compare with "0", not a number.
     */
    private String error;
    private List<Adv2DataList> content;

    public String getError() {
        return error;
    }

    public List<Adv2DataList> getContent() {
        return content;
    }
}
