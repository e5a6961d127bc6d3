/* Plain stand-in for the BeeCloud payment service (cn.beecloud): only the members this app calls.
 * No payment channel is reachable from this build, so every payment ends UNPAID (see BCPay). */
package cn.beecloud.entity;

/** Request constants; here only the channel types of the bills BCPay records and their display names. */
public class BCReqParams {

    public enum BCChannelTypes {
        ALI("支付宝"),
        ALI_APP("支付宝手机APP支付");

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
