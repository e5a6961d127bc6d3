package com.sytera.vipthree.baidu.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.speech.EventListener;
import com.baidu.speech.asr.SpeechConstant;
import com.sytera.vipthree.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The voice input dialog: starts a recognition with the input handed over by setInput and listens
 * to its events. A final result closes the dialog (the chain's other listeners deliver the text);
 * an error shows its code until the user cancels.
 */
public class BaiduASRDigitalDialog extends Activity {

    /**
     * A static handoff between setInput and onCreate. If setInput was never called, onCreate
     * throws NullPointerException.
     */
    private static DigitalDialogInput input;

    private DigitalDialogInput dialogInput;
    private TextView tvStatus;

    /**
     * One field instance, so removeListener in onDestroy matches the object added in onCreate.
     */
    private final EventListener dialogListener = new EventListener() {
        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            onRecogEvent(name, params);
        }
    };

    /** Must be called before the dialog starts. */
    public static void setInput(DigitalDialogInput digitalDialogInput) {
        input = digitalDialogInput;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asr_dialog);
        // The input is copied at creation, so a later setInput does not change a running dialog.
        dialogInput = input;
        tvStatus = (TextView) findViewById(R.id.tv_asr_status);
        tvStatus.setText(R.string.str_asr_speak);
        // The recognition is cancelled before closing, so it does not go on after the dialog is
        // gone.
        findViewById(R.id.btn_asr_cancel).setOnClickListener(v -> {
            dialogInput.getMyRecognizer().cancel();
            finish();
        });
        // Added before start so that no early event is missed.
        dialogInput.getListener().addListener(dialogListener);
        dialogInput.getMyRecognizer().start(dialogInput.getStartParams());
    }

    private void onRecogEvent(String name, String params) {
        try {
            if (SpeechConstant.CALLBACK_EVENT_ASR_PARTIAL.equals(name) && params != null
                    && "final_result".equals(new JSONObject(params).optString("result_type"))) {
                // RESULT_OK carries no data; the text reaches the caller through the chain's other
                // listeners.
                setResult(RESULT_OK);
                finish();
            } else if (SpeechConstant.CALLBACK_EVENT_ASR_FINISH.equals(name) && params != null) {
                int error = new JSONObject(params).optInt("error");
                // An error of 0 (or no error field) leaves the status unchanged.
                if (error != 0) {
                    tvStatus.setText(getString(R.string.str_asr_failed, error));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removed so the chain no longer calls a destroyed dialog.
        dialogInput.getListener().removeListener(dialogListener);
        super.onDestroy();
    }
}
