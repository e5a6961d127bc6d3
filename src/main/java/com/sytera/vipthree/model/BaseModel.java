package com.sytera.vipthree.model;

/**
 * Generic response shape with a payload of type T and an error string.
 */
public class BaseModel<T> {
    public T data;
    public String error;
}
