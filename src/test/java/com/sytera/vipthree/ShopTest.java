package com.sytera.vipthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.BackendServer;

import cn.beecloud.BCPay;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytera.vipthree.activity.BigModelDetailsActivity;
import com.sytera.vipthree.activity.MyWebViewActiity;
import com.sytera.vipthree.activity.ShoppingCartActivity;
import com.sytera.vipthree.activity.UserBigBuyActivity;
import com.sytera.vipthree.activity.UserBuyBigActivity;
import com.sytera.vipthree.activity.UserReceivablesActivity;
import com.sytera.vipthree.activity.UsersOrderActivity;
import com.sytera.vipthree.activity.VipUsersActivity;
import com.sytera.vipthree.activity.WebviewBannerActivity;
import com.sytera.vipthree.activity.WebviewNoCooidActivity;
import com.sytera.vipthree.activity.WelcomeActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.utils.SharePreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Tests for buying a member level, gift packages, paying through BCPay, and the orders and payout
 * screens, all as user 1.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void signedIn() throws Exception {
        backend = BackendServer.start();
        SharePreferencesUtil.saveStr(app, WelcomeActivity.GUIDE_SHOWN, "1");
        SharePreferencesUtil.saveStr(app, "USER_ID", "1");
    }

    /**
     * The paid switch is static, so it is reset after every test. A paid run must not make later
     * payments succeed.
     */
    @After
    public void unpaid() {
        BCPay.setPaidForTest(false);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * member_level is the buyer's current level. Settling lets the screen show the default price
     * before the test reads it.
     */
    private Activity purchase(String level) {
        Activity buy = AppStart.open(new Intent(app, VipUsersActivity.class).putExtra("member_level", level));
        AppStart.settle();
        return buy;
    }

    private static Intent clickUntilStarted(Activity screen, int id) {
        return SignInTest.clickUntilStarted(screen, id);
    }

    /** Clicks until the toast shows, then lets the click's debouncing end. */
    private static void toastAfterClick(Activity screen, int id, String toast) {
        SignInTest.clickUntilToast(screen, id, toast);
        AppStart.settle();
    }

    @Test
    public void buyALevelThenPayUnpaidAndPaid() {
        // At level 2 the default price is 900. Team changes it to 200, and city sets it back, so
        // checkout shows 900.00.
        Activity buy = purchase("2");
        assertEquals("价格：900元", text(buy, R.id.tv_buy_price));
        buy.findViewById(R.id.rb_buy_team).performClick();
        assertEquals("价格：200元", text(buy, R.id.tv_buy_price));
        buy.findViewById(R.id.rb_buy_city).performClick();

        Intent cart = clickUntilStarted(buy, R.id.btn_buy);
        // Level orders reach the cart with administration "1"; gift packages use "2".
        assertEquals("1", cart.getStringExtra("administration"));
        List<JsonObject> orders = backend.tables.get("orders");
        assertEquals("城市代理", orders.get(orders.size() - 1).get("note").getAsString());
        Activity checkout = AppStart.open(cart);
        assertTrue(checkout instanceof ShoppingCartActivity);
        assertEquals("900.00", text(checkout, R.id.te_pay_money));
        assertEquals("城市代理", text(checkout, R.id.te_order_name));

        // The first payment fails and the checkout stays open. Only after the switch is set does
        // the same click finish it.
        AppStart.clickItem(checkout.findViewById(R.id.payMethod), 0);
        AppStart.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        assertTrue(!checkout.isFinishing());

        BCPay.setPaidForTest(true);
        AppStart.clickItem(checkout.findViewById(R.id.payMethod), 0);
        AppStart.waitUntil(() -> "用户支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void purchaseRulesRefuseTheTopLevelALowerLevelAndNoChoice() {
        // Level 4 is the top, so nothing can be bought. At level 3 the channel option is refused
        // as not above the current level. With nothing checked, the user is asked to choose.
        toastAfterClick(purchase("4"), R.id.btn_buy, "您已近是最高级别的会员了");

        Activity buy = purchase("3");
        buy.findViewById(R.id.rb_buy_channel).performClick();
        toastAfterClick(buy, R.id.btn_buy, "购买会员只能大与会员当前等级");
        ((RadioGroup) buy.findViewById(R.id.rg_buy_group)).clearCheck();
        toastAfterClick(buy, R.id.btn_buy, "请选择代理");
        assertNull(shadowOf(buy).getNextStartedActivity());
    }

    @Test
    public void purchasePagesAgreementAndBannersOpenTheirPages() {
        // At level 0 the default price is 999. Tab 1 loads contentshow id=1491, and the agreement
        // opens id=596.
        Activity buy = purchase("0");
        assertEquals("价格：999元", text(buy, R.id.tv_buy_price));
        WebView page = (WebView) ((ViewGroup) buy.findViewById(R.id.webview)).getChildAt(0);
        ((TabLayout) buy.findViewById(R.id.tablayout)).getTabAt(1).select();
        assertEquals(NetWorkAddress.HOST + "/index.php?g=App&m=Index&a=contentshow&id=1491", shadowOf(page).getLastLoadedUrl());

        Intent agreement = clickUntilStarted(buy, R.id.tv_buy_agreement);
        assertEquals(MyWebViewActiity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getStringExtra("url").endsWith("id=596"));

        // A banner on the app's own host opens WebviewBannerActivity with the title "产品介绍". Any
        // other host opens WebviewNoCooidActivity with the raw url.
        AppStart.clickItem(buy.findViewById(R.id.banner), 0);
        Intent onHost = shadowOf(buy).getNextStartedActivity();
        assertEquals(WebviewBannerActivity.class.getName(), onHost.getComponent().getClassName());
        Activity banner = AppStart.open(onHost);
        AppStart.settle();
        assertEquals("产品介绍", text(banner, R.id.title_middle_textview));
        AppStart.clickItem(buy.findViewById(R.id.banner), 1);
        Intent elsewhere = shadowOf(buy).getNextStartedActivity();
        assertEquals(WebviewNoCooidActivity.class.getName(), elsewhere.getComponent().getClassName());
        assertEquals("http://partner.example.com/activity", elsewhere.getStringExtra("url"));
    }

    @Test
    public void giftPackagesPageOpenAndOrderWithADeliveryAddress() {
        Activity shop = AppStart.open(new Intent(app, UserBuyBigActivity.class).putExtra("id", "1"));
        PullToRefreshListView refresh = shop.findViewById(R.id.list_invesment_refresh);
        ListView list = refresh.getRefreshableView();
        // Pages hold 5 gifts. Dragging from the last row loads one more, and row 5 opens gift id
        // 6.
        AppStart.waitUntil(() -> list.getAdapter().getCount() == 5);
        list.setSelection(4);
        AppStart.settle();
        AppStart.drag(refresh, -300);
        AppStart.waitUntil(() -> list.getAdapter().getCount() == 6);

        AppStart.clickItem(list, 5);
        Intent details = shadowOf(shop).getNextStartedActivity();
        assertEquals("6", details.getStringExtra("id"));
        Activity present = AppStart.open(details);
        assertTrue(present instanceof BigModelDetailsActivity);
        AppStart.waitUntil(() -> "年货大礼包".equals(text(present, R.id.te_vip_user_name)));
        assertEquals("699元", text(present, R.id.btn_user_buy_price));

        Activity address = AppStart.open(clickUntilStarted(present, R.id.btn_user_buy));
        assertTrue(address instanceof UserBigBuyActivity);
        SignInTest.type(address, R.id.ed_user_accound, "王");
        // Checks run in order: a one-character name, then a 7-digit phone, then a short address.
        // Each must pass before the next is reached.
        toastAfterClick(address, R.id.btn_comit, "姓名输入有误");
        SignInTest.type(address, R.id.ed_user_accound, "王五");
        SignInTest.type(address, R.id.ed_user_name, "1380000");
        toastAfterClick(address, R.id.btn_comit, "手机号格式不正确");
        SignInTest.type(address, R.id.ed_user_name, "13900000009");
        SignInTest.type(address, R.id.ed_user_address, "北京");
        toastAfterClick(address, R.id.btn_comit, "请输入详细的收货地址");
        SignInTest.type(address, R.id.ed_user_address, "北京市海淀区中关村大街1号");
        Intent cart = clickUntilStarted(address, R.id.btn_comit);
        assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("2", cart.getStringExtra("administration"));
        List<JsonObject> orders = backend.tables.get("orders");
        assertEquals("北京市海淀区中关村大街1号", orders.get(orders.size() - 1).get("address").getAsString());
        // 699元 is sent as totalprice 69900, that is 699 × 100.
        assertEquals("69900", orders.get(orders.size() - 1).get("totalprice").getAsString());
    }

    @Test
    public void completedOrdersPageAndPayoutDetailsLoadCheckAndSave() {
        Activity orders = AppStart.open(new Intent(app, UsersOrderActivity.class));
        PullToRefreshListView refresh = orders.findViewById(R.id.list_invesment_refresh);
        ListView list = refresh.getRefreshableView();
        // The first page has 5 orders, and the first shows 99.00元 with state 已收货. Dragging from
        // the last row loads a sixth.
        AppStart.waitUntil(() -> list.getAdapter().getCount() == 5);
        assertEquals("99.00元", ((TextView) list.getChildAt(0).findViewById(R.id.te_order_num)).getText().toString());
        assertEquals("已收货", ((TextView) list.getChildAt(0).findViewById(R.id.te_order_states)).getText().toString());
        list.setSelection(4);
        AppStart.settle();
        AppStart.drag(refresh, -300);
        AppStart.waitUntil(() -> list.getAdapter().getCount() == 6);

        Activity payout = AppStart.open(new Intent(app, UserReceivablesActivity.class));
        // The payout screen loads the saved WeChat and Alipay accounts first. Clearing the
        // nickname or giving a short address is refused, and a valid save updates the member's
        // nickname.
        AppStart.waitUntil(() -> "zhang_wx".equals(text(payout, R.id.ed_user_name)));
        assertEquals("zhang@alipay.com", text(payout, R.id.ed_user_pay_type_ali));
        SignInTest.type(payout, R.id.ed_user_accound, "");
        toastAfterClick(payout, R.id.btn_comit, "请输入昵称");
        SignInTest.type(payout, R.id.ed_user_accound, "张总");
        SignInTest.type(payout, R.id.ed_user_address, "上海");
        toastAfterClick(payout, R.id.btn_comit, "请输入详细的收货地址");
        SignInTest.type(payout, R.id.ed_user_address, "上海市浦东新区世纪大道100号");
        payout.findViewById(R.id.btn_comit).performClick();
        AppStart.waitUntil(payout::isFinishing);
        assertEquals("张总", backend.find("members", "id", "1").get("nickname").getAsString());
    }
}
