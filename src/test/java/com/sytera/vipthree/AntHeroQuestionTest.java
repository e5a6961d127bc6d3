package com.sytera.vipthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.sytera.vipthree.activity.CreateCodeActivity;
import com.sytera.vipthree.activity.WebActivity;
import com.sytera.vipthree.activity.WelcomeActivity;
import com.sytera.vipthree.frament.AntHeroFragment;
import com.sytera.vipthree.frament.AntQuestionFragment;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.widget.MarqueeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * Every test starts its own backend and stores the signed-in user before a page is hosted, because
 * the pages read USER_ID when they fetch.
 */
@RunWith(RobolectricTestRunner.class)
public class AntHeroQuestionTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void signedIn() throws Exception {
        // Kept so a test can edit the backend's tables; an edit only counts if it comes before
        // host(), since a page fetches as soon as it is shown.
        backend = BackendServer.start();
        SharePreferencesUtil.saveStr(app, WelcomeActivity.GUIDE_SHOWN, "1");
        SharePreferencesUtil.saveStr(app, "USER_ID", "1");
    }

    /** Shows the page in an activity, as a page of the agent tools' pager is shown. */
    private static <F extends Fragment> F host(F page) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // settle lets the first requests go out; data that comes back later still needs waitUntil.
        AppStart.settle();
        return page;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int n) {
        // Only laid-out positions have a holder (null otherwise), so callers keep to rows already
        // on screen or scroll first.
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    /**
     * The change lasts for the rest of the test; to go back online, keep the NetworkInfo from
     * before, as the last test does.
     */
    private static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void heroRankingShowsTheUsersFiguresTheNoticesTheTopThreeAndTheRest() {
        AntHeroFragment hero = host(new AntHeroFragment());
        ListView list = hero.getView().findViewById(R.id.lv_listview);
        // The header is added only once the ranking has arrived, so its count shows that loading
        // has ended.
        AppStart.waitUntil(() -> list.getHeaderViewsCount() == 1);
        View head = list.getAdapter().getView(0, null, list);

        assertEquals("张经理", text(head, R.id.tv_head_name));
        Spanned money = (Spanned) ((TextView) head.findViewById(R.id.tv_head_money)).getText();
        assertEquals("我的奖金：3560.50元", money.toString());
        // Only the amount is coloured: the first foreground span covers exactly "3560.50", not the
        // label or the unit.
        ForegroundColorSpan red = money.getSpans(0, money.length(), ForegroundColorSpan.class)[0];
        assertEquals("3560.50", money.subSequence(money.getSpanStart(red), money.getSpanEnd(red)).toString());

        MarqueeView marquee = head.findViewById(R.id.marqueeview);
        assertEquals(3, marquee.getChildCount());
        assertEquals("恭喜王强本月奖金突破一万元", ((TextView) marquee.getChildAt(0)).getText().toString());
        assertEquals("本周冲榜活动火热进行中", ((TextView) marquee.getChildAt(2)).getText().toString());
        // The marquee turns one message every 3000 ms and wraps around: with 3 messages, child 2
        // is followed by child 0.
        int shown = marquee.getDisplayedChild();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals((shown + 1) % 3, marquee.getDisplayedChild());

        assertEquals("王强", text(head, R.id.tv_name1));
        assertEquals("12800.00元", text(head, R.id.tv_money1));
        assertEquals("刘芳", text(head, R.id.tv_name2));
        assertEquals("陈杰", text(head, R.id.tv_name3));
        assertEquals("7420.00元", text(head, R.id.tv_money3));

        // One header holding places 1 to 3, then one row for each remaining agent (places 4 to 6).
        assertEquals(1 + 3, list.getAdapter().getCount());
        View fourth = list.getAdapter().getView(1, null, list);
        assertEquals("4", text(fourth, R.id.tv_pos));
        assertEquals("张经理", text(fourth, R.id.tv_name));
        assertEquals("3560.50元", text(fourth, R.id.tv_money));
        View last = list.getAdapter().getView(3, null, list);
        assertEquals("6", text(last, R.id.tv_pos));
        assertEquals("李会员", text(last, R.id.tv_name));

        head.findViewById(R.id.iv_nowflushlist).performClick();
        Intent poster = shadowOf(hero.getActivity()).getNextStartedActivity();
        assertEquals(CreateCodeActivity.class.getName(), poster.getComponent().getClassName());
    }

    @Test
    public void heroRankingOfAnUnknownMemberOrOfflineShowsOnlyTheMessage() {
        // This id has no user on the backend: the page shows only the toast and never adds the
        // header.
        SharePreferencesUtil.saveStr(app, "USER_ID", "99");
        AntHeroFragment unknown = host(new AntHeroFragment());
        AppStart.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) unknown.getView().findViewById(R.id.lv_listview)).getHeaderViewsCount());

        SharePreferencesUtil.saveStr(app, "USER_ID", "1");
        // The network check comes before any request, so the toast is already there without
        // waiting and the adapter stays empty.
        offline();
        AntHeroFragment away = host(new AntHeroFragment());
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) away.getView().findViewById(R.id.lv_listview)).getAdapter().getCount());
    }

    @Test
    public void heroRankingOfTwoAgentsFillsTwoPlacesOfTheTopThree() {
        // Only heroes 1 and 2 are left: the third place stays blank and the list holds just the
        // header.
        backend.tables.get("heroes").removeIf(hero -> hero.get("id").getAsInt() > 2);
        AntHeroFragment hero = host(new AntHeroFragment());
        ListView list = hero.getView().findViewById(R.id.lv_listview);
        AppStart.waitUntil(() -> list.getHeaderViewsCount() == 1);
        View head = list.getAdapter().getView(0, null, list);
        assertEquals("王强", text(head, R.id.tv_name1));
        assertEquals("张经理", text(head, R.id.tv_name2));
        assertEquals("", text(head, R.id.tv_name3));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void questionsWithoutCategoriesHideTheProgressAndAFailedSaveIsNotToldAsSaved() throws Exception {
        backend.tables.get("agent_navs").clear();
        host(new AntQuestionFragment());
        // With no categories the progress dialog must be dismissed, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The pictures folder cannot be made: a file has its name.
        File blocked = new File(Environment.getExternalStorageDirectory(), "YiRong");
        blocked.getParentFile().mkdirs();
        blocked.createNewFile();
        // The toast is read only after settle, so the result counts whether the save reports at
        // once or later.
        AntQuestionFragment.saveImageToDCIM(app, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "poster.png");
        AppStart.settle();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void questionsCategoriesShowAWaterfallTitleRowsOrHtmlAndAnItemOpensItsContent() {
        AntQuestionFragment question = host(new AntQuestionFragment());
        View page = question.getView();
        RecyclerView heads = page.findViewById(R.id.head_recyleview);
        RecyclerView items = page.findViewById(R.id.swipe_target);
        // The item adapter is set only when the first category's items arrive; the first page
        // holds 4 items.
        AppStart.waitUntil(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 4);
        assertEquals(3, heads.getAdapter().getItemCount());
        assertEquals("展业素材", text(row(heads, 0), R.id.tv_name));
        // The selected category is drawn in #FF6A5C and the others in #999999; the colour follows
        // each click.
        assertEquals(Color.parseColor("#FF6A5C"), ((TextView) row(heads, 0)).getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), ((TextView) row(heads, 1)).getCurrentTextColor());
        assertEquals("信用卡推广海报", text(row(items, 0), R.id.tv_content));
        assertEquals("2026-12-10", text(row(items, 0), R.id.tv_time));

        // The item's content is fetched before anything opens; its HTML travels in the "data"
        // extra.
        AppStart.clickItem(items, 0);
        AppStart.waitUntil(() -> shadowOf(question.getActivity()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(question.getActivity()).getNextStartedActivity();
        assertEquals("<p>信用卡推广海报：长按图片保存后分享。</p>", opened.getStringExtra("data"));
        Activity web = AppStart.open(opened);
        assertTrue(web instanceof WebActivity);
        assertEquals("信用卡推广海报", text(web.getWindow().getDecorView(), R.id.title_middle_textview));
        // R.id.webview is a container; the WebView is its first child.
        WebView shown = (WebView) ((ViewGroup) web.findViewById(R.id.webview)).getChildAt(0);
        assertTrue(shadowOf(shown).getLastLoadDataWithBaseURL().data.contains("<p>信用卡推广海报：长按图片保存后分享。</p>"));

        // The second category shows question rows: each answer stays hidden until its arrow
        // toggles it.
        AppStart.clickItem(heads, 1);
        AppStart.waitUntil(() -> items.getAdapter().getItemCount() == 3 && "佣金什么时候到账？".equals(text(row(items, 0), R.id.tv_title)));
        assertEquals(Color.parseColor("#FF6A5C"), ((TextView) row(heads, 1)).getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), ((TextView) row(heads, 0)).getCurrentTextColor());
        View answer = row(items, 0).findViewById(R.id.tv_content);
        assertEquals(View.GONE, answer.getVisibility());
        row(items, 0).findViewById(R.id.iv_arrow).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("客户放款后次日结算到您的钱包。", ((TextView) answer).getText().toString());
        row(items, 0).findViewById(R.id.iv_arrow).performClick();
        assertEquals(View.GONE, answer.getVisibility());

        // The third category is HTML: the web view takes the list's place and gets the page
        // through loadData.
        AppStart.clickItem(heads, 2);
        View html = page.findViewById(R.id.webview);
        AppStart.waitUntil(() -> html.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, items.getVisibility());
        WebView inner = (WebView) ((ViewGroup) html).getChildAt(0);
        assertTrue(shadowOf(inner).getLastLoadData().data.contains("<h3>代理须知</h3>"));
    }

    @Test
    public void waterfallLoadsMorePagesRefreshesToPageOneAndStopsOfflineAndAGoneItemOpensNothing() {
        AntQuestionFragment question = host(new AntQuestionFragment());
        SwipeToLoadLayout swipe = question.getView().findViewById(R.id.swipeToLoadLayout);
        RecyclerView items = question.getView().findViewById(R.id.swipe_target);
        AppStart.waitUntil(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 4);

        // Load more fires only at the end of the list, hence the scroll before the upward drag;
        // page two adds one item (4 to 5).
        items.scrollBy(0, 2000);
        AppStart.drag(swipe, -300);
        assertTrue(swipe.isLoadingMore());
        AppStart.waitUntil(() -> items.getAdapter().getItemCount() == 5 && !swipe.isLoadingMore());
        // A third page brings nothing: loading ends and the count stays at 5.
        items.scrollBy(0, 2000);
        AppStart.drag(swipe, -300);
        assertTrue(swipe.isLoadingMore());
        AppStart.waitUntil(() -> !swipe.isLoadingMore());
        assertEquals(5, items.getAdapter().getItemCount());
        items.scrollBy(0, -2000);
        // Refresh goes back to page one and replaces the list instead of adding to it: 5 to 4.
        AppStart.drag(swipe, 300);
        assertTrue(swipe.isRefreshing());
        AppStart.waitUntil(() -> items.getAdapter().getItemCount() == 4 && !swipe.isRefreshing());

        // The item is still listed, but fetching its content fails, so nothing is started.
        backend.tables.get("agent_reads").remove(backend.find("agent_reads", "id", "1"));
        AppStart.clickItem(items, 0);
        AppStart.settle();
        assertNull(shadowOf(question.getActivity()).getNextStartedActivity());

        offline();
        // Offline, the refresh stops at once and the listed items are kept.
        AppStart.drag(swipe, 300);
        assertFalse(swipe.isRefreshing());
        AppStart.settle();
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(4, items.getAdapter().getItemCount());
    }

    @Test
    public void waterfallKeepsItsPlaceOnTheNextPageAndAnOfflineLoadMoreSkipsNoPage() {
        AntQuestionFragment question = host(new AntQuestionFragment());
        SwipeToLoadLayout swipe = question.getView().findViewById(R.id.swipeToLoadLayout);
        RecyclerView items = question.getView().findViewById(R.id.swipe_target);
        AppStart.waitUntil(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 4);
        RecyclerView.LayoutManager layout = items.getLayoutManager();
        NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        // An offline load more must not move the page on. Back online, the next load fetches page
        // two (4 to 5); had page two been skipped, page three would add nothing and the count
        // would stay at 4.
        offline();
        items.scrollBy(0, 2000);
        AppStart.drag(swipe, -300);
        AppStart.settle();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        AppStart.drag(swipe, -300);
        AppStart.waitUntil(() -> !swipe.isLoadingMore());
        AppStart.settle();
        assertEquals(5, items.getAdapter().getItemCount());
        // The same LayoutManager means the items were appended, not reset, so the list keeps its
        // place.
        assertSame(layout, items.getLayoutManager());
    }
}
