/* Working replacement of OkGo 3 (com.lzy.okgo) for this app: the fluent request, run asynchronously on
 * OkHttp's dispatcher threads with the callbacks posted to the main thread, plus a small in-memory cache. */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {

    /** Cache key -> {body, time saved in ms}. */
    private static final Map<String, Object[]> CACHE = new ConcurrentHashMap<>();

    protected final String url;
    /** Parameter name -> String, number, Boolean or File; a later value for the same name replaces the earlier. */
    protected final Map<String, Object> params = new LinkedHashMap<>();
    private Object tag;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;

    public Request(String url) {
        this.url = url;
    }

    /** Builds the OkHttp request (URL, method, body) from url and params. */
    protected abstract okhttp3.Request.Builder generateRequest();

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    private R put(String key, Object value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        return put(key, value);
    }

    public R params(String key, int value) {
        return put(key, value);
    }

    public R params(String key, boolean value) {
        return put(key, value);
    }

    public R params(String key, File file) {
        return put(key, file);
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** How long (ms) a cached value stays usable; -1 (the default) for ever. */
    @SuppressWarnings("unchecked")
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public void execute(final AbsCallback<T> callback) {
        final Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest().tag(tag).build());
        } catch (final RuntimeException e) {
            // e.g. a malformed URL: report it like a failed request
            runOnMain(null, () -> callback.onStart(this));
            runOnMain(null, () -> {
                callback.onError(Response.<T>error());
                callback.onFinish();
            });
            return;
        }
        final boolean cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE
                || cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST;
        final String cacheKey = cacheKey();
        runOnMain(call, () -> callback.onStart(this));
        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            final T cachedBody = readCache(cacheKey);
            if (cachedBody != null) {
                runOnMain(call, () -> callback.onCacheSuccess(Response.success(cachedBody)));
            }
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail();
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final T body = callback.convertResponse(response);
                    if (cached && body != null) {
                        CACHE.put(cacheKey, new Object[]{body, System.currentTimeMillis()});
                    }
                    runOnMain(call, () -> {
                        callback.onSuccess(Response.success(body));
                        callback.onFinish();
                    });
                } catch (Throwable t) {
                    fail();
                } finally {
                    response.close();
                }
            }

            private void fail() {
                final T cachedBody = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE ? readCache(cacheKey) : null;
                runOnMain(call, () -> {
                    if (cachedBody != null) {
                        callback.onCacheSuccess(Response.success(cachedBody));
                    } else {
                        callback.onError(Response.<T>error());
                    }
                    callback.onFinish();
                });
            }
        });
    }

    /** The URL with its params, e.g. http://host/index.php?g=Mapp&page=1. */
    private String cacheKey() {
        StringBuilder key = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, Object> param : params.entrySet()) {
            key.append(separator).append(param.getKey()).append('=').append(param.getValue());
            separator = '&';
        }
        return key.toString();
    }

    @SuppressWarnings("unchecked")
    private T readCache(String key) {
        Object[] entry = CACHE.get(key);
        if (entry == null) {
            return null;
        }
        if (cacheTime > 0 && System.currentTimeMillis() - (Long) entry[1] > cacheTime) {
            CACHE.remove(key);
            return null;
        }
        return (T) entry[0];
    }

    /** Runs the action on the main thread (at once when already there), unless the call has been cancelled by then. */
    private static void runOnMain(final Call call, final Runnable action) {
        Runnable guarded = () -> {
            if (call == null || !call.isCanceled()) {
                action.run();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            guarded.run();
        } else {
            new Handler(Looper.getMainLooper()).post(guarded);
        }
    }
}
