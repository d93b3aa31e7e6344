/*
 * Finishes the image fetch that ShareDialog starts when its article image is not cached, by
 * decoding the downloaded file into the dialog's shareImage. Progress and failure reports are
 * ignored, so a failed download leaves the image null.
 */
package com.mobile.aozao.article;

import android.graphics.BitmapFactory;

import com.fenvitia.mobile.aozao.business.UpdownLoader;

final class ShareImageDownloadListener implements UpdownLoader.DownloadListener {
    final ShareDialog shareDialog;
    final String path;

    ShareImageDownloadListener(ShareDialog shareDialog, String path) {
        this.shareDialog = shareDialog;
        this.path = path;
    }

    @Override
    public final void onDownloadProgress(long taskId, int progress) {

    }

    @Override
    public final void onDownloadComplete(long taskId) {
        // Decodes from the path given at construction, which is the same path ShareDialog passed
        // as the download destination.
        shareDialog.shareImage = BitmapFactory.decodeFile(path);
    }

    @Override
    public final void onDownloadFail(long taskId, int errorCode, String errorMessage) {

    }
}
