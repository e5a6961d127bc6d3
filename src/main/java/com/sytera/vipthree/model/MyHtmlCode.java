package com.sytera.vipthree.model;

/**
 * getArticle's answer: error "0" and the article's title and HTML body.
 */
public class MyHtmlCode {
    private String error;
    private Content content;

    public String getError() {
        return error;
    }

    public Content getContent() {
        return content;
    }

    /**
     * The same two fields as ArticleBean, nested here.
     */
    public static class Content {
        private String title;
        private String data;

        public String getTitle() {
            return title;
        }

        public String getData() {
            return data;
        }
    }
}
