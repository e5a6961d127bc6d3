package com.sytera.vipthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;

import com.sytera.vipthree.activity.NewsWebViewActivity;
import com.sytera.vipthree.activity.SearchActivity;
import com.sytera.vipthree.activity.SearchDetailsActivity;
import com.sytera.vipthree.activity.UserSessionBanActivity;
import com.sytera.vipthree.activity.WelcomeActivity;
import com.sytera.vipthree.adapter.SearchAdapter;
import com.sytera.vipthree.app.NetWorkAddress;
import com.sytera.vipthree.model.SearchModelContent;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Robolectric's native graphics mode, so drawing and bitmap work run real code instead of no-op
 * shadows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleSearchTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each test gets a fresh backend, and the guide is marked as seen with user 1 saved, so
     * screens open straight onto their content.
     */
    @Before
    public void signedIn() throws Exception {
        BackendServer.start();
        SharePreferencesUtil.saveStr(app, WelcomeActivity.GUIDE_SHOWN, "1");
        SharePreferencesUtil.saveStr(app, "USER_ID", "1");
    }

    /**
     * The web view is the first child of the container with this id, not the id's own view.
     */
    private static WebView web(Activity screen, int id) {
        return (WebView) ((ViewGroup) screen.findViewById(id)).getChildAt(0);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void articleSignsTheWebViewInShowsTheArticleAndSavesAnImage() {
        // The title arrives from the server, so the test waits for it before reading the web view.
        Activity article = AppStart.open(new Intent(app, UserSessionBanActivity.class).putExtra("id", "12"));
        AppStart.waitUntil(() -> "城市经理内参：渠道拓展策略".equals(text(article, R.id.title_middle_textview)));
        WebView view = web(article, R.id.recharge_rul_web_view);
        // The last URL load is the auto-login page for the saved user id, while the article body
        // arrives through loadData, so both are checked separately.
        assertEquals(NetWorkAddress.HOST + "/index.php?g=App&m=Member&a=login_auto&id=1&input_type=1", shadowOf(view).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(NetWorkAddress.HOST).contains("member_id=1"));
        assertTrue(shadowOf(view).getLastLoadData().data.contains("正文内容第3篇"));

        // The hit test result makes the long press see an image under the finger, which is what
        // the save dialog is offered for.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, NetWorkAddress.HOST + "/img/a.png"));
        article.findViewById(R.id.recharge_rul_web_view).performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.waitUntil(() -> "图片保存图库成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchShowsHotKeywordsReloadsThemAndFindsArticles() {
        Activity search = AppStart.open(new Intent(app, SearchActivity.class));
        TagFlowLayout tags = search.findViewById(R.id.id_flowlayout);
        // The refresh is proven only by the first tag changing, so a reload must return a
        // different first keyword.
        AppStart.waitUntil(() -> tags.getChildCount() == 10);
        String first = ((TextView) tags.getChildAt(0)).getText().toString();
        search.findViewById(R.id.tv_refresh).performClick();
        AppStart.waitUntil(() -> !first.equals(((TextView) tags.getChildAt(0)).getText().toString()));

        String keyword = ((TextView) tags.getChildAt(0)).getText().toString();
        tags.getChildAt(0).performClick();
        // Robolectric only records started intents, so the article screen is opened by hand from
        // the recorded one.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(UserSessionBanActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(keyword, opened.getStringExtra(UserSessionBanActivity.BUNDLE_TITLE));
        Activity article = AppStart.open(opened);
        assertEquals(keyword, text(article, R.id.title_middle_textview));

        TextView field = search.findViewById(R.id.et_search);
        field.setText("征信");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Search results come in a popup list rather than a new screen; "征信" must match exactly
        // one article.
        AppStart.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView found = (ListView) popup.getContentView();
        assertEquals(1, found.getAdapter().getCount());
        AppStart.clickItem(found, 0);
        opened = shadowOf(search).getNextStartedActivity();
        assertEquals("15", opened.getStringExtra("id"));
        assertEquals("会员课堂：个人征信报告解读", opened.getStringExtra(UserSessionBanActivity.BUNDLE_TITLE));

        // A keyword with no match gives a toast and no popup.
        field.setText("没有这个词");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.waitUntil(() -> "没有找到相关文章".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void detailsAndNewsPagesShowWhatTheirExtrasGive() {
        // The details screen shows its extras verbatim, and the content extra reaches the web view
        // unchanged as data.
        Activity details = AppStart.open(new Intent(app, SearchDetailsActivity.class).putExtra("title", "标题")
                .putExtra("time", "2026-12-01").putExtra("cishu", "9").putExtra("content", "<p>正文</p>"));
        assertEquals("标题", text(details, R.id.te_article_title));
        assertEquals("2026-12-01", text(details, R.id.te_article_title_time));
        assertEquals("<p>正文</p>", shadowOf((WebView) details.findViewById(R.id.recharge_rul_web_view)).getLastLoadData().data);

        String url = NetWorkAddress.HOST + "/index.php?g=App&m=Index&a=contentshow&id=1849";
        Activity news = AppStart.open(new Intent(app, NewsWebViewActivity.class).putExtra("url", url).putExtra("title", "伯乐奖"));
        // Lets the page load before the title and URL are read.
        AppStart.settle();
        assertEquals("伯乐奖", text(news, R.id.te_sendmessage_title));
        assertEquals(url, shadowOf((WebView) news.findViewById(R.id.payment_web_view)).getLastLoadedUrl());
    }

    @Test
    public void searchAdapterShowsTheListGivenToRefresh() {
        // Starting from an empty list means a count of one can only come from the refreshed list.
        SearchAdapter found = new SearchAdapter(new ArrayList<>(), app);
        found.refresh(Collections.singletonList(new SearchModelContent()));
        assertEquals(1, found.getCount());
    }
}
