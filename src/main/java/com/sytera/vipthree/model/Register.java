package com.sytera.vipthree.model;

/**
 * The fields every server answer has: error ("0" for success) and content, the message.
 */
public class Register {
    /**
     * A string: success is "0".equals(error); content holds the message either way.
     */
    public String error;
    public String content;

    public String getError() {
        return error;
    }

    public String getContent() {
        return content;
    }
}
