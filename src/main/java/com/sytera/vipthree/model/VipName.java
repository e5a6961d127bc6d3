package com.sytera.vipthree.model;

/**
 * get_quanx's answer: the price of each member level (2 channel, 3 team, 4 city).
 */
public class VipName {

    /**
     * Prices as text; comparePrice(price2, price3) is the cost from channel to team: "99" and
     * "299" give "200".
     */
    public static class DataBean {
        private String price2;
        private String price3;
        private String price4;

        public String getPrice2() {
            return price2;
        }

        public String getPrice3() {
            return price3;
        }

        public String getPrice4() {
            return price4;
        }
    }
}
