/*
 * Full-screen share picker for one article. Each of four buttons dismisses the dialog and hands
 * ShareBusiness a ShareInfo built from the article along with a numeric target, and a close button
 * only dismisses. While the dialog is built, the article image is either decoded at once from a
 * cached file in the app's images directory or downloaded there, with ShareImageDownloadListener
 * filling shareImage later. ShareResultListener is registered for each share and shows the outcome
 * toast on the activity.
 */
package com.mobile.aozao.article;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.lannedor.app.base.AppStorage;
import com.lannedor.app.base.dialog.BaseDialog;
import com.lannedor.common.util.FileNameUtil;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.BusinessFactory;
import com.fenvitia.mobile.aozao.business.ShareBusiness;
import com.fenvitia.mobile.aozao.business.UpdownLoader;
import com.fenvitia.mobile.aozao.business.entity.response.Article;

import java.io.File;

final class ShareDialog extends BaseDialog implements View.OnClickListener {
    Activity activity;
    private Article article;
    /**
     * Thumbnail for the share. It stays null when the article has no image URL or while a download
     * is still running, so a share started earlier goes out without a thumb.
     */
    Bitmap shareImage;
    ShareBusiness shareBusiness;
    private ShareBusiness.ShareListener shareListener = new ShareResultListener(this);

    ShareDialog(Activity context, Article article) {
        super(context, R.style.FUllScreenDialogStyle);
        this.activity = context;
        setContentView(R.layout.share_entry_dialog);
        this.article = article;
        findViewById(R.id.share_qq_iv).setOnClickListener(this);
        findViewById(R.id.share_wx_iv).setOnClickListener(this);
        findViewById(R.id.share_wb_iv).setOnClickListener(this);
        findViewById(R.id.share_moments_iv).setOnClickListener(this);
        findViewById(R.id.share_close_iv).setOnClickListener(this);

        // The cache path is built from the image URL, so when that file already exists it is
        // decoded at once and no download starts.
        if (shareImage == null &&
                !TextUtils.isEmpty(article.imgUrl)) {
            String shareImagePath = AppStorage.joinPath(
                    AppStorage.getInstance(activity).imagesDir,
                    FileNameUtil.toFilename(article.imgUrl));
            File shareImageFile = new File(shareImagePath);
            if (shareImageFile.exists()) {
                shareImage = BitmapFactory.decodeFile(shareImagePath);
            } else {
                // The download runs asynchronously. On completion the listener decodes the same
                // path into shareImage, and on failure shareImage stays null.
                UpdownLoader.get(getContext()).download(article.imgUrl, shareImagePath,
                        new ShareImageDownloadListener(this, shareImagePath));
            }
        }

        shareBusiness = BusinessFactory.get(
                getContext()).getBusiness(ShareBusiness.class);
    }

    @Override
    public final void onClick(View v) {
        // Target codes handed to ShareBusiness, as written here: 0 for the wx button, 1 for qq, 2
        // for wb and 3 for moments.
        switch (v.getId()) {
            case R.id.share_qq_iv:
                shareTo(1);
                break;
            case R.id.share_wx_iv:
                shareTo(0);
                break;
            case R.id.share_wb_iv:
                shareTo(2);
                break;
            case R.id.share_moments_iv:
                shareTo(3);
                break;
            case R.id.share_close_iv:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void shareTo(int target) {
        // Dismissed first, so the dialog is already closed whatever the share call does next.
        dismiss();
        ShareBusiness.ShareInfo shareInfo = new ShareBusiness.ShareInfo();
        shareInfo.description = article.getDetail(activity);
        // May be null if the image is still downloading; thumUrl still carries the URL.
        shareInfo.thumb = shareImage;
        shareInfo.thumUrl = article.imgUrl;
        shareInfo.title = article.getTitle(activity);
        shareInfo.webUrl = article.getDetailUrl(activity);
        // Registered for each share; ShareResultListener unregisters it after that share's result.
        shareBusiness.registerListener(shareListener);
        shareBusiness.share(activity, target, shareInfo);
    }
}
