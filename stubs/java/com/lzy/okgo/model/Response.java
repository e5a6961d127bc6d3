/* Working replacement of OkGo 3 (com.lzy.okgo) for this app: the result handed to the callbacks. */
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;

    private Response(T body) {
        this.body = body;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body);
    }

    public static <T> Response<T> error() {
        return new Response<>(null);
    }

    /** The converted body; null on error. */
    public T body() {
        return body;
    }
}
