/* Working replacement of NoHttp (com.yolanda.nohttp) for this app: failure type meaning connecting or reading timed out. */
package com.yolanda.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
