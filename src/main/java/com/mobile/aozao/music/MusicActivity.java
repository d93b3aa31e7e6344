/*
 * Plays one chosen track on a loop for a limited time. The track list is queried in initView, and
 * each gallery focus change stops playback and makes that track the current one in the shared
 * PlaybackState. playMusic either starts an AudioPlayer on the local file or starts a download
 * whose completion calls playMusic again. A main-thread Handler runs a stop runnable after the
 * selected duration and a progress runnable every 500 ms; finish removes both.
 */
package com.mobile.aozao.music;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannedor.app.base.util.StatusBarUtil;
import com.lannedor.common.media.AudioPlayer;
import com.lannedor.imageloader.ImageLoader;
import com.lannedor.uilib.widget.CircleProgressView;
import com.mobile.aozao.AppActivity;
import com.mobile.aozao.widget.Gallery;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.AlarmBusiness;
import com.fenvitia.mobile.aozao.business.MusicBusiness;
import com.fenvitia.mobile.aozao.business.RemindBusiness;
import com.fenvitia.mobile.aozao.business.UpdownLoader;
import com.fenvitia.mobile.aozao.business.entity.Music;

import java.util.LinkedList;
import java.util.List;

public class MusicActivity extends AppActivity implements
        AudioPlayer.PlayListener,
        AudioPlayer.ErrorListener,
        PlayDurationSelector.DurationChangeListener,
        Gallery.OnImageFocusListener,
        UpdownLoader.DownloadListener {

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_music;
    }

    @Override
    protected final void handleIntent(Intent intent) {
        super.handleIntent(intent);
        //先拿到action，async task的时候会用到此action
        action = intent.getIntExtra("action", 0);
        if(action == 0) {
            //保存睡眠时间
            findBusiness(RemindBusiness.class).saveSleepTime();
        }
    }

    @Override
    protected final void initView(View rootView) {
        View timeLayout = findViewById(R.id.layout_time);
        // Moves the time row below the status bar by making its top margin the status bar height;
        // requestLayout applies the new margin.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) timeLayout.getLayoutParams();
        lp.topMargin = StatusBarUtil.getStatusBarHeight((Context) this);
        timeLayout.requestLayout();

        gallery = (Gallery) findViewById(R.id.gallery);
        gallery.setOnImageGetFocusListener(this);
        progressBar = (CircleProgressView) findViewById(R.id.progress_bar);
        thumbView = (com.lannedor.imageloader.ImageView) findViewById(R.id.music_thum);
        playButton = (ImageView) findViewById(R.id.btn_play);
        playButton.setOnClickListener(new PlayButtonListener(this));
        // Stays hidden until the music query listener has picked a track.
        playButton.setVisibility(View.GONE);

        durationSelector = new PlayDurationSelector(timeLayout, this);
        // A negative stored id falls back to index 1, which getDurationMillis maps to 30 minutes;
        // that length then seeds playback.durationMillis.
        int selectedIndex = musicBusiness.getPlayMaxDurationId();
        if(selectedIndex < 0) {
            selectedIndex = 1;
        }
        durationSelector.selectedIndex = selectedIndex;
        durationSelector.updateTextColors();
        playback.durationMillis =  durationSelector.getDurationMillis();

        downloader = UpdownLoader.get(this);
        //查询歌曲列表
        musicBusiness.queryMusics(this);
        if(action == 0) {
            setLeftVisible(false);
        }
        // Starts the progress loop; MusicProgressRunnable posts itself again each time it runs, so
        // only the handler cleanup in finish ends it.
        scheduleProgressUpdate();
    }

    @Override
    protected final boolean shouldInterceptBack() {
        // While the left control is hidden, which happens for action 0 until the get-up scene is
        // reached, this returns true.
        if(leftTv.getVisibility() == View.VISIBLE) {
            return super.shouldInterceptBack();
        }
        return true;
    }

    @Override
    public void finish() {
        // The player is released and every pending handler callback, the progress loop and the
        // stop timer included, is removed so none runs after the screen finishes.
        stopPlayback();
        handler.removeCallbacksAndMessages(null);
        super.finish();
    }

    @Override
    public final void onDurationSelected(int index) {
        musicBusiness.savePlayMaxDurationId(index);
        playback.durationMillis = durationSelector.getDurationMillis();
        // The stop pending for the old length is dropped. If playback has already run at least
        // the new length, it stops now. Otherwise, while playing, a stop is posted for the new
        // length, counted from this moment.
        handler.removeCallbacks(stopRunnable);
        // Example: switching from 30 to 20 minutes after 25 minutes of play stops at once; after
        // 10 minutes, a new 20-minute stop is posted, for 30 minutes of play in all.
        if(isPlaying() && playback.startTime > 0 &&
                System.currentTimeMillis() - playback.startTime >= playback.durationMillis) {
            stopPlayback();
        }else if(isPlaying()) {
            handler.postDelayed(stopRunnable, playback.durationMillis);
        }
    }

    @Override
    public void onDownloadFail(long id, int code, String reason) {
        // Only the download tracked in playback reacts; events for a download whose id was cleared
        // or replaced are ignored. Resetting downloadId to 0 lets the play button respond again.
        if (playback.downloadId == id) {
            playback.downloadId = 0;
            progressBar.setProgress(0);
            playButton.setVisibility(View.VISIBLE);
            showToastRes(R.string.download_music_fail);
        }
    }

    @Override
    public void onDownloadComplete(long id) {
        // The id is cleared before playMusic, which checks for the file again before playing.
        if (playback.downloadId == id) {
            playback.downloadId = 0;
            progressBar.setProgress(0);
            playButton.setVisibility(View.VISIBLE);
            showToastRes(R.string.downloading_music_ok);
            playMusic();
        }
    }

    @Override
    public void onDownloadProgress(long id, int soFarKBytes) {
        if(playback.downloadId == id) {
            progressBar.setProgress(soFarKBytes);
        }
    }

    final void playMusic() {
        if (null != playback.music) {
            if(musicBusiness.isMusicFileExist(playback.music.fileUrl)) {
                progressBar.setProgress(0);
                playButton.setImageResource(R.drawable.ic_stop);
                AudioPlayer.Builder playerBuilder = new AudioPlayer.Builder(this,
                        new AudioPlayer.FileSource(playback.music.localPath));
                // With looping on, the posted stopRunnable is what ends playback after
                // durationMillis.
                playerBuilder.looping = true;
                playerBuilder.listener = this;
                playback.player = playerBuilder.build();
                playback.player.start(this);
                handler.postDelayed(stopRunnable, playback.durationMillis);
            }else {
                progressBar.setProgress(0);
                playButton.setVisibility(View.GONE);
                // The download id is kept so the download callbacks and the play button know a
                // download is running; the button stays hidden until it ends.
                playback.downloadId = musicBusiness.downloadMusic(playback.music.fileUrl, this);
                showToastRes(R.string.downloading_music);
            }
        }
    }

    final void stopPlayback() {
        // Works with no player too; it still resets startTime, downloadId and the button. Clearing
        // downloadId makes callbacks from a download still running be ignored.
        if(null != playback.player) {
            playback.player.release();
            playback.player = null;
        }
        playback.startTime = 0;
        playback.downloadId = 0;
        progressBar.setProgress(0);
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.ic_play);
        handler.removeCallbacks(stopRunnable);
    }


    final boolean isPlaying() {
        // A null player is never playing; otherwise only getState values 1 and 2 count.
        return null != playback.player &&
                (playback.player.getState() == 1 || playback.player.getState() == 2);
    }

    @Override
    public final void onImageFocus(Gallery.GalleryItem info) {
        // The old player is released before the new track is stored, so a focus change leaves no
        // previous player running.
        stopPlayback();
        playback.music = (Music) info.tag;
        loadThumb();
    }

    final void loadThumb() {
        if(null != playback.music) {
            ImageLoader.with(this).load(playback.music.thumUrl).into(thumbView).display();
        }
    }

    @Override
    public final void onPlayStart(AudioPlayer player) {
        // Events from a player other than the current one are ignored; startTime is set when
        // playback actually starts, and stays 0 until then.
        if(playback.player == player) {
            playback.startTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onPlayComplete(AudioPlayer player) {
        if(playback.player == player) {
            stopPlayback();
        }
    }

    @Override
    public final void onPlayError(AudioPlayer player) {
        if(playback.player == player) {
            stopPlayback();
            showToastRes(R.string.play_music_error);
        }
    }

    final void scheduleProgressUpdate() {
        handler.postDelayed(progressRunnable, refreshDelayMs);
    }

    Gallery gallery;
    CircleProgressView progressBar;
    List<Music> musics = new LinkedList<Music>();
    private UpdownLoader downloader;
    MusicBusiness musicBusiness;
    int action;
    PlaybackState playback = new PlaybackState();
    private final int refreshDelayMs = 500;
    private com.lannedor.imageloader.ImageView thumbView;
    ImageView playButton;
    private PlayDurationSelector durationSelector;

    private Handler handler = new Handler(Looper.getMainLooper());

    private AlarmBusiness.AlarmListener alarmListener = new MusicAlarmListener(this);

    private Runnable progressRunnable = new MusicProgressRunnable(this);

    private MusicBusiness.MusicListener musicListener = new MusicQueryListener(this);

    private Runnable stopRunnable = new MusicStopRunnable(this);

    /**
     * player is the active player or null, startTime is 0 until onPlayStart, durationMillis is the
     * play limit, and downloadId is 0 when no download is tracked.
     */
    final class PlaybackState {
         AudioPlayer player;
         Music music;
         long startTime;
         long durationMillis;
         long downloadId;
    }
}
