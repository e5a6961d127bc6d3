/* Plain stand-in for the BeeCloud payment service (cn.beecloud): only the members this app calls.
 * No payment channel is reachable from this build, so every payment ends UNPAID:
 *  - reqAliPaymentAsync records a bill (kept in memory for BCQuery) and then reports, on the main
 *    thread (new Handler(Looper.getMainLooper()).post, so after the caller returns), a BCPayResult
 *    with result "FAIL", errCode -1, errMsg "FAIL_ERR_FROM_CHANNEL" and the bill's id; the bill's
 *    getPayResult() is false. Invalid arguments (empty title or bill number, fee not > 0) report
 *    "FAIL" with errMsg "FAIL_INVALID_PARAMS" and no bill id.
 *  - syncPayPalPayment answers "FAIL" directly on the calling thread.
 * Test hook: BCPay.setPaidForTest(true), called from a test only (never from app code), makes
 * later payments report "SUCCESS" with errCode 0 and record the bill as paid (getPayResult() true,
 * with a trade number); syncPayPalPayment then answers "SUCCESS" too. setPaidForTest(false) goes
 * back to unpaid. The flag is static, so a test that sets it should reset it afterwards. */
package cn.beecloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCBillOrder;
import cn.beecloud.entity.BCPayResult;

public class BCPay {

    public enum PAYPAL_PAY_TYPE {
        SANDBOX
    }

    private static volatile boolean paidForTest;
    private static BCPay instance;

    /** Bills created by payments, by BeeCloud bill id; read by BCQuery. */
    static final Map<String, BCBillOrder> BILLS = new ConcurrentHashMap<String, BCBillOrder>();

    private BCPay() {
    }

    /** Test hook only: true makes later payments succeed, false (the default) leaves them unpaid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static synchronized BCPay getInstance(Context context) {
        if (instance == null) {
            instance = new BCPay();
        }
        return instance;
    }

    /** Returns null when the app id is usable, otherwise an error message. */
    public static String initWechatPay(Context context, String appId) {
        if (appId == null || appId.trim().length() == 0) {
            return "微信APPID为空";
        }
        return null;
    }

    public static void initPayPal(String clientId, String secret, PAYPAL_PAY_TYPE type,
                                  Boolean retrieveShippingAddresses) {
    }

    /** Starts an Alipay payment; the outcome arrives later through callback.done on the main thread. */
    public void reqAliPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                   Map<String, String> optional, final BCCallback callback) {
        final BCPayResult result;
        if (billTitle == null || billTitle.length() == 0 || billNum == null || billNum.length() == 0
                || billTotalFee == null || billTotalFee <= 0) {
            result = new BCPayResult(BCPayResult.RESULT_FAIL, BCPayResult.APP_INNER_FAIL_CODE,
                    BCPayResult.FAIL_INVALID_PARAMS, "参数不合法: 标题、订单号不能为空, 金额须大于0", null);
        } else {
            boolean paid = paidForTest;
            String id = UUID.randomUUID().toString();
            String optionalJson = optional != null ? new JSONObject(optional).toString() : "{}";
            String tradeNum = paid ? "TRADE" + System.currentTimeMillis() : null;
            BILLS.put(id, new BCBillOrder(id, billNum, billTotalFee, "ALI", "ALI_APP", paid, tradeNum,
                    System.currentTimeMillis(), optionalJson,
                    paid ? "{\"trade_status\":\"TRADE_SUCCESS\"}" : "{}"));
            if (paid) {
                result = new BCPayResult(BCPayResult.RESULT_SUCCESS, BCPayResult.APP_PAY_SUCC_CODE,
                        BCPayResult.RESULT_SUCCESS, "支付成功", id);
            } else {
                result = new BCPayResult(BCPayResult.RESULT_FAIL, BCPayResult.APP_INNER_FAIL_CODE,
                        BCPayResult.FAIL_ERR_FROM_CHANNEL, "支付未完成: 没有可用的支付渠道", id);
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.done(result);
                }
            });
        }
    }

    /** Syncs a PayPal result string; answers on the calling thread. */
    public BCPayResult syncPayPalPayment(String syncJson) {
        if (paidForTest && syncJson != null && syncJson.length() > 0) {
            return new BCPayResult(BCPayResult.RESULT_SUCCESS, BCPayResult.APP_PAY_SUCC_CODE,
                    BCPayResult.RESULT_SUCCESS, "同步成功", UUID.randomUUID().toString());
        }
        return new BCPayResult(BCPayResult.RESULT_FAIL, BCPayResult.APP_INNER_FAIL_CODE,
                BCPayResult.FAIL_ERR_FROM_CHANNEL, "同步失败: 没有可用的支付渠道", null);
    }

    /** Drops the shared instance (bills already recorded stay queryable). */
    public static synchronized void clear() {
        instance = null;
    }

    public static void detachWechat() {
    }

    public static void detachBaiduPay() {
    }
}
