/*
 * Tests the home screen and the browser against the ServerRule server, signing a user in with
 * sleep and get-up times set relative to now. The tests read the dial's texts, the action label,
 * the article strip and the user's counters on the server after check-ins. The gift test moves the
 * server's days back and forward to build a streak of footprints. The browser test hands a fetched
 * page title to the WebView's chrome client.
 */
package com.mobile.aozao;

import static com.fenvitia.mobile.aozao.ServerRule.await;
import static com.mobile.aozao.Screens.build;
import static com.mobile.aozao.Screens.click;
import static com.mobile.aozao.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.ServerRule;
import com.fenvitia.mobile.aozao.business.BusinessFactory;
import com.fenvitia.mobile.aozao.business.Hpdao;
import com.fenvitia.mobile.aozao.business.TimeChecker;
import com.fenvitia.mobile.aozao.business.UserinfoBusiness;
import com.lannedor.common.time.TimeOfDay;
import com.mobile.aozao.widget.TimeView;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

// The dial measures its labels, which takes real text metrics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final String MOBILE = "13800000003";

    @Rule
    public ServerRule rule = new ServerRule();

    private static String time(int minutesFromNow) {
        // Offsets now by the given minutes, negative for the past, and keeps only the time of day.
        return TimeOfDay.fromMillis(System.currentTimeMillis() + minutesFromNow * 60_000L).toString();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void theDialShowsTheUsersTimesAndTheScene() throws Exception {
        // Sleep in two hours and get-up in nine leaves the user waiting to sleep, so the label
        // shows the scene's time.
        rule.signIn(MOBILE, "secret1", time(120), time(540));
        MainActivity main = open(MainActivity.class);
        TimeView dial = (TimeView) main.findViewById(R.id.time_view);
        assertEquals(time(120), dial.sleepTimeText);
        assertEquals(time(540), dial.upTimeText);
        TimeChecker.SceneInfo info = TimeChecker.get(main).getSceneInfo(false);
        assertEquals(TimeChecker.Scene.WAITING, info.scene);
        assertEquals(main.getString(R.string.time_to_sleep_action2, info.time.hour, info.time.minute),
                text(main, R.id.time_to_sleep_action_tv));
    }

    @Test
    public void theCheckInAfterGettingUpMovesToTheArticlesOnceADay() throws Exception {
        // Sleep eight hours ago and get-up ten minutes ago place the user just after getting up,
        // when the action label asks for the check-in.
        rule.signIn(MOBILE, "secret1", time(-8 * 60), time(-10));
        MainActivity main = open(MainActivity.class);
        assertEquals(main.getString(R.string.start_to_getup), text(main, R.id.time_to_sleep_action_tv));
        // The first check-in counts a task on the server and moves the pager to page 2. The
        // second, back from home, moves it to page 1 and counts nothing, so task_num stays 1.
        click(main, R.id.time_to_sleep_action_tv);
        await(() -> main.viewPager.getCurrentItem() == 2);
        assertEquals(1, rule.user().get("task_num").getAsInt());

        main.scrollToHome();
        click(main, R.id.time_to_sleep_action_tv);
        ServerRule.await(() -> main.viewPager.getCurrentItem() == 1);
        assertEquals(1, rule.user().get("task_num").getAsInt());
    }

    @Test
    public void theGiftIsClaimedOnTheSeventhDayOnly() throws Exception {
        rule.signIn(MOBILE, "secret1", time(-8 * 60), time(-10));
        MainActivity main = open(MainActivity.class);
        click(main, R.id.day_7_iv);
        // Before a seven-day streak, the seventh day's icon opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        String token = Hpdao.getInstance().getToken();
        // Moves the server six days back, then posts one footprint per day and advances a day
        // after each, ending on today with six days recorded.
        rule.server.advanceDays(-6);
        for (int day = 1; day <= 6; day++) {
            rule.post("/api/article/set-footprint", "go_to_bed_time=23:00&get_up_time=07:00&sleep_long=8", token);
            rule.server.advanceDays(1);
        }
        click(main, R.id.time_to_sleep_action_tv);
        UserinfoBusiness userinfo = BusinessFactory.get(main).getBusiness(UserinfoBusiness.class);
        // Today's check-in makes the seventh day, which the gift integral reaching 7 shows.
        await(() -> userinfo.getUserinfo().giftIntegral == 7);

        click(main, R.id.day_7_iv);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Claiming turns the gift into one medal and sets the gift integral to zero.
        assertEquals(1, rule.user().get("medal_num").getAsInt());
        assertEquals(0, rule.user().get("gift_integral").getAsInt());
    }

    @Test
    public void theArticleStripListsTheReachedStation() throws Exception {
        rule.signIn(MOBILE, "secret1", time(120), time(540));
        MainActivity main = open(MainActivity.class);
        RecyclerView strip = (RecyclerView) main.findViewById(R.id.scenery_rv);
        // Waits for the strip's adapter to hold one station before reading its name.
        await(() -> strip.getAdapter().getItemCount() == 1);
        assertTrue(text(main, R.id.location_name_tv).contains("Good morning, Beijing"));
    }

    @Test
    public void theBrowserShowsTheServedPagesTitle() throws Exception {
        BrowserActivity.start(RuntimeEnvironment.getApplication(), "http://server.example:80/article/2.html", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<BrowserActivity> controller = build(BrowserActivity.class, intent);
        BrowserActivity browser = controller.get();
        WebView webView = (WebView) ((LinearLayout) browser.findViewById(R.id.content_ll)).getChildAt(1);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The browser is expected to add the lang=en parameter to the URL it loads.
        assertTrue(url, url.endsWith("lang=en"));

        // Robolectric's WebView loads nothing, so the served page is fetched here and its title
        // handed to the page's chrome client, as the WebView does.
        String page = rule.post(url.substring(url.indexOf("/article/")), null, null);
        // Takes the first title element; the pattern does not span lines.
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(page);
        assertTrue(title.find());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title.group(1));
        assertEquals("Dawn on the Hai River", ((TextView) browser.findViewById(R.id.title_tv)).getText().toString());

        // Closing the page destroys the WebView once it leaves the window.
        controller.pause().stop().destroy();
        // Idling one second lets the destroy run, since it happens after the view leaves the
        // window, before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }
}
