package com.sytera.vipthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytera.vipthree.activity.CenterArticleActivity;
import com.sytera.vipthree.activity.CreateCodeActivity;
import com.sytera.vipthree.activity.RegisterActivity;
import com.sytera.vipthree.activity.WebviewActivity;
import com.sytera.vipthree.activity.WelcomeActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.utils.SharePreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Tests for the cards on the share tab. Native graphics gives real bitmaps, which the QR width
 * check and the saved poster rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    /**
     * User 1 is stored here, and the invite link must carry it as l_id=1.
     */
    @Before
    public void signedIn() throws Exception {
        backend = BackendServer.start();
        SharePreferencesUtil.saveStr(app, WelcomeActivity.GUIDE_SHOWN, "1");
        SharePreferencesUtil.saveStr(app, "USER_ID", "1");
    }

    /** Starts the app, opens the share tab and clicks the card; returns the screen it opens. */
    private Intent clickCard(int card) {
        Activity main = AppStart.launch();
        main.findViewById(R.id.radio_product).performClick();
        AppStart.settle();
        return SignInTest.clickUntilStarted(main, card);
    }

    @Test
    public void inviteLinkGoesToTheChooserWithTheUsersId() {
        // The card opens a chooser. The link, with the stored user id, is in the wrapped send
        // intent's text, and the success toast shows without a target being picked.
        Intent chooser = clickCard(R.id.cv_share_friends);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                NetWorkAddress.HOST + "/index.php?g=App&m=Member&a=register&l_id=1"));
        assertEquals("亿融推客", send.getStringExtra(Intent.EXTRA_SUBJECT));
        AppStart.waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void posterShowsTheQrCodeAndTheMemberAndSavesToTheGallery() {
        // The poster fills in the member's name from the backend and stores their level as "2".
        // The QR bitmap is 800 pixels wide.
        Activity poster = AppStart.open(clickCard(R.id.cv_share_qr));
        assertTrue(poster instanceof CreateCodeActivity);
        AppStart.waitUntil(() -> "张经理".equals(((TextView) poster.findViewById(R.id.te_user_title)).getText().toString()));
        assertEquals("2", SharePreferencesUtil.getStr(app, "USER_MEMBER_LEVEL"));
        assertEquals(800, ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.iv_bar_code)).getDrawable()).getBitmap().getWidth());
        AppStart.waitUntil(() -> ((ImageView) poster.findViewById(R.id.iv_background)).getDrawable() != null);

        poster.findViewById(R.id.title_right_textview).performClick();
        AppStart.waitUntil(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(android.os.Environment.getExternalStorageDirectory(), "YiRong").listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
    }

    @Test
    public void materialCentrePagesAndDownloadsAPostsImages() {
        // The first page has 3 posts. Dragging up from the last row loads the next page, giving 4.
        Activity centre = AppStart.open(clickCard(R.id.cv_share_center));
        assertTrue(centre instanceof CenterArticleActivity);
        PullToRefreshListView refresh = centre.findViewById(R.id.refresh_listview);
        ListView list = refresh.getRefreshableView();
        AppStart.waitUntil(() -> list.getAdapter().getCount() == 3 && !refresh.isRefreshing());
        list.setSelection(2);
        AppStart.settle();
        AppStart.drag(refresh, -300);
        AppStart.waitUntil(() -> list.getAdapter().getCount() == 4);

        list.setSelection(0);
        AppStart.settle();
        // Downloading post 1 writes its 2 images to BASE_IMAGE_PAHT. The backend count and the
        // row's count are checked apart, as 13 and 45.
        list.getChildAt(0).findViewById(R.id.btn_download).performClick();
        AppStart.waitUntil(() -> "图片下载完成!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, new File(CenterArticleActivity.BASE_IMAGE_PAHT).listFiles().length);
        assertEquals(13, backend.find("materials", "id", "1").get("down_num").getAsInt());
        AppStart.settle();
        assertEquals("已下载45次", ((TextView) list.getChildAt(0).findViewById(R.id.tv_down_num)).getText().toString());
    }

    @Test
    public void shareArticlesPageAndFaceToFaceRegistration() throws Exception {
        Activity page = AppStart.open(clickCard(R.id.cv_share_atricle));
        assertTrue(page instanceof WebviewActivity);
        android.webkit.WebView view = (android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(R.id.webview)).getChildAt(0);
        assertEquals(NetWorkAddress.HOST + "/index.php?g=App&m=Article&a=share_list&id=1", shadowOf(view).getLastLoadedUrl());

        // The face-to-face card opens registration with extra is=login. The invitation code is the
        // referrer's phone, and the SMS code is read from the backend.
        Intent face = clickCard(R.id.cv_share_face);
        assertEquals("login", face.getStringExtra("is"));
        Activity register = AppStart.open(face);
        assertTrue(register instanceof RegisterActivity);
        SignInTest.type(register, R.id.ed_user_phone, "13912345670");
        SignInTest.clickUntilToast(register, R.id.btn_send_verification_code, "验证码发送成功");
        SignInTest.type(register, R.id.ed_user_verification_code, backend.smsCodes.get("13912345670"));
        SignInTest.type(register, R.id.ed_user_pwd, "abc123");
        SignInTest.type(register, R.id.ed_user_pwd_s, "abc123");
        SignInTest.type(register, R.id.ed_invitation_code, "13800000001");
        assertEquals(MainActivity.class.getName(), SignInTest.clickUntilStarted(register, R.id.btn_log).getComponent().getClassName());
        assertNotNull(backend.find("members", "phone", "13912345670"));
    }
}
