/*
 * Robolectric tests for two shared widgets inside a started plain Activity. They cover
 * AlertDialog's two-button mode, and StatusLayout's empty, error and content states along with its
 * click-to-retry.
 */
package com.lannedor.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lannedor.app.base.dialog.AlertDialog;
import com.lannedor.app.base.widget.StatusLayout;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseWidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void alertDialogButtonsDismissThenCallTheirListener() {
        AtomicInteger clicks = new AtomicInteger();
        AlertDialog dialog = new AlertDialog(activity).setMessage("Leave?")
                .setLeftButton("No", null)
                .setRightButton("Yes", v -> clicks.incrementAndGet());
        dialog.show();
        assertTrue(dialog.isShowing());
        // Setting both left and right buttons leaves the single button hidden.
        assertEquals(View.GONE, dialog.singleButton.getVisibility());

        // The right button dismisses the dialog and runs its listener once.
        dialog.findViewById(R.id.base_alert_right_btn_tv).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, clicks.get());

        dialog.show();
        // A left button with a null listener still dismisses the dialog, and the count stays at 1.
        dialog.findViewById(R.id.base_alert_left_btn_tv).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, clicks.get());
    }

    @Test
    public void statusLayoutShowsEachStateAndRetriesOnClick() {
        StatusLayout status = new StatusLayout(activity, null);
        activity.setContentView(status);
        // A new StatusLayout starts hidden and becomes visible only when a state is shown.
        assertEquals(View.GONE, status.getVisibility());

        status.showEmpty();
        assertEquals(View.VISIBLE, status.getVisibility());
        // The empty state shows the app's empty_tip string.
        assertEquals(activity.getString(R.string.empty_tip),
                ((TextView) status.findViewById(R.id.empty_tip_tv)).getText().toString());

        status.showError();
        // Switching to error shows the network layout and hides the empty one.
        assertEquals(View.VISIBLE, status.findViewById(R.id.net_off_layout).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.empty_layout).getVisibility());

        AtomicInteger retries = new AtomicInteger();
        // A click listener on the layout itself is how a retry is wired.
        status.setOnClickListener(v -> retries.incrementAndGet());
        status.performClick();
        assertEquals(1, retries.get());

        status.showContent();
        // showContent hides the whole layout, so the content behind it shows.
        assertEquals(View.GONE, status.getVisibility());
    }
}
