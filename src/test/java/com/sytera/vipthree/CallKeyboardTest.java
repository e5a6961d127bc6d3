package com.sytera.vipthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import backend.BackendServer;

import com.sytera.vipthree.activity.CallKeyboardActivity;
import com.sytera.vipthree.activity.SearchActivity;
import com.sytera.vipthree.activity.UserBuyBigActivity;
import com.sytera.vipthree.activity.UserGoodsReceiptActivitys;
import com.sytera.vipthree.activity.UserSessionBanActivity;
import com.sytera.vipthree.activity.VipUsersActivity;
import com.sytera.vipthree.activity.WelcomeActivity;
import com.sytera.vipthree.utils.SharePreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallKeyboardTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void signedIn() throws Exception {
        backend = BackendServer.start();
        SharePreferencesUtil.saveStr(app, WelcomeActivity.GUIDE_SHOWN, "1");
        SharePreferencesUtil.saveStr(app, "USER_ID", "1");
    }

    /**
     * Waits for the five rows the server gives the latest list, so item clicks land on real rows.
     */
    private Activity olderHome() {
        Activity home = AppStart.open(new Intent(app, CallKeyboardActivity.class));
        ListView latest = home.findViewById(R.id.listView);
        AppStart.waitUntil(() -> latest.getAdapter() != null && latest.getAdapter().getCount() == 5);
        return home;
    }

    /** The notice dialog, once shown. */
    private static Dialog notice() {
        // Matched by its send button, not by type; a dismissed dialog no longer counts, so the
        // lookup returns null once it closes.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_view_top_send) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Returns null when the click was refused and started no screen.
     */
    private static Intent click(Activity home, int grid, int position) {
        AppStart.clickItem(home.findViewById(grid), position);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void olderHomeShowsTheMemberGridRecommendedLatestAndTheNoticeOnce() {
        Activity home = olderHome();
        // Loading home stores user 1's level, 2, which every level rule below is compared against.
        assertEquals("2", SharePreferencesUtil.getStr(app, "USER_MEMBER_LEVEL"));
        AppStart.waitUntil(() -> ((RecyclerView) home.findViewById(R.id.recyleview)).getAdapter() != null);
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.recyleview)).getAdapter().getItemCount());
        AppStart.waitUntil(() -> notice() != null);
        Dialog notice = notice();
        notice.findViewById(R.id.btn_view_top_send).performClick();
        assertTrue(!notice.isShowing());

        home.findViewById(R.id.image_sy_user_image).performClick();
        assertEquals(UserGoodsReceiptActivitys.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.image_view_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridAndLatestListFollowTheLevelRules() {
        Activity home = olderHome();
        // Entry 0 opens the purchase screen with the current level; entry 2 opens article 615.
        Intent buy = click(home, R.id.gridview_sy, 0);
        assertEquals(VipUsersActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("2", buy.getStringExtra("member_level"));
        assertEquals("2", click(home, R.id.gridview_sy, 1).getStringExtra("id"));
        Intent article = click(home, R.id.gridview_sy, 2);
        assertEquals(UserSessionBanActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("615", article.getStringExtra("id"));
        // latest list: row 0 needs vip 0 (2 > 0 opens), row 3 needs vip 2 (2 > 2 is refused)
        assertEquals("30", click(home, R.id.listView, 0).getStringExtra("id"));
        // A refused row starts nothing and only shows the toast.
        assertNull(click(home, R.id.listView, 3));
        AppStart.waitUntil(() -> "对不起您没有这个权限".equals(ShadowToast.getTextOfLatestToast()));

        // Lowering user 1 to level 0 on the server and reloading home turns entry 2 into a refusal
        // and sends entry 1 to the upgrade screen.
        backend.find("members", "id", "1").addProperty("member_level", "0");
        Activity free = olderHome();
        assertNull(click(free, R.id.gridview_sy, 2));
        AppStart.waitUntil(() -> "您还不是会员，请先升级会员".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(UserBuyBigActivity.class.getName(), click(free, R.id.gridview_sy, 1).getComponent().getClassName());
    }

    @Test
    public void aMemberThatFailedToLoadOpensNothingFromTheGridOrTheLatestList() {
        // User 99 has no member record to load, so every entry must stay closed.
        SharePreferencesUtil.saveStr(app, "USER_ID", "99");
        Activity home = olderHome();
        assertNull(click(home, R.id.gridview_sy, 0));
        assertNull(click(home, R.id.gridview_sy, 2));
        // The list's own item click, as a key press on the selected row makes it.
        ListView latest = home.findViewById(R.id.listView);
        // Goes through the list's own listener rather than the clickItem helper, so that path is
        // checked too.
        latest.performItemClick(latest.getChildAt(0), 0, 0);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
