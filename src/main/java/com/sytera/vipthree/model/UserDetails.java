package com.sytera.vipthree.model;

/**
 * Member index's answer: the member's contact details.
 */
public class UserDetails {

    /**
     * The fields live in this nested class; UserDetails itself declares none.
     */
    public static class UserDataBean {
        private String username;
        private String phone;
        private String weixin;
        private String address;

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getWeixin() {
            return weixin;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Apart from username, and apart from weixin: wx_qrcode is the WeChat QR picture.
         * Constant.deleteLin turns a null field into "".
         */
        private String nickname;
        private String wx_qrcode;

        public String getNickname() {
            return nickname;
        }

        public String getWx_qrcode() {
            return wx_qrcode;
        }
    }
}
