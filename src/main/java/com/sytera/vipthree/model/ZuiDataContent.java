package com.sytera.vipthree.model;

/**
 * One news article of a list: vip is the member level it needs ("0" for everyone, "2" for city
 * managers), cishu how often it was read.
 */
public class ZuiDataContent {
    public String id;
    public String title;
    public String time;
    public String cishu;
    /**
     * Kept as text: check with "0".equals(vip) so a missing value matches no level.
     */
    public String vip;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getCishu() {
        return cishu;
    }

    public String getVip() {
        return vip;
    }
}
