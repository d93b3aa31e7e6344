/*
 * Continues the confirm flow after the avatar upload: a successful upload submits the profile with
 * the returned URL, while a failed one ends the loading state and reports the result instead.
 */
package com.mobile.aozao.user;

import com.fenvitia.mobile.aozao.business.UpdownLoadBusiness;

final class AvatarUploadListener extends UpdownLoadBusiness.UpdownLoadListener {

    final UserinfoEditActivity activity;

    AvatarUploadListener(UserinfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUploadResult(UpdownLoadBusiness.UploadResult result) {
        if (result.isSuccessed()) {
            activity.submitUserinfo(result.url);
        } else {
            activity.hideLoading();
            activity.showResult(result);
        }
    }
}
