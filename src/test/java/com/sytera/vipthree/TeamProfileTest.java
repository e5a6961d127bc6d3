package com.sytera.vipthree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytera.vipthree.activity.AboutOurActivity;
import com.sytera.vipthree.activity.LoginActivity;
import com.sytera.vipthree.activity.MyVipUsetDetailsActivity;
import com.sytera.vipthree.activity.SetActivity;
import com.sytera.vipthree.activity.UserGoodsReceiptActivitys;
import com.sytera.vipthree.activity.UserVipsActivitys;
import com.sytera.vipthree.activity.WelcomeActivity;
import com.sytera.vipthree.adapter.VipModelResultAdapter;
import com.sytera.vipthree.adapter.ZiDaiVipAdapter;
import com.sytera.vipthree.adapter.ZiDaiVipDescAdapter;
import com.sytera.vipthree.customview.picture.ImageGridActivity;
import com.sytera.vipthree.frament.OverdueFragment;
import com.sytera.vipthree.frament.UseableFragment;
import com.sytera.vipthree.frament.UsedFragment;
import com.sytera.vipthree.frament.ZiVipDescFrament;
import com.sytera.vipthree.frament.ZiVipFrament;
import com.sytera.vipthree.model.VipModelResult;
import com.sytera.vipthree.model.ZiDaiVipDataResult;
import com.sytera.vipthree.utils.SharePreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TeamProfileTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void signedIn() throws Exception {
        backend = BackendServer.start();
        SharePreferencesUtil.saveStr(app, WelcomeActivity.GUIDE_SHOWN, "1");
        SharePreferencesUtil.saveStr(app, "USER_ID", "1");
        // The phone 13800000001 is what profile() waits for in the account field. Changing it here
        // makes every profile test time out.
        SharePreferencesUtil.saveStr(app, "USER_JSON", "{\"error\":\"0\",\"user_data\":{\"id\":\"1\",\"phone\":\"13800000001\"}}");
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The list of the page that the screen shows under the tag. */
    private static ListView list(Activity screen, String tag) {
        // Waits for both the fragment and its view. The tab's transaction may not have run yet,
        // and a fragment found by tag has no view until it is created.
        AppStart.waitUntil(() -> screen.getFragmentManager().findFragmentByTag(tag) != null
                && screen.getFragmentManager().findFragmentByTag(tag).getView() != null);
        View page = screen.getFragmentManager().findFragmentByTag(tag).getView();
        // Only pages whose layout holds list_invesment_refresh can be used here. The rows and
        // adapter live on the list inside that wrapper.
        return ((PullToRefreshListView) page.findViewById(R.id.list_invesment_refresh)).getRefreshableView();
    }

    /** Runs the app until the list holds that many rows, the first with that text. */
    private static void waitForRows(ListView list, int count, int id, String first) {
        // Checks the adapter count and the first shown row together. The count alone can match
        // before any row is laid out, and while the list has no children getChildAt(0) is null.
        // The childCount guard keeps text() from failing on that.
        AppStart.waitUntil(() -> list.getAdapter().getCount() == count && list.getChildCount() > 0
                && first.equals(text(list.getChildAt(0), id)));
    }

    /** Drags the list up from its last row: the next page. */
    private static void nextPage(ListView list) {
        // Scrolls to the last row and lets the layout settle before dragging the pull-to-refresh
        // parent up by 300. The pull for more starts from the list's end.
        list.setSelection(list.getAdapter().getCount() - 1);
        AppStart.settle();
        AppStart.drag((View) list.getParent(), -300);
    }

    @Test
    public void contactsShowBothListsTheNextPageAndAContactsWechatOrPhone() {
        Activity contacts = AppStart.open(new Intent(app, UserVipsActivitys.class).putExtra("action", "4"));
        assertEquals("我的通讯录", text(contacts, R.id.title_middle_textview));
        ListView first = list(contacts, "useableFragment");
        waitForRows(first, 5, R.id.te_vip_user_name, "姓名：王小明");
        assertEquals("[渠道经理]]", text(first.getChildAt(0), R.id.text_user_vip_typ));

        first.getChildAt(0).findViewById(R.id.image_wechat).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, qr.findViewById(R.id.iv_wechat).getVisibility());
        assertEquals(View.GONE, qr.findViewById(R.id.tv_phone).getVisibility());
        qr.findViewById(R.id.btn_ok).performClick();
        assertFalse(qr.isShowing());
        first.getChildAt(0).findViewById(R.id.image_phone).performClick();
        assertEquals("13900000101", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_phone));

        nextPage(first);
        AppStart.waitUntil(() -> first.getAdapter().getCount() == 6);

        // In contacts, rBtn_overdue brings up the page tagged "usedFragment". On the VIP details
        // screen the same button leads to "overdueFragment", so the tag does not follow the
        // button's name.
        contacts.findViewById(R.id.rBtn_overdue).performClick();
        ListView second = list(contacts, "usedFragment");
        waitForRows(second, 2, R.id.te_vip_user_name, "姓名：钱伟");
        assertEquals(View.GONE, second.getChildAt(0).findViewById(R.id.image_wechat).getVisibility());
    }

    @Test
    public void aContactWithoutWechatPictureOrPhoneShowsNotUploaded() {
        Activity contacts = AppStart.open(new Intent(app, UserVipsActivitys.class));
        ListView first = list(contacts, "useableFragment");
        waitForRows(first, 5, R.id.te_vip_user_name, "姓名：王小明");
        // Rows 1 and 2 lack a WeChat picture and a phone respectively. Keeping the last dialog
        // from before and comparing it after both clicks shows that neither click opened a dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        first.getChildAt(1).findViewById(R.id.image_wechat).performClick();
        AppStart.waitUntil(() -> "未上传".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast makes the next wait need a new toast from the phone click, not the
        // one left by the WeChat click.
        ShadowToast.reset();
        first.getChildAt(2).findViewById(R.id.image_phone).performClick();
        AppStart.waitUntil(() -> "未上传".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    @Test
    public void teamShowsBothListsAndTheTeamsOrdersTitledByTheFlag() {
        Activity team = AppStart.open(new Intent(app, MyDailiVipActivity.class));
        assertEquals("我的团队", text(team, R.id.te_sendmessage_title));
        ListView all = list(team, "useableFragment");
        waitForRows(all, 5, R.id.te_vip_user_name, "姓名：王小明");
        assertEquals(View.VISIBLE, all.getChildAt(0).findViewById(R.id.image_wechat).getVisibility());
        assertEquals(View.GONE, all.getChildAt(1).findViewById(R.id.image_wechat).getVisibility());
        nextPage(all);
        AppStart.waitUntil(() -> all.getAdapter().getCount() == 6);

        team.findViewById(R.id.rBtn_used).performClick();
        ListView best = list(team, "usedFragment");
        waitForRows(best, 5, R.id.te_vip_user_name, "姓名：周敏");
        assertEquals("9800元", text(best.getChildAt(0), R.id.text_user_all_moneys));
        assertEquals("[城市经理]", text(best.getChildAt(0), R.id.text_user_vip_typ));
        nextPage(best);
        AppStart.waitUntil(() -> best.getAdapter().getCount() == 6);

        // dailiflag "1" and "2" select different titles on the same screen.
        Activity orders = AppStart.open(new Intent(app, VipUserModelActivity.class).putExtra("dailiflag", "1"));
        assertEquals("副总经理明细", text(orders, R.id.te_sendmessage_title));
        PullToRefreshListView refresh = orders.findViewById(R.id.list_invesment_refresh);
        ListView rows = refresh.getRefreshableView();
        waitForRows(rows, 5, R.id.te_user_name, "姓名：王小明");
        // The heading counts all 6 orders while the first page holds 5. The sixth row only appears
        // after the next page.
        assertEquals("您的所有订单6单", text(orders, R.id.te_article_cishu));
        assertEquals("900.00元", text(rows.getChildAt(0), R.id.te_order_price));
        nextPage(rows);
        AppStart.waitUntil(() -> rows.getAdapter().getCount() == 6);

        Activity manager = AppStart.open(new Intent(app, VipUserModelActivity.class).putExtra("dailiflag", "2"));
        assertEquals("总经理明细", text(manager, R.id.te_sendmessage_title));
        orders.findViewById(R.id.imag_button_close).performClick();
        assertTrue(orders.isFinishing());
    }

    @Test
    public void memberListAdaptersShowTheListGivenToRefresh() {
        ZiDaiVipAdapter team = new ZiDaiVipAdapter(new ArrayList<>(), app);
        team.refresh(Collections.singletonList(new ZiDaiVipDataResult()));
        assertEquals(1, team.getCount());
        ZiDaiVipDescAdapter best = new ZiDaiVipDescAdapter(new ArrayList<>(), app);
        best.refresh(Collections.singletonList(new ZiDaiVipDataResult()));
        assertEquals(1, best.getCount());
        // A row that showed a manager, reused for a member with no level, shows no label.
        best.refresh(Arrays.asList(new Gson().fromJson("{\"member_level\": \"3\"}", ZiDaiVipDataResult.class),
                new Gson().fromJson("{\"member_level\": \"\"}", ZiDaiVipDataResult.class)));
        // Row 0 is built with no view to reuse. Row 1 is then given that same view as convertView,
        // which is what makes the label reset observable.
        View row = best.getView(0, null, new ListView(app));
        assertEquals("[团队经理]", text(row, R.id.text_user_vip_typ));
        assertEquals("", text(best.getView(1, row, new ListView(app)), R.id.text_user_vip_typ));
        VipModelResultAdapter contacts = new VipModelResultAdapter(new ArrayList<>(), app, 1);
        contacts.refresh(Collections.singletonList(new VipModelResult()));
        assertEquals(1, contacts.getCount());
    }

    @Test
    public void vipDetailsShowTheirThirdList() {
        Activity details = AppStart.open(new Intent(app, MyVipUsetDetailsActivity.class));
        details.findViewById(R.id.rBtn_overdue).performClick();
        waitForRows(list(details, "overdueFragment"), 1, R.id.te_vip_user_name, "姓名：陈晨");
    }

    @Test
    public void usedAndOverdueListsAddTheNextPage() {
        // Adds ten copies of contact 101 with ids 200 to 209: five of type "2" and five of type
        // "3". This gives both lists enough rows for a second page.
        for (int i = 0; i < 10; i++) {
            JsonObject contact = backend.find("contacts", "id", "101").deepCopy();
            contact.addProperty("id", String.valueOf(200 + i));
            contact.addProperty("type", i < 5 ? "2" : "3");
            backend.tables.get("contacts").add(contact);
        }
        Activity details = AppStart.open(new Intent(app, MyVipUsetDetailsActivity.class));
        details.findViewById(R.id.rBtn_used).performClick();
        ListView used = list(details, "usedFragment");
        waitForRows(used, 5, R.id.te_vip_user_name, "姓名：钱伟");
        nextPage(used);
        // With pages of 5, the used list reaches 7 after the next page and the overdue list
        // reaches 6. That puts 2 and 1 rows on their second pages, the rows each list held before
        // the ten copies were added.
        AppStart.waitUntil(() -> used.getAdapter().getCount() == 7);
        details.findViewById(R.id.rBtn_overdue).performClick();
        ListView overdue = list(details, "overdueFragment");
        waitForRows(overdue, 5, R.id.te_vip_user_name, "姓名：陈晨");
        nextPage(overdue);
        AppStart.waitUntil(() -> overdue.getAdapter().getCount() == 6);
    }

    @Test
    public void listsLeftWhileTheirRequestsRunGetNoAnswer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each page is added to a plain host and removed at once, before its first request
        // answers. executePendingTransactions makes both steps happen right away instead of at the
        // next loop.
        for (Fragment page : new Fragment[]{new UseableFragment(), new UsedFragment(), new OverdueFragment(),
                new ZiVipFrament(), new ZiVipDescFrament()}) {
            host.getFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
            host.getFragmentManager().executePendingTransactions();
            host.getFragmentManager().beginTransaction().remove(page).commit();
            host.getFragmentManager().executePendingTransactions();
        }
        // An answer reaching a page no longer attached would throw here.
        AppStart.settle();
    }

    @Test
    public void teamAndVipDetailsSwitchTabsAfterBeingRecreated() {
        // recreate() right after setup rebuilds the screen as after a configuration change. The
        // tab click must still find its page by tag afterwards.
        Activity team = Robolectric.buildActivity(MyDailiVipActivity.class).setup().recreate().get();
        team.findViewById(R.id.rBtn_used).performClick();
        waitForRows(list(team, "usedFragment"), 5, R.id.te_vip_user_name, "姓名：周敏");

        ActivityController<MyVipUsetDetailsActivity> details = Robolectric.buildActivity(MyVipUsetDetailsActivity.class).setup();
        details.get().findViewById(R.id.rBtn_used).performClick();
        AppStart.settle();
        Activity again = details.recreate().get();
        again.findViewById(R.id.rBtn_overdue).performClick();
        waitForRows(list(again, "overdueFragment"), 1, R.id.te_vip_user_name, "姓名：陈晨");
        // Exactly three fragments after recreating and switching tabs. A page restored by recreate
        // that was added again would raise this count.
        assertEquals(3, again.getFragmentManager().getFragments().size());
    }

    /** Opens the profile and runs it until the member's details show. */
    private Activity profile() {
        Activity profile = AppStart.open(new Intent(app, UserGoodsReceiptActivitys.class).putExtra("action", "4"));
        AppStart.waitUntil(() -> "13800000001".equals(text(profile, R.id.ed_user_accound)));
        return profile;
    }

    /** Clicks the profile's WeChat row, then the album in the dialog: the picker it opens. */
    private static Activity openAlbum(Activity profile) {
        profile.findViewById(R.id.re_user_wechat).performClick();
        AppStart.find(profile, "choose_from_album").performClick();
        return AppStart.follow(profile);
    }

    @Test
    public void profileLoadsIsSavedAndItsWechatPictureIsPickedAndUploaded() throws Exception {
        Activity profile = profile();
        File picture = AppStart.photo();
        assertFalse(profile.findViewById(R.id.ed_user_accound).isEnabled());
        assertEquals("张三", text(profile, R.id.ed_user_name));
        assertEquals("zhang_wx", text(profile, R.id.ed_user_wechat));
        assertEquals("张经理", text(profile, R.id.ed_user_pwds));

        Activity picker = openAlbum(profile);
        assertTrue(picker instanceof ImageGridActivity);
        assertEquals("1", picker.getIntent().getStringExtra("pictureNumber"));
        AppStart.clickItem(picker.findViewById(R.id.grid_images), 0);
        assertEquals("完成(1/1)", text(picker, R.id.btn_done));
        picker.findViewById(R.id.btn_done).performClick();
        assertSame(profile, AppStart.follow(picker));
        AppStart.waitUntil(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        // wx_qrcode holds the key the upload was stored under. The stored bytes must equal the
        // picked file's bytes exactly.
        String stored = backend.find("members", "id", "1").get("wx_qrcode").getAsString();
        assertArrayEquals(Files.readAllBytes(picture.toPath()), backend.files.get(stored));

        SignInTest.type(profile, R.id.ed_user_pwds, "张总监");
        SignInTest.type(profile, R.id.ed_user_address, "北京市海淀区中关村大街1号");
        AppStart.settle();
        profile.findViewById(R.id.btn_comit).performClick();
        AppStart.waitUntil(profile::isFinishing);
        JsonObject member = backend.find("members", "id", "1");
        assertEquals("张总监", member.get("nickname").getAsString());
        assertEquals("北京市海淀区中关村大街1号", member.get("address").getAsString());

        Activity again = profile();
        assertEquals("张总监", text(again, R.id.ed_user_pwds));
        // Once a WeChat picture is on file, the upload hint stays hidden on a fresh open.
        assertEquals(View.GONE, again.findViewById(R.id.tv_user_wechat_upload).getVisibility());
    }

    /** Clicks save until the toast shows, then lets the click's debouncing end. */
    private static void refused(Activity profile, String toast) {
        SignInTest.clickUntilToast(profile, R.id.btn_comit, toast);
        AppStart.settle();
    }

    @Test
    public void profileChecksEachFieldInTurnAndSendsNothingUntilAllPass() {
        Activity profile = profile();
        SignInTest.type(profile, R.id.ed_user_name, "张");
        refused(profile, "请输入姓名");
        SignInTest.type(profile, R.id.ed_user_name, "张三丰");
        SignInTest.type(profile, R.id.ed_user_wechat, " ");
        refused(profile, "请输入微信号");
        SignInTest.type(profile, R.id.ed_user_wechat, "zsf_wx");
        SignInTest.type(profile, R.id.ed_user_pwds, "张");
        refused(profile, "请输入昵称");
        SignInTest.type(profile, R.id.ed_user_pwds, "张真人");
        SignInTest.type(profile, R.id.ed_user_address, "");
        refused(profile, "请输入收货地址");
        SignInTest.type(profile, R.id.ed_user_address, "北京海淀区");
        refused(profile, "请输入详细的收货地址");
        assertFalse(profile.isFinishing());
        // username keeps the value from before the test, showing no refused save reached the
        // backend.
        assertEquals("张三", backend.find("members", "id", "1").get("username").getAsString());
    }

    @Test
    public void pickerTakesNoMoreThanAskedAndNothingPickedChangesNothing() throws Exception {
        AppStart.photo();
        ArrayList<String> other = new ArrayList<>();
        other.add("/sdcard/Pictures/other.png");
        // One picture is already in "list" with a limit of 1. The counter starts full at (1/1),
        // picking another is refused, and the counter does not move.
        Activity picker = AppStart.open(new Intent(app, ImageGridActivity.class)
                .putExtra("pictureNumber", "1").putStringArrayListExtra("list", other));
        assertEquals("完成(1/1)", text(picker, R.id.btn_done));
        AppStart.clickItem(picker.findViewById(R.id.grid_images), 0);
        AppStart.waitUntil(() -> "最多只能选择1张图片".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("完成(1/1)", text(picker, R.id.btn_done));

        Activity profile = profile();
        Activity empty = openAlbum(profile);
        empty.findViewById(R.id.btn_done).performClick();
        // Done with nothing picked cancels, and nothing is uploaded: backend.files stays empty.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
        assertSame(profile, AppStart.follow(empty));
        assertTrue(backend.files.isEmpty());
    }

    @Test
    public void anUnknownMemberGetsTheServersMessageAndAFailedUpload() throws Exception {
        // Member 99 is not in the backend. The load shows the server's message, and the picture
        // upload ends in the failure toast.
        SharePreferencesUtil.saveStr(app, "USER_ID", "99");
        Activity profile = AppStart.open(new Intent(app, UserGoodsReceiptActivitys.class));
        AppStart.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        AppStart.photo();
        Activity picker = openAlbum(profile);
        AppStart.clickItem(picker.findViewById(R.id.grid_images), 0);
        picker.findViewById(R.id.btn_done).performClick();
        AppStart.follow(picker);
        AppStart.waitUntil(() -> "上传失败,请稍后重试!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsMeasureAndClearTheCacheOpenAboutAndSignOut() throws Exception {
        File cached = new File(app.getExternalCacheDir(), "pictures/cached.jpg");
        cached.getParentFile().mkdirs();
        // 2048 bytes shows as 2.00KB (2048 / 1024 = 2.00). Clearing shows 0B and deletes the file.
        Files.write(cached.toPath(), new byte[2048]);
        Activity settings = AppStart.open(new Intent(app, SetActivity.class));
        assertEquals("设置", text(settings, R.id.title_middle_textview));
        assertEquals("2.00KB", text(settings, R.id.te_clean_garbage));
        settings.findViewById(R.id.re_clean_garbage).performClick();
        assertEquals("0B", text(settings, R.id.te_clean_garbage));
        assertFalse(cached.exists());

        settings.findViewById(R.id.tv_about).performClick();
        Activity about = AppStart.follow(settings);
        assertTrue(about instanceof AboutOurActivity);
        assertEquals("关于我们", text(about, R.id.te_sendmessage_title));
        about.findViewById(R.id.imag_button_close).performClick();
        assertSame(settings, AppStart.follow(about));

        settings.findViewById(R.id.btn_user_log_out).performClick();
        Intent signIn = shadowOf(settings).peekNextStartedActivity();
        // Sign-in is started with FLAG_ACTIVITY_CLEAR_TASK, so the task's signed-in screens are
        // removed and Back cannot return to them.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(AppStart.follow(settings) instanceof LoginActivity);
        // Both stored keys become empty strings, which the launch check below relies on.
        assertEquals("", SharePreferencesUtil.getStr(app, "USER_ID"));
        assertEquals("", SharePreferencesUtil.getStr(app, "USER_JSON"));
        // The app starts signed out.
        assertTrue(AppStart.launch() instanceof LoginActivity);
    }
}
