package com.sytera.vipthree.baidu;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONObject;

import java.util.Map;

/**
 * The voice search's speech engine ("asr"): starts and cancels a recognition, its events going to
 * the listener; release frees the engine, and the next start opens it again.
 */
public class MyRecognizer {

    private final Context context;
    private EventListener eventListener;
    private EventManager asr;

    public MyRecognizer(Context context, EventListener eventListener) {
        this.context = context;
        this.eventListener = eventListener;
    }

    public void setEventListener(EventListener listener) {
        // The registration is swapped only on a live engine; otherwise the new listener is
        // registered at the next start.
        if (asr != null) {
            asr.unregisterListener(eventListener);
            asr.registerListener(listener);
        }
        eventListener = listener;
    }

    /** Starts a recognition with the params, sent to the engine as JSON. */
    public void start(Map<String, Object> params) {
        if (asr == null) {
            // The engine is created on first use, and again after release.
            asr = EventManagerFactory.create(context, "asr");
            asr.registerListener(eventListener);
        }
        // The params map is turned into a JSON string for the engine at every start.
        asr.send(SpeechConstant.ASR_START, new JSONObject(params).toString(), null, 0, 0);
    }

    public void cancel() {
        if (asr != null) {
            // Without an engine there is nothing to cancel, and nothing happens.
            asr.send(SpeechConstant.ASR_CANCEL, "{}", null, 0, 0);
        }
    }

    public void release() {
        if (asr == null) {
            return;
        }
        // The cancel runs while asr is still set; after the null below it would do nothing.
        cancel();
        asr.unregisterListener(eventListener);
        asr = null;
    }
}
