/* Working replacement of NoHttp (com.yolanda.nohttp) for this app: failure type meaning the host name could not be resolved. */
package com.yolanda.nohttp.error;

public class UnKnownHostError extends Exception {

    public UnKnownHostError(String message, Throwable cause) {
        super(message, cause);
    }
}
