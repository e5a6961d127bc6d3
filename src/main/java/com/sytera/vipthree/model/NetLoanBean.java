package com.sytera.vipthree.model;

/**
 * One person the member brought in (get_resource_pepoles), with the bonus earned and the tasks
 * done of those taken.
 */
public class NetLoanBean {
    /**
     * Public fields and getters alike; every value, counts and money too, is text.
     */
    public String id;
    public String username;
    public String user_img;
    public String phone;
    public String time;
    public String money;
    /**
     * Tasks done, out of the xns_num taken; both are text, so parse them before comparing.
     */
    public String success_xns_num;
    public String xns_num;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_img() {
        return user_img;
    }

    public String getPhone() {
        return phone;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }

    public String getSuccess_xns_num() {
        return success_xns_num;
    }

    public String getXns_num() {
        return xns_num;
    }
}
