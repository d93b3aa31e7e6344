/*
 * Drives the profile, medal, statistics, language and feedback screens end to end against the
 * server that ServerRule holds. Each test signs in first, then reads results back through
 * rule.user() or rule.server. Server data is seeded with rule.post, using the token Hpdao holds
 * after signIn. rule.server.advanceDays moves the server's day, which the medal and statistics
 * tests need because check-ins are made on separate days.
 */
package com.mobile.aozao;

import static com.fenvitia.mobile.aozao.ServerRule.await;
import static com.mobile.aozao.Screens.assertToast;
import static com.mobile.aozao.Screens.click;
import static com.mobile.aozao.Screens.clickText;
import static com.mobile.aozao.Screens.nextScreen;
import static com.mobile.aozao.Screens.open;
import static com.mobile.aozao.Screens.pickTime;
import static com.mobile.aozao.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.ServerRule;
import com.fenvitia.mobile.aozao.business.Hpdao;
import com.mobile.aozao.setting.FeedActivity;
import com.mobile.aozao.setting.SettingOthersActivity;
import com.mobile.aozao.user.MyMedalActivity;
import com.mobile.aozao.user.UserinfoEditActivity;
import com.mobile.aozao.user.data.DayWorkRestTimeFragment;
import com.mobile.aozao.user.data.WorkRestTimeActivity;
import com.mobile.aozao.widget.ColumnView;

import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

