/* Plain stand-in for the BeeCloud payment service (cn.beecloud): only the members this app calls.
 * No payment channel is reachable from this build, so every payment ends UNPAID (see BCPay). */
package cn.beecloud.entity;

/** Request constants; here only the channel types and their display names. */
public class BCReqParams {

    public enum BCChannelTypes {
        ALI("支付宝"),
        ALI_APP("支付宝手机APP支付"),
        WX("微信"),
        WX_APP("微信手机APP支付"),
        UN("银联"),
        UN_APP("银联手机APP支付"),
        BD("百度钱包"),
        BD_APP("百度钱包手机APP支付"),
        PAYPAL("PayPal"),
        PAYPAL_SANDBOX("PayPal沙箱环境"),
        PAYPAL_LIVE("PayPal生产环境");

        private final String translatedName;

        BCChannelTypes(String translatedName) {
            this.translatedName = translatedName;
        }

        /** Display name of a channel given by its name, e.g. "ALI_APP"; unknown names give
         *  "非法的支付类型" and null gives null. */
        public static String getTranslatedChannelName(String channel) {
            if (channel == null) {
                return null;
            }
            for (BCChannelTypes type : values()) {
                if (type.name().equals(channel)) {
                    return type.translatedName;
                }
            }
            return "非法的支付类型";
        }
    }

    private BCReqParams() {
    }
}
