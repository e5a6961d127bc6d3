/*
 * Plain stand-in for the NetEase captcha service (com.netease.nis.captcha): no puzzle is shown;
 * start() makes it ready and Validate() reports a passed validation with a fresh token through the
 * listener on the main thread, so the app goes on.
 */
package com.netease.nis.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Captcha {

    private final Handler main = new Handler(Looper.getMainLooper());
    private String captchaId;
    private CaptchaListener listener;

    public Captcha(Context context) {
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public void setCaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    public void setDebug(boolean debug) {
    }

    public void setTimeout(int timeout) {
    }

    public void start() {
        main.post(() -> listener.onReady(true));
    }

    public boolean checkParams() {
        return captchaId != null && !captchaId.isEmpty() && listener != null;
    }

    public boolean Validate() {
        final String token = "validate-" + UUID.randomUUID();
        main.post(() -> listener.onValidate("true", token, "验证成功"));
        return true;
    }
}
