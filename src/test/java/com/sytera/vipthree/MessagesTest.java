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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.BackendServer;

import java.util.ArrayList;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytera.vipthree.activity.MessageActivity;
import com.sytera.vipthree.activity.MessagePersionalDetailsActivity;
import com.sytera.vipthree.activity.WelcomeActivity;
import com.sytera.vipthree.activity.ZuiXinDetailsActivity;
import com.sytera.vipthree.frament.MessageFrament;
import com.sytera.vipthree.frament.MessagePerisonalFrament;
import com.sytera.vipthree.frament.TabMessageFragment;
import com.sytera.vipthree.utils.SharePreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void signedIn() throws Exception {
        backend = BackendServer.start();
        SharePreferencesUtil.saveStr(app, WelcomeActivity.GUIDE_SHOWN, "1");
        SharePreferencesUtil.saveStr(app, "USER_ID", "1");
    }

    /** Starts the app and opens the messages tab of the bar. */
    private Activity messagesTab() {
        Activity main = AppStart.launch();
        // Clicking the bar's messages button opens the tab; its news list loads afterwards, hence
        // the wait.
        main.findViewById(R.id.radio_safety).performClick();
        waitForNews(main, "平台新手指南：三分钟了解会员权益");
        return main;
    }

    private static ListView news(Activity screen) {
        // The list inside the pull-to-refresh wrapper, which holds the rows and the adapter.
        return ((PullToRefreshListView) screen.findViewById(R.id.list_invesment_refresh)).getRefreshableView();
    }

    /** Runs the app until the news list shows the given first title. */
    private static void waitForNews(Activity screen, String firstTitle) {
        // The wrapper is checked first because the tab's views may not be there yet, then at least
        // one laid-out row is needed before its title is read.
        AppStart.waitUntil(() -> screen.findViewById(R.id.list_invesment_refresh) != null && news(screen).getChildCount() > 0
                && firstTitle.equals(((TextView) news(screen).getChildAt(0).findViewById(R.id.te_title)).getText().toString()));
    }

    /** Clicks the news row and returns the screen it starts, or null. */
    private static Intent openNews(Activity screen, int row) {
        // Clicks the row's content view; settling lets a start or a refusal toast be recorded
        // before the started intent is read.
        news(screen).getChildAt(row).findViewById(R.id.rela_content_details).performClick();
        AppStart.settle();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static RecyclerView personal(Activity screen) {
        return screen.findViewById(R.id.recycler_view_other);
    }

    @Test
    public void newsListPagesRefreshesAndOpensAnArticle() {
        Activity main = messagesTab();
        ListView list = news(main);
        // Selecting row 4, the last of the first five, makes the upward drag load the next page (7
        // rows); back at row 0, the downward drag refreshes to five.
        list.setSelection(4);
        AppStart.settle();
        AppStart.drag(main.findViewById(R.id.list_invesment_refresh), -300);
        AppStart.waitUntil(() -> list.getAdapter().getCount() == 7);
        list.setSelection(0);
        AppStart.settle();
        AppStart.drag(main.findViewById(R.id.list_invesment_refresh), 300);
        AppStart.settle();
        waitForNews(main, "平台新手指南：三分钟了解会员权益");
        assertEquals(5, list.getAdapter().getCount());

        Intent details = openNews(main, 0);
        assertEquals("10", details.getStringExtra("id"));
        Activity article = AppStart.open(details);
        assertTrue(article instanceof ZuiXinDetailsActivity);
        TextView title = article.findViewById(R.id.te_article_title);
        AppStart.waitUntil(() -> title.getText().length() > 0);
        assertEquals("平台新手指南：三分钟了解会员权益", title.getText().toString());
        // The article body is the first child of this container and arrives through loadData.
        WebView body = (WebView) ((ViewGroup) article.findViewById(R.id.web_article)).getChildAt(0);
        assertTrue(shadowOf(body).getLastLoadData().data.contains("正文内容第1篇"));
    }

    /** Taps the news row with the member level saved and tells what the user sees. */
    private String tapWithLevel(Activity screen, String level, int row) {
        // The level is read when the row is tapped, so changing it between taps changes the
        // outcome without reloading.
        SharePreferencesUtil.saveStr(app, "USER_MEMBER_LEVEL", level);
        // Clears earlier toasts so an old one is not taken for this tap's answer.
        ShadowToast.reset();
        Intent opened = openNews(screen, row);
        // String.valueOf turns "no toast" into the text "null".
        return opened != null ? "opens" : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsAboveTheMembersLevelIsRefused() {
        Activity main = messagesTab();
        // rows: 0 for everyone (vip 0), 1 for members (vip 1), 2 for city managers (vip 2, level 4)
        assertEquals("opens", tapWithLevel(main, "", 0));
        assertEquals("null", tapWithLevel(main, "", 1));
        assertEquals("对不起您没有这个权限", tapWithLevel(main, "", 2));
        assertEquals("对不起您没有这个权限", tapWithLevel(main, "0", 1));
        assertEquals("opens", tapWithLevel(main, "1", 1));
        // Level 4 may open a vip 2 row, as the row comment above says.
        assertEquals("opens", tapWithLevel(main, "4", 2));
    }

    @Test
    public void personalMessagesOpenAndDeleteWithTheSwipeMenu() {
        Activity main = messagesTab();
        // This button switches to the personal messages list, which holds three rows.
        main.findViewById(R.id.rBtn_used).performClick();
        AppStart.waitUntil(() -> personal(main) != null && personal(main).getChildCount() == 3);
        personal(main).getChildAt(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("101", details.getStringExtra("id"));
        Activity detail = AppStart.open(details);
        assertTrue(detail instanceof MessagePersionalDetailsActivity);
        TextView text = detail.findViewById(R.id.te_article_title);
        AppStart.waitUntil(() -> text.getText().length() > 0);
        assertEquals("您推荐的会员已完成订单，奖励50元已到账。", text.getText().toString());

        // Deleting message 102 removes it on the server too, and the row below moves up to
        // position 1.
        View row = personal(main).getChildAt(1);
        ArrayList<View> delete = new ArrayList<>();
        row.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        AppStart.settle();
        assertEquals(2, personal(main).getAdapter().getItemCount());
        assertNull(backend.find("messages", "id", "102"));
        assertEquals("系统维护通知", ((TextView) personal(main).getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Finds the swipe menu's delete button by its text and presses the first match.
     */
    private static void delete(View row) {
        ArrayList<View> delete = new ArrayList<>();
        row.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
    }

    @Test
    public void aDeletedRowGoesAtOnceAndTapsAndDeletesActOnTheRowsShown() {
        Activity main = messagesTab();
        main.findViewById(R.id.rBtn_used).performClick();
        AppStart.waitUntil(() -> personal(main) != null && personal(main).getChildCount() == 3);
        // No settle follows: the row must leave the adapter at once.
        delete(personal(main).getChildAt(1));
        assertEquals(2, personal(main).getAdapter().getItemCount());
        // With two items left, child 2 is still the shown row of message 103, and the tap must act
        // on that row's message, not on an adapter position.
        personal(main).getChildAt(2).performClick();
        assertEquals("103", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        // The other message is gone from the server meanwhile: the reload finds none.
        backend.tables.get("messages").remove(backend.find("messages", "id", "101"));
        // The delete reloads from the server, which then holds no messages, so the list ends
        // empty.
        delete(personal(main).getChildAt(2));
        AppStart.settle();
        assertNull(backend.find("messages", "id", "103"));
        assertEquals(0, personal(main).getAdapter().getItemCount());
    }

    @Test
    public void listsLeftWhileTheirRequestsRunGetNoAnswer() {
        // Each list fragment is added and removed at once, so its first request is still running
        // when its page goes; settling delivers those answers, and the test passes if nothing
        // throws.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (Fragment page : new Fragment[]{new MessageFrament(), new MessagePerisonalFrament()}) {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        }
        // An answer reaching a page no longer attached would throw here.
        AppStart.settle();
    }

    @Test
    public void switchingListsAndTabsKeepsEachAsItWas() {
        Activity main = messagesTab();
        main.findViewById(R.id.rBtn_used).performClick();
        AppStart.waitUntil(() -> personal(main) != null && personal(main).isShown());
        assertFalse(main.findViewById(R.id.list_invesment_refresh).isShown());
        // Found by its class name tag, so the same lookup can later show whether the fragment was
        // reused.
        Fragment tab = ((MainActivity) main).getSupportFragmentManager().findFragmentByTag(TabMessageFragment.class.getName());

        main.findViewById(R.id.radio_home).performClick();
        AppStart.settle();
        assertFalse(tab.isVisible());
        main.findViewById(R.id.radio_safety).performClick();
        AppStart.settle();
        // The tab fragment is the same instance, not a rebuilt one, which is why its chosen
        // sub-list survives.
        assertSame(tab, ((MainActivity) main).getSupportFragmentManager().findFragmentByTag(TabMessageFragment.class.getName()));
        assertTrue(((RadioButton) main.findViewById(R.id.rBtn_used)).isChecked());
        assertTrue(personal(main).isShown());

        main.findViewById(R.id.rBtn_useable).performClick();
        AppStart.settle();
        assertTrue(main.findViewById(R.id.list_invesment_refresh).isShown());
        assertFalse(personal(main).isShown());
    }

    @Test
    public void messageActivityShowsTheSameTwoLists() {
        // MessageActivity hosts the same news and personal lists outside the main bar.
        Activity messages = AppStart.open(new Intent(app, MessageActivity.class));
        waitForNews(messages, "平台新手指南：三分钟了解会员权益");
        messages.findViewById(R.id.rBtn_used).performClick();
        AppStart.waitUntil(() -> personal(messages) != null && personal(messages).getChildCount() == 3);
    }

    @Test
    public void messageActivitySwitchesItsTabAfterBeingRecreated() {
        // recreate() rebuilds the activity before the click, so switching lists must work from the
        // restored state.
        Activity messages = Robolectric.buildActivity(MessageActivity.class).setup().recreate().get();
        messages.findViewById(R.id.rBtn_used).performClick();
        AppStart.waitUntil(() -> personal(messages) != null && personal(messages).getChildCount() == 3);
    }
}
