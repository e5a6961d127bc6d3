package com.sytera.vipthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import backend.BackendServer;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonObject;
import com.sytera.vipthree.activity.AgentWebActivity;
import com.sytera.vipthree.activity.MydtSearchActivity;
import com.sytera.vipthree.activity.QrCodeActivity;
import com.sytera.vipthree.activity.WebviewBannerActivity;
import com.sytera.vipthree.activity.WebviewNoCooidActivity;
import com.sytera.vipthree.activity.WelcomeActivity;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.baidu.ui.BaiduASRDigitalDialog;
import com.sytera.vipthree.frament.AntCommissionFragment;
import com.sytera.vipthree.model.MydtProItemBean;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Native graphics make views really draw, which label() and the pie checks read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AntCommissionTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private FragmentActivity host;
    private View page;

    @Before
    public void signedIn() throws Exception {
        // Each test gets a fresh backend. Guide shown and USER_ID "1" open the screens as
        // signed-in user 1.
        backend = BackendServer.start();
        SharePreferencesUtil.saveStr(app, WelcomeActivity.GUIDE_SHOWN, "1");
        SharePreferencesUtil.saveStr(app, "USER_ID", "1");
    }

    /** Hosts a new commission products page and lets it load. */
    private void openPage() {
        // A plain host activity, whose shadow records the intents the page starts.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AntCommissionFragment fragment = new AntCommissionFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppStart.settle();
        page = fragment.getView();
    }

    private GridView grid() {
        return page.findViewById(R.id.pro_gridview);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The rows of the recommended products (the horizontal list's item views). */
    private ViewGroup recommended() {
        // The horizontal list's only child holds the rows.
        return (ViewGroup) ((ViewGroup) page.findViewById(R.id.hor_listview)).getChildAt(0);
    }

    /** The text that a row's slanted label draws. */
    private static String label(View row) {
        View label = row.findViewById(R.id.tv_label);
        StringBuilder drawn = new StringBuilder();
        // The label is read by what it draws, not by getText. It must already be laid out, since a
        // zero width or height makes createBitmap throw.
        label.draw(new Canvas(Bitmap.createBitmap(label.getWidth(), label.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        return drawn.toString();
    }

    /** Scrolls the page to its end and pulls up to load the grid's next page. */
    private void pullUp() {
        ScrollView scroll = page.findViewById(R.id.swipe_target);
        AppStart.settle();
        // The pull only asks for more once the scroll view sits at its end.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        AppStart.settle();
        // A negative distance drags up, which loads the next page.
        AppStart.drag(page.findViewById(R.id.swipeToLoadLayout), -300);
    }

    @Test
    public void commissionProductsShowBannerRecommendedTabsAndNextPage() {
        openPage();
        ViewGroup recommended = recommended();
        assertEquals(3, recommended.getChildCount());
        assertEquals("闪电贷", text(recommended.getChildAt(0), R.id.tv_name));
        assertEquals("推荐", label(recommended.getChildAt(0)));
        assertEquals("热门", label(recommended.getChildAt(1)));
        assertEquals("(共6款)", text(page, R.id.tv_num));
        assertEquals("(共3款)", text(page, R.id.tv_num2));

        // The first page holds 4 of the 6 products. The pull below adds the remaining 2.
        assertEquals(4, grid().getCount());
        View first = grid().getChildAt(0);
        assertEquals("    最高返佣2%", text(first, R.id.tv_reward));
        assertEquals("日结", text(first, R.id.tv_time));
        assertEquals(app.getResources().getColor(R.color.color_cycle_day_deep),
                ((ColorDrawable) first.findViewById(R.id.tv_time).getBackground()).getColor());
        pullUp();
        AppStart.waitUntil(() -> grid().getCount() == 6);
        assertEquals("极速花", ((MydtProItemBean) grid().getItemAtPosition(5)).getName());

        // The second tab replaces the grid's products (3) rather than adding to them, and moves
        // the underline to its own tab.
        page.findViewById(R.id.rl_view_2).performClick();
        AppStart.waitUntil(() -> grid().getCount() == 3);
        assertEquals("招商银行信用卡", text(grid().getChildAt(0), R.id.tv_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_line2).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.view_line).getVisibility());

        // A banner on the app's own host opens WebviewBannerActivity, and one elsewhere opens
        // WebviewNoCooidActivity.
        AppStart.clickItem(page.findViewById(R.id.ad_view), 0);
        Intent onHost = shadowOf(host).getNextStartedActivity();
        assertEquals(WebviewBannerActivity.class.getName(), onHost.getComponent().getClassName());
        assertEquals(NetWorkAddress.HOST + "/index.php?g=App&m=Index&a=contentshow&id=1818", onHost.getStringExtra("url"));
        AppStart.clickItem(page.findViewById(R.id.ad_view), 1);
        Intent elsewhere = shadowOf(host).getNextStartedActivity();
        assertEquals(WebviewNoCooidActivity.class.getName(), elsewhere.getComponent().getClassName());
        assertEquals("http://card.example.com/activity", elsewhere.getStringExtra("url"));
    }

    @Test
    public void productOpensItsDescriptionAndApplyShowsAndSavesTheQrCode() throws Exception {
        openPage();
        AppStart.clickItem(grid(), 0);
        Intent product = shadowOf(host).getNextStartedActivity();
        assertEquals("1", ((MydtProItemBean) product.getSerializableExtra("loan")).getId());
        Activity web = AppStart.open(product);
        assertTrue(web instanceof AgentWebActivity);
        assertEquals("闪电贷", text(web, R.id.title_middle_textview));
        WebView description = (WebView) ((ViewGroup) web.findViewById(R.id.webview)).getChildAt(0);
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("闪电贷：最快5分钟放款"));
        // The second web view signs user 1 in to the site alongside the description.
        WebView session = (WebView) ((ViewGroup) web.findViewById(R.id.webview_pre)).getChildAt(0);
        assertEquals(NetWorkAddress.HOST + "/index.php?g=App&m=Member&a=login_auto&id=1&input_type=1",
                shadowOf(session).getLastLoadedUrl());

        Intent qr = SignInTest.clickUntilStarted(web, R.id.btn_apple);
        assertEquals(NetWorkAddress.HOST + "/img/qrcode-1-1.png", qr.getStringExtra("qrcode"));
        Activity code = AppStart.open(qr);
        assertTrue(code instanceof QrCodeActivity);
        assertEquals("我的推广二维码", text(code, R.id.title_middle_textview));
        AppStart.waitUntil(() -> ((ImageView) code.findViewById(R.id.iv_qrcode)).getDrawable() != null);
        assertEquals("保存", text(code, R.id.title_right_textview));
        SignInTest.clickUntilToast(code, R.id.title_right_textview, "图片图片成功");
        File[] saved = new File(Environment.getExternalStorageDirectory(), "YiRong/Images").listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        // The saved picture keeps the code's 240 pixel width.
        assertEquals(240, ImageIO.read(saved[0]).getWidth());
        // A picture that cannot be written (a file stands where its folder should be) is not saved.
        File folder = saved[0].getParentFile();
        // With a plain file at the folder's path, the folder cannot be made, so the save fails.
        assertTrue(saved[0].delete() && folder.delete() && folder.createNewFile());
        SignInTest.clickUntilToast(code, R.id.title_right_textview, "图片图片失败");
    }

    @Test
    public void recommendAllAndTheRecommendedRowOpenTheWebScreen() {
        openPage();
        recommended().getChildAt(2).performClick();
        assertEquals("招商银行信用卡", ((MydtProItemBean) shadowOf(host).getNextStartedActivity().getSerializableExtra("loan")).getName());

        page.findViewById(R.id.btn_apple).performClick();
        Intent all = shadowOf(host).getNextStartedActivity();
        // No "loan" extra makes the web screen recommend everything rather than one product.
        assertNull(all.getSerializableExtra("loan"));
        Activity web = AppStart.open(all);
        AppStart.settle();
        assertEquals("立即推荐", text(web, R.id.title_middle_textview));
        WebView content = (WebView) ((ViewGroup) web.findViewById(R.id.webview)).getChildAt(0);
        assertEquals(NetWorkAddress.HOST + "/index.php?g=App&m=Index&a=contentshow&id=1818", shadowOf(content).getLastLoadedUrl());
        Intent qr = SignInTest.clickUntilStarted(web, R.id.btn_apple);
        assertEquals(NetWorkAddress.HOST + "/img/qrcode-1.png", qr.getStringExtra("qrcode"));
    }

    @Test
    public void searchByHotWordOpensAProductAndVoiceEndsInItsError() {
        openPage();
        page.findViewById(R.id.btn_search).performClick();
        Activity search = AppStart.open(shadowOf(host).getNextStartedActivity());
        assertTrue(search instanceof MydtSearchActivity);
        TagFlowLayout tags = search.findViewById(R.id.fl_label_flowlayout);
        AppStart.waitUntil(() -> tags.getChildCount() == 3);
        tags.getChildAt(0).performClick();
        GridView results = search.findViewById(R.id.swipe_target);
        AppStart.waitUntil(() -> results.getCount() == 3);
        assertEquals("信用卡", text(search, R.id.edit_key));
        assertEquals(View.GONE, search.findViewById(R.id.rl_hotkey).getVisibility());
        AppStart.clickItem(results, 1);
        assertEquals("广发银行信用卡", ((MydtProItemBean) shadowOf(search).getNextStartedActivity().getSerializableExtra("loan")).getName());

        SignInTest.type(search, R.id.edit_key, "贷");
        ((TextView) search.findViewById(R.id.edit_key)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppStart.waitUntil(() -> results.getCount() == 4);
        search.findViewById(R.id.iv_clean).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_hotkey).getVisibility());

        search.findViewById(R.id.iv_voice).performClick();
        Activity voice = AppStart.open(shadowOf(search).getNextStartedActivity());
        assertTrue(voice instanceof BaiduASRDigitalDialog);
        AppStart.settle();
        assertEquals("语音识别失败（错误码5），请重试", text(voice, R.id.tv_asr_status));
        voice.findViewById(R.id.btn_asr_cancel).performClick();
        assertTrue(voice.isFinishing());
    }

    @Test
    public void searchAsksAFailedPageAgainAndANewKeywordStartsAtPageOne() {
        // A fifth product matching "贷" fills a second page of results.
        List<JsonObject> products = backend.tables.get("loan_products");
        JsonObject fifth = products.get(0).deepCopy();
        fifth.addProperty("id", "99");
        fifth.addProperty("name", "助学贷");
        products.add(fifth);
        Activity search = AppStart.open(new Intent(app, MydtSearchActivity.class));
        GridView results = search.findViewById(R.id.swipe_target);
        SignInTest.type(search, R.id.edit_key, "贷");
        ((TextView) search.findViewById(R.id.edit_key)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppStart.waitUntil(() -> results.getCount() == 4);
        // Without the table the next page's request fails. After it is put back, the same page is
        // asked again, so the count goes from 4 to 5 with none skipped.
        backend.tables.remove("loan_products");
        AppStart.drag(search.findViewById(R.id.swipeToLoadLayout), -300);
        AppStart.waitUntil(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        backend.tables.put("loan_products", products);
        AppStart.drag(search.findViewById(R.id.swipeToLoadLayout), -300);
        AppStart.waitUntil(() -> results.getCount() == 5);

        // A new keyword replaces the results from page one rather than adding to them.
        SignInTest.type(search, R.id.edit_key, "信用卡");
        ((TextView) search.findViewById(R.id.edit_key)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppStart.waitUntil(() -> results.getCount() == 3);
    }

    @Test
    public void noMorePagesLeaveTheGridAndTheSpinnerStops() {
        openPage();
        page.findViewById(R.id.rl_view_2).performClick();
        AppStart.waitUntil(() -> grid().getCount() == 3);
        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        pullUp();
        // The spinner shows while the empty next page is asked for, stops when it comes back, and
        // the grid keeps its 3.
        assertTrue(swipe.isLoadingMore());
        AppStart.waitUntil(() -> !swipe.isLoadingMore());
        assertEquals(3, grid().getCount());
    }

    @Test
    public void aRefusedQrCodeAndNoNetworkShowTheirToasts() {
        // A user the backend does not know, so the QR code request is refused.
        SharePreferencesUtil.saveStr(app, "USER_ID", "99");
        openPage();
        AppStart.clickItem(grid(), 0);
        Activity web = AppStart.open(shadowOf(host).getNextStartedActivity());
        SignInTest.clickUntilToast(web, R.id.btn_apple, "用户不存在");
        assertNull(shadowOf(web).getNextStartedActivity());

        // No active network makes every request stop at the availability check.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppStart.settle();
        SignInTest.clickUntilToast(web, R.id.btn_apple, "网络不可用，请检查网络设置");
        // This clears the earlier toast so the wait below sees only the new one.
        ShadowToast.reset();
        pullUp();
        AppStart.waitUntil(() -> "网络不可用，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        // The pull ends without a request, the spinner stops, and the grid keeps its first page.
        assertFalse(((SwipeToLoadLayout) page.findViewById(R.id.swipeToLoadLayout)).isLoadingMore());
        assertEquals(4, grid().getCount());
    }
}
