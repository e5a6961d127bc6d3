package com.sytera.vipthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import backend.Calls;

import com.google.gson.JsonObject;
import com.sytera.vipthree.activity.CallRegisterActivity;
import com.sytera.vipthree.activity.LoanCenterActivity;
import com.sytera.vipthree.activity.RechargeCallActivity;
import com.sytera.vipthree.activity.WelcomeActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.frament.HomeListFragment;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.widget.CenterIconTextView;
import com.sytera.vipthree.widget.HackyViewPager;
import com.sytera.vipthree.widget.dialog.PhotoDialog;
import com.sytera.vipthree.widget.dialog.PhotoViewPagerDialog;
import com.sytera.vipthree.widget.dialog.RecommPersonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Tests for call account registration, phone recharge, the loan centre grid, two custom views, the
 * home list and the photo and referrer dialogs. Each test starts from signed-in user 1.
 */
@RunWith(RobolectricTestRunner.class)
public class RemainingTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    /**
     * Runs before every test. It starts a fresh backend, marks the guide as shown and stores user
     * 1 with phone 13800000001. The register screen reads that phone into its field.
     */
    @Before
    public void signedIn() throws Exception {
        backend = BackendServer.start();
        SharePreferencesUtil.saveStr(app, WelcomeActivity.GUIDE_SHOWN, "1");
        SharePreferencesUtil.saveStr(app, "USER_ID", "1");
        SharePreferencesUtil.saveStr(app, "USER_PHONE", "13800000001");
    }

    /**
     * The card switch is set through a static call, so it is reset after every test. Otherwise a
     * test that accepts cards would leave later tests accepting them.
     */
    @After
    public void cardsRefused() {
        Calls.setCardAcceptedForTest(false);
    }

    /**
     * Throws if the id is absent or the view is not a TextView.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Unlike ShopTest's helper of the same name, this one does not settle after the toast.
     */
    private static void toastAfterClick(Activity screen, int id, String toast) {
        SignInTest.clickUntilToast(screen, id, toast);
    }

    @Test
    public void registerACallAccountAndSaveItOnTheMember() {
        Activity register = AppStart.open(new Intent(app, CallRegisterActivity.class));
        assertEquals("注册通话账号", text(register.getWindow().getDecorView(), R.id.te_sendmessage_title));
        assertEquals("13800000001", text(register.getWindow().getDecorView(), R.id.ed_user_phone_forget));
        // The call password goes into the field with this id; the id's name does not match its
        // use.
        SignInTest.type(register, R.id.ed_user_verification_code_forget, "call123");
        register.findViewById(R.id.btn_next).performClick();
        AppStart.waitUntil(register::isFinishing);

        // The new call account's uid must end up as the member's phone_uid, and the typed password
        // as phone_pwd.
        JsonObject account = backend.find("call_accounts", "phone", "13800000001");
        JsonObject member = backend.find("members", "id", "1");
        assertEquals(account.get("uid").getAsString(), member.get("phone_uid").getAsString());
        assertEquals("call123", member.get("phone_pwd").getAsString());
    }

    @Test
    public void callPasswordChecksAndAPhoneAlreadyRegisteredSavesNothing() {
        Activity register = AppStart.open(new Intent(app, CallRegisterActivity.class));
        // Rules are checked in order: empty password first, then fewer than 6 characters, so 5
        // characters gives the second toast.
        toastAfterClick(register, R.id.btn_next, "密码不能为空");
        SignInTest.type(register, R.id.ed_user_verification_code_forget, "12345");
        toastAfterClick(register, R.id.btn_next, "密码不能少于6位");

        // User 2's phone is already registered, so registering it again must leave the screen open
        // and member 2 without a phone_uid.
        SharePreferencesUtil.saveStr(app, "USER_ID", "2");
        SharePreferencesUtil.saveStr(app, "USER_PHONE", "13800000002");
        Activity again = AppStart.open(new Intent(app, CallRegisterActivity.class));
        SignInTest.type(again, R.id.ed_user_verification_code_forget, "123456");
        again.findViewById(R.id.btn_next).performClick();
        // No toast is waited for here; the test settles and then checks that nothing changed.
        AppStart.settle();
        assertFalse(again.isFinishing());
        assertNull(backend.find("members", "id", "2").get("phone_uid"));
    }

    @Test
    public void rechargeWithACardRefusedThenAccepted() {
        // The backend accepts uid 80001. The next test uses 99999 and gets the account error.
        Activity recharge = AppStart.open(new Intent(app, RechargeCallActivity.class).putExtra("uid", "80001"));
        assertEquals("充话费", text(recharge.getWindow().getDecorView(), R.id.te_sendmessage_title));
        recharge.findViewById(R.id.rb_recharge_unicom).performClick();
        recharge.findViewById(R.id.rb_recharge_cash).performClick();
        SignInTest.type(recharge, R.id.ed_user_recharge_number, "3000400050006000");
        SignInTest.type(recharge, R.id.ed_user_recharge_pwd, "778899");
        recharge.findViewById(R.id.btn_log).performClick();
        AppStart.waitUntil(() -> "充值卡无效或已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recharge.isFinishing());
        // The refused card is still recorded, and the last row is the request just sent. Unicom
        // with cash goes out as paytype 36 and goodstype 2.
        List<JsonObject> recharges = backend.tables.get("recharges");
        JsonObject sent = recharges.get(recharges.size() - 1);
        assertEquals("36", sent.get("paytype").getAsString());
        assertEquals("2", sent.get("goodstype").getAsString());
        assertEquals("3000400050006000", sent.get("cardno").getAsString());

        // The second click reuses the form as filled in above; only the backend's answer changes.
        Calls.setCardAcceptedForTest(true);
        recharge.findViewById(R.id.btn_log).performClick();
        AppStart.waitUntil(recharge::isFinishing);
        assertEquals("提交成功正在处理中，请在2分钟以后查询余额！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rechargeChecksCarrierTypeCardAndPasswordAndTheAccount() {
        Activity recharge = AppStart.open(new Intent(app, RechargeCallActivity.class).putExtra("uid", "99999"));
        // Each toast appears only once the rules before it pass: carrier, product type, card
        // number, card password, then the account.
        toastAfterClick(recharge, R.id.btn_log, "请选择充值方式");
        recharge.findViewById(R.id.rb_recharge_mobile).performClick();
        toastAfterClick(recharge, R.id.btn_log, "请选择产品类型");
        recharge.findViewById(R.id.rb_recharge_month).performClick();
        toastAfterClick(recharge, R.id.btn_log, "充值卡号不能为空");
        SignInTest.type(recharge, R.id.ed_user_recharge_number, "3000400050006000");
        toastAfterClick(recharge, R.id.btn_log, "充值卡密码不能为空");
        SignInTest.type(recharge, R.id.ed_user_recharge_pwd, "778899");
        toastAfterClick(recharge, R.id.btn_log, "充值帐号错误！");
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void loanCentreShowsTheTypeGrid() {
        // The type grid stays hidden until the type label is clicked. It holds 9 types, with index
        // 0 ("全部类型") selected first.
        Activity loans = AppStart.open(new Intent(app, LoanCenterActivity.class));
        GridView types = loans.findViewById(R.id.gv_loan_type);
        assertEquals(View.GONE, types.getVisibility());
        loans.findViewById(R.id.citv_loan_type).performClick();
        AppStart.settle();
        assertEquals(View.VISIBLE, types.getVisibility());
        assertEquals(9, types.getAdapter().getCount());
        TextView all = (TextView) types.getChildAt(0);
        assertEquals("全部类型", all.getText().toString());
        assertEquals(Color.WHITE, all.getCurrentTextColor());
        TextView idCard = (TextView) types.getChildAt(1);
        assertEquals("身份证贷", idCard.getText().toString());
        assertEquals(app.getResources().getColor(R.color.color_text_normal), idCard.getCurrentTextColor());

        // Selecting index 3 turns its text white and puts index 0 back to the normal colour. Only
        // one item is marked at a time.
        AppStart.clickItem(types, 3);
        AppStart.settle();
        assertEquals(Color.WHITE, ((TextView) types.getChildAt(3)).getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.color_text_normal), ((TextView) types.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void centerIconTextViewIsMeasuredAgainForLongerText() {
        // The width is read after a layout pass. A longer text must give a wider view, so the view
        // is measured again and does not keep its first size.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CenterIconTextView label = new CenterIconTextView(host);
        label.setText("全部类型");
        host.setContentView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AppStart.settle();
        int width = label.getWidth();
        label.setText("全部类型 身份证贷");
        AppStart.settle();
        assertTrue(label.getWidth() > width);
    }

    @Test
    public void homeListFragmentShowsTheNewEntryArticles() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeListFragment.getInstance(HomeListFragment.TYPE_CREDIT)).commitNow();
        AppStart.settle();

        // Only articles with flag "1" are listed, and no more than 5 of them.
        List<JsonObject> newEntries = backend.tables.get("articles").stream()
                .filter(a -> a.get("flag").getAsString().equals("1")).collect(Collectors.toList());
        ListView list = host.findViewById(R.id.listView);
        AppStart.waitUntil(() -> list.getAdapter().getCount() == Math.min(newEntries.size(), 5));
        View row = list.getChildAt(0);
        JsonObject first = newEntries.get(0);
        assertEquals(first.get("title").getAsString(), text(row, R.id.item_title));
        assertEquals(first.get("cishu").getAsString() + "已读", text(row, R.id.item_read_num));
        assertEquals("更新时间：" + first.get("time").getAsString(), text(row, R.id.item_date));
        // vip indexes this array, so it must be 0, 1 or 2 for every row shown.
        String[] labels = {"全部会员可见", "Vip会员可见", "城市经理可见"};
        // Requiring more than 3 rows makes the loop cover every label, not just the first.
        assertTrue(list.getChildCount() > 3);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(labels[newEntries.get(i).get("vip").getAsInt()], text(list.getChildAt(i), R.id.item_visiable));
        }
    }

    @Test
    public void photoDialogsShowTheirImages() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhotoDialog photo = new PhotoDialog(host, NetWorkAddress.HOST + "/img/photo-1.png");
        photo.show();
        ImageView single = photo.findViewById(R.id.photoview);
        AppStart.waitUntil(() -> single.getDrawable() != null);
        photo.dismiss();

        PhotoViewPagerDialog gallery = new PhotoViewPagerDialog(host);
        // Opening at index 1 with the ViewPager's default of one page either side creates all
        // three pages at once.
        gallery.show(Arrays.asList(NetWorkAddress.HOST + "/img/photo-1.png", NetWorkAddress.HOST + "/img/photo-2.png",
                NetWorkAddress.HOST + "/img/photo-3.png"), 1);
        HackyViewPager pages = gallery.findViewById(R.id.viewpager);
        AppStart.waitUntil(() -> pages.getChildCount() == 3
                && ((ImageView) pages.getChildAt(0)).getDrawable() != null
                && ((ImageView) pages.getChildAt(1)).getDrawable() != null
                && ((ImageView) pages.getChildAt(2)).getDrawable() != null);
        gallery.dismiss();

        List<String> urls = new ArrayList<>(Arrays.asList(NetWorkAddress.HOST + "/img/photo-1.png", NetWorkAddress.HOST + "/img/photo-2.png"));
        // Built with the list and shown with the same list, the pager still has 2 pages, not 4.
        PhotoViewPagerDialog again = new PhotoViewPagerDialog(host, urls);
        again.show(urls, 0);
        AppStart.settle();
        assertEquals(2, ((HackyViewPager) again.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void referrerDialogDialsAndSavesTheWechatImage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommPersonDialog referrer = new RecommPersonDialog(host, "13800000001", NetWorkAddress.HOST + "/img/wechat-qr.png");
        referrer.show();
        ImageView wechat = referrer.findViewById(R.id.iv_wechat);
        AppStart.waitUntil(() -> wechat.getDrawable() != null);

        // Clicking the phone dials without calling; it only opens the dialer with a tel: URI of
        // the number given to the dialog.
        referrer.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        View save = referrer.findViewById(R.id.fl_save);
        // A long press shows the save panel. A successful save hides it again and leaves one
        // non-empty .jpg under YiRong.
        wechat.performLongClick();
        assertEquals(View.VISIBLE, save.getVisibility());
        referrer.findViewById(R.id.btn_save).performClick();
        AppStart.waitUntil(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, save.getVisibility());
        File[] saved = new File(android.os.Environment.getExternalStorageDirectory(), "YiRong").listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void referrerImageThatCannotBeHadIsNotSaved() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The backend serves nothing at this path. The save fails, the panel stays open and no
        // file is written.
        RecommPersonDialog referrer = new RecommPersonDialog(host, "13800000001", NetWorkAddress.HOST + "/wechat/none.jpg");
        referrer.show();
        referrer.findViewById(R.id.iv_wechat).performLongClick();
        referrer.findViewById(R.id.btn_save).performClick();
        AppStart.waitUntil(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, referrer.findViewById(R.id.fl_save).getVisibility());
        File[] saved = new File(android.os.Environment.getExternalStorageDirectory(), "YiRong").listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(0, saved.length);
    }
}
