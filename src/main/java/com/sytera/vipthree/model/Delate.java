package com.sytera.vipthree.model;

/**
 * The answer to deleting a personal message.
 */
public class Delate extends Register {
}
