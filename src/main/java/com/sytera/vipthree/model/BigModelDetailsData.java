/*
 * Holds a single BigModelDetailsDataResult, not a list, in a package-private field exposed through
 * its getter and setter.
 */
package com.sytera.vipthree.model;

public class BigModelDetailsData {
    BigModelDetailsDataResult result;

    public BigModelDetailsDataResult getResult() {
        return result;
    }

    public void setResult(BigModelDetailsDataResult result) {
        this.result = result;
    }
}
