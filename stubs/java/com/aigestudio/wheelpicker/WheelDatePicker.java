package com.aigestudio.wheelpicker;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for WheelPicker's date wheel: year, month and day NumberPickers, the days following
 * the month's length. The wheel's look (visible items, atmospheric, curved) is the NumberPicker's
 * own.
 */
public class WheelDatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        yearPicker = addPicker(this, 1900, now.get(Calendar.YEAR), now.get(Calendar.YEAR));
        monthPicker = addPicker(this, 1, 12, now.get(Calendar.MONTH) + 1);
        dayPicker = addPicker(this, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        yearPicker.setOnValueChangedListener(this);
        monthPicker.setOnValueChangedListener(this);
    }

    static NumberPicker addPicker(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        parent.addView(picker);
        return picker;
    }

    static TextView addLabel(LinearLayout parent, String text) {
        TextView label = new TextView(parent.getContext());
        label.setText(text);
        parent.addView(label);
        return label;
    }

    /**
     * These three do nothing in this stub, unlike WheelPicker, which uses them to set how many
     * items show and to draw the fade and the curve.
     */
    public void setVisibleItemCount(int count) {
    }

    public void setAtmospheric(boolean atmospheric) {
    }

    public void setCurved(boolean curved) {
    }

    public void setCyclic(boolean cyclic) {
        yearPicker.setWrapSelectorWheel(cyclic);
        monthPicker.setWrapSelectorWheel(cyclic);
        dayPicker.setWrapSelectorWheel(cyclic);
    }

    /**
     * Here every number is colored, and only from API 29; WheelPicker colors just the selected
     * item, on any version.
     */
    public void setSelectedItemTextColor(int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            yearPicker.setTextColor(color);
            monthPicker.setTextColor(color);
            dayPicker.setTextColor(color);
        }
    }

    /** The picked day, at midnight. */
    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return calendar.getTime();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
