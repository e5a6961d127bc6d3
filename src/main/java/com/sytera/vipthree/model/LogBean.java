/*
 * Extends Register with a LogBeanUserData payload held under user_data.
 */
package com.sytera.vipthree.model;

public class LogBean extends Register {
    public LogBeanUserData user_data;

    public LogBeanUserData getUser_data() {
        return user_data;
    }

    public void setUser_data(LogBeanUserData user_data) {
        this.user_data = user_data;
    }

    @Override
    public String toString() {
        // Includes only user_data, printed via its own toString; fields inherited from Register
        // are left out. A null payload prints as "null".
        return "LogBean{" +
                "user_data=" + user_data +
                '}';
    }

}
