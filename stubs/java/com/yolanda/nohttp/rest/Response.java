/* Working replacement of NoHttp (com.yolanda.nohttp) for this app: result of a request (body, status code or failure). */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

public class Response<T> {

    private final T result;
    private final Headers headers;
    private final Exception exception;

    Response(T result, Headers headers, Exception exception) {
        this.result = result;
        this.headers = headers;
        this.exception = exception;
    }

    /** The parsed body, null when the request failed. */
    public T get() {
        return result;
    }

    public Headers getHeaders() {
        return headers;
    }

    /** Why the request failed (one of com.yolanda.nohttp.error), null on success. */
    public Exception getException() {
        return exception;
    }
}
