/* Working replacement of NoHttp (com.yolanda.nohttp) for this app: failure type meaning the response body could not be turned into the result type. */
package com.yolanda.nohttp.error;

public class ParseError extends Exception {

    public ParseError(String message, Throwable cause) {
        super(message, cause);
    }
}
