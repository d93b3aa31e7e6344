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
 * Stand-in for WheelPicker's time wheel: an hour and a minute NumberPicker, each with its label.
 * The wheel's look (visible items, atmospheric, curved) is the NumberPicker's own.
 */
public class WheelTimePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /** Gets the picked time of day. */
    public interface OnTimeSelectedListener {
        void onTimeSelected(Date date);
    }

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final TextView hourLabel;
    private final TextView minuteLabel;
    private OnTimeSelectedListener listener;

    public WheelTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        hourPicker = WheelDatePicker.addPicker(this, 0, 23, now.get(Calendar.HOUR_OF_DAY));
        hourLabel = WheelDatePicker.addLabel(this, "h");
        minutePicker = WheelDatePicker.addPicker(this, 0, 59, now.get(Calendar.MINUTE));
        minuteLabel = WheelDatePicker.addLabel(this, "m");
        hourPicker.setOnValueChangedListener(this);
        minutePicker.setOnValueChangedListener(this);
    }

    public void setSelectedHour(int hour) {
        hourPicker.setValue(hour);
    }

    public void setSelectedMinute(int minute) {
        minutePicker.setValue(minute);
    }

    public TextView getTextViewHour() {
        return hourLabel;
    }

    public TextView getTextViewMinute() {
        return minuteLabel;
    }

    public void setItemSpace(int space) {
        hourPicker.setPadding(0, space / 2, 0, space / 2);
        minutePicker.setPadding(0, space / 2, 0, space / 2);
    }

    /**
     * Ignored below API 29 here; WheelPicker sets the item text size on any version.
     */
    public void setItemTextSize(int size) {
        if (Build.VERSION.SDK_INT >= 29) {
            hourPicker.setTextSize(size);
            minutePicker.setTextSize(size);
        }
    }

    /**
     * These three do nothing in this stub, unlike WheelPicker, where they set the visible item
     * count and the fade and curve drawing.
     */
    public void setVisibleItemCount(int count) {
    }

    public void setAtmospheric(boolean atmospheric) {
    }

    public void setCurved(boolean curved) {
    }

    public void setCyclic(boolean cyclic) {
        hourPicker.setWrapSelectorWheel(cyclic);
        minutePicker.setWrapSelectorWheel(cyclic);
    }

    /**
     * Colors every number, and only from API 29, whereas WheelPicker colors just the selected
     * item.
     */
    public void setSelectedItemTextColor(int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            hourPicker.setTextColor(color);
            minutePicker.setTextColor(color);
        }
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    /** Today at the picked hour and minute. */
    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        calendar.set(Calendar.MINUTE, minutePicker.getValue());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        if (listener != null) {
            listener.onTimeSelected(getCurrentDate());
        }
    }
}
