package com.sytera.vipthree.model;

/**
 * An order to pay: its number, what is bought, the payee and the total in cents.
 */
public class PayOrderOrderData {
    private String orderid;
    private String p_name;
    private String p_company;
    /**
     * In cents, as text: "1990" is 19.90.
     */
    private String totalprice;

    public String getOrderid() {
        return orderid;
    }

    public String getP_name() {
        return p_name;
    }

    public String getP_company() {
        return p_company;
    }

    public String getTotalprice() {
        return totalprice;
    }
}
