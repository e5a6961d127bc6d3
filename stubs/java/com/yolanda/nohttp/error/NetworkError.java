/* Working replacement of NoHttp (com.yolanda.nohttp) for this app: failure type meaning the connection failed (refused, reset or another I/O error). */
package com.yolanda.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
