/* Plain stand-in for the BeeCloud payment service (cn.beecloud): only the members this app calls.
 * No payment channel is reachable from this build, so every payment ends UNPAID (see BCPay). */
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

/** Answer of a bill query: resultCode 0 with the bill, or a non-zero code with no bill. */
public class BCQueryBillResult implements BCResult {

    public static final int RESULT_OK = 0;
    public static final int RESULT_BILL_NOT_FOUND = 1;
    public static final int RESULT_INVALID_PARAMS = 2;

    private final Integer resultCode;
    private final String resultMsg;
    private final String errDetail;
    private final BCBillOrder bill;

    public BCQueryBillResult(Integer resultCode, String resultMsg, String errDetail, BCBillOrder bill) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.errDetail = errDetail;
        this.bill = bill;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getErrDetail() {
        return errDetail;
    }

    public BCBillOrder getBill() {
        return bill;
    }
}
