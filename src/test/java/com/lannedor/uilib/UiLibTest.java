/*
 * Checks two uilib widgets under Robolectric, inside an Activity that is already set up. The
 * adapter test binds a BaseQuickAdapter with one header view to a laid-out RecyclerView. It checks
 * that item clicks, child clicks, getItem and getViewByPosition all use data positions, which sit
 * one below adapter positions. The count-down test advances the main looper's clock and checks the
 * ticks, the finish callback and the view's enabled state.
 */
package com.lannedor.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lannedor.uilib.recyclerview.BaseQuickAdapter;
import com.lannedor.uilib.recyclerview.BaseViewHolder;
import com.lannedor.uilib.widget.CountDownView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiLibTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    public static class Holder extends BaseViewHolder {
        final TextView text;

        /**
         * Finds text1 of simple_list_item_2 once at construction, so convert can set it without a
         * lookup.
         */
        public Holder(View view) {
            super(view);
            text = (TextView) view.findViewById(android.R.id.text1);
        }
    }

    static final class Adapter extends BaseQuickAdapter<String, Holder> {
        Adapter() {
            super(android.R.layout.simple_list_item_2);
        }

        @Override
        protected void convert(Holder helper, String item) {
            helper.text.setText(item);
            // Registers text2 as a clickable child, which is what lets the child click below reach
            // setOnItemChildClickListener.
            helper.addOnClickListener(android.R.id.text2);
        }
    }

    @Test
    public void adapterReportsDataPositionsBelowItsHeader() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        Adapter adapter = new Adapter();
        adapter.addHeaderView(new TextView(activity));
        adapter.bindToRecyclerView(list);
        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b")));
        List<String> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((a, position) -> clicks.add("item " + a.getItem(position)));
        adapter.setOnItemChildClickListener((a, view, position) -> clicks.add("child " + a.getItem(position)));
        // Measuring and laying out at 400 by 800 makes the RecyclerView create view holders,
        // without which findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);

        // One header plus two items gives 3 adapter positions, while getItem takes data positions
        // 0 and 1 and returns null outside them.
        assertEquals(3, adapter.getItemCount());
        assertNull(adapter.getItem(-1));
        assertNull(adapter.getItem(2));
        // Adapter position 2 is the second item below the header, so the item listener receives
        // data position 1 and records "item b".
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // getViewByPosition also takes a data position: 0 is item "a", so its text2 click records
        // "child a".
        adapter.getViewByPosition(0, android.R.id.text2).performClick();
        assertEquals(Arrays.asList("item b", "child a"), clicks);
        assertEquals("b", ((TextView) adapter.getViewByPosition(1, android.R.id.text1)).getText().toString());
    }

    @Test
    public void countDownTicksEachSecondAndGivesTheClickBack() {
        CountDownView view = new CountDownView(activity, null, 0);
        activity.setContentView(view);
        List<String> events = new ArrayList<>();
        view.setMaxCountDown(3);
        view.setICountDownCallback(new CountDownView.ICountDownCallback() {
            @Override
            public void onCountDown(long countDown) {
                events.add(String.valueOf(countDown));
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        // Starting disables the view and reports 3 at once, then one less each second. After 3 s
        // the finish callback runs and the view is enabled again, so after only 2 s it is still
        // disabled.
        view.startCountDown();
        assertFalse(view.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(view.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.isEnabled());
        assertEquals(Arrays.asList("3", "2", "1", "finish"), events);
    }
}
