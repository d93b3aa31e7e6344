/*
 * Dialog base that guards show and dismiss against a host activity that is gone, and swallows
 * their exceptions. The host is the constructor's context when that context is an Activity, and
 * the owner activity otherwise. show runs the prepareContent hook right before displaying, so
 * subclasses set up their views and window attributes there. Both methods are final, so subclasses
 * cannot skip these checks.
 */
package com.lannedor.app.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;

import com.lannedor.app.base.R;

import java.lang.reflect.Field;

/**
 * base dialog class with exception handling
 */
public class BaseDialog extends Dialog {

    /**
     * Applies the BaseDialogStyle theme and keeps the context for the host activity checks in show
     * and dismiss.
     */
    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        this.context = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public final void dismiss() {
        try {
            Activity activity = getOwnerActivity();
            if (this.context instanceof Activity)
                activity = (Activity) this.context;
            // When no activity is found or it is already destroyed, the call does nothing and the
            // dialog stays as it is.
            if (activity != null && !activity.isDestroyed()) {
                super.dismiss();
            }
        } catch (Exception e) {
            // reflect fix leak
            // On failure, clears obj and what on Dialog's private dismiss, cancel and show
            // messages, but only where obj is set. Each field is tried on its own, and a
            // missing one is only logged.
            String[] handleMessageFields = {"mDismissMessage", "mCancelMessage", "mShowMessage"};
            for (String handleMessageField : handleMessageFields) {
                try {
                    Field field = Dialog.class.getDeclaredField(handleMessageField);
                    if (field != null) {
                        if (!field.isAccessible())
                            field.setAccessible(true);
                        Object message = field.get(this);
                        // A field that is absent, null or not a Message is passed over.
                        if (message instanceof Message) {
                            Message msg = (Message) message;
                            if (msg.obj != null) {
                                msg.obj = null;
                                msg.what = 0;
                            }
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void show() {
        try {
            Activity activity = getOwnerActivity();
            if (this.context instanceof Activity)
                activity = (Activity) this.context;
            // This checks isFinishing instead of isDestroyed, so an activity that is finishing
            // also blocks showing. In that case prepareContent is skipped as well.
            if (activity != null && !activity.isFinishing() && activity.getWindow() != null) {
                prepareContent();
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every show that passes the activity check, before super.show. It does nothing by
     * default.
     */
    protected void prepareContent() {
    }

    /**
     * context to hold this dialog
     */
    private Context context;
}
