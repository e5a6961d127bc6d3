package com.sytera.vipthree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.sytera.vipthree.activity.AlipayAddActivity;
import com.sytera.vipthree.activity.AlipayMyActivity;
import com.sytera.vipthree.activity.AntPushActivity;
import com.sytera.vipthree.activity.BindAlipayActivity;
import com.sytera.vipthree.activity.GetUserMoneyAccountActivity;
import com.sytera.vipthree.activity.IncomeFliterActivity;
import com.sytera.vipthree.activity.NetLoadActivity;
import com.sytera.vipthree.activity.SetActivity;
import com.sytera.vipthree.activity.UserGoodsReceiptActivitys;
import com.sytera.vipthree.activity.UserSessionBanActivity;
import com.sytera.vipthree.activity.UserVipsActivitys;
import com.sytera.vipthree.activity.UsersDetailsActivity;
import com.sytera.vipthree.activity.VipUsersActivity;
import com.sytera.vipthree.activity.WelcomeActivity;
import com.sytera.vipthree.customview.picture.ImageGridActivity;
import com.sytera.vipthree.frament.TabMySelfFragment;
import com.sytera.vipthree.model.MemberModelData;
import com.sytera.vipthree.utils.SharePreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private static final String NO_SESSION = "您还不是会员，请先升级会员";

    private final Context app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Each test starts its own backend, so flag edits, SMS codes and stored files from one
        // test do not reach another.
        backend = BackendServer.start();
        // Marks the guide as shown, so that launching the app reaches sign-in or the main screen.
        SharePreferencesUtil.saveStr(app, WelcomeActivity.GUIDE_SHOWN, "1");
    }

    /** Starts the app signed out, signs in as the member and opens the mine tab. */
    private static Activity signInToMine(String phone, String password) {
        Activity login = AppStart.launch();
        SignInTest.type(login, R.id.tv_mobile, phone);
        SignInTest.type(login, R.id.tv_password, password);
        login.findViewById(R.id.btn_login).performClick();
        AppStart.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return mine(AppStart.follow(login));
    }

    /** Clicks the bar's mine radio and runs the app until the member's figures show. */
    private static Activity mine(Activity main) {
        main.findViewById(R.id.radio_mine).performClick();
        // The figures arrive from the backend after the tab shows. page() is checked first because
        // text() calls through it.
        AppStart.waitUntil(() -> page(main) != null && text(main, R.id.te_wait_red).length() > 0);
        return main;
    }

    /** The mine tab's page. */
    private static View page(Activity main) {
        // The fragment is found by its class name as its tag. It is null until the tab has been
        // added.
        TabMySelfFragment tab = (TabMySelfFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(TabMySelfFragment.class.getName());
        return tab == null ? null : tab.getView();
    }

    private static String text(Activity main, int id) {
        return ((TextView) page(main).findViewById(id)).getText().toString();
    }

    private static GridView grid(Activity main) {
        return page(main).findViewById(R.id.gridview);
    }

    /** Clicks a view of the mine tab and lets the click's debouncing end. */
    private static void click(Activity main, int id) {
        page(main).findViewById(id).performClick();
        AppStart.settle();
    }

    /** Clicks grid entry n; returns the screen it starts. */
    private static Intent entry(Activity main, int n) {
        AppStart.clickItem(grid(main), n);
        // getNextStartedActivity consumes the intent, so each call sees only the screen this click
        // started.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void mineTabShowsTheMemberTheTotalsTheLevelAndTheAgentsGrid() {
        Activity main = signInToMine("13800000001", "123456");
        assertEquals("我的", text(main, R.id.title_middle_textview));
        // The phone keeps its first 3 and last 4 digits: 13800000001 becomes 138****0001.
        assertEquals("138****0001", text(main, R.id.te_uset_account));
        assertEquals("ID：1", text(main, R.id.te_uset_id));
        assertEquals("暂无您的而上级名称", text(main, R.id.te_user_details_dengji));
        // Member 1 has no referrer, so the referrer row is hidden.
        assertEquals(View.GONE, page(main).findViewById(R.id.ll_recomm).getVisibility());
        assertEquals("2100.00元", text(main, R.id.te_wait_red));
        assertEquals("458.00元", text(main, R.id.te_get_money));
        // The total is the sum of the two figures above: 2100.00 + 458.00 = 2558.00.
        assertEquals("2558.00元", text(main, R.id.te_user_money));
        assertEquals("渠道代理", text(main, R.id.te_daili_type));
        assertEquals(View.VISIBLE, page(main).findViewById(R.id.img_level_icon).getVisibility());
        assertEquals(10, grid(main).getAdapter().getCount());
        TextView last = grid(main).getChildAt(9).findViewById(R.id.tv_item);
        assertEquals("总经理明细", last.getText().toString());
        waitForAvatar(main, 120);
    }

    @Test
    public void aMemberWithAReferrerButNoAgentFlagGetsNoAgentEntriesAndALevelZeroAgentIsRefused() {
        Activity main = signInToMine("13800000002", "654321");
        assertEquals("我的上级:1张经理", text(main, R.id.te_user_details_dengji));
        assertEquals("推荐人：张经理", text(main, R.id.te_detail_recomm));
        assertEquals(View.GONE, page(main).findViewById(R.id.iv_recomm_wechat).getVisibility());
        assertEquals("普通会员", text(main, R.id.te_daili_type));
        assertEquals(View.GONE, page(main).findViewById(R.id.img_level_icon).getVisibility());
        // Without the agent flag, the two agent entries are left out: 8 instead of 10.
        assertEquals(8, grid(main).getAdapter().getCount());
        click(main, R.id.ll_recomm);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        // This edits member 2's record in the backend, and the next launch reloads it. The member
        // now has the agent flag but still level zero, so entries 8 and 9 appear and are refused.
        backend.find("members", "id", "2").addProperty("dailiflag", "2");
        Activity again = mine(AppStart.launch());
        assertEquals(10, grid(again).getAdapter().getCount());
        for (int n = 8; n <= 9; n++) {
            // Reset so that each wait needs a toast from this click, not the one left by entry 8.
            ShadowToast.reset();
            AppStart.clickItem(grid(again), n);
            AppStart.waitUntil(() -> NO_SESSION.equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(again).getNextStartedActivity());
        }
    }

    private static void writePng(File file, int size) throws Exception {
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /** Clicks the avatar, then the dialog's button named by id. */
    private static void avatarFrom(Activity screen, View avatar, String button) {
        avatar.performClick();
        AppStart.settle();
        AppStart.find(screen, button).performClick();
    }

    /** Picks the first picture in the picker that the screen opened; the picker hands it back. */
    private static void pickFirst(Activity screen) {
        Activity picker = AppStart.follow(screen);
        assertTrue(picker instanceof ImageGridActivity);
        // The picker is asked for exactly one picture.
        assertEquals("1", picker.getIntent().getStringExtra("pictureNumber"));
        AppStart.clickItem(picker.findViewById(R.id.grid_images), 0);
        picker.findViewById(R.id.btn_done).performClick();
        // The result must return to the very instance that opened the picker.
        assertSame(screen, AppStart.follow(picker));
    }

    /** The member's stored avatar, which must hold the file's bytes. */
    private void assertAvatarStored(String id, File picture) throws Exception {
        String stored = backend.find("members", "id", id).get("user_img").getAsString();
        // The stored value is a key into the backend's files. The bytes must match exactly, so the
        // upload must send the file unchanged.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), backend.files.get(stored));
    }

    /** Runs the app until the mine tab's avatar shows a round picture that wide. */
    private static void waitForAvatar(Activity main, int width) {
        ImageView avatar = page(main).findViewById(R.id.image_circle);
        AppStart.waitUntil(() -> avatar.getDrawable() instanceof RoundedBitmapDrawable
                && ((RoundedBitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == width);
    }

    @Test
    public void avatarFromThePicturesIsUploadedStoredAndShown() throws Exception {
        Activity main = signInToMine("13800000001", "123456");
        File picture = AppStart.photo();
        avatarFrom(main, page(main).findViewById(R.id.image_circle), "choose_from_album");
        pickFirst(main);
        AppStart.waitUntil(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertAvatarStored("1", picture);

        // The member's details give the new picture when the tab loads them again.
        waitForAvatar(mine(AppStart.launch()), 64);
    }

    @Test
    public void avatarFromTheCameraIsUploadedAndWithNoStorageTheCameraSaysSo() throws Exception {
        Activity main = signInToMine("13800000001", "123456");
        View avatar = page(main).findViewById(R.id.image_circle);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        avatarFrom(main, avatar, "choose_by_photo");
        AppStart.follow(main);
        Intent camera = AppStart.left;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera gets the app's file, scanned into the gallery, and writes the photo to it.
        File photo = cameraFile(camera);
        // The app writes camera photos into a folder named DDHD.
        assertEquals("DDHD", photo.getParentFile().getName());
        writePng(photo, 30);
        // The result carries no data, so the screen must upload the file it made for the camera,
        // not anything in the result.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        AppStart.waitUntil(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertAvatarStored("1", photo);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast must name the photo's file, which is how it gets scanned into the
        // gallery.
        assertEquals(Uri.fromFile(photo), broadcasts.get(broadcasts.size() - 1).getData());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Cleared so that the null check below shows no camera was asked for while storage is
        // missing.
        AppStart.left = null;
        avatarFrom(main, avatar, "choose_by_photo");
        AppStart.waitUntil(() -> "没有可用的存储设备".equals(ShadowToast.getTextOfLatestToast()));
        AppStart.follow(main);
        assertNull(AppStart.left);
    }

    @Test
    public void walletWithNoAlipayAccountOpensTheBindingAndAfterItTheAlipayPage() {
        Activity main = signInToMine("13800000002", "654321");
        click(main, R.id.re_self_wallet);
        Activity add = AppStart.follow(main);
        assertTrue(add instanceof AlipayAddActivity);
        SignInTest.type(add, R.id.edit_alipay_name, "李四");
        SignInTest.type(add, R.id.edit_alipay_num, "13912345678");
        SignInTest.clickUntilToast(add, R.id.btn_getqr, "验证码发送成功");
        // The code is read from what the backend sent to the member's phone.
        SignInTest.type(add, R.id.edit_qrcode, backend.smsCodes.get("13800000002"));
        add.findViewById(R.id.btn_commit).performClick();
        AppStart.waitUntil(add::isFinishing);
        // The tab gets the result and loads the member's details again.
        assertSame(main, AppStart.follow(add));

        click(main, R.id.re_self_wallet);
        Activity wallet = AppStart.follow(main);
        assertTrue(wallet instanceof BindAlipayActivity);
        // The wallet gets the member's details with the newly bound account.
        assertEquals("13912345678", ((MemberModelData) wallet.getIntent().getSerializableExtra("userInfo")).zfb);
        wallet.findViewById(R.id.tv_alipay).performClick();
        Activity alipay = AppStart.follow(wallet);
        assertTrue(alipay instanceof AlipayMyActivity);
        // The account keeps its first 2 and last 5 digits: 13912345678 becomes 13****45678.
        assertEquals("13****45678", screenText(alipay, R.id.tv_alipay_num));
    }

    @Test
    public void eachEntryAndTheSettingsIconOpenTheirScreenWithTheCodesExtras() {
        Activity main = signInToMine("13800000001", "123456");
        Intent upgrade = entry(main, 0);
        assertOpens(VipUsersActivity.class, upgrade);
        assertEquals("2", upgrade.getStringExtra("member_level"));
        Class<?>[] withAction = {UserVipsActivitys.class, UserGoodsReceiptActivitys.class,
                GetUserMoneyAccountActivity.class, IncomeFliterActivity.class};
        for (int n = 1; n <= 4; n++) {
            Intent open = entry(main, n);
            assertOpens(withAction[n - 1], open);
            // Entries 1 to 4 all pass action "4".
            assertEquals("4", open.getStringExtra("action"));
        }
        assertOpens(NetLoadActivity.class, entry(main, 5));
        assertOpens(AntPushActivity.class, entry(main, 6));
        Intent service = entry(main, 7);
        assertOpens(UserSessionBanActivity.class, service);
        assertEquals("385", service.getStringExtra("id"));
        assertOpens(MyDailiVipActivity.class, entry(main, 8));
        Intent orders = entry(main, 9);
        assertOpens(VipUserModelActivity.class, orders);
        assertEquals("1", orders.getStringExtra("dailiflag"));

        click(main, R.id.title_right_imageview);
        assertOpens(SetActivity.class, shadowOf(main).getNextStartedActivity());
        click(main, R.id.image_user_right);
        assertOpens(UserGoodsReceiptActivitys.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aReferrerWithNeitherPhoneNorWechatIsNotUploaded() {
        // The member is written straight into the preferences with a referrer but no phone or
        // wechat for them. Clicking the referrer row must then give a toast and dial nothing.
        SharePreferencesUtil.saveStr(app, "USER_ID", "2");
        SharePreferencesUtil.saveStr(app, "USER_JSON", "{\"error\":\"0\",\"content\":\"登录成功\",\"user_data\":"
                + "{\"id\":\"2\",\"phone\":\"13800000002\",\"l_id\":\"1\",\"l_name\":\"张经理\"}}");
        Activity main = mine(AppStart.launch());
        click(main, R.id.ll_recomm);
        AppStart.waitUntil(() -> "未上传".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Saves the member as LoginActivity does and opens the older account page with its figures. */
    private Activity accountPage(String id, String phone) {
        SharePreferencesUtil.saveStr(app, "USER_ID", id);
        SharePreferencesUtil.saveStr(app, "USER_JSON", "{\"error\":\"0\",\"content\":\"登录成功\",\"user_data\":"
                + "{\"id\":\"" + id + "\",\"phone\":\"" + phone + "\",\"l_id\":\"\",\"l_name\":\"\"}}");
        Activity details = AppStart.open(new Intent(app, UsersDetailsActivity.class));
        AppStart.waitUntil(() -> screenText(details, R.id.te_wait_red).length() > 0);
        return details;
    }

    private static String screenText(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void accountPageShowsTheFiguresUploadsTheAvatarFileAndOpensItsGridAndWallet() throws Exception {
        Activity details = accountPage("1", "13800000001");
        File picture = AppStart.photo();
        assertEquals("2100.00", screenText(details, R.id.te_wait_red));
        assertEquals("458.00", screenText(details, R.id.te_get_money));
        // Unlike the tab, this page shows 458.00 here, not the 2558.00 sum.
        assertEquals("458.00", screenText(details, R.id.te_user_money));
        assertEquals("458.00元", screenText(details, R.id.te_user_money_details));
        // This page names the level differently from the tab's "渠道代理".
        assertEquals("[会员等级:渠道经理]", screenText(details, R.id.te_daili_type));
        assertEquals("张经理", screenText(details, R.id.te_user_nick_name));
        assertEquals("1", screenText(details, R.id.te_uset_ids));
        GridView grid = details.findViewById(R.id.gridview);
        // Member 1's account page grid holds 13 entries. Member 2 gets 10 without the flag and 12
        // with it.
        assertEquals(13, grid.getAdapter().getCount());

        avatarFrom(details, details.findViewById(R.id.image_circle), "choose_from_album");
        pickFirst(details);
        AppStart.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertAvatarStored("1", picture);

        AppStart.clickItem(grid, 0);
        Intent upgrade = shadowOf(details).getNextStartedActivity();
        assertEquals("2", upgrade.getStringExtra("member_level"));
        Activity buy = AppStart.open(upgrade);
        AppStart.settle();
        // The upgrade screen opened with member_level "2" shows a price of 900.
        assertEquals("价格：900元", screenText(buy, R.id.tv_buy_price));
        AppStart.clickItem(grid, 12);
        Intent deputy = shadowOf(details).getNextStartedActivity();
        assertOpens(VipUserModelActivity.class, deputy);
        assertEquals("1", deputy.getStringExtra("dailiflag"));
        details.findViewById(R.id.re_user_qianbao).performClick();
        assertOpens(GetUserMoneyAccountActivity.class, shadowOf(details).getNextStartedActivity());
    }

    /** The file the camera is asked to write its photo to: the app's file, scanned into the gallery. */
    private File cameraFile(Intent camera) {
        try (Cursor scanned = app.getContentResolver().query(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            scanned.moveToFirst();
            return new File(scanned.getString(0));
        }
    }

    /** Takes a photo with the screen's camera, then hands the result to the screen created again after its process died. */
    private File photoAfterRecreation(ActivityController<? extends Activity> screen, View choose) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        choose.performClick();
        AppStart.find(screen.get(), "choose_by_photo").performClick();
        File photo = cameraFile(shadowOf(screen.get()).getNextStartedActivity());
        writePng(photo, 30);
        // 111 is the screens' request code of the camera.
        shadowOf(screen.recreate().get()).callOnActivityResult(111, Activity.RESULT_OK, null);
        return photo;
    }

    @Test
    public void theCameraPhotoIsUploadedAfterTheAccountPageOrTheProfileWasRecreated() throws Exception {
        accountPage("1", "13800000001");
        // The account page above only saved the member. This separate controller is built so it
        // can be recreated.
        ActivityController<UsersDetailsActivity> details = Robolectric.buildActivity(UsersDetailsActivity.class).setup();
        File avatar = photoAfterRecreation(details, details.get().findViewById(R.id.image_circle));
        AppStart.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertAvatarStored("1", avatar);

        ActivityController<UserGoodsReceiptActivitys> profile = Robolectric.buildActivity(UserGoodsReceiptActivitys.class).setup();
        File wechat = photoAfterRecreation(profile, profile.get().findViewById(R.id.re_user_wechat));
        AppStart.waitUntil(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        String stored = backend.find("members", "id", "1").get("wx_qrcode").getAsString();
        assertArrayEquals(Files.readAllBytes(wechat.toPath()), backend.files.get(stored));
    }

    @Test
    public void accountPageGridFollowsTheFlagRefusesLevelZeroAndShowsAFailedUpload() throws Exception {
        Activity plain = accountPage("2", "13800000002");
        assertEquals("[会员等级:未开通]", screenText(plain, R.id.te_daili_type));
        assertEquals(10, ((GridView) plain.findViewById(R.id.gridview)).getAdapter().getCount());
        AppStart.clickItem(plain.findViewById(R.id.gridview), 7);
        AppStart.waitUntil(() -> NO_SESSION.equals(ShadowToast.getTextOfLatestToast()));

        backend.find("members", "id", "2").addProperty("dailiflag", "2");
        Activity agent = accountPage("2", "13800000002");
        GridView grid = agent.findViewById(R.id.gridview);
        assertEquals(12, grid.getAdapter().getCount());
        ShadowToast.reset();
        // Entry 11 is the last one, and it is refused at level zero like entry 7 before the flag.
        AppStart.clickItem(grid, 11);
        AppStart.waitUntil(() -> NO_SESSION.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(agent).getNextStartedActivity());

        // Called only so that the picker has a picture to offer; nothing is compared with it,
        // because the upload fails.
        AppStart.photo();
        // Switching the stored id to 99 makes this upload fail. Member 2's avatar must then stay
        // empty, and the failure toast must show.
        SharePreferencesUtil.saveStr(app, "USER_ID", "99");
        avatarFrom(agent, agent.findViewById(R.id.image_circle), "choose_from_album");
        pickFirst(agent);
        AppStart.waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", backend.find("members", "id", "2").get("user_img").getAsString());
    }
}
