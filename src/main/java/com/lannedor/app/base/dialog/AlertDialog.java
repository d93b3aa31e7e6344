/*
 * Builds a centered alert dialog from an inflated layout that holds a title, a message, a
 * left/right button pair and a single button. The setters return the dialog so calls can be
 * chained. Setting either side button shows the pair and hides the single button. The window width
 * is fixed in prepareContent, which BaseDialog.show runs just before the dialog appears.
 */
package com.lannedor.app.base.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lannedor.app.base.R;
import com.lannedor.common.util.AppInitializer;

/**
 * the dialog with a message and either left/right buttons or a single button
 */
public final class AlertDialog extends BaseDialog {
    private TextView titleView;
    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;
    public View buttonsLayout;
    public TextView singleButton;

    /**
     * Views are looked up in the inflated tree before it becomes the content view, and the default
     * BaseDialog theme applies. Back press and touches outside the dialog both cancel it.
     */
    public AlertDialog(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.base_alert_dialog, null);
        titleView = (TextView) contentView.findViewById(R.id.base_alert_title_tv);
        messageView = (TextView) contentView.findViewById(R.id.base_alert_message_tv);
        leftButton = (TextView) contentView.findViewById(R.id.base_alert_left_btn_tv);
        rightButton = (TextView) contentView.findViewById(R.id.base_alert_right_btn_tv);
        buttonsLayout = contentView.findViewById(R.id.base_alert_left_right_ll);
        singleButton = (TextView) contentView.findViewById(R.id.base_alert_single_btn_tv);
        setContentView(contentView);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public final AlertDialog setMessage(String msg) {
        messageView.setText(msg);
        return this;
    }

    /**
     * An empty text keeps the label from the layout, but the listener is still wrapped and
     * attached. Calling either side setter switches to two-button mode, and neither setter shows
     * the single button again.
     */
    public final AlertDialog setLeftButton(@NonNull String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text))
            leftButton.setText(text);
        leftButton.setOnClickListener(new LeftButtonClickListener(this, listener));
        buttonsLayout.setVisibility(View.VISIBLE);
        singleButton.setVisibility(View.GONE);
        return this;
    }

    public final AlertDialog setRightButton(@NonNull String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text))
            rightButton.setText(text);
        rightButton.setOnClickListener(new RightButtonClickListener(this, listener));
        buttonsLayout.setVisibility(View.VISIBLE);
        singleButton.setVisibility(View.GONE);
        return this;
    }

    @Override
    public final void prepareContent() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Leaves 50 dp of margin on each side. For example, on a 1080 px screen where dpToPx(50)
        // returns 150, the width is 1080 - 300 = 780 px.
        lp.width = AppInitializer.getScreenWidth() - AppInitializer.dpToPx(50.0F) * 2;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }
}
