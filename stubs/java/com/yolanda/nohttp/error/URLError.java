/* Working replacement of NoHttp (com.yolanda.nohttp) for this app: failure type meaning the request URL is malformed. */
package com.yolanda.nohttp.error;

public class URLError extends Exception {

    public URLError(String message, Throwable cause) {
        super(message, cause);
    }
}
