/*
 * Drives the three play-length options, 20, 30 and 40 minutes, on the music screen's time row.
 * Each option's layout is tagged with its index 0 to 2 and stored in a SparseArray under that
 * index, so a click reads the tag, recolors every option and reports the new index to the
 * listener. The owner sets selectedIndex directly and calls updateTextColors for the initial
 * choice; getDurationMillis turns the index into milliseconds.
 */
package com.mobile.aozao.music;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitia.mobile.aozao.R;

import java.util.concurrent.TimeUnit;

final class PlayDurationSelector implements View.OnClickListener {
    /**
     * Expected to be 0 to 2; any other value is not checked and reads as 30 minutes in
     * getDurationMillis, with no option highlighted.
     */
    int selectedIndex;
    private Context context;
    private DurationChangeListener listener;
    private SparseArray<DurationOptionHolder> optionViews = new SparseArray<>();

    PlayDurationSelector(View root, DurationChangeListener listener) {
        this.context = root.getContext();
        this.listener = listener;

        DurationOptionHolder optionHolder1 = new DurationOptionHolder();
        optionHolder1.layout = (LinearLayout) root.findViewById(R.id.layout_20);
        optionHolder1.titleView = (TextView) root.findViewById(R.id.tv_20);
        optionHolder1.minuteView = (TextView) root.findViewById(R.id.tv_20_m);
        optionViews.put(0, optionHolder1);
        // The tag is an Integer boxed from the index, which onClick unboxes with an int cast.
        optionHolder1.layout.setTag(0);
        optionHolder1.layout.setOnClickListener(this);

        DurationOptionHolder optionHolder2 = new DurationOptionHolder();
        optionHolder2.layout = (LinearLayout) root.findViewById(R.id.layout_30);
        optionHolder2.titleView = (TextView) root.findViewById(R.id.tv_30);
        optionHolder2.minuteView = (TextView) root.findViewById(R.id.tv_30_m);
        optionViews.put(1, optionHolder2);
        optionHolder2.layout.setTag(1);
        optionHolder2.layout.setOnClickListener(this);

        DurationOptionHolder optionHolder3 = new DurationOptionHolder();
        optionHolder3.layout = (LinearLayout) root.findViewById(R.id.layout_40);
        optionHolder3.titleView = (TextView) root.findViewById(R.id.tv_40);
        optionHolder3.minuteView = (TextView) root.findViewById(R.id.tv_40_m);
        optionViews.put(2, optionHolder3);
        optionHolder3.layout.setTag(2);
        optionHolder3.layout.setOnClickListener(this);
    }

    final long getDurationMillis() {
        switch (selectedIndex) {
            case 0:
                // Example: index 0 gives 20 × 60 000 = 1 200 000 ms.
                return TimeUnit.MINUTES.toMillis(20);
            case 1:
                return TimeUnit.MINUTES.toMillis(30);
            case 2:
                return TimeUnit.MINUTES.toMillis(40);
            // Unknown indexes fall back to the same 30 minutes as index 1.
            default:
                return TimeUnit.MINUTES.toMillis(30);
        }
    }

    final void updateTextColors() {
        // Walks the fixed indexes 0 to 2, so all three holders must have been registered in the
        // constructor; the selected option turns white and the others gray.
        for(int index=0; index<=2; index++) {
            DurationOptionHolder holder = optionViews.get(index);
            if(index == selectedIndex) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.minuteView.setTextColor(context.getResources().getColor(R.color.colorWhite));
            }else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.colorTextGray));
                holder.minuteView.setTextColor(context.getResources().getColor(R.color.colorTextGray));
            }
        }
    }

    @Override
    public final void onClick(View v) {
        int index = (int) v.getTag();
        // Clicking the option already selected does nothing, so the listener hears only real
        // changes.
        if(index == selectedIndex) {
            //当前设置，不予理睬
        }else {
            selectedIndex = index;
            updateTextColors();
            if(null != listener) {
                listener.onDurationSelected(selectedIndex);
            }
        }
    }

    /**
     * The music screen implements this to save the index and reset its stop timer.
     */
    interface DurationChangeListener {
        void onDurationSelected(int index);
    }

    /**
     * Views of one option: the clickable layout holding the index tag and the two text views
     * recolored on selection.
     */
    private final class DurationOptionHolder {
        LinearLayout layout;
        TextView titleView;
        TextView minuteView;
    }
}
