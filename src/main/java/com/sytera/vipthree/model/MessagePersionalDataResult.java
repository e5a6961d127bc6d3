package com.sytera.vipthree.model;

/**
 * One personal message of the list.
 */
public class MessagePersionalDataResult {
    /**
     * id identifies the message; all three fields are text.
     */
    public String id;
    public String title;
    public String time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
