/* Plain stand-in for the BeeCloud payment service (cn.beecloud): only the members this app calls.
 * No payment channel is reachable from this build, so every payment ends UNPAID (see BCPay). */
package cn.beecloud.entity;

/** One bill as recorded by BCPay and returned by BCQuery. payResult is false unless the payment
 *  went through (only possible after BCPay.setPaidForTest(true)). */
public class BCBillOrder {

    private final String id;
    private final String billNum;
    private final Integer totalFee;
    private final String channel;
    private final String subChannel;
    private final Boolean payResult;
    private final String tradeNum;
    private final Boolean revertResult;
    private final Long createdTime;
    private final String optional;
    private final Boolean refundResult;
    private final String messageDetail;

    public BCBillOrder(String id, String billNum, Integer totalFee, String channel, String subChannel,
                       boolean payResult, String tradeNum, long createdTime,
                       String optional, String messageDetail) {
        this.id = id;
        this.billNum = billNum;
        this.totalFee = totalFee;
        this.channel = channel;
        this.subChannel = subChannel;
        this.payResult = payResult;
        this.tradeNum = tradeNum;
        this.revertResult = Boolean.FALSE;
        this.createdTime = createdTime;
        this.optional = optional;
        this.refundResult = Boolean.FALSE;
        this.messageDetail = messageDetail;
    }

    public String getId() {
        return id;
    }

    public String getBillNum() {
        return billNum;
    }

    /** Amount in fen. */
    public Integer getTotalFee() {
        return totalFee;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public Boolean getPayResult() {
        return payResult;
    }

    /** Channel trade number; null while the bill is not paid. */
    public String getTradeNum() {
        return tradeNum;
    }

    public Boolean getRevertResult() {
        return revertResult;
    }

    /** Creation time in ms since the epoch. */
    public Long getCreatedTime() {
        return createdTime;
    }

    /** The optional map given with the payment, as a JSON string. */
    public String getOptional() {
        return optional;
    }

    public Boolean getRefundResult() {
        return refundResult;
    }

    public String getMessageDetail() {
        return messageDetail;
    }
}
