/* Plain stand-in for the Baidu speech SDK (com.baidu.speech): no recogniser is present in this build.
 * create() returns an engine that never records or recognises: every start command ("asr.start")
 * is answered, on the main thread, with "asr.finish" with params
 * {"error":5,"sub_error":5001,"desc":"..."} (error 5 = client side error) and then "asr.exit", so
 * the caller ends in its error path. Cancel does nothing, as there is never a session running. */
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventManagerFactory {

    /** Error code reported for every start: the client side error class. */
    public static final int ERROR_NO_RECOGNIZER = 5;
    /** Sub error code of this stand-in: no speech engine is present. */
    public static final int SUB_ERROR_NO_RECOGNIZER = 5001;
    public static final String DESC_NO_RECOGNIZER = "No speech recognizer is present in this build";

    private EventManagerFactory() {
    }

    public static EventManager create(Context context, String name) {
        return new AbsentEngine(name);
    }

    private static final class AbsentEngine implements EventManager {
        private final String mName;
        private final List<EventListener> mListeners = new CopyOnWriteArrayList<>();
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        AbsentEngine(String name) {
            mName = name;
        }

        @Override
        public void registerListener(EventListener listener) {
            if (listener != null && !mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }

        @Override
        public void unregisterListener(EventListener listener) {
            mListeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if (!SpeechConstant.ASR_START.equals(name)) {
                return;
            }
            final String error = errorParams();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (EventListener listener : mListeners) {
                        listener.onEvent(SpeechConstant.CALLBACK_EVENT_ASR_FINISH, error, null, 0, 0);
                    }
                    for (EventListener listener : mListeners) {
                        listener.onEvent(SpeechConstant.CALLBACK_EVENT_ASR_EXIT, null, null, 0, 0);
                    }
                }
            });
        }

        private String errorParams() {
            JSONObject json = new JSONObject();
            try {
                json.put("error", ERROR_NO_RECOGNIZER);
                json.put("sub_error", SUB_ERROR_NO_RECOGNIZER);
                json.put("desc", DESC_NO_RECOGNIZER + " (" + mName + ")");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return json.toString();
        }
    }
}
