package com.sytera.vipthree;

import static com.sytera.vipthree.SignInTest.clickUntilStarted;
import static com.sytera.vipthree.SignInTest.clickUntilToast;
import static com.sytera.vipthree.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytera.vipthree.activity.AlipayAddActivity;
import com.sytera.vipthree.activity.AlipayMyActivity;
import com.sytera.vipthree.activity.BindAlipayActivity;
import com.sytera.vipthree.activity.CommissionUserDetailsActivity;
import com.sytera.vipthree.activity.GetUserMoneyAccountActivity;
import com.sytera.vipthree.activity.IdNumNameAuthenActivity;
import com.sytera.vipthree.activity.IncomeFliterActivity;
import com.sytera.vipthree.activity.IncomeListActivity;
import com.sytera.vipthree.activity.MyWebViewActiity;
import com.sytera.vipthree.activity.NetLoadActivity;
import com.sytera.vipthree.activity.WelcomeActivity;
import com.sytera.vipthree.model.MemberModelData;
import com.sytera.vipthree.utils.SharePreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void signedIn() throws Exception {
        backend = BackendServer.start();
        SharePreferencesUtil.saveStr(app, WelcomeActivity.GUIDE_SHOWN, "1");
        signIn("1", "13800000001");
    }

    /** Stores the member as LoginActivity does: its id and the whole sign-in answer. */
    private void signIn(String id, String phone) {
        SharePreferencesUtil.saveStr(app, "USER_ID", id);
        SharePreferencesUtil.saveStr(app, "USER_JSON", "{\"error\":\"0\",\"content\":\"登录成功\",\"user_data\":"
                + "{\"id\":\"" + id + "\",\"phone\":\"" + phone + "\",\"l_id\":\"\",\"l_name\":\"\"}}");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Rows outside the shown range have no child view, so the list is first scrolled to row n and
     * settled. The child index is n minus the first visible position, e.g. row 10 with 3 first
     * visible is child 7.
     */
    private static String row(ListView list, int n, int id) {
        if (n < list.getFirstVisiblePosition() || n > list.getLastVisiblePosition()) {
            list.setSelection(n);
            AppStart.settle();
        }
        return ((TextView) list.getChildAt(n - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
    }

    /**
     * Waits on the adapter count only. row() handles scrolling and layout for each row it reads.
     */
    private static ListView rows(PullToRefreshListView refresh, int count) {
        ListView list = refresh.getRefreshableView();
        AppStart.waitUntil(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /** Scrolls to the last row and pulls up for the next page. */
    private static void nextPage(PullToRefreshListView refresh) {
        ListView list = refresh.getRefreshableView();
        list.setSelection(list.getAdapter().getCount() - 1);
        AppStart.settle();
        // Here the drag goes to the pull-to-refresh view itself, not to the list's parent.
        AppStart.drag(refresh, -300);
    }

    private Activity incomeMenu() {
        return AppStart.open(new Intent(app, IncomeFliterActivity.class).putExtra("action", "4"));
    }

    @Test
    public void incomeMenuOpensLoanIncomeWithItsNextPageAndOnlineLoanIncome() {
        Activity menu = incomeMenu();
        Intent loanIntent = clickUntilStarted(menu, R.id.tv_filter_loan);
        assertEquals(2, loanIntent.getIntExtra("type", 0));
        Activity loan = AppStart.open(loanIntent);
        assertTrue(loan instanceof IncomeListActivity);
        assertEquals("贷款收入", text(loan, R.id.title_middle_textview));
        PullToRefreshListView refresh = loan.findViewById(R.id.list_invesment_refresh);
        // Loan income pages by 10, so one more page brings the count to 11. The commission,
        // withdrawal and bonus lists page by 5.
        ListView list = rows(refresh, 10);
        assertEquals("王强  获得团队贷款管理津贴", row(list, 0, R.id.item_title));
        assertEquals("小强  信用贷(个人)  1单", row(list, 0, R.id.item_info));
        assertEquals("100.00元", row(list, 0, R.id.item_money));
        assertEquals("结算时间：2026-11-01", row(list, 0, R.id.item_date));
        assertEquals("小芳  车主贷(车贷)  50元", row(list, 1, R.id.item_info));
        assertEquals("陈静  获得代理保证金退还", row(list, 2, R.id.item_title));
        nextPage(refresh);
        rows(refresh, 11);
        assertEquals("马超  获得团队贷款管理津贴", row(list, 10, R.id.item_title));

        Activity netLoan = AppStart.open(clickUntilStarted(menu, R.id.tv_filter_net_loan));
        assertEquals("网贷能手推荐奖", text(netLoan, R.id.title_middle_textview));
        PullToRefreshListView netRefresh = netLoan.findViewById(R.id.list_invesment_refresh);
        ListView netList = rows(netRefresh, 10);
        assertEquals("获得直推网贷能手推荐奖", row(netList, 0, R.id.item_title));
        assertEquals("获得下级网贷能手推荐奖", row(netList, 1, R.id.item_title));
        assertEquals("王强    小强", row(netList, 0, R.id.item_info));
    }

    @Test
    public void incomeMenuOpensMembersCommissionWithItsNextPageAndShopCommission() {
        Activity menu = incomeMenu();
        Intent membersIntent = clickUntilStarted(menu, R.id.tv_filter_recomm);
        assertEquals("4", membersIntent.getStringExtra("action"));
        Activity members = AppStart.open(membersIntent);
        assertTrue(members instanceof CommissionUserDetailsActivity);
        assertEquals("会员推荐佣金", text(members, R.id.te_sendmessage_title));
        PullToRefreshListView refresh = members.findViewById(R.id.list_invesment_refresh);
        ListView list = rows(refresh, 5);
        assertEquals("王强", row(list, 0, R.id.te_commission_name));
        assertEquals("90.00元", row(list, 0, R.id.te_commission_money));
        assertEquals("2026-09-01", row(list, 0, R.id.te_commission_time));
        // Each page is added under the rows shown.
        nextPage(refresh);
        rows(refresh, 6);
        assertEquals("黄伟", row(list, 5, R.id.te_commission_name));

        Activity shop = AppStart.open(clickUntilStarted(menu, R.id.tv_filter_shop));
        assertEquals("商城佣金", text(shop, R.id.te_sendmessage_title));
        PullToRefreshListView shopRefresh = shop.findViewById(R.id.list_invesment_refresh);
        ListView shopList = rows(shopRefresh, 5);
        assertEquals("10.50元", row(shopList, 0, R.id.te_commission_money));
    }

    @Test
    public void withdrawalsListThenNextPageThenNoMore() {
        Activity withdrawals = AppStart.open(new Intent(app, GetUserMoneyAccountActivity.class).putExtra("action", "4"));
        assertEquals("提现记录", text(withdrawals, R.id.te_sendmessage_title));
        PullToRefreshListView refresh = withdrawals.findViewById(R.id.list_invesment_refresh);
        ListView list = rows(refresh, 5);
        // After settling, the count is still 5: the first load adds no page by itself.
        AppStart.settle();
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("提现100.00元", row(list, 0, R.id.te_account_money));
        assertEquals("2026-12-01 10:00", row(list, 0, R.id.te_account_time));
        nextPage(refresh);
        rows(refresh, 6);
        assertEquals("提现600.00元", row(list, 5, R.id.te_account_money));
        nextPage(refresh);
        // At 6 rows there are no more. Another pull shows the no-more toast and leaves the count
        // at 6.
        AppStart.waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, list.getAdapter().getCount());
    }

    /** Asks for the SMS code on the Alipay screen and returns the code the stand-in sent. */
    private String requestCode(Activity add, String phone) {
        clickUntilToast(add, R.id.btn_getqr, "验证码发送成功");
        // smsCodes is keyed by phone. The code goes to the signed-in phone, 13800000001.
        return backend.smsCodes.get(phone);
    }

    @Test
    public void changeTheBoundAlipayAccountThenTheAlipayPagesClose() {
        // The mine tab opens this with the member's details.
        MemberModelData data = new MemberModelData();
        data.zfb = "zhang@alipay.com";
        data.zfb_name = "张三";
        // The member's details travel as the "userInfo" extra, which needs MemberModelData to be
        // Serializable or Parcelable.
        Activity wallet = AppStart.open(new Intent(app, BindAlipayActivity.class).putExtra("userInfo", data));
        wallet.findViewById(R.id.tv_alipay).performClick();
        Activity mine = AppStart.follow(wallet);
        assertTrue(mine instanceof AlipayMyActivity);
        mine.findViewById(R.id.btn_alipay_change).performClick();
        Activity change = AppStart.follow(mine);
        assertEquals("修改支付宝", text(change, R.id.title_middle_textview));
        assertEquals("张三", text(change, R.id.edit_alipay_name));
        assertEquals("zhang@alipay.com", text(change, R.id.edit_alipay_num));
        type(change, R.id.edit_alipay_num, "lisi@alipay.com");
        type(change, R.id.edit_qrcode, requestCode(change, "13800000001"));
        change.findViewById(R.id.btn_commit).performClick();
        AppStart.waitUntil(change::isFinishing);
        assertEquals("lisi@alipay.com", backend.find("members", "id", "1").get("zfb").getAsString());

        // The result goes back up the chain and closes the Alipay pages.
        AppStart.follow(change);
        assertTrue(mine.isFinishing());
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void alipayFormRefusesEmptyFieldsAndAWrongCodeAndShortAccountsShowUnmasked() {
        Activity add = AppStart.open(new Intent(app, AlipayAddActivity.class));
        clickUntilToast(add, R.id.btn_commit, "支付宝姓名为空");
        type(add, R.id.edit_alipay_name, "张三");
        clickUntilToast(add, R.id.btn_commit, "支付宝账号为空");
        type(add, R.id.edit_alipay_num, "new@alipay.com");
        clickUntilToast(add, R.id.btn_commit, "验证码为空");
        String code = requestCode(add, "13800000001");
        // Types a six-digit code that differs from the one sent, whatever was sent.
        type(add, R.id.edit_qrcode, code.equals("000000") ? "111111" : "000000");
        clickUntilToast(add, R.id.btn_commit, "验证码错误");
        assertFalse(add.isFinishing());
        // zfb keeps its first value: no refused submit changed the backend.
        assertEquals("zhang@alipay.com", backend.find("members", "id", "1").get("zfb").getAsString());

        MemberModelData shortAccount = new MemberModelData();
        shortAccount.zfb = "123456";
        Activity mine = AppStart.open(new Intent(app, AlipayMyActivity.class).putExtra("userInfo", shortAccount));
        // A six-character account is shown as stored, with no masking.
        assertEquals("123456", text(mine, R.id.tv_alipay_num));
    }

    @Test
    public void talentScoutBonusListNextPageAndExplanation() {
        Activity bonus = AppStart.open(new Intent(app, NetLoadActivity.class));
        assertEquals("亿融伯乐奖", text(bonus, R.id.title_middle_textview));
        PullToRefreshListView refresh = bonus.findViewById(R.id.pul_listview);
        ListView list = rows(refresh, 5);
        assertEquals("昵称：王强 2026-07-01", row(list, 0, R.id.item_info));
        assertEquals("ID：101", row(list, 0, R.id.item_id));
        assertEquals("账号：13900000001", row(list, 0, R.id.item_date));
        assertEquals("30.00元", row(list, 0, R.id.item_money));
        assertEquals("已完成:0/2单", row(list, 0, R.id.item_finish));
        // The next page is added under the rows shown.
        nextPage(refresh);
        rows(refresh, 6);
        assertEquals("账号：13900000006", row(list, 5, R.id.item_date));

        Activity page = AppStart.open(clickUntilStarted(bonus, R.id.tv_explain));
        assertTrue(page instanceof MyWebViewActiity);
        AppStart.settle();
        assertEquals("伯乐奖说明", text(page, R.id.title_middle_textview));
    }

    @Test
    public void realNameCheckStoresNameAndIdNumber() {
        Activity check = AppStart.open(new Intent(app, IdNumNameAuthenActivity.class));
        assertEquals("实名绑定认证", text(check, R.id.title_middle_textview));
        type(check, R.id.edit_name, "张三");
        type(check, R.id.edit_idnum, "110101199001011234");
        clickUntilToast(check, R.id.btn_commit, "绑定成功");
        assertTrue(check.isFinishing());
        JsonObject member = backend.find("members", "id", "1");
        assertEquals("张三", member.get("zs_name").getAsString());
        assertEquals("110101199001011234", member.get("sfz_number").getAsString());
    }

    @Test
    public void realNameCheckRefusesEmptyFieldsAndShowsTheServersMessage() {
        Activity check = AppStart.open(new Intent(app, IdNumNameAuthenActivity.class));
        clickUntilToast(check, R.id.btn_commit, "真实姓名为空");
        type(check, R.id.edit_name, "张三");
        clickUntilToast(check, R.id.btn_commit, "身份证号为空");
        // USER_ID changes after the screen opened, so the id is read at submit. The backend
        // refuses the unknown member with its own message.
        SharePreferencesUtil.saveStr(app, "USER_ID", "99");
        type(check, R.id.edit_idnum, "110101199001011234");
        clickUntilToast(check, R.id.btn_commit, "用户不存在");
        assertFalse(check.isFinishing());
        // zs_name is absent on member 1: none of the refused submits stored a name.
        assertNull(backend.find("members", "id", "1").get("zs_name"));
    }
}
