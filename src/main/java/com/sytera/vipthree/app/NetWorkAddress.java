package com.sytera.vipthree.app;

/**
 * Server addresses. HOST is read from the JVM system property "vipthree.host"; without it the
 * app talks to the backend stand-in on this machine.
 */
public class NetWorkAddress {

    /**
     * Read once when the class loads; setting the property later has no effect. The paths below
     * start with "/" and hold no host.
     */
    public static final String HOST = System.getProperty("vipthree.host", "http://127.0.0.1:18080");

    /* 发送短信验证码 */
    public static final String SMS_CODE = "/index.php?g=Mapp&m=Member&a=send_sms";

    /* 网易云易盾验证码的 captcha id */
    public static final String WANGYI_CAPTCHA = "vipthree-captcha";

    /* 最新公告: the notice shown once on the home screen */
    public static final String USER_SE_ZUIXING_2 = "/index.php?g=Mapp&m=Homepage&a=get_notice";

    /* 绑定支付宝账号 */
    public static final String ADDRESS_BINDALIPAY_URL = "/index.php?g=Mapp&m=Alipay&a=bind_zfb";
}
