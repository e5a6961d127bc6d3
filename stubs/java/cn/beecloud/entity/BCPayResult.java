/* Plain stand-in for the BeeCloud payment service (cn.beecloud): only the members this app calls.
 * No payment channel is reachable from this build, so every payment ends UNPAID (see BCPay). */
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

/** Outcome of a payment: result is one of the RESULT_* values; errCode/errMsg/detailInfo say why
 *  it failed; id is the BeeCloud bill id when a bill was created (null otherwise). */
public class BCPayResult implements BCResult {

    public static final String RESULT_SUCCESS = "SUCCESS";
    public static final String RESULT_FAIL = "FAIL";

    public static final int APP_PAY_SUCC_CODE = 0;
    public static final int APP_INNER_FAIL_CODE = -1;

    public static final String FAIL_ERR_FROM_CHANNEL = "FAIL_ERR_FROM_CHANNEL";
    public static final String FAIL_INVALID_PARAMS = "FAIL_INVALID_PARAMS";

    private final String result;
    private final Integer errCode;
    private final String errMsg;
    private final String detailInfo;
    private final String id;

    public BCPayResult(String result, Integer errCode, String errMsg, String detailInfo, String id) {
        this.result = result;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getId() {
        return id;
    }
}
