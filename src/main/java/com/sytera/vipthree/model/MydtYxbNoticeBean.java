package com.sytera.vipthree.model;

/**
 * A notice of the hero ranking, shown in its marquee.
 */
public class MydtYxbNoticeBean {
    /**
     * The marquee's text; MarqueeView shows it on one line, cut with an ellipsis.
     */
    private String title;

    public String getTitle() {
        return title;
    }
}
