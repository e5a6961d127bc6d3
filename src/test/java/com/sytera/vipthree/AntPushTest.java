package com.sytera.vipthree;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.sytera.vipthree.activity.AntPushActivity;
import com.sytera.vipthree.activity.WelcomeActivity;
import com.sytera.vipthree.adapter.TablayoutAdapter;
import com.sytera.vipthree.utils.SharePreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pager's pages exist from the start, but each fetches its data only when first shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AntPushTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() throws Exception {
        BackendServer.start();
        SharePreferencesUtil.saveStr(app, WelcomeActivity.GUIDE_SHOWN, "1");
        SharePreferencesUtil.saveStr(app, "USER_ID", "1");
    }

    @Test
    public void theFourPagesLoadWhenFirstShown() {
        Activity ant = AppStart.open(new Intent(app, AntPushActivity.class));
        TabLayout tabs = ant.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("英雄榜", tabs.getTabAt(2).getText().toString());
        ViewPager pager = ant.findViewById(R.id.viewpager);
        TablayoutAdapter pages = (TablayoutAdapter) pager.getAdapter();
        AppStart.settle();

        // Page 2 is created yet has not fetched: it has no header until its tab is selected.
        Fragment hero = pages.getItem(2);
        ListView ranking = hero.getView().findViewById(R.id.lv_listview);
        assertEquals(0, ranking.getHeaderViewsCount());
        tabs.getTabAt(2).select();
        AppStart.waitUntil(() -> ranking.getHeaderViewsCount() == 1);
        assertEquals("张经理", ((TextView) hero.getView().findViewById(R.id.tv_head_name)).getText().toString());
        // Page 0 is shown when the screen opens, so its count from the backend is already there.
        assertEquals("(共6款)", ((TextView) pages.getItem(0).getView().findViewById(R.id.tv_num)).getText().toString());
    }
}
