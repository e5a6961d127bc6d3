package com.sytera.vipthree.model;

/**
 * The signed-in member as the login answer's user_data gives it; l_id and l_name name the member
 * who invited this one.
 */
public class LogBeanUserData {
    public String id;
    public String phone;
    public String l_id;
    public String l_name;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getL_id() {
        return l_id;
    }

    public String getL_name() {
        return l_name;
    }
}
