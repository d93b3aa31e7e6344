/*
 * Runnable that looks up the alarm business for the application context and registers the
 * application's shared alarmListener with it, so alarms reach the application once it has run.
 */
package com.mobile.aozao;

import com.fenvitia.mobile.aozao.business.AlarmBusiness;
import com.fenvitia.mobile.aozao.business.BusinessFactory;

final class AlarmRegisterTask implements Runnable {
    final AozaoApplication application;

    AlarmRegisterTask(AozaoApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        BusinessFactory.get(this.application.getApplicationContext())
                .getBusiness(AlarmBusiness.class).registerListener(this.application.alarmListener);
    }
}
