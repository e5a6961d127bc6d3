/*
 * Extends Register with a public MessagePersionalData payload, readable directly or through
 * getData.
 */
package com.sytera.vipthree.model;

public class MessagePersional extends Register {
    public MessagePersionalData data;

    public MessagePersionalData getData() {
        return data;
    }

    public void setData(MessagePersionalData data) {
        this.data = data;
    }
}
