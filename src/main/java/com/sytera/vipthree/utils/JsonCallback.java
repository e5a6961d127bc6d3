package com.sytera.vipthree.utils;

import com.lzy.okgo.callback.AbsCallback;

import org.json.JSONObject;

/**
 * OkGo callback whose body is the response text parsed as a JSONObject; a body that is not JSON ends in onError.
 */
public abstract class JsonCallback extends AbsCallback<JSONObject> {

    public JsonCallback() {
    }

    @Override
    public JSONObject convertResponse(okhttp3.Response response) throws Throwable {
        // body().string() reads the body once and closes it, so the body can't be read again
        // afterwards.
        return new JSONObject(response.body().string());
    }
}
