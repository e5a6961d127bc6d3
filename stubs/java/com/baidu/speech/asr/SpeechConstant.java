/* Plain stand-in for the Baidu speech SDK (com.baidu.speech.asr): the command, event and parameter
 * names a recogniser helper uses with EventManager. */
package com.baidu.speech.asr;

public final class SpeechConstant {

    // Commands sent with EventManager.send
    public static final String ASR_START = "asr.start";
    public static final String ASR_STOP = "asr.stop";
    public static final String ASR_CANCEL = "asr.cancel";
    public static final String ASR_KWS_LOAD_ENGINE = "asr.kws.load";
    public static final String ASR_KWS_UNLOAD_ENGINE = "asr.kws.unload";
    public static final String WAKEUP_START = "wp.start";
    public static final String WAKEUP_STOP = "wp.stop";

    // Event names given to EventListener.onEvent
    public static final String CALLBACK_EVENT_ASR_READY = "asr.ready";
    public static final String CALLBACK_EVENT_ASR_BEGIN = "asr.begin";
    public static final String CALLBACK_EVENT_ASR_END = "asr.end";
    public static final String CALLBACK_EVENT_ASR_PARTIAL = "asr.partial";
    public static final String CALLBACK_EVENT_ASR_FINISH = "asr.finish";
    public static final String CALLBACK_EVENT_ASR_EXIT = "asr.exit";
    public static final String CALLBACK_EVENT_ASR_CANCEL = "asr.cancel";
    public static final String CALLBACK_EVENT_ASR_VOLUME = "asr.volume";
    public static final String CALLBACK_EVENT_ASR_AUDIO = "asr.audio";
    public static final String CALLBACK_EVENT_ASR_LOADED = "asr.loaded";
    public static final String CALLBACK_EVENT_ASR_UNLOADED = "asr.unloaded";
    public static final String CALLBACK_EVENT_WAKEUP_SUCCESS = "wp.data";
    public static final String CALLBACK_EVENT_WAKEUP_ERROR = "wp.error";
    public static final String CALLBACK_EVENT_WAKEUP_STOPED = "wp.exit";

    // Parameter keys of the JSON params
    public static final String APP_ID = "appid";
    public static final String APP_KEY = "key";
    public static final String SECRET = "secret";
    public static final String PID = "pid";
    public static final String DECODER = "decoder";
    public static final String VAD = "vad";
    public static final String VAD_ENDPOINT_TIMEOUT = "vad.endpoint-timeout";
    public static final String ACCEPT_AUDIO_VOLUME = "accept-audio-volume";
    public static final String ACCEPT_AUDIO_DATA = "accept-audio-data";
    public static final String DISABLE_PUNCTUATION = "disable-punctuation";
    public static final String IN_FILE = "infile";
    public static final String OUT_FILE = "outfile";
    public static final String NLU = "nlu";
    public static final String WP_WORDS_FILE = "kws-file";

    private SpeechConstant() {
    }
}
