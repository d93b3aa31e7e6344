/*
 * Static helpers that drive the app's screens under Robolectric. Opening a screen first advances
 * the main looper 3 s, then builds and sets up the activity. Clicks idle the main looper, so
 * posted work runs before the test reads results. Toasts are read in order, one per call, from the
 * application's shown toasts, counting how many were already read. Waits go through
 * ServerRule.await, so tests can wait on requests that run off the main thread.
 */
package com.mobile.aozao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aigestudio.wheelpicker.WheelTimePicker;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.ServerRule;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives screens as a user does: types, clicks, reads the toast and the next screen.
 */
public final class Screens {

    private Screens() {
    }

    public static <A extends Activity> A open(Class<A> screen) {
        // Uses an explicit intent for the class, so the screen starts with no extras.
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return build(screen, intent).get();
    }

    /** Opens the screen and gives its controller, for a test that hands it a new intent. */
    public static <A extends Activity> ActivityController<A> build(Class<A> screen, Intent intent) {
        // The toast filter drops a message repeated within 2 s, so each screen starts later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Opens the screen that the activity started last. */
    public static Activity follow(Activity from) {
        // getNextStartedActivity consumes the record, so a second follow needs another screen to
        // have been started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return start(next);
    }

    private static Activity start(Intent next) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(screen, next).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion rather than as a checked exception
            // that callers would have to declare.
            throw new AssertionError(e);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper, such as dialogs and screen starts,
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The shown-toast list and the count already returned; a different list from Robolectric, as
     * in a new test, resets the count.
     */
    private static List<Toast> toastsShown;
    private static int toastsRead;

    /** The text of the app's next toast, waiting for it while requests run. */
    public static String toast() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (shown != toastsShown) {
            toastsShown = shown;
            toastsRead = 0;
        }
        // Waits until a toast beyond those already read is shown, then returns the newest and
        // marks all as read: with 2 read and 4 shown, it returns the fourth and the third is
        // skipped.
        ServerRule.await(() -> shown.size() > toastsRead);
        toastsRead = shown.size();
        Toast toast = shown.get(toastsRead - 1);
        // The text comes from the toast's custom view, toast_msg_tv, not from the Toast itself.
        return ((TextView) toast.getView().findViewById(com.lannedor.app.base.R.id.toast_msg_tv)).getText().toString();
    }

    public static void assertToast(int message) {
        assertEquals(RuntimeEnvironment.getApplication().getString(message), toast());
    }

    /** Picks a time on the time picker dialog that the row opens. */
    public static void pickTime(Activity activity, int row, int hour, int minute) {
        click(activity, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelTimePicker picker = (WheelTimePicker) dialog.findViewById(R.id.time_picker);
        picker.setSelectedHour(hour);
        picker.setSelectedMinute(minute);
        // The confirm button applies the selected hour and minute.
        dialog.findViewById(R.id.confirm_tv).performClick();
    }

    /**
     * Runs the screen that the activity started for a result, such as another app's, and hands
     * its result back.
     */
    public static void returnResult(Activity activity) {
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The SDKs start their screen from a pool thread, so the second record may come later.
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The record of the plain start is dropped, so nextScreen and follow do not return this
        // screen later.
        shadowOf(activity).getNextStartedActivity();
        Activity other = Screens.start(request);
        // The result code and intent that the other screen set are delivered to the calling
        // activity as its result.
        shadowOf(activity).receiveResult(request, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view under root that shows that text, as on a dialog's row. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Searches depth first in child order, so the first matching view wins; contentEquals
        // compares the text as a CharSequence, styled or not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the activity to start another screen, and names it. */
    public static String nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent. Once one is found, the first
        // check stops further calls, since each getNextStartedActivity consumes a record.
        ServerRule.await(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }
}
