/*
 * Covers third-party sign-in, binding and sharing through the QQ, Weibo and WeChat SDK classes,
 * with the ServerRule server behind the app. signInAndBind makes a phone account and binds one
 * platform from the account screen. Later steps reuse that account to unbind it or to sign in
 * through the platform. Tencent.answer is static, so a test that changes it relies on the @After
 * method to restore approval.
 */
package com.mobile.aozao.login;

import static com.fenvitia.mobile.aozao.ServerRule.await;
import static com.mobile.aozao.Screens.assertToast;
import static com.mobile.aozao.Screens.build;
import static com.mobile.aozao.Screens.click;
import static com.mobile.aozao.Screens.nextScreen;
import static com.mobile.aozao.Screens.open;
import static com.mobile.aozao.Screens.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.ServerRule;
import com.fenvitia.mobile.aozao.business.Hpdao;
import com.fenvitia.mobile.aozao.business.entity.response.Article;
import com.lannedor.open.wechat.WechatSdk;
import com.lannedor.open.wechat.auth.AuthResponse;
import com.mobile.aozao.MainActivity;
import com.mobile.aozao.article.ArticleDetailActivity;
import com.mobile.aozao.user.UserinfoEditActivity;
import com.mobile.aozao.user.account.AccountManagerActivity;
import com.sina.weibo.sdk.share.WbShareTransActivity;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OpenPlatformTest {

    private static final String MOBILE = "13800000007";

    @Rule
    public ServerRule rule = new ServerRule();

    @After
    public void approveAgain() {
        // Without this reset, a CANCEL set by one test would carry into every later test in the
        // same run.
        Tencent.answer = Tencent.APPROVE;
    }

    /** Signs in with a phone and binds the platform of that row on the account screen. */
    private AccountManagerActivity signInAndBind(int platformRow) throws Exception {
        rule.signIn(MOBILE, "secret1", "23:00", "07:00");
        AccountManagerActivity account = open(AccountManagerActivity.class);
        // The row id passed in picks which platform gets bound.
        click(account, platformRow);
        returnResult(account);
        assertToast(R.string.bind_success);
        return account;
    }

    @Test
    public void qqIsBoundFromTheAccountScreenThenUnbound() throws Exception {
        AccountManagerActivity account = signInAndBind(R.id.qq_login_state_rl);
        assertTrue(((CheckBox) account.findViewById(R.id.qq_login_state_cb)).isChecked());
        // The server's user record gains a qqopenid on binding, and it reads as JSON null again
        // after unbinding.
        assertFalse(rule.user().get("qqopenid").isJsonNull());

        click(account, R.id.qq_login_state_rl);
        assertToast(R.string.unbind_success);
        assertFalse(((CheckBox) account.findViewById(R.id.qq_login_state_cb)).isChecked());
        assertTrue(rule.user().get("qqopenid").isJsonNull());
    }

    @Test
    public void weiboSignInOfABoundAccountReachesHome() throws Exception {
        AccountManagerActivity account = signInAndBind(R.id.weibo_login_state_rl);
        // Logging out must lead to the login screen, so the Weibo sign-in below starts with no
        // session.
        click(account, R.id.logout_action_btn);
        assertEquals(LoginActivity.class.getName(), nextScreen(account));

        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login_weibo_tv);
        returnResult(login);
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        // The platform sign-in resolves to the account bound earlier, shown by the stored mobile
        // matching the phone number used at sign-in.
        assertEquals(MOBILE, Hpdao.getInstance().getUserInfo().mobile);
    }

    @Test
    public void aCancelledQqSignInShowsItsFailure() {
        Tencent.answer = Tencent.CANCEL;
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login_qq_tv);
        returnResult(login);
        assertToast(R.string.qq_login_fail);
        // A cancelled QQ answer leaves the login screen in place, with no next activity started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void weChatSignInFailsWithoutWeChatThenItsReplySignsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login_wechat_tv);
        // No WeChat package is installed yet, so the request fails and the failure toast shows.
        assertToast(R.string.wechat_login_fail);

        // With WeChat installed (its certificate as the SDK checks it) the request reaches it, and
        // its reply comes back through the dispatcher.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The signature is read from the SDK's own static field, so the SDK's installation check
        // accepts the package entry without the test repeating the value.
        weChat.signatures = new Signature[] {new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // A new login screen is opened so that the attempt runs again with the package now
        // installed.
        login = open(LoginActivity.class);
        click(login, R.id.login_wechat_tv);
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AuthResponse response = new AuthResponse();
        response.errCode = 0;
        response.code = "code1";
        // The reply carries the state from the outgoing request so that the dispatcher can pair
        // the two. An errCode of 0 together with a code marks a successful authorisation.
        response.state = request.getStringExtra("_wxapi_sendauth_req_state");
        WechatSdk.getInstance().dispatcher.dispatch(response);
        assertEquals(UserinfoEditActivity.class.getName(), nextScreen(login));
        // This sign-in lands on the profile editor, with a session stored in Hpdao.
        assertTrue(Hpdao.getInstance().isLogined());
    }

    @Test
    public void twoSharesFromOneArticleEachShowTheirResult() throws Exception {
        rule.signIn(MOBILE, "secret1", "23:00", "07:00");
        Article article = new Article();
        article.id = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("extra:article", article);
        // build keeps the controller, which is needed later to hand the detail screen a new intent
        // when the Weibo round trip ends.
        ActivityController<ArticleDetailActivity> controller = build(ArticleDetailActivity.class, intent);
        ArticleDetailActivity detail = controller.get();
        // Non-empty collect_tv text marks the article as loaded before sharing.
        await(() -> ((TextView) detail.findViewById(R.id.collect_tv)).getText().length() > 0);
        // Without the WeChat app its share fails.
        click(detail, R.id.share_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wx_iv).performClick();
        assertToast(R.string.share_fail);
        click(detail, R.id.share_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wb_iv).performClick();

        // The Weibo share starts the SDK's transfer activity, and running that activity starts an
        // intent back. Delivering it through newIntent brings the result to the same detail
        // screen, which must now report success even though the first share failed.
        Intent share = shadowOf(detail).getNextStartedActivity();
        Activity weibo = Robolectric.buildActivity(WbShareTransActivity.class, share).setup().get();
        controller.newIntent(shadowOf(weibo).getNextStartedActivity());
        assertToast(R.string.share_success);
    }
}
