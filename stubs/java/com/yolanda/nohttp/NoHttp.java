/* Working replacement of NoHttp (com.yolanda.nohttp) for this app: factory for requests and request queues. */
package com.yolanda.nohttp;

import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.StringRequest;

public final class NoHttp {

    private static final int DEFAULT_TIMEOUT = 10 * 1000;

    private NoHttp() {
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    public static int getDefaultConnectTimeout() {
        return DEFAULT_TIMEOUT;
    }

    public static int getDefaultReadTimeout() {
        return DEFAULT_TIMEOUT;
    }
}
