package com.sytera.vipthree.model;

/**
 * The answer to a request for an SMS code.
 */
public class SmsCodeData extends Register {
}
