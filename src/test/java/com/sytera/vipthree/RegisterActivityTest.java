package com.sytera.vipthree;

import static com.sytera.vipthree.SignInTest.clickUntilStarted;
import static com.sytera.vipthree.SignInTest.clickUntilToast;
import static com.sytera.vipthree.SignInTest.open;
import static com.sytera.vipthree.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.sytera.vipthree.activity.LoginActivity;
import com.sytera.vipthree.activity.MyWebViewActiity;
import com.sytera.vipthree.activity.RegisterActivity;
import com.sytera.vipthree.activity.UserForgetPwdActivity;
import com.sytera.vipthree.app.NetWorkAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    /** Asks for an SMS code for the phone typed in the screen and returns the code sent. */
    private String requestCode(Activity screen, String phone) {
        type(screen, R.id.ed_user_phone, phone);
        clickUntilToast(screen, R.id.btn_send_verification_code, "验证码发送成功");
        // The backend records each code it sends, keyed by phone.
        return backend.smsCodes.get(phone);
    }

    private void fillRegistration(Activity register, String code) {
        type(register, R.id.ed_user_verification_code, code);
        type(register, R.id.ed_user_pwd, "abc123");
        type(register, R.id.ed_user_pwd_s, "abc123");
        // The invitation code is member 1's phone, which is why the new member's l_id is "1".
        type(register, R.id.ed_invitation_code, "13800000001");
    }

    @Test
    public void registerWithTheSmsCodeThenGoOnToSignIn() {
        Activity register = open(RegisterActivity.class);
        fillRegistration(register, requestCode(register, "13912345678"));
        // Registering leads on to the sign-in screen, not straight into the app.
        assertEquals(LoginActivity.class.getName(), clickUntilStarted(register, R.id.btn_log).getComponent().getClassName());
        JsonObject member = backend.find("members", "phone", "13912345678");
        // The backend stores the password exactly as it was typed.
        assertEquals("abc123", member.get("password").getAsString());
        assertEquals("1", member.get("l_id").getAsString());
    }

    @Test
    public void registerRejectsAWrongCodeATakenPhoneAndAMalformedPhone() {
        Activity register = open(RegisterActivity.class);
        String code = requestCode(register, "13912345678");
        // Uses whichever of the two codes differs from the one sent, so the code is always wrong.
        fillRegistration(register, code.equals("000000") ? "111111" : "000000");
        clickUntilToast(register, R.id.btn_log, "验证码错误");
        // A rejected code creates no member.
        assertNull(backend.find("members", "phone", "13912345678"));

        // 13800000002 already belongs to an existing member, so a correct code is still refused.
        fillRegistration(register, requestCode(register, "13800000002"));
        clickUntilToast(register, R.id.btn_log, "该手机号已注册");

        // A phone number of only 7 digits is refused before any code is sent.
        type(register, R.id.ed_user_phone, "1380000");
        clickUntilToast(register, R.id.btn_send_verification_code, "手机号格式不正确");
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void agreementOpensInTheWebPage() throws Exception {
        Activity register = open(RegisterActivity.class);
        Intent page = clickUntilStarted(register, R.id.tv_agreement);
        Activity web = AppStart.open(page);
        assertTrue(web instanceof MyWebViewActiity);
        WebView view = (WebView) ((android.view.ViewGroup) web.findViewById(R.id.webview)).getChildAt(0);
        // The agreement is the content page with id 596 on the app's host.
        String url = NetWorkAddress.HOST + "/index.php?g=App&m=Index&a=contentshow&id=596";
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void resetAForgottenPasswordThenSignInWithTheNewOne() {
        Activity login = open(LoginActivity.class);
        Activity forget = AppStart.open(clickUntilStarted(login, R.id.tv_forget));
        assertTrue(forget instanceof UserForgetPwdActivity);
        type(forget, R.id.ed_user_verification_code, requestCode(forget, "13800000002"));
        type(forget, R.id.ed_user_pwd, "newpass");
        type(forget, R.id.ed_user_pwd_s, "newpass");
        clickUntilToast(forget, R.id.btn_commit, "密码修改成功");
        // The reset screen closes after a successful change.
        assertTrue(forget.isFinishing());

        // The sign-in screen is still the one that opened the reset, so it is reused with the new
        // password.
        type(login, R.id.tv_mobile, "13800000002");
        type(login, R.id.tv_password, "newpass");
        assertEquals(MainActivity.class.getName(), clickUntilStarted(login, R.id.btn_login).getComponent().getClassName());
    }
}
