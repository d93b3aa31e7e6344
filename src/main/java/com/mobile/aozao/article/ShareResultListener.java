package com.mobile.aozao.article;

import com.lannedor.app.base.util.ToastUtil;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.ShareBusiness;

final class ShareResultListener extends ShareBusiness.ShareListener {
    final ShareDialog shareDialog;

    ShareResultListener(ShareDialog shareDialog) {
        super();
        this.shareDialog = shareDialog;
    }

    @Override
    public final void onShareResult(ShareBusiness.ShareResult result) {
        // Unregisters on the result so each share reports once; the toast uses the activity
        // because the dialog is already dismissed.
        shareDialog.shareBusiness.unregisterListener(this);
        ToastUtil.showToast(shareDialog.activity,
                result.success ? R.string.share_success : R.string.share_fail);
    }
}
