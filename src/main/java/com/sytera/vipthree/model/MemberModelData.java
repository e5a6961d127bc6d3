package com.sytera.vipthree.model;

import java.io.Serializable;

/**
 * The signed-in member as get_member_detail gives it: level, agent flag, money totals, the
 * Alipay account and the profile. Handed between screens as the "userInfo" extra.
 */
public class MemberModelData implements Serializable {
    /**
     * Passed as the "userInfo" extra through Serializable, so any field added must be serializable
     * too, or putting it in an Intent fails.
     */
    public String id;
    public String phone;
    public String username;
    public String nickname;
    public String user_img;
    public String member_level;
    /**
     * The agent flag, kept as text.
     */
    public String dailiflag;
    public String zfb;
    public String zfb_name;
    /**
     * All money fields are strings and must be parsed before any sum or comparison.
     */
    public String yt_money;
    public String wt_money;
    public String left_money;
    public String total_yt_money;
    public String total_wt_money;
    public String total_price;
    public String l_wx_qrcode;
    public String weixin;
    public String bank_num;
    public String bank_name;
    public String address;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_img() {
        return user_img;
    }

    public String getMember_level() {
        return member_level;
    }

    public String getDailiflag() {
        return dailiflag;
    }

    public String getZfb() {
        return zfb;
    }

    public String getZfb_name() {
        return zfb_name;
    }

    public String getYt_money() {
        return yt_money;
    }

    public String getWt_money() {
        return wt_money;
    }

    public String getLeft_money() {
        return left_money;
    }

    public String getTotal_yt_money() {
        return total_yt_money;
    }

    public String getTotal_wt_money() {
        return total_wt_money;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getL_wx_qrcode() {
        return l_wx_qrcode;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getBank_num() {
        return bank_num;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getAddress() {
        return address;
    }
}
