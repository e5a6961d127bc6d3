/*
 * Wraps a list of MessagePersionalDataResult entries. The getter returns the stored list itself,
 * not a copy.
 */
package com.sytera.vipthree.model;

import java.util.List;

public class MessagePersionalData {
    public List<MessagePersionalDataResult> result;

    public List<MessagePersionalDataResult> getResult() {
        return result;
    }

    public void setResult(List<MessagePersionalDataResult> result) {
        this.result = result;
    }
}
