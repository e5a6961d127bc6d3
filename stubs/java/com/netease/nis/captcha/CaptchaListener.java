/*
 * Plain stand-in for the NetEase captcha service (com.netease.nis.captcha): its listener.
 */
package com.netease.nis.captcha;

public interface CaptchaListener {

    void onValidate(String result, String validate, String message);

    void onCancel();

    void closeWindow();

    void onError(String error);

    void onReady(boolean ret);
}
