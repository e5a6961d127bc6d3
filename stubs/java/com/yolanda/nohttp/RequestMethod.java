/* Working replacement of NoHttp (com.yolanda.nohttp) for this app: the HTTP methods the app uses. */
package com.yolanda.nohttp;

/**
 * Only GET and POST exist here, unlike NoHttp, which also has PUT, DELETE and other methods.
 */
public enum RequestMethod {
    GET, POST
}
