/*
 * Carries an error code and a uid, both strings held privately and exposed unchanged through plain
 * getters and setters.
 */
package com.sytera.vipthree.model;

public class CallCode {
    private String err_code;
    private String uid;

    public String getErr_code() {
        return err_code;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
