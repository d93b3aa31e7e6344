/*
 * Handles the result of a gift claim for the main fragment. It hides the loading indicator, and on
 * success it shows a one-button confirmation dialog if the fragment is still active. On failure it
 * passes the result to the fragment to display.
 */
package com.mobile.aozao;

import com.lannedor.app.base.dialog.AlertDialog;
import com.lannedor.app.base.dialog.DialogClickListener;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.GiftBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.GiftGetParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

final class GiftResultListener extends GiftBusiness.GiftListener {
    final MainFragment fragment;

    GiftResultListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGetGiftResult(BaseResult<GiftGetParams> result) {
        this.fragment.hideLoading();
        if (result.isSuccessed()) {
            // An inactive fragment gets no dialog, even though the claim succeeded.
            if (this.fragment.isActive()) {
                // The dialog is built once and kept in the fragment's giftDialog, so later
                // successes reuse it.
                if (this.fragment.giftDialog == null) {
                    AlertDialog dialog = (new AlertDialog(this.fragment.getActivity())).setMessage(this.fragment.getString(R.string.get_gift_suc_alert));
                    String positiveButtonText = this.fragment.getString(R.string.confirm);
                    dialog.singleButton.setText(positiveButtonText);
                    dialog.singleButton.setOnClickListener(new DialogClickListener(dialog));
                    // 0 and 8 are View.VISIBLE and View.GONE: the single confirm button is shown
                    // and the usual button row is hidden.
                    dialog.singleButton.setVisibility(0);
                    dialog.buttonsLayout.setVisibility(8);

                    this.fragment.giftDialog = dialog;
                }

                this.fragment.giftDialog.show();
            }
        } else {
            this.fragment.showResult(result);
        }
    }
}
