package com.sytera.vipthree.model;

/**
 * One withdrawal record (tx_list): the amount and when it was asked for.
 */
public class GetUserAccountModelResult {
    /**
     * Both kept as strings; nothing here parses the amount or the time.
     */
    public String price;
    public String time;

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }
}
