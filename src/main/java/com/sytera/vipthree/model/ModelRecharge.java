package com.sytera.vipthree.model;

/**
 * The recharge-card service's answer: result "0" when the card is taken, else its error code.
 */
public class ModelRecharge {
    /**
     * A string: compare with "0", as any other value is an error code.
     */
    private String result;

    public String getResult() {
        return result;
    }
}
