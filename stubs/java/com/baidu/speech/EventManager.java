/* Plain stand-in for the Baidu speech SDK (com.baidu.speech): no recogniser is present in this build. */
package com.baidu.speech;

/** A speech engine driven by named commands (see asr.SpeechConstant) with JSON params. */
public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
