package com.sytera.vipthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;

import com.sytera.vipthree.activity.LogActivity;
import com.sytera.vipthree.activity.LoginActivity;
import com.sytera.vipthree.utils.SharePreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in tests, and the click, type and wait helpers the other test classes share.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each test gets a fresh backend; these tests check only stored preferences and started
     * screens.
     */
    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    static Activity open(Class<? extends Activity> screen) {
        return AppStart.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Sets the text directly rather than sending key events.
     */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Clicks the view and runs the app until a toast with the text shows. */
    static void clickUntilToast(Activity screen, int id, String toast) {
        screen.findViewById(id).performClick();
        AppStart.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks the view and runs the app until it starts another screen, which is returned. */
    static Intent clickUntilStarted(Activity screen, int id) {
        // Peeking leaves the intent in place while waiting. Getting it then removes it, so the
        // next call sees only a later start.
        screen.findViewById(id).performClick();
        AppStart.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void signInSavesTheUserAndOpensTheMainScreen() {
        Activity login = open(LoginActivity.class);
        type(login, R.id.tv_mobile, "13800000002");
        type(login, R.id.tv_password, "654321");
        assertEquals(MainActivity.class.getName(), clickUntilStarted(login, R.id.btn_login).getComponent().getClassName());
        // The id, phone, LID and LNAME saved are the ones the server returns for user 2.
        assertEquals("2", SharePreferencesUtil.getStr(app, "USER_ID"));
        assertEquals("13800000002", SharePreferencesUtil.getStr(app, "USER_PHONE"));
        assertEquals("1", SharePreferencesUtil.getStr(app, "LID"));
        assertEquals("张经理", SharePreferencesUtil.getStr(app, "LNAME"));
    }

    @Test
    public void signInShowsTheServersMessageOrTheMissingField() {
        Activity login = open(LoginActivity.class);
        clickUntilToast(login, R.id.btn_login, "登陆账号不能为空");
        type(login, R.id.tv_mobile, "13800000002");
        // Settling between clicks lets the previous click end before the next one.
        AppStart.settle();
        clickUntilToast(login, R.id.btn_login, "密码不能为空");
        type(login, R.id.tv_password, "wrong1");
        AppStart.settle();
        clickUntilToast(login, R.id.btn_login, "账号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused sign-in stores nothing, so USER_ID reads as empty.
        assertEquals("", SharePreferencesUtil.getStr(app, "USER_ID"));
    }

    @Test
    public void olderSignInScreenSignsInTheSameWay() {
        // The older screen has its own field ids but stores the same id and phone.
        Activity log = open(LogActivity.class);
        type(log, R.id.ed_user_register_phone, "13800000001");
        type(log, R.id.ed_user_register_pwd, "123456");
        assertEquals(MainActivity.class.getName(), clickUntilStarted(log, R.id.btn_register_log).getComponent().getClassName());
        assertEquals("1", SharePreferencesUtil.getStr(app, "USER_ID"));
        assertEquals("13800000001", SharePreferencesUtil.getStr(app, "USER_PHONE"));
    }
}