// Photos and charts take real bitmaps and text metrics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final String MOBILE = "13800000004";

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void completingTheProfileLeadsHomeButATooShortSleepIsRefused() throws Exception {
        // Passing null sleep times signs in without a schedule, which is why the edit screen must
        // show its work-rest section here.
        rule.signIn(MOBILE, "secret1", null, null);
        UserinfoEditActivity edit = open(UserinfoEditActivity.class);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.work_rest_time_ll).getVisibility());
        type(edit, R.id.personal_input_nickname_et, "Lark");
        // From 23:00 to 01:00 is only two hours of sleep, so confirming gives the illegal-time
        // toast formatted with 6 and 10 instead of leaving the screen.
        pickTime(edit, R.id.personal_select_sleep_time_rl, 23, 0);
        pickTime(edit, R.id.personal_select_weekup_time_rl, 1, 0);
        click(edit, R.id.confirm_action_btn);
        assertEquals(edit.getString(R.string.alert_sleep_getup_time_illegal, 6L, 10L), Screens.toast());

        // Moving the wake time to 07:00 gives eight hours, which passes. The saved profile then
        // carries the nickname, the new wake time and is_remind set to 1.
        pickTime(edit, R.id.personal_select_weekup_time_rl, 7, 0);
        click(edit, R.id.confirm_action_btn);
        assertEquals(MainActivity.class.getName(), nextScreen(edit));
        assertEquals("Lark", rule.user().get("nickname").getAsString());
        assertEquals("07:00", rule.user().get("get_up_time").getAsString());
        assertEquals(1, rule.user().get("is_remind").getAsInt());
    }

    @Test
    public void anUploadedAvatarEndsInTheProfile() throws Exception {
        // Here the sleep times are given at sign-in, and the last assertion checks that saving the
        // avatar keeps the 23:00 bedtime.
        rule.signIn(MOBILE, "secret1", "23:00", "07:00");
        UserinfoEditActivity edit = open(UserinfoEditActivity.class);
        click(edit, R.id.user_logo_iv);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edit.getString(R.string.take_photo));

        // The camera writes its photo to the file the app asked for.
        Intent capture = shadowOf(edit).getNextStartedActivityForResult().intent;
        // No camera runs: the test writes a 40 by 30 JPEG to the output URI taken from the capture
        // intent, then returns RESULT_OK with null data. The screen therefore has to read the
        // photo back from the URI it chose.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (OutputStream out = edit.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);

        click(edit, R.id.confirm_action_btn);
        assertToast(R.string.action_suc_tip);
        String avatar = rule.user().get("avatar").getAsString();
        assertTrue(avatar, avatar.startsWith("http://server.example:80/files/upload/"));
        assertEquals("23:00", rule.user().get("go_to_bed_time").getAsString());
    }

    @Test
    public void theMedalCountShowsTheUsersMedals() throws Exception {
        rule.signIn(MOBILE, "secret1", "23:00", "07:00");
        String token = Hpdao.getInstance().getToken();
        // Seven check-ins on seven consecutive server days, each followed by a one-day advance,
        // all come before the gift request.
        for (int day = 1; day <= 7; day++) {
            rule.post("/api/article/set-footprint", "go_to_bed_time=23:00&get_up_time=07:00&sleep_long=8", token);
            rule.server.advanceDays(1);
        }
        rule.post("/api/article/get-gift", "", token);

        MyMedalActivity medals = open(MyMedalActivity.class);
        TextView count = (TextView) medals.findViewById(R.id.medal_count_tv);
        // The count is awaited rather than read at once, as its text changes only after the
        // screen's request answers. One medal is expected, while the list holds two rows.
        await(() -> count.getText().toString().equals(medals.getString(R.string.medal_count_format, 1)));
        RecyclerView list = (RecyclerView) medals.findViewById(R.id.swipe_target);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void dayStatisticsShowTheCheckInsAverages() throws Exception {
        rule.signIn(MOBILE, "secret1", "23:00", "07:00");
        String token = Hpdao.getInstance().getToken();
        // Stepping back two days, checking in, then moving forward one day twice puts the two
        // check-ins on the two days before the current one and ends on today.
        rule.server.advanceDays(-2);
        rule.post("/api/article/set-footprint", "go_to_bed_time=23:00&get_up_time=07:00&sleep_long=8", token);
        rule.server.advanceDays(1);
        rule.post("/api/article/set-footprint", "go_to_bed_time=23:30&get_up_time=07:30&sleep_long=7", token);
        rule.server.advanceDays(1);

        WorkRestTimeActivity statistics = open(WorkRestTimeActivity.class);
        View day = null;
        // The day page is found by type among the attached fragments. If none matched, day would
        // stay null and the awaits below would fail.
        for (Fragment fragment : statistics.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DayWorkRestTimeFragment) {
                day = fragment.getView();
            }
        }
        // The lambda needs an effectively final variable, so the loop result is copied into page.
        View page = day;
        // Bedtimes 23:00 and 23:30 average to 23:15, wake times 07:00 and 07:30 to 07:15, and
        // sleep lengths 8 and 7 to 7.5 hours.
        await(() -> "23:15".equals(((TextView) page.findViewById(R.id.avg_for_bed_time_tv)).getText().toString()));
        assertEquals("07:15", ((TextView) page.findViewById(R.id.avg_weekup_time_tv)).getText().toString());
        assertEquals(statistics.getString(R.string.format_hour, "7.5"),
                ((TextView) page.findViewById(R.id.avg_sleep_time_tv)).getText().toString());
        ColumnView chart = (ColumnView) page.findViewById(R.id.column_view);
        assertEquals(View.VISIBLE, chart.getVisibility());
        // A positive width on the first column shows the chart was measured and laid out, not only
        // made visible.
        assertTrue(chart.getChildAt(0).getWidth() > 0);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void switchingToEnglishShowsEnglishOnTheHomeScreen() throws Exception {
        rule.signIn(MOBILE, "secret1", "23:00", "07:00");
        SettingOthersActivity others = open(SettingOthersActivity.class);
        // Under the zh-rCN qualifier the settings string first resolves to the Chinese resource,
        // so the switch below is a real change of language.
        assertEquals("设置", others.getString(R.string.settings));
        click(others, R.id.english_language_tv);
        // The right button of the base alert dialog confirms the switch, and follow then yields
        // the activity the settings screen started next.
        ShadowDialog.getLatestDialog().findViewById(com.lannedor.app.base.R.id.base_alert_right_btn_tv).performClick();
        Activity main = Screens.follow(others);
        assertEquals("Settings", ((TextView) main.findViewById(R.id.setting_iv)).getText().toString());
    }

    @Test
    public void feedbackReachesTheServerButAnEmptyOneIsRefused() throws Exception {
        rule.signIn(MOBILE, "secret1", "23:00", "07:00");
        FeedActivity feed = open(FeedActivity.class);
        type(feed, R.id.feed_content_input_et, "   ");
        click(feed, R.id.submit_btn);
        assertToast(R.string.hint_input_feed);

        type(feed, R.id.feed_content_input_et, "More rain sounds, please");
        click(feed, R.id.submit_btn);
        assertToast(R.string.feed_suc);
        // Exactly one stored entry proves that the whitespace-only submission never reached the
        // server.
        assertEquals(1, rule.server.feedback().size());
        assertEquals("More rain sounds, please", rule.server.feedback().get(0));
    }
}
