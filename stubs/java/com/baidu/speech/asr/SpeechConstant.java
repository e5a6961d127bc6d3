/* Plain stand-in for the Baidu speech SDK (com.baidu.speech.asr): the command and event names the
 * recogniser helper uses with EventManager. */
package com.baidu.speech.asr;

public final class SpeechConstant {

    // Commands sent with EventManager.send
    public static final String ASR_START = "asr.start";
    public static final String ASR_CANCEL = "asr.cancel";

    // Event names given to EventListener.onEvent
    public static final String CALLBACK_EVENT_ASR_PARTIAL = "asr.partial";
    public static final String CALLBACK_EVENT_ASR_FINISH = "asr.finish";
    public static final String CALLBACK_EVENT_ASR_EXIT = "asr.exit";

    private SpeechConstant() {
    }
}
