/*
 * Callback that a VerifyCodeSendView registers on itself, turning each countdown tick into the
 * button's text and putting the send label back when the countdown ends; the context supplies both
 * strings.
 */
package com.mobile.aozao.widget;

import android.content.Context;

import com.lannedor.uilib.widget.CountDownView;
import com.fenvitia.mobile.aozao.R;

/**
 * Shows the remaining seconds on the send button and resets its text when done.
 */
final class VerifyCodeCountDownCallback implements CountDownView.ICountDownCallback {

    final VerifyCodeSendView sendView;
    final Context context;

    VerifyCodeCountDownCallback(VerifyCodeSendView sendView, Context context) {
        this.sendView = sendView;
        this.context = context;
    }

    @Override
    public final void onCountDown(long countDown) {
        // countDown is the single format argument of verify_code_count_down_format.
        sendView.setText(context.getString(R.string.verify_code_count_down_format, countDown));
    }

    @Override
    public final void onFinish() {
        sendView.setText(context.getString(R.string.verify_code_send));
    }
}
