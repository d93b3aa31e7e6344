/*
 * Forwards each alarm event from the alarm business to the application, which shows the alarm
 * through its static showAlarm helper.
 */
package com.mobile.aozao;

import com.fenvitia.mobile.aozao.business.AlarmBusiness;

final class AlarmListenerImpl implements AlarmBusiness.AlarmListener {
    final AozaoApplication application;

    AlarmListenerImpl(AozaoApplication application) {
        this.application = application;
    }

    @Override
    public final void onAlarm() {
        AozaoApplication.showAlarm(this.application);
    }
}
