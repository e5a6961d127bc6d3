package com.sytera.vipthree.baidu;

import android.os.Handler;

import com.baidu.speech.EventListener;
import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the recognised text of a finished recognition to the handler as message 1001 (obj: the
 * text).
 */
public class MessageStatusRecogListener implements EventListener {

    public static final int STATUS_FINAL_RESULT = 1001;

    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Only partial-result events are read; all other events, and ones without params, are
        // ignored.
        if (!SpeechConstant.CALLBACK_EVENT_ASR_PARTIAL.equals(name) || params == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(params);
            // Interim partial results are skipped; only the final one is sent.
            if ("final_result".equals(json.optString("result_type"))) {
                // The first candidate is taken. A missing or empty array throws JSONException,
                // which is caught below, and nothing is sent.
                String text = json.getJSONArray("results_recognition").getString(0);
                handler.sendMessage(handler.obtainMessage(STATUS_FINAL_RESULT, text));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
