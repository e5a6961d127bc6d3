package com.sytera.vipthree.model;

/**
 * The answer to a personal message's detail: data.result.content is its text.
 */
public class MessageDetailsModel extends Register {
    /**
     * Each level may be null; reach content through data, then result.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public Result result;

        public Result getResult() {
            return result;
        }
    }

    public static class Result {
        public String content;

        public String getContent() {
            return content;
        }
    }
}
