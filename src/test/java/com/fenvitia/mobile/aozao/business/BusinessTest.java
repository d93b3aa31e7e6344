/*
 * Robolectric tests that drive the app's businesses against the ServerRule server. They cover
 * registration and login, a wrong password, a second login ending the app's session, auto-login
 * after the businesses are rebuilt, a check-in that counts once a day, and how TimeChecker picks a
 * scene from the user's target times. Each business reports through a registered listener that
 * appends to results. The test waits with await until the expected number of results has arrived.
 */
package com.fenvitia.mobile.aozao.business;

import static com.fenvitia.mobile.aozao.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvitia.mobile.aozao.ServerRule;
import com.fenvitia.mobile.aozao.business.entity.request.ArticleSetDestinationParams;
import com.fenvitia.mobile.aozao.business.entity.request.UserinfoEditParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;
import com.lannedor.common.time.TimeOfDay;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusinessTest {

    private static final String MOBILE = "13800000001";
    private static final String PASSWORD = "secret1";

    @Rule
    public ServerRule rule = new ServerRule();

    // Listeners are held weakly by the businesses, so the test keeps them.
    private final List<Object> results = new ArrayList<>();
    private final List<Object> listeners = new ArrayList<>();

    /**
     * Fetches the single business of that class from the application's factory, which ServerRule
     * closes after each test.
     */
    private static <B extends Business> B business(Class<B> clazz) {
        return BusinessFactory.get(RuntimeEnvironment.getApplication()).getBusiness(clazz);
    }

    private LoginSateBusiness.LoginResult logIn(String password) {
        LoginSateBusiness login = business(LoginSateBusiness.class);
        LoginSateBusiness.LoginSateListener listener = new LoginSateBusiness.LoginSateListener() {
            @Override
            public void onHandleLoginResult(LoginSateBusiness.LoginResult result) {
                results.add(result);
            }
        };
        listeners.add(listener);
        login.registerListener(listener);
        // Counting from the current size lets logIn run after earlier results; its own result is
        // the last entry.
        int before = results.size();
        login.login(this, MOBILE, password);
        await(() -> results.size() > before);
        // Unregistered, so a later logIn call in the same test has only its own listener
        // appending.
        login.unregisterListener(listener);
        return (LoginSateBusiness.LoginResult) results.get(results.size() - 1);
    }

    private UserinfoBusiness.UserinfoResult fetchUserinfo() {
        UserinfoBusiness userinfo = business(UserinfoBusiness.class);
        UserinfoBusiness.UserinfoListener listener = new UserinfoBusiness.UserinfoListener() {
            @Override
            public void onGetUserinfoResult(UserinfoBusiness.UserinfoResult result) {
                results.add(result);
            }

            @Override
            public void onHandleEditResult(BaseResult<UserinfoEditParams> result) {
                results.add(result);
            }
        };
        listeners.add(listener);
        userinfo.registerListener(listener);
        // Clears results first, so the user-info reply is entry 0. The listener stays registered.
        results.clear();
        userinfo.getUserinfoFromNet(this);
        await(() -> !results.isEmpty());
        return (UserinfoBusiness.UserinfoResult) results.get(0);
    }

    @Test
    public void registerThenLogIn() {
        // Asks for a verify code and waits until the server holds one for the number; registration
        // then uses that code.
        business(VerifyCodeBusiness.class).getVerifyCode(this, MOBILE);
        await(() -> rule.server.smsCode(MOBILE) != null);
        RegisterBusiness register = business(RegisterBusiness.class);
        RegisterBusiness.RegisterListener listener = new RegisterBusiness.RegisterListener() {
            @Override
            public void onHandleRegisterResult(RegisterBusiness.RegisterResult result) {
                results.add(result);
            }
        };
        register.registerListener(listener);
        register.register(this, MOBILE, rule.server.smsCode(MOBILE), PASSWORD);
        await(() -> !results.isEmpty());
        assertTrue(((BaseResult) results.get(0)).isSuccessed());

        LoginSateBusiness.LoginResult login = logIn(PASSWORD);
        assertTrue(login.isSuccessed());
        // After a successful login, the test expects the token, mobile and stored account in
        // Hpdao, and the user info in UserinfoBusiness.
        assertEquals(login.info.token, Hpdao.getInstance().getToken());
        assertEquals(MOBILE, business(UserinfoBusiness.class).getUserinfo().mobile);
        assertEquals(1, Hpdao.getInstance().getLoginType());
        assertEquals(MOBILE, Hpdao.getInstance().getAccountInfo().first);
    }

    @Test
    public void aWrongPasswordGives402() throws Exception {
        rule.register(MOBILE, PASSWORD);
        LoginSateBusiness.LoginResult login = logIn("wrong-password");
        assertFalse(login.isSuccessed());
        // The test expects the server to answer a wrong password with code 402.
        assertEquals(402, login.code);
    }

    @Test
    public void aLoginElsewhereEndsThisOne() throws Exception {
        rule.register(MOBILE, PASSWORD);
        assertTrue(logIn(PASSWORD).isSuccessed());
        // A second login made directly against the server. Afterwards the app's own token is
        // expected to be refused.
        rule.post("/api/user/login", "mobile=" + MOBILE + "&password=" + PASSWORD, null);

        // The next request made with the app's token gets 403, and the app is expected to drop its
        // token and its stored account.
        assertEquals(403, fetchUserinfo().code);
        assertTrue(Hpdao.getInstance().getToken().isEmpty());
        assertNull(Hpdao.getInstance().getAccountInfo());
    }

    @Test
    public void autoLoginAfterARestart() throws Exception {
        rule.register(MOBILE, PASSWORD);
        assertTrue(logIn(PASSWORD).isSuccessed());
        // Closing the factory discards the businesses. tryToAutoLogin on the fresh
        // LoginSateBusiness must then succeed from what the app kept.
        BusinessFactory.get(RuntimeEnvironment.getApplication()).close();

        LoginSateBusiness login = business(LoginSateBusiness.class);
        LoginSateBusiness.LoginSateListener listener = new LoginSateBusiness.LoginSateListener() {
            @Override
            public void onHandleLoginResult(LoginSateBusiness.LoginResult result) {
                results.add(result);
            }
        };
        login.registerListener(listener);
        results.clear();
        login.tryToAutoLogin();
        await(() -> !results.isEmpty());
        assertTrue(((LoginSateBusiness.LoginResult) results.get(0)).isSuccessed());
        assertTrue(Hpdao.getInstance().isLogined());
    }

    @Test
    public void theCheckInCountsOnceADay() throws Exception {
        rule.register(MOBILE, PASSWORD);
        assertTrue(logIn(PASSWORD).isSuccessed());
        ArticleBusiness article = business(ArticleBusiness.class);
        ArticleBusiness.ArticleListener listener = new ArticleBusiness.ArticleListener() {
            @Override
            public void onGetSetDestinationResult(BaseResult<ArticleSetDestinationParams> result) {
                results.add(result);
            }
        };
        article.registerListener(listener);
        results.clear();
        // Two check-ins on the same day both succeed, yet the user's signDays is expected to be 1.
        article.setDestination(this);
        await(() -> results.size() == 1);
        article.setDestination(this);
        await(() -> results.size() == 2);
        assertTrue(((BaseResult) results.get(0)).isSuccessed());
        assertTrue(((BaseResult) results.get(1)).isSuccessed());

        // signDays comes from a fresh user-info request to the server.
        assertEquals(1, fetchUserinfo().info.signDays);
    }

    /**
     * Sets the sleep and get-up targets to now plus the given minute offsets, written as TimeOfDay
     * strings, and waits for the edit to succeed. A negative offset puts a target in the past.
     */
    private void setTargetTimes(long now, int sleepOffsetMinutes, int getupOffsetMinutes) {
        UserinfoBusiness userinfo = business(UserinfoBusiness.class);
        UserinfoBusiness.UserinfoListener listener = new UserinfoBusiness.UserinfoListener() {
            @Override
            public void onHandleEditResult(BaseResult<UserinfoEditParams> result) {
                results.add(result);
            }
        };
        userinfo.registerListener(listener);
        results.clear();
        userinfo.changeTargetTime(this, TimeOfDay.fromMillis(now + sleepOffsetMinutes * 60_000L).toString(),
                TimeOfDay.fromMillis(now + getupOffsetMinutes * 60_000L).toString(), true);
        await(() -> !results.isEmpty());
        assertTrue(((BaseResult) results.get(0)).isSuccessed());
    }

    @Test
    public void timeCheckerScenesFollowTheUsersTimes() throws Exception {
        rule.register(MOBILE, PASSWORD);
        assertTrue(logIn(PASSWORD).isSuccessed());
        TimeChecker checker = TimeChecker.get(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();

        // Sleep target an hour ago and get-up target six hours ahead. The scene is SHOULD_SLEEP
        // until saveSleepTime records sleep. It is then SLEEPING, and its time reads 360 minutes
        // through minutesUntil(null), matching the get-up offset.
        setTargetTimes(now, -60, 6 * 60);
        assertEquals(TimeChecker.Scene.SHOULD_SLEEP, checker.getSceneInfo(false).scene);
        business(RemindBusiness.class).saveSleepTime();
        TimeChecker.SceneInfo sleeping = checker.getSceneInfo(false);
        assertEquals(TimeChecker.Scene.SLEEPING, sleeping.scene);
        assertEquals(6 * 60, sleeping.time.minutesUntil(null));

        // Both targets have passed, the get-up one 10 minutes ago, so the scene is SHOULD_GETUP.
        setTargetTimes(now, -8 * 60, -10);
        assertEquals(TimeChecker.Scene.SHOULD_GETUP, checker.getSceneInfo(false).scene);

        // Both targets lie ahead, so the scene is WAITING. Its time reads 120 minutes, the span
        // until the sleep target.
        setTargetTimes(now, 2 * 60, 9 * 60);
        TimeChecker.SceneInfo waiting = checker.getSceneInfo(false);
        assertEquals(TimeChecker.Scene.WAITING, waiting.scene);
        assertEquals(2 * 60, waiting.time.minutesUntil(null));
    }

    @Test
    public void timeCheckerRefusesATooShortOrTooLongSleep() {
        TimeChecker checker = TimeChecker.get(RuntimeEnvironment.getApplication());
        // An 8 hour span passes, including one that crosses midnight. Spans of 2 hours and 12
        // hours fail, and so does a missing sleep time.
        assertTrue(checker.checkTimeSetting(TimeOfDay.parse("23:00"), TimeOfDay.parse("07:00")));
        assertFalse(checker.checkTimeSetting(TimeOfDay.parse("23:00"), TimeOfDay.parse("01:00")));
        assertFalse(checker.checkTimeSetting(TimeOfDay.parse("20:00"), TimeOfDay.parse("08:00")));
        assertFalse(checker.checkTimeSetting(null, TimeOfDay.parse("08:00")));
    }
}
