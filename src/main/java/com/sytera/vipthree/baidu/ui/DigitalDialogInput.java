package com.sytera.vipthree.baidu.ui;

import com.sytera.vipthree.baidu.ChainRecogListener;
import com.sytera.vipthree.baidu.MyRecognizer;

import java.util.Map;

/**
 * What the voice dialog works with: the recognizer, the chain its events go through and the
 * recognition's start params.
 */
public class DigitalDialogInput {

    private final MyRecognizer myRecognizer;
    private final ChainRecogListener listener;
    private final Map<String, Object> startParams;

    /**
     * The references are kept as given; the params map is not copied, so changes to it before
     * start reach the engine.
     */
    public DigitalDialogInput(MyRecognizer myRecognizer, ChainRecogListener listener, Map<String, Object> startParams) {
        this.myRecognizer = myRecognizer;
        this.listener = listener;
        this.startParams = startParams;
    }

    public MyRecognizer getMyRecognizer() {
        return myRecognizer;
    }

    public ChainRecogListener getListener() {
        return listener;
    }

    public Map<String, Object> getStartParams() {
        return startParams;
    }
}
