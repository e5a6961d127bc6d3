/* Working replacement of NoHttp (com.yolanda.nohttp) for this app: response headers, only the status code is kept. */
package com.yolanda.nohttp;

public class Headers {

    private final int responseCode;

    public Headers(int responseCode) {
        this.responseCode = responseCode;
    }

    /** HTTP status code of the response, 0 when no response was received. */
    public int getResponseCode() {
        return responseCode;
    }
}
