package com.sytera.vipthree.baidu;

import android.os.Handler;

import com.baidu.speech.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the final recognised text to the handler as message 1001.
 */
public class MessageStatusRecogListener implements EventListener {

    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        if (!"asr.partial".equals(name) || params == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject(params);
            if ("final_result".equals(result.optString("result_type"))) {
                handler.obtainMessage(1001, result.getJSONArray("results_recognition").getString(0)).sendToTarget();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
