package com.sytera.vipthree.baidu.ui;

import com.sytera.vipthree.baidu.ChainRecogListener;
import com.sytera.vipthree.baidu.MyRecognizer;

import java.util.Map;

/**
 * What the listening screen works with: the recogniser, its listener chain and the start params.
 */
public class DigitalDialogInput {

    final MyRecognizer recognizer;
    final ChainRecogListener listener;
    final Map<String, Object> params;

    public DigitalDialogInput(MyRecognizer recognizer, ChainRecogListener listener, Map<String, Object> params) {
        this.recognizer = recognizer;
        this.listener = listener;
        this.params = params;
    }
}
