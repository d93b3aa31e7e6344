/*
 * Records the current time as the last sleep or wake-up moment for the signed-in user in that
 * user's own preferences and reads it back. Each getter returns 0 until the matching save has run
 * for that user.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;

import com.lannedor.http.HttpClient;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;

public class RemindBusiness extends Business<RemindBusiness.RemindListener> {

    protected RemindBusiness(Context context, HttpClient http, DaoFactory daoFactory) {
        super(context, http, daoFactory);
    }

    public void saveSleepTime() {
        String userid = getUserid();
        // commit writes synchronously; the key is scoped to the user id read just above.
        getUserEditor(userid).putLong("last_sleep_time", System.currentTimeMillis()).commit();
    }

    public long getLastSleepTime() {
        return getUserSp(getUserid()).getLong("last_sleep_time", 0L);
    }

    public void saveWakeupTime() {
        String userid = getUserid();
        getUserEditor(userid).putLong("last_wakeup_time", System.currentTimeMillis()).commit();
    }

    public long getLastWakeupTime() {
        return getUserSp(getUserid()).getLong("last_wakeup_time", 0L);
    }


    public static class RemindListener implements BusinessListener {
        public void onSleepTimeup() {
        }

        public void onWakeTimeup() {
        }
    }

}
