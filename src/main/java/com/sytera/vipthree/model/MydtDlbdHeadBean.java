package com.sytera.vipthree.model;

/**
 * A category of the agent must-read page; type 1 shows a waterfall, 2 title rows, any other HTML.
 */
public class MydtDlbdHeadBean {
    private String id;
    private String name;
    /**
     * An int; if never set it is 0, and the category shows HTML.
     */
    private int type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
