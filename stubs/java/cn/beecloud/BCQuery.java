/* Plain stand-in for the BeeCloud payment service (cn.beecloud): only the members this app calls.
 * BCQuery looks up the bills recorded by BCPay. queryBillByIDAsync reports on the main thread
 * (Handler post): resultCode 0 with the bill when the id is known (the bill's getPayResult() is
 * false unless it was paid under BCPay.setPaidForTest(true)), resultCode 1 "BILL_NOT_FOUND" for
 * an unknown id, resultCode 2 "PARAM_INVALID" for an empty id. */
package cn.beecloud;

import android.os.Handler;
import android.os.Looper;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCBillOrder;
import cn.beecloud.entity.BCQueryBillResult;

public class BCQuery {

    private static final BCQuery INSTANCE = new BCQuery();

    private BCQuery() {
    }

    public static BCQuery getInstance() {
        return INSTANCE;
    }

    public void queryBillByIDAsync(String id, final BCCallback callback) {
        final BCQueryBillResult result;
        if (id == null || id.length() == 0) {
            result = new BCQueryBillResult(BCQueryBillResult.RESULT_INVALID_PARAMS, "PARAM_INVALID",
                    "id不能为空", null);
        } else {
            BCBillOrder bill = BCPay.BILLS.get(id);
            if (bill == null) {
                result = new BCQueryBillResult(BCQueryBillResult.RESULT_BILL_NOT_FOUND,
                        "BILL_NOT_FOUND", "没有id为" + id + "的订单", null);
            } else {
                result = new BCQueryBillResult(BCQueryBillResult.RESULT_OK, "OK", "", bill);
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
}
