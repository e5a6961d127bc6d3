package com.sytera.vipthree.model;

/**
 * Generic response shape carrying a payload of type T, a message and a string code.
 */
public class BaseCodeModel<T> {
    public T data;
    public String msg;

    public String code;
}
