/* Working replacement of OkGo 3 (com.lzy.okgo) for this app: the cache modes the app uses. */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Same as NO_CACHE. */
    DEFAULT,
    /** Request only; nothing is read from or written to the cache. */
    NO_CACHE,
    /** Request; if it fails, deliver the cached value through onCacheSuccess, else onError. */
    REQUEST_FAILED_READ_CACHE,
    /** Deliver the cached value through onCacheSuccess first if there is one, then the request's result. */
    FIRST_CACHE_THEN_REQUEST
}
