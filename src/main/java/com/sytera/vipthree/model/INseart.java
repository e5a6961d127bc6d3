package com.sytera.vipthree.model;

/**
 * The server's answer to saving the call account on the member: error and content only.
 */
public class INseart extends Register {
}
