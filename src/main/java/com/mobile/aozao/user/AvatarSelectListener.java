/*
 * Receives the photo picked in PhotoPicker, stores its path on the edit activity for the later
 * upload, and shows it in the avatar view as a circle-cropped preview.
 */
package com.mobile.aozao.user;

import com.lannedor.imageloader.ImageLoader;
import com.mobile.aozao.ui.PhotoPicker;

final class AvatarSelectListener implements PhotoPicker.PickCallback {

    final UserinfoEditActivity activity;

    AvatarSelectListener(UserinfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPathSelected(String url) {
        activity.avatarUrl = url;
        ImageLoader.getDefault();
        ImageLoader.with(activity).load(activity.avatarUrl).circleCrop().into(activity.avatarIv).display();
    }
}
