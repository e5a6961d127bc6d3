/*
 * Plain stand-in for the Umeng push service (com.umeng.message): the callback type of its calls.
 */
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
