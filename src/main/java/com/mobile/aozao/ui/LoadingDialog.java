/*
 * A cancelable loading dialog with one message line, closed by back or by a touch outside.
 * setMessage returns the dialog, so a call such as setMessage(text).show() can be chained.
 */
package com.mobile.aozao.ui;

import android.content.Context;
import android.widget.TextView;

import com.lannedor.app.base.dialog.BaseDialog;
import com.fenvitia.mobile.aozao.R;

public final class LoadingDialog extends BaseDialog
{
    private TextView messageView;

    public LoadingDialog(Context context)
    {
        super(context);
        this.setContentView(R.layout.dialog_loading);
        this.messageView = (TextView) this.findViewById(R.id.tv_message);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    public final LoadingDialog setMessage(String message)
    {
        this.messageView.setText(message);
        return this;
    }
}
