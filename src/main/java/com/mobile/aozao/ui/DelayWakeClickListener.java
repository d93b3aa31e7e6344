/*
 * Delay button of AlarmWakeDialog. It asks AlarmBusiness to schedule a delayed alarm, converting
 * TimeChecker.ALARM_DELAY from minutes to milliseconds; a delay of 5, for example, becomes 300000
 * ms.
 */
package com.mobile.aozao.ui;

import android.view.View;

import com.fenvitia.mobile.aozao.business.AlarmBusiness;
import com.fenvitia.mobile.aozao.business.BusinessFactory;
import com.fenvitia.mobile.aozao.business.TimeChecker;

import java.util.concurrent.TimeUnit;

final class DelayWakeClickListener implements View.OnClickListener
{
    final AlarmWakeDialog wakeDialog;

    DelayWakeClickListener(AlarmWakeDialog wakeDialog)
    {
        this.wakeDialog = wakeDialog;
    }
    @Override
    public final void onClick(View view)
    {
        BusinessFactory.get(wakeDialog.activity).getBusiness(AlarmBusiness.class)
            .startDelayAlarm(TimeUnit.MINUTES.toMillis(TimeChecker.ALARM_DELAY));
    }
}
