/*
 * Runs every 500 ms on the music screen to redraw playback progress and, for action 0, to show the
 * left control once the get-up scene is reached; it reschedules itself at the end.
 */
package com.mobile.aozao.music;

import com.fenvitia.mobile.aozao.business.TimeChecker;

final class MusicProgressRunnable implements Runnable {
    final MusicActivity activity;

    MusicProgressRunnable(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        //更新任务
        if(activity.isPlaying() && null != activity.playback.music && activity.playback.music.duration>0 &&
                activity.playback.startTime > 0) {
            long now = System.currentTimeMillis();
            // Whole elapsed seconds are wrapped by the track duration, since the track loops; e.g.
            // 150 s played of a 120 s track gives 30 s, so 25 percent.
            long secs = (now - activity.playback.startTime) / 1000L;
            double current = secs % activity.playback.music.duration;
            double percent = current * 100d / activity.playback.music.duration;
            activity.progressBar.setProgress((int) percent);
        }
        if(activity.action == 0 &&
                TimeChecker.get(activity).getSceneInfo(true).scene == TimeChecker.Scene.SHOULD_GETUP) {
            activity.setLeftVisible(true);
        }
        activity.scheduleProgressUpdate();
    }
}
