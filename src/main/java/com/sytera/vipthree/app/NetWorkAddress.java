package com.sytera.vipthree.app;

/**
 * Server addresses. HOST is read from the JVM system property "vipthree.host"; without it the
 * app talks to the backend stand-in on this machine.
 */
public class NetWorkAddress {

    public static final String HOST = System.getProperty("vipthree.host", "http://127.0.0.1:18080");
}
