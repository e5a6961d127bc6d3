package com.sytera.vipthree.model;

/**
 * One income or commission record (s_loan, s_loan_tg, s_huiyuan, s_shop): who it came from, the
 * amount and when it was settled.
 */
public class CommossionUserDetailsModelResult {
    /**
     * One class serves all four record lists, so a field a record does not fill stays null, or 0
     * for get_price.
     */
    public String image;
    public String active_time;
    public String price;
    public String username;
    public String nickname;
    /** "6" for a returned agent deposit. */
    public String mall;
    public String loan_name;
    public String loan_type;
    /**
     * An int, unlike price, which is text.
     */
    public int get_price;
    /** "1" for a direct recommendation. */
    public String level_type;

    public String getImage() {
        return image;
    }

    public String getActive_time() {
        return active_time;
    }

    public String getPrice() {
        return price;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMall() {
        return mall;
    }

    public String getLoan_name() {
        return loan_name;
    }

    public String getLoan_type() {
        return loan_type;
    }

    public int getGet_price() {
        return get_price;
    }

    public String getLevel_type() {
        return level_type;
    }
}
