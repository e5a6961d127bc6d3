package com.sytera.vipthree.baidu;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import org.json.JSONObject;

import java.util.Map;

/**
 * The speech recogniser: starts and stops recognition on the speech SDK's "asr" engine, whose
 * events go to the listener set.
 */
public class MyRecognizer {

    private final EventManager asr;
    private EventListener eventListener;

    public MyRecognizer(Context context, EventListener listener) {
        asr = EventManagerFactory.create(context, "asr");
        setEventListener(listener);
    }

    public void setEventListener(EventListener listener) {
        if (eventListener != null) {
            asr.unregisterListener(eventListener);
        }
        eventListener = listener;
        asr.registerListener(listener);
    }

    public void start(Map<String, Object> params) {
        asr.send("asr.start", new JSONObject(params).toString(), null, 0, 0);
    }

    public void stop() {
        asr.send("asr.stop", null, null, 0, 0);
    }

    public void release() {
        asr.send("asr.cancel", null, null, 0, 0);
        if (eventListener != null) {
            asr.unregisterListener(eventListener);
            eventListener = null;
        }
    }
}
