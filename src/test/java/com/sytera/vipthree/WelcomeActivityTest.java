package com.sytera.vipthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.sytera.vipthree.activity.AndyViewPagerActivity;
import com.sytera.vipthree.activity.LoginActivity;
import com.sytera.vipthree.utils.SharePreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * On first start the guide pager opens, with its enter button hidden on the first page.
     * Reaching page index 2 shows the button, and clicking it must lead to the login screen.
     */
    @Test
    public void firstStartShowsTheGuideThenSignIn() {
        Activity guide = AppStart.launch();
        assertTrue(guide instanceof AndyViewPagerActivity);
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.btn_guide_enter).getVisibility());
        pager.setCurrentItem(2);
        AppStart.settle();
        View enter = null;
        // ViewPager keeps its children in the order they were added, not in page order, so every
        // child is searched for the visible button.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.btn_guide_enter);
            if (button.getVisibility() == View.VISIBLE) {
                enter = button;
            }
        }
        // If no button became visible, enter is still null and the test fails here with a
        // NullPointerException.
        enter.performClick();
        assertTrue(AppStart.follow(guide) instanceof LoginActivity);
    }

    @Test
    public void laterStartsSkipTheGuideAndOpenTheMainScreenOnceSignedIn() {
        // This first launch is thrown away; a second launch without a stored user id must skip the
        // guide and land on login.
        AppStart.launch();
        assertTrue(AppStart.launch() instanceof LoginActivity);
        // Once a USER_ID is stored, the next launch counts as signed in.
        SharePreferencesUtil.saveStr(RuntimeEnvironment.getApplication(), "USER_ID", "1");
        Activity main = AppStart.launch();
        assertTrue(main instanceof MainActivity);
        assertTrue(main.findViewById(R.id.radio_group).isShown());
        assertTrue(((RadioButton) main.findViewById(R.id.radio_home)).isChecked());
    }
}
