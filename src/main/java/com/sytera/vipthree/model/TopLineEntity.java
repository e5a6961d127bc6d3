package com.sytera.vipthree.model;

import java.util.List;

/**
 * The home tab's top line: the headline video and the short news of the marquee.
 */
public class TopLineEntity {
    private VideoBean video;
    private List<TopListBean> top_list;

    public VideoBean getVideo() {
        return video;
    }

    public List<TopListBean> getTop_list() {
        return top_list;
    }

    /**
     * The headline video; only its id and title are kept.
     */
    public static class VideoBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One short news line of the marquee; content is the text shown.
     */
    public static class TopListBean {
        private String id;
        private String content;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
