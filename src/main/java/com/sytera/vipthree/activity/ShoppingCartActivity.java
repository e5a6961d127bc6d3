/*
 * Shows a payment order received as JSON in the "json" intent extra and lets the user pay it
 * through the one listed pay method with BCPay's asynchronous payment request. onCreate must parse
 * payOrder before initViews, and initViews must build loadingDialog and the list before initEvents
 * attaches the click listener that uses them. bcCallback receives the payment result, stores a
 * message in toastMsg and posts to mHandler, which shows it as a toast. When a bill id comes back,
 * getBillInfoByID queries that bill and logs its details. When isPayPal is set on a successful
 * result, the result string is synced on BCCache.executorService with up to three attempts.
 */
package com.sytera.vipthree.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.beecloud.BCCache;
import cn.beecloud.BCPay;
import cn.beecloud.BCQuery;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCBillOrder;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCQueryBillResult;
import cn.beecloud.entity.BCReqParams;

import com.sytera.vipthree.R;
import com.sytera.vipthree.adapter.PayMethodListItem;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.model.PayOrder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ShoppingCartActivity extends MyActivity implements View.OnClickListener {
    @ViewInject(R.id.imag_button_close)
    Button imag_button_close;

    /**
     * Raw order JSON from the "json" extra; payOrder is parsed from it.
     */
    private String jsonString;

    @ViewInject(R.id.te_sendmessage_title)
    TextView te_sendmessage_title;
    PayOrder payOrder;

    @ViewInject(R.id.te_pay_name)
    TextView te_pay_name;
    @ViewInject(R.id.te_pay_money)
    TextView te_pay_money;
    @ViewInject(R.id.te_order_name)
    TextView te_order_name;
    @ViewInject(R.id.te_orser_time)
    TextView te_orser_time;

    private static final String TAG = "ShoppingCartActivity";

    private ListView payMethod;

    private ProgressDialog loadingDialog;

    /**
     * Only read and cleared in bcCallback, so the PayPal sync runs at most once per setting of
     * this flag.
     */
    private boolean isPayPal;

    /**
     * Shared between bcCallback, which writes it, and mHandler, which reads it when the posted
     * message is handled.
     */
    private String toastMsg;

    /**
     * Forwarded as the "agent_id" optional payment parameter; UserBigBuyActivity passes "2".
     */
    String administration;
    /**
     * Receives the result of the payment request. It sets toastMsg first, then sends a message,
     * and mHandler shows toastMsg. When the plugin is not installed, what becomes 1.
     */
    BCCallback bcCallback = new BCCallback() {
        public void done(BCResult bcResult) {

            BCPayResult bcPayResult = (BCPayResult) bcResult; // 支付操作完成后，会得到支付的相关结果
            // 隐藏可能打开的加载对话框
            loadingDialog.dismiss();

            // 根据支付结果设置提示信息
            String result = bcPayResult.getResult();
            Message msg = mHandler.obtainMessage();
            // Default code for every result; only the missing-plugin failure switches it to 1.
            msg.what = 2;

            if (result.equals("SUCCESS")) {
                toastMsg = "用户支付成功";
                // The message built below is still sent at the end of this method after
                // defaultFinish.
                defaultFinish();
                // 如果是PayPal支付，需要额外的同步步骤
                if (isPayPal) {
                    /*
                     * 如果是使用PayPal, 要把返回的结果字符串通过BeeCloud同步到服务器
                     */

                    final String syncStr = bcPayResult.getDetailInfo();

                    // Cleared before the sync starts, so a later callback does not start a second
                    // sync for the same payment.
                    isPayPal = false;
                    Log.w(TAG, "start to sync PayPal result to BeeCloud server...");

                    loadingDialog.show();

                    BCCache.executorService.execute(new Runnable() {

                        @Override
                        public void run() {
                            // 最多尝试三次同步
                            int times;
                            // times ends as the index of the successful attempt, 0 to 2, or as 3
                            // when all three fail. For example, success on the second try breaks
                            // with times equal to 1.
                            for (times = 0; times < 3; times++) {

                                Log.w(TAG, String.format("sync for %d time(s)", times + 1));

                                BCPayResult syncResult = BCPay
                                        .getInstance(ShoppingCartActivity.this)
                                        .syncPayPalPayment(syncStr);

                                if (syncResult.getResult().equals(
                                        "SUCCESS")) {
                                    // 同步成功
                                    Log.w(TAG, "sync succ!!!");

                                    Log.w(TAG,
                                            "this bill id can be stored for query by id: "
                                                    + syncResult.getId());
                                    break;
                                } else {
                                    Log.d(TAG,
                                            "sync fail reason: "
                                                    + syncResult.getErrCode()
                                                    + " # "
                                                    + syncResult.getErrMsg()
                                                    + " # "
                                                    + syncResult.getDetailInfo());
                                }
                            }
                            loadingDialog.dismiss();

                            // Only reachable with times equal to 3 when no attempt hit the break,
                            // meaning every attempt failed.
                            if (times == 3) { // 失败了三次处理
                                Log.d(TAG,
                                        "BAD result!!! Sync failed for three times!!!");
                                Log.w(TAG,
                                        "please store the json string to somewhere for later sync: "
                                                + syncStr);
                            }
                        }

                    });

                }
            } else if (result.equals("CANCEL")) {
                toastMsg = "用户取消支付";
            } else if (result.equals("FAIL")) {
                // Builds the failure text as code # message # detail from the payment result.
                toastMsg = "支付失败, 原因: " + bcPayResult.getErrCode() + " # "
                        + bcPayResult.getErrMsg() + " # "
                        + bcPayResult.getDetailInfo();

                // 支付宝参数未设置时给出专门的提示

                if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET")
                        && bcPayResult.getDetailInfo().startsWith("支付宝参数")) {

                    toastMsg = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";

                }
                Log.d(TAG, toastMsg);

                if (bcPayResult.getErrMsg().equals(
                        "FAIL_PLUGIN_NOT_INSTALLED")) {
                    msg.what = 1; // 插件未安装
                }
            } else if (result.equals("UNKNOWN")) {
                toastMsg = "订单状态未知";
            } else {
                toastMsg = "invalid return";
            }

            // Sent after toastMsg is assigned on every branch, because the handler reads the field
            // only when the message runs.
            mHandler.sendMessage(msg);

            // 拿到订单id后去查询订单信息
            if (bcPayResult.getId() != null) {
                Log.w(TAG, "bill id retrieved : " + bcPayResult.getId());
                getBillInfoByID(bcPayResult.getId());
            }
        }
    };
    /**
     * 本类里响应所有的调用handler
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        // Built without an explicit Looper, so it runs on the looper of the thread that constructs
        // the activity. Codes 1 and 2 are handled the same way. Returning true marks every message
        // as consumed, including unknown codes that show nothing.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                case 2:
                    Toast.makeText(ShoppingCartActivity.this, toastMsg,
                            Toast.LENGTH_SHORT).show();
                    break;

            }

            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ViewUtils.inject(this);
        // 保存传过来的数据
        Intent intent = getIntent();
        jsonString = intent.getStringExtra("json");
        administration=intent.getStringExtra("administration");
        // Must run before initViews, which reads the order's company, price, name and id from
        // payOrder.
        payOrder = json.fromJson(jsonString, PayOrder.class);
        initViews();
        initEvents();

    }

    @Override
    protected void initViews() {
        // 初始化微信相关
        String errMsg = BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");

        // initWechatPay returns null on success and an error text otherwise, which is shown as a
        // long toast.
        if (errMsg != null) {
            Toast.makeText(this, "微信初始化失败：" + errMsg, Toast.LENGTH_LONG).show();
        }
        BCPay.initPayPal(
                "YOUR_PAYPAL_CLIENT_ID",
                "YOUR_PAYPAL_SECRET",
                BCPay.PAYPAL_PAY_TYPE.SANDBOX, false);
        payMethod = (ListView) findViewById(R.id.payMethod);
        // These three arrays are parallel, one entry each, so row 0 is the Alipay entry that the
        // click listener handles.
        Integer[] imageIds = {R.drawable.alipay};
        String[] textFirst = {"支付宝支付"};
        String[] textSecond = {"使用支付宝支付，以人民币CNY计费"};
        // 创建自定义的ListAdapter
        PayMethodListItem adapter = new PayMethodListItem(this, imageIds,
                textFirst, textSecond);
        // 添加并且显示
        payMethod.setAdapter(adapter);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("处理中，请稍候...");
        loadingDialog.setIndeterminate(true);
        // Cancelable, so the user can close the spinner with Back while a request is pending.
        loadingDialog.setCancelable(true);
        te_pay_name.setText("收款方:" + payOrder.getOrder_data().getP_company());
        // totalprice is an integer count of cents held as a string: "1234" gives 12.34 and is
        // shown as "12.34", and "5" is shown as "0.05". A non-integer string makes parseInt throw.
        float e =  Integer.parseInt(payOrder.getOrder_data().getTotalprice()) / 100f;
//格式化小数
        DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String p=decimalFormat.format(e);//format 返回的是字符串

        te_pay_money.setText(p);
        te_order_name.setText(payOrder.getOrder_data().getP_name());
        te_orser_time.setText(payOrder.getOrder_data().getOrderid());

    }

    @Override
    protected void initEvents() {
        te_sendmessage_title.setText(getString(R.string.str_user_order));
        imag_button_close.setVisibility(View.VISIBLE);
        // setCompoundDrawables shows nothing unless the drawable has bounds, so the bounds are set
        // from its minimum size first.
        Drawable drawknow = getResources().getDrawable(
                R.drawable.image_break);
        drawknow.setBounds(0, 0, drawknow.getMinimumWidth(),
                drawknow.getMinimumHeight());
        imag_button_close.setCompoundDrawables(drawknow, null, null, null);
        imag_button_close.setOnClickListener(this);
        payMethod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                             @Override
                                             public void onItemClick(AdapterView<?> parent, View view,
                                                                     int position, long id) {
                                                 // Only row 0 exists in the adapter, so other
                                                 // positions are ignored.
                                                 if (position == 0) {
                                                     // 显示正在加载的对话框
                                                     loadingDialog.show();
                                                     // 可选参数，对需要传递的参数进行封装
                                                     Map<String, String> tmpOptional = new HashMap<String, String>();
                                                     // These optional key/value pairs are sent with the
                                                     // payment request. Only agent_id varies; it comes
                                                     // from the administration extra.
                                                     tmpOptional.put("客户端", "安卓");
                                                     tmpOptional.put("agent_id", administration);
                                                     tmpOptional.put("consumptioncode", "consumptionCode");
                                                     tmpOptional.put("money", "2");
                                                     // Charges totalprice as integer cents under the
                                                     // order id as the bill number. The result arrives in
                                                     // bcCallback, which also dismisses loadingDialog.
                                                     BCPay.getInstance(ShoppingCartActivity.this)
                                                             .reqAliPaymentAsync("android支付", Integer.parseInt(payOrder.getOrder_data().getTotalprice()),
                                                                     payOrder.getOrder_data().getOrderid(), tmpOptional, bcCallback);
                                                 }
                                             }
                                         }
        );
    }

    /**
     * Looks up a bill asynchronously by its id and only logs the outcome; nothing on screen
     * changes.
     */
    void getBillInfoByID(String billId) {

        BCQuery.getInstance().queryBillByIDAsync(billId, new BCCallback() {
            @Override
            public void done(BCResult bcResult) {
                BCQueryBillResult queryResult = (BCQueryBillResult) bcResult;
                Log.d(TAG, "------ response info ------");
                Log.d(TAG, "------getResultCode------" + queryResult.getResultCode());
                Log.d(TAG, "------getResultMsg------" + queryResult.getResultMsg());
                Log.d(TAG, "------getErrDetail------" + queryResult.getErrDetail());

                // A non-zero result code means the query failed; only the response info above is
                // logged and the bill is not read.
                if (queryResult.getResultCode() != 0) {
                    return;
                }

                Log.d(TAG, "------- bill info ------");
                BCBillOrder bill = queryResult.getBill();

                Log.d(TAG, "订单唯一标识符：" + bill.getId());
                Log.d(TAG, "订单号:" + bill.getBillNum());
                Log.d(TAG, "订单金额, 单位为分:" + bill.getTotalFee());
                Log.d(TAG,
                        "渠道类型:"
                                + BCReqParams.BCChannelTypes
                                .getTranslatedChannelName(bill.getChannel()));
                Log.d(TAG,
                        "子渠道类型:"
                                + BCReqParams.BCChannelTypes.getTranslatedChannelName(bill
                                .getSubChannel()));
                Log.d(TAG, "订单是否成功:" + bill.getPayResult());

                // The channel trade number only exists once payment succeeded; otherwise the
                // revert flag is logged instead.
                if (bill.getPayResult()) // 具体渠道的交易号 - 仅在支付成功后有效
                    Log.d(TAG, "渠道返回的交易号，未支付成功时，是不含该参数的:"
                            + bill.getTradeNum());
                else
                    // 是否撤销，该参数仅在线下产品（例如二维码和扫码支付）有效 - 仅在未支付成功后有效
                    Log.d(TAG,
                            "订单是否被撤销，该参数仅在线下产品（例如二维码和扫码支付）有效:"
                                    + bill.getRevertResult());

                Log.d(TAG,
                        "订单创建时间:"
                                + new Date(bill.getCreatedTime().longValue()));
                Log.d(TAG, "扩展参数:" + bill.getOptional());
                Log.w(TAG,
                        "订单是否已经退款成功(用于后期查询): " + bill.getRefundResult());
                Log.w(TAG,
                        "渠道返回的详细信息，按需处理: " + bill.getMessageDetail());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the BCPay state and the payment SDKs registered for this screen when it is
        // destroyed.
        BCPay.clear();

        BCPay.detachWechat(); // 关闭并注销微信支付 SDK
        BCPay.detachBaiduPay(); // 关闭并注销百度钱包支付 SDK
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener; it ends the screen through
        // defaultFinish.
        switch (v.getId()) {
            case R.id.imag_button_close:
                defaultFinish();
                break;
        }
    }
}
