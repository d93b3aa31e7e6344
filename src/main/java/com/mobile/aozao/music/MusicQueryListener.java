/*
 * Fills the music screen when the track list query returns. On success the tracks go into the
 * activity's list and the gallery, the saved track id picks the focused item, and that track
 * becomes the current one with its thumbnail and a visible play button. With action 0, a track
 * whose file already exists starts playing at once. A failure shows the result.
 */
package com.mobile.aozao.music;

import android.text.TextUtils;
import android.view.View;

import com.mobile.aozao.widget.Gallery;
import com.fenvitia.mobile.aozao.business.MusicBusiness;
import com.fenvitia.mobile.aozao.business.entity.Music;
import com.fenvitia.mobile.aozao.business.entity.response.MusicResult;

import java.util.LinkedList;
import java.util.List;

final class MusicQueryListener extends MusicBusiness.MusicListener {
     final MusicActivity activity;

    MusicQueryListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueryMusicResult(final MusicResult result) {
        // A result arriving after the list is filled is ignored, so a second response cannot
        // duplicate tracks.
        if(activity.musics.isEmpty()) {
            if(result.isSuccessed()) {
                activity.musics.addAll(result.musics);
                //gallery加载图片，并选中以前选择的音乐
                List<Gallery.GalleryItem> images = new LinkedList<Gallery.GalleryItem>();
                String selectedId = activity.musicBusiness.getSelectMusicId();
                int index = 0;
                // If no id matches, index 0 and the first track are chosen; with duplicate ids the
                // last match wins.
                int selectedIndex = 0;
                for(Music m : activity.musics) {
                    Gallery.GalleryItem galleryItem = new Gallery.GalleryItem();
                    galleryItem.imageUrl = m.thumUrl;
                    galleryItem.imagePath = null;
                    galleryItem.imageResId = 0;
                    galleryItem.tag = m;
                    images.add(galleryItem);
                    if(TextUtils.equals(selectedId, m.id)) {
                        selectedIndex = index;
                    }
                    index++;
                }
                activity.gallery.setImages(images);
                activity.gallery.setFocusIndex(selectedIndex);
                //把gallery焦点音频作为播放的优先选择
                activity.playback.music = activity.musics.get(selectedIndex);
                activity.loadThumb();
                activity.playButton.setVisibility(View.VISIBLE);
                //action为0时，如果音乐是已下载的，直接播放音乐
                if(activity.action == 0) {
                    // Automatic playback needs the file to be on disk already, so no download is
                    // started from here.
                    if(activity.musicBusiness.isMusicFileExist(activity.playback.music.fileUrl)) {
                        activity.playMusic();
                    }
                }
            }else {
                activity.showResult(result);
            }
        }
    }
}
