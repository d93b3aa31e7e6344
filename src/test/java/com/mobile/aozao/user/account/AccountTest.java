/*
 * Walks the account screens under Robolectric against the server that ServerRule provides:
 * password change, changing and binding a phone number, target times and logout. Each test signs
 * in through the rule, fills views by id with the Screens helpers, and then checks both the next
 * screen and the user record the server holds. Steps that go through the server are awaited, since
 * their results land later.
 */
package com.mobile.aozao.user.account;

import static com.fenvitia.mobile.aozao.ServerRule.await;
import static com.mobile.aozao.Screens.assertToast;
import static com.mobile.aozao.Screens.click;
import static com.mobile.aozao.Screens.nextScreen;
import static com.mobile.aozao.Screens.open;
import static com.mobile.aozao.Screens.pickTime;
import static com.mobile.aozao.Screens.returnResult;
import static com.mobile.aozao.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.ServerRule;
import com.fenvitia.mobile.aozao.business.BusinessFactory;
import com.fenvitia.mobile.aozao.business.UserinfoBusiness;
import com.mobile.aozao.MainActivity;
import com.mobile.aozao.SplashActivity;
import com.mobile.aozao.login.LoginActivity;
import com.mobile.aozao.setting.ChangeTargetTimeActivity;
import com.mobile.aozao.user.UserinfoEditActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String MOBILE = "13800000005";
    private static final String NEW_MOBILE = "13900000005";

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void aChangedPasswordSignsInButADifferentConfirmIsRefused() throws Exception {
        // The last two arguments are the bed and get-up times, which the server stores as
        // go_to_bed_time and get_up_time.
        rule.signIn(MOBILE, "secret1", "23:00", "07:00");
        ModifyPwdActivity modify = open(ModifyPwdActivity.class);
        type(modify, R.id.old_pwd_input_et, "secret1");
        type(modify, R.id.new_pwd_input_et, "secret2");
        type(modify, R.id.confirm_new_pwd_input_et, "secret3");
        // A confirm that differs from the new password is refused with a toast and the screen
        // stays open, so only the confirm field is retyped next.
        click(modify, R.id.confirm_action_btn);
        assertToast(R.string.confirm_and_new_pwd_unequal_alert);

        type(modify, R.id.confirm_new_pwd_input_et, "secret2");
        click(modify, R.id.confirm_action_btn);
        assertToast(R.string.modify_pwd_suc);

        // Logging in again with the new password and reaching MainActivity shows the server kept
        // the change.
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_account_et, MOBILE);
        type(login, R.id.login_pwd_et, "secret2");
        click(login, R.id.login_action_btn);
        assertEquals(MainActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void thePhoneChangesThroughBothSteps() throws Exception {
        rule.signIn(MOBILE, "secret1", "23:00", "07:00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeMobilePhoneActivity.class);
        // The screen expects the current number in the extra:mobile_phone extra.
        intent.putExtra("extra:mobile_phone", MOBILE);
        ChangeMobilePhoneActivity change = open(ChangeMobilePhoneActivity.class, intent);
        type(change, R.id.mobile_phone_input_et, MOBILE);
        click(change, R.id.verify_code_send_tv);
        // The code is read back from the server's record of sent SMS codes, so the test waits
        // until one exists for this number.
        await(() -> rule.server.smsCode(MOBILE) != null);
        type(change, R.id.verfiy_code_input_et, rule.server.smsCode(MOBILE));
        click(change, R.id.confirm_action_btn);
        // Verifying the old number brings up the fragment tagged tag:add_mobile_phone. Idling the
        // main looper lets it settle, and the second step is then filled through the same view
        // ids.
        await(() -> change.getSupportFragmentManager().findFragmentByTag("tag:add_mobile_phone") != null);
        shadowOf(Looper.getMainLooper()).idle();

        type(change, R.id.mobile_phone_input_et, NEW_MOBILE);
        click(change, R.id.verify_code_send_tv);
        await(() -> rule.server.smsCode(NEW_MOBILE) != null);
        type(change, R.id.verfiy_code_input_et, rule.server.smsCode(NEW_MOBILE));
        click(change, R.id.confirm_action_btn);
        await(change::isFinishing);
        // The server record changes first; the app's cached userinfo is awaited because it catches
        // up later.
        assertEquals(NEW_MOBILE, rule.user().get("mobile").getAsString());
        UserinfoBusiness userinfo = BusinessFactory.get(change).getBusiness(UserinfoBusiness.class);
        await(() -> NEW_MOBILE.equals(userinfo.getUserinfo().mobile));
    }

    @Test
    public void aPhoneIsBoundAfterAnOpenLogin() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // After the QQ sign-in returns, the new account has no mobile yet and the app sends the
        // user to UserinfoEditActivity.
        click(login, R.id.login_qq_tv);
        returnResult(login);
        assertEquals(UserinfoEditActivity.class.getName(), nextScreen(login));
        assertEquals("", rule.user().get("mobile").getAsString());

        BindMoiblePhoneActivity bind = open(BindMoiblePhoneActivity.class);
        type(bind, R.id.mobile_phone_input_et, MOBILE);
        click(bind, R.id.verify_code_send_tv);
        await(() -> rule.server.smsCode(MOBILE) != null);
        type(bind, R.id.verfiy_code_input_et, rule.server.smsCode(MOBILE));
        type(bind, R.id.pwd_input_et, "secret1");
        click(bind, R.id.confirm_action_btn);
        assertEquals(MainActivity.class.getName(), nextScreen(bind));
        assertEquals(MOBILE, rule.user().get("mobile").getAsString());
        // The bound number, with the password set while binding, must now pass a plain login
        // through the API.
        assertTrue(rule.post("/api/user/login", "mobile=" + MOBILE + "&password=secret1", null).contains("\"status\":200"));
    }

    @Test
    public void targetTimesAreSavedThroughTheBackDialog() throws Exception {
        rule.signIn(MOBILE, "secret1", "23:00", "07:00");
        ChangeTargetTimeActivity target = open(ChangeTargetTimeActivity.class);
        // The picks are only expected on the server once back is pressed and the dialog's right
        // button is tapped.
        pickTime(target, R.id.select_sleep_time_rl, 22, 30);
        pickTime(target, R.id.select_weekup_time_rl, 6, 30);
        target.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(com.lannedor.app.base.R.id.base_alert_right_btn_tv).performClick();
        await(target::isFinishing);
        assertEquals("22:30", rule.user().get("go_to_bed_time").getAsString());
        assertEquals("06:30", rule.user().get("get_up_time").getAsString());
    }

    @Test
    public void logoutLandsOnLoginAndTheNextStartStaysThere() throws Exception {
        rule.signIn(MOBILE, "secret1", "23:00", "07:00");
        AccountManagerActivity account = open(AccountManagerActivity.class);
        click(account, R.id.logout_action_btn);
        assertEquals(LoginActivity.class.getName(), nextScreen(account));

        SplashActivity splash = open(SplashActivity.class);
        // The splash screen waits before moving on. Two seconds of main-looper time let it choose,
        // and it must pick login because the signed-out state persists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
    }
}
