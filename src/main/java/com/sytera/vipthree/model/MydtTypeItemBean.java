/*
 * Pairs a product_type with a count, both kept as strings, so a caller must parse count before
 * doing any arithmetic with it.
 */
package com.sytera.vipthree.model;

public class MydtTypeItemBean {

    private String count;
    private String product_type;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }
}
