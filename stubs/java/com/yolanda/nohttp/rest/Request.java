/* Working replacement of NoHttp (com.yolanda.nohttp) for this app: a request's URL, method, parameters, file parts and timeouts. */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Request<T> {

    private final String url;
    private final RequestMethod method;
    private final List<String[]> params = new ArrayList<>();
    private final Map<String, Binary> binaries = new LinkedHashMap<>();
    private int connectTimeout = NoHttp.getDefaultConnectTimeout();
    private int readTimeout = NoHttp.getDefaultReadTimeout();
    /** Sign matched by RequestQueue.cancelBySign. */
    Object cancelSign;
    volatile boolean canceled;

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.add(new String[]{key, value == null ? "" : value});
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, boolean value) {
        add(key, String.valueOf(value));
    }

    /** A file part: a POST with one is sent as multipart/form-data. */
    public void add(String key, Binary binary) {
        binaries.put(key, binary);
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setCancelSign(Object sign) {
        this.cancelSign = sign;
    }

    /** The URL the request was created with. */
    public String url() {
        return url;
    }

    RequestMethod method() {
        return method;
    }

    int connectTimeout() {
        return connectTimeout;
    }

    int readTimeout() {
        return readTimeout;
    }

    List<String[]> params() {
        return params;
    }

    Map<String, Binary> binaries() {
        return binaries;
    }

    /** The parameters as key=value&... with UTF-8 URL encoding. */
    String encodedParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** Turns the response body into the result. */
    abstract T parse(byte[] body, String contentType) throws Exception;
}
