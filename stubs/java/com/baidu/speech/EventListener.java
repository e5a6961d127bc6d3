/* Plain stand-in for the Baidu speech SDK (com.baidu.speech): no recogniser is present in this build. */
package com.baidu.speech;

/** Receives the engine's events: a name (see asr.SpeechConstant) and JSON params. */
public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
