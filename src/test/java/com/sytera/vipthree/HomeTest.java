package com.sytera.vipthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.BackendServer;

import com.handmark.pulltorefresh.library.PullToRefreshStickScrollView;
import com.sytera.vipthree.activity.AntPushActivity;
import com.sytera.vipthree.activity.SearchActivity;
import com.sytera.vipthree.activity.UserSessionBanActivity;
import com.sytera.vipthree.activity.VipUsersActivity;
import com.sytera.vipthree.activity.WebviewBannerActivity;
import com.sytera.vipthree.activity.WelcomeActivity;
import com.sytera.vipthree.activity.ZuiXinDetailsActivity;
import com.sytera.vipthree.utils.SharePreferencesUtil;
import com.sytera.vipthree.widget.dialog.ArticleDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's native graphics mode, so drawing and bitmap work run real code instead of no-op
 * shadows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() throws Exception {
        BackendServer.start();
        SharePreferencesUtil.saveStr(app, WelcomeActivity.GUIDE_SHOWN, "1");
        SharePreferencesUtil.saveStr(app, "USER_ID", "1");
    }

    /** Starts the app, which rests on the home tab, once its first article list has come. */
    private Activity home() {
        Activity main = AppStart.launch();
        // Five rows is the first page of the article list.
        AppStart.waitUntil(() -> articles(main).getAdapter().getCount() == 5);
        return main;
    }

    /** The notice dialog, once it was shown. */
    private static Dialog notice() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Matched by type whether showing or not; callers check isShowing themselves.
            if (dialog instanceof ArticleDialog) {
                return dialog;
            }
        }
        return null;
    }

    private static ListView articles(Activity main) {
        return main.findViewById(R.id.listView);
    }

    /**
     * Reads the row's laid-out view, so only rows currently on screen can be read.
     */
    private static String title(Activity main, int row) {
        return ((TextView) articles(main).getChildAt(row).findViewById(R.id.item_title)).getText().toString();
    }

    /**
     * Returns null when the level rule refuses the row.
     */
    private static Intent clickRow(Activity main, int row) {
        AppStart.clickItem(articles(main), row);
        return shadowOf(main).getNextStartedActivity();
    }

    private static Intent clickGrid(Activity main, int entry) {
        AppStart.clickItem(main.findViewById(R.id.gridview_sy), entry);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsBannersTopLineHotVideosGridNoticeAndArticles() throws Exception {
        Activity main = home();
        assertEquals("视频：会员推广实操演示", ((TextView) main.findViewById(R.id.tv_topline_title)).getText().toString());
        AppStart.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.recyclerview_article)).getAdapter().getItemCount() == 3);
        assertEquals(8, ((android.widget.GridView) main.findViewById(R.id.gridview_sy)).getAdapter().getCount());
        assertEquals("视频：会员推广实操演示", title(main, 0));
        assertEquals("2", SharePreferencesUtil.getStr(app, "USER_MEMBER_LEVEL"));
        AppStart.waitUntil(() -> notice() != null && notice().isShowing());
        assertEquals("平台公告", ((TextView) notice().findViewById(R.id.tv_dialog_title)).getText().toString());
        // Searches every text in the window, so the check passes wherever "信用卡" sits on screen.
        assertTrue(AppStart.texts(main.getWindow().getDecorView()).contains("信用卡"));
    }

    @Test
    public void articleTabsPagesRefreshAndTheLevelRule() {
        Activity main = home();
        PullToRefreshStickScrollView scroll = main.findViewById(R.id.scrollView);
        // From the bottom, an upward drag loads the next page (5 to 7 rows); from the top, a
        // downward drag refreshes back to the first 5.
        scroll.getRefreshableView().scrollTo(0, 100000);
        AppStart.settle();
        AppStart.drag(scroll, -300);
        AppStart.waitUntil(() -> articles(main).getAdapter().getCount() == 7);
        scroll.getRefreshableView().scrollTo(0, 0);
        AppStart.settle();
        AppStart.drag(scroll, 300);
        // Also waits for refreshing to end, so the row clicks below do not hit a list still being
        // replaced.
        AppStart.waitUntil(() -> articles(main).getAdapter().getCount() == 5 && !scroll.isRefreshing());

        // Row 2 opens the details screen; row 3 is above this member's level and is refused with a
        // toast.
        Intent open = clickRow(main, 2);
        assertEquals(ZuiXinDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("32", open.getStringExtra("id"));
        assertNull(clickRow(main, 3));
        AppStart.waitUntil(() -> "对不起您没有这个权限".equals(ShadowToast.getTextOfLatestToast()));

        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        AppStart.waitUntil(() -> articles(main).getAdapter().getCount() == 2);
        assertEquals("信用卡积分兑换指南", title(main, 0));
    }

    @Test
    public void gridBannerSearchPhoneAndTopLineOpenTheirScreens() {
        Activity main = home();
        Intent buy = clickGrid(main, 0);
        assertEquals(VipUsersActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("2", buy.getStringExtra("member_level"));
        Intent article = clickGrid(main, 3);
        assertEquals(UserSessionBanActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("493", article.getStringExtra("id"));
        assertEquals(AntPushActivity.class.getName(), clickGrid(main, 4).getComponent().getClassName());

        AppStart.clickItem(main.findViewById(R.id.ad_view), 0);
        assertEquals(WebviewBannerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.toolbar_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Lets the previous click's work finish before the next click.
        AppStart.settle();
        main.findViewById(R.id.toolbar_right_img1).performClick();
        // The phone icon dials through a tel: URI.
        assertEquals("tel:4001234567", shadowOf(main).getNextStartedActivity().getDataString());
        AppStart.settle();
        main.findViewById(R.id.tv_topline_title).performClick();
        assertEquals("30", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        AppStart.clickItem(main.findViewById(R.id.recyclerview_article), 1);
        assertEquals("31", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void toolbarMessageIconTurnsTheBarToMessages() {
        Activity main = home();
        // The message icon switches the bottom bar to the messages tab, whose news list then
        // shows.
        main.findViewById(R.id.toolbar_right_img2).performClick();
        AppStart.settle();
        assertTrue(((RadioButton) main.findViewById(R.id.radio_safety)).isChecked());
        assertTrue(main.findViewById(R.id.list_invesment_refresh).isShown());
    }
}
