/* Working replacement of OkGo 3 (com.lzy.okgo) for this app: the result handed to the callbacks. */
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final Throwable exception;

    private Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body, null);
    }

    public static <T> Response<T> error(Throwable exception) {
        return new Response<>(null, exception);
    }

    /** The converted body; null on error. */
    public T body() {
        return body;
    }

    /** What made the request fail; null on success. */
    public Throwable getException() {
        return exception;
    }
}
