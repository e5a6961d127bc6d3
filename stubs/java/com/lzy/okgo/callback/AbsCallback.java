/* Working replacement of OkGo 3 (com.lzy.okgo) for this app: request callback. convertResponse runs on the
 * worker thread, every other method on the main thread in the order onStart, [onCacheSuccess],
 * onSuccess or onError, onFinish. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    /** Turns the successful (2xx) HTTP response into the body; an exception thrown here leads to onError. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }
}
