/*
 * Walks the phone-number flows from launch through registration, password sign-in and password
 * reset, with ServerRule as the server. Verification codes are read from rule.server.smsCode, and
 * each screen's outcome is judged by the next activity it starts and the toast it shows.
 */
package com.mobile.aozao.login;

import static com.mobile.aozao.Screens.assertToast;
import static com.mobile.aozao.Screens.click;
import static com.mobile.aozao.Screens.nextScreen;
import static com.mobile.aozao.Screens.open;
import static com.mobile.aozao.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.ServerRule;
import com.mobile.aozao.SplashActivity;
import com.mobile.aozao.user.UserinfoEditActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static final String MOBILE = "13800000002";

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void aFreshInstallStartsAtLogin() {
        SplashActivity splash = open(SplashActivity.class);
        // Nothing starts at once. Only after two seconds of main-looper time does the splash hand
        // over to login, since no one is signed in.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void registerWithTheLoggedCodeLeadsToTheProfile() {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.register_account_et, MOBILE);
        click(register, R.id.verify_code_send_tv);
        assertToast(R.string.get_verify_code_alert);
        // The code is read from the server after the send click, in the order a user would receive
        // it.
        type(register, R.id.register_verfiy_code_et, rule.server.smsCode(MOBILE));
        type(register, R.id.register_pwd_et, "secret1");
        click(register, R.id.register_action_btn);
        // A newly registered account goes on to the profile editor, not home.
        assertEquals(UserinfoEditActivity.class.getName(), nextScreen(register));
        assertToast(R.string.register_suc_alert);
    }

    @Test
    public void aWrongPasswordIsRefusedThenTheRightOneSignsIn() throws Exception {
        // rule.register creates the account on the server side, and the app stays signed out.
        rule.register(MOBILE, "secret1");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_account_et, MOBILE);
        type(login, R.id.login_pwd_et, "secret2");
        click(login, R.id.login_action_btn);
        // The refusal is compared as literal text, not as a resource, and no screen follows it.
        assertEquals("Wrong phone number or password", com.mobile.aozao.Screens.toast());
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.login_pwd_et, "secret1");
        click(login, R.id.login_action_btn);
        assertEquals(UserinfoEditActivity.class.getName(), nextScreen(login));
        assertToast(R.string.login_suc);
    }

    @Test
    public void aForgottenPasswordIsResetThenSignsIn() throws Exception {
        rule.register(MOBILE, "secret1");
        FindPwdActivity find = open(FindPwdActivity.class);
        type(find, R.id.find_pwd_account_et, MOBILE);
        click(find, R.id.verify_code_send_tv);
        assertToast(R.string.get_verify_code_alert);
        type(find, R.id.find_pwd_verfiy_code_et, rule.server.smsCode(MOBILE));
        type(find, R.id.find_pwd_pwd_et, "newsecret");
        click(find, R.id.find_pwd_action_btn);
        // The reset screen finishes itself on success, so the test waits for that before checking
        // the toast.
        ServerRule.await(find::isFinishing);
        assertToast(R.string.find_pwd_suc_alert);

        // Signing in with the new password proves the reset reached the server.
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_account_et, MOBILE);
        type(login, R.id.login_pwd_et, "newsecret");
        click(login, R.id.login_action_btn);
        assertEquals(UserinfoEditActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void anEmptyPhoneIsRefused() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_pwd_et, "secret1");
        // With the phone left empty, the click is refused with a hint and nothing starts.
        click(login, R.id.login_action_btn);
        assertToast(R.string.hint_input_phone_number);
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
