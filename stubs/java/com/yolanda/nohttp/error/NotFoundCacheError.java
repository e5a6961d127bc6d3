/* Working replacement of NoHttp (com.yolanda.nohttp) for this app: failure type meaning no cached response was found. */
package com.yolanda.nohttp.error;

public class NotFoundCacheError extends Exception {

    public NotFoundCacheError(String message, Throwable cause) {
        super(message, cause);
    }
}
