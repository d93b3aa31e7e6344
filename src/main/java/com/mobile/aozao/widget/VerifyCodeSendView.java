/*
 * Button built on CountDownView that sets its own countdown maximum, starting text and callback in
 * its constructor. As a result, every instance shows the send label and updates its text through
 * VerifyCodeCountDownCallback.
 */
package com.mobile.aozao.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.lannedor.uilib.widget.CountDownView;
import com.fenvitia.mobile.aozao.R;

public class VerifyCodeSendView extends CountDownView {

    public VerifyCodeSendView(Context context) {
        this(context, null);
    }

    public VerifyCodeSendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeSendView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The countdown maximum passed to CountDownView.
        setMaxCountDown(60);
        setText(context.getString(R.string.verify_code_send));
        // The callback holds this view, so its text changes land on this same button.
        setICountDownCallback(new VerifyCodeCountDownCallback(this,context));
    }

    /**
     * Being final, the call in the constructor always reaches the CountDownView version, and no
     * subclass can intercept it before its own fields exist.
     */
    @Override
    public final void setICountDownCallback(CountDownView.ICountDownCallback callback){
     super.setICountDownCallback(callback);
    }
}
