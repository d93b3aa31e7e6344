/*
 * Follows the sleep-music screen from download, through playback and a timed stop, to what it
 * remembers on the next visit. openMusic waits for three tracks to load and appear in the gallery.
 * The test swaps in its own progress view so it can check that the download reaches 100 before
 * playback starts.
 */
package com.mobile.aozao.music;

import static com.fenvitia.mobile.aozao.ServerRule.await;
import static com.mobile.aozao.Screens.click;
import static com.mobile.aozao.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.ServerRule;
import com.lannedor.uilib.widget.CircleProgressView;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private static MusicActivity openMusic() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class);
        intent.putExtra("action", 1);
        MusicActivity music = open(MusicActivity.class, intent);
        // Both the track list and the gallery children are awaited, since the test clicks gallery
        // children directly.
        await(() -> music.musics.size() == 3 && music.gallery.getChildCount() == 3);
        return music;
    }

    @Test
    public void aTrackIsDownloadedPlayedAndStoppedAfterTheChosenTime() throws Exception {
        rule.signIn("13800000008", "secret1", "23:00", "07:00");
        MusicActivity music = openMusic();
        assertTrue(((ImageView) music.findViewById(R.id.btn_play)).getDrawable() != null);
        music.gallery.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the second gallery item selects the track with id "2".
        assertEquals("2", music.playback.music.id);
        // Robolectric's player plays whatever file it is told is 30 minutes of sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.playback.music.localPath),
                new ShadowMediaPlayer.MediaInfo(30 * 60_000, 0));
        int[] highest = new int[1];
        // The replacement view records the highest progress it is given, so the check below reads
        // the peak rather than the latest value. This relies on the activity reporting progress
        // through its progressBar field.
        music.progressBar = new CircleProgressView(music, null) {
            @Override
            public void setProgress(int progress) {
                highest[0] = Math.max(highest[0], progress);
                super.setProgress(progress);
            }
        };
        // The layout_20 timer is chosen before play starts.
        click(music, R.id.layout_20);

        click(music, R.id.btn_play);
        await(music::isPlaying);
        assertEquals(100, highest[0]);
        assertTrue(new File(music.playback.music.localPath).length() > 0);

        // Still playing after 19 minutes but stopped after 21 places the timed stop between those
        // two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
        assertTrue(music.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertFalse(music.isPlaying());

        music.finish();
        // A fresh screen restores track 2, while getPlayMaxDurationId reads 0 and tv_20 is drawn
        // in white.
        MusicActivity again = openMusic();
        await(() -> again.playback.music != null);
        assertEquals("2", again.playback.music.id);
        assertEquals(0, again.musicBusiness.getPlayMaxDurationId());
        assertEquals(again.getColor(R.color.colorWhite), ((android.widget.TextView) again.findViewById(R.id.tv_20)).getCurrentTextColor());
    }
}
