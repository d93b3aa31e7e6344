/*
 * Loads the music list, records which tracks were downloaded, and keeps per-user playback
 * settings. queryMusics always sends a network request and also answers listeners at once. The
 * answer comes from the in-memory list, or, when that is empty, from the response string that
 * onPreNotifyResult cached in the user's preferences. Local paths come from each track URL in the
 * audio directory, and downloadMusic sets the flag that isMusicFileExist checks together with the
 * file.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lannedor.app.base.AppStorage;
import com.lannedor.common.util.FileNameUtil;
import com.lannedor.http.HttpClient;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;
import com.fenvitia.mobile.aozao.business.entity.Music;
import com.fenvitia.mobile.aozao.business.entity.request.MusicParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;
import com.fenvitia.mobile.aozao.business.entity.response.MusicResult;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class MusicBusiness extends Business<MusicBusiness.MusicListener> {

    /**
     * queryMusics hands listeners a copy of this list, so a listener that changes the result list
     * leaves this one unchanged.
     */
    public List<Music> mMusics = new LinkedList<Music>();

    protected MusicBusiness(Context context, HttpClient httpClient, DaoFactory daoFactory) {
        super(context, httpClient, daoFactory);
    }

    public long queryMusics(Object tag) {
        MusicParams params = new MusicParams();
        params.page = 1;
        // Asks for up to 1000 items in a single page.
        params.limit = 1000;
        long requestId = request(tag, params);
        if (mMusics.isEmpty()) {
            final String key = "musics";
            String musicsString = getUserSp(getUserid()).getString(key, null);
            if (!TextUtils.isEmpty(musicsString)) {
                // A Content is built by hand with code 200 and the new requestId. The cached JSON
                // then parses the same way as a live reply, and the result carries this call's id.
                Content content = new Content();
                content.code = 200;
                content.requestEntity = params;
                content.responseString = musicsString;
                content.requestId = requestId;
                MusicResult result = parseResponseString(content, MusicResult.class);
                // A missing cache or a failed parse leaves mMusics empty and sends no cached
                // result.
                if (result != null && result.isSuccessed()) {
                    formatMusics(result.musics);
                    mMusics.addAll(result.musics);
                    notifyListeners("onQueryMusicResult", result);
                }
            }
        } else {
            MusicResult musicResult = new MusicResult();
            musicResult.requestId = requestId;
            musicResult.code = 200;
            musicResult.requestEntity = params;
            musicResult.musics = new LinkedList<Music>(mMusics);
            notifyListeners("onQueryMusicResult", musicResult);
        }
        return requestId;
    }

    public boolean isMusicFileExist(String fileUrl) {
        String filename = generateLocalFilename(fileUrl);
        String path = AppStorage.joinPath(getFileManager().audioDir, filename);
        // Both the flag and the file are needed. A file from an unfinished download has no flag,
        // and a flagged file deleted later no longer exists, so either case returns false.
        boolean downloaded = getGlobalSp().getBoolean("music_" + filename, false);
        boolean isFileExist = new File(path).exists();
        return downloaded && isFileExist;
    }

    public long downloadMusic(String fileUrl, final UpdownLoader.DownloadListener listener) {
        final String filename = generateLocalFilename(fileUrl);
        String path = AppStorage.joinPath(getFileManager().audioDir, filename);
        return UpdownLoader.get(getContext()).download(fileUrl, path, new UpdownLoader.DownloadListener() {
            @Override
            public void onDownloadFail(long downloadId, int currentTotal, String msg) {
                if (listener != null) {
                    listener.onDownloadFail(downloadId, currentTotal, msg);
                }
            }

            @Override
            public void onDownloadComplete(long downloadId) {
                SharedPreferences.Editor editor = getGlobalEditor();
                // The flag is committed before the caller's listener runs, so it is already set
                // inside onDownloadComplete.
                editor.putBoolean("music_" + filename, true).commit();
                if (listener != null) {
                    listener.onDownloadComplete(downloadId);
                }
            }

            @Override
            public void onDownloadProgress(long downloadId, int currentTotal) {
                if (listener != null) {
                    listener.onDownloadProgress(downloadId, currentTotal);
                }
            }
        });
    }

    public void saveSelectMusicId(String id) {
        getUserEditor(getUserid()).putString("music_selectid", id).commit();
    }

    public String getSelectMusicId() {
        return getUserSp(getUserid()).getString("music_selectid", null);
    }

    public void savePlayMaxDurationId(int minutes) {
        getUserEditor(getUserid()).putInt("music_play_max_minutes", minutes).commit();
    }

    public int getPlayMaxDurationId() {
        // Returns -1 when no value was saved for the current user.
        return getUserSp(getUserid()).getInt("music_play_max_minutes", -1);
    }

    private void formatMusics(List<Music> musics) {
        if (musics != null) {
            for (Music music : musics) {
                String filename = generateLocalFilename(music.fileUrl);
                // Points into the audio directory under the same URL-derived name that
                // downloadMusic writes to.
                music.localPath = AppStorage.joinPath(getFileManager().audioDir, filename);
            }
        }
    }

    @Override
    protected boolean onPreNotifyResult(Content content, BaseResult result) {
        if (result instanceof MusicResult) {
            if (result.isSuccessed()) {
                MusicResult musicResult = (MusicResult) result;
                formatMusics(musicResult.musics);
                // Stores the raw response so a later queryMusics with an empty list can replay it;
                // a failed reply keeps the previous cache.
                getUserEditor(getUserid()).putString("musics", content.responseString).commit();
            }
            // Whenever the in-memory list is non-empty, this returns true instead of deferring to
            // the base class, whether or not the reply succeeded.
            if (mMusics.size() > 0) {
                return true;
            }
        }

        return super.onPreNotifyResult(content, result);
    }


    private String generateLocalFilename(String fileUrl) {
        return FileNameUtil.toFilename(fileUrl);
    }

    // Listener

    public static class MusicListener implements BusinessListener {
        public void onQueryMusicResult(MusicResult result) {
        }
    }


}
