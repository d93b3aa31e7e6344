/*
 * Forwards each time picked on the wheel straight into the alarm settings, converting the Date to
 * a TimeOfDay, so the change applies without a save step.
 */
package com.mobile.aozao.setting;

import com.lannedor.common.time.TimeOfDay;
import com.aigestudio.wheelpicker.WheelTimePicker;

import java.util.Date;

final class AlarmTimePickListener implements WheelTimePicker.OnTimeSelectedListener {
    final AlarmSettingActivity activity;

    AlarmTimePickListener(AlarmSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onTimeSelected(Date date) {
       activity.alarmBusiness.setAlarmTime(TimeOfDay.fromDate(date));
    }
}
