package com.sytera.vipthree.baidu.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.speech.EventListener;
import com.sytera.vipthree.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listening screen: starts recognition with the input handed over, shows what it hears, and
 * closes with the final result; an error is shown and the screen waits to be closed.
 */
public class BaiduASRDigitalDialog extends Activity implements EventListener {

    private static DigitalDialogInput input;
    private TextView status;

    public static void setInput(DigitalDialogInput dialogInput) {
        input = dialogInput;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asr_dialog);
        status = (TextView) findViewById(R.id.tv_asr_status);
        findViewById(R.id.btn_asr_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        status.setText(R.string.str_asr_listening);
        input.listener.addListener(this);
        input.recognizer.start(input.params);
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        try {
            JSONObject result = params == null ? new JSONObject() : new JSONObject(params);
            if ("asr.partial".equals(name)) {
                status.setText(result.getJSONArray("results_recognition").getString(0));
                if ("final_result".equals(result.optString("result_type"))) {
                    setResult(RESULT_OK);
                    finish();
                }
            } else if ("asr.finish".equals(name) && result.optInt("error") != 0) {
                status.setText(getString(R.string.str_asr_error, result.optInt("error"), result.optInt("sub_error")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        input.listener.removeListener(this);
        input.recognizer.stop();
        super.onDestroy();
    }
}
