/*
 * Holds string keys for the login and register actions and the field names used for registration.
 */
package com.sytera.vipthree.model;

public class AppData {
    public static final String APP_LOGIN = "login";
    public static final String APP_REGISTER = "register";
    public static String[] APP_REGISTER_DATA = {"a", "phone", "password", "v_code", "l_id", "repassword"};
}
