/*
 * Schedules a one-time wake-up broadcast for a task id through AlarmManager. Both schedule and
 * cancel rebuild the same PendingIntent for PlatformAlarmReceiver, keyed by the task id, so a
 * cancel matches the alarm that an earlier schedule set. When the alarm fires, the receiver queues
 * the id as expired.
 */
package com.lannedor.alive.scheduler.v14;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lannedor.alive.scheduler.TimerBackend;
import com.lannedor.common.util.Logger;

public class AlarmScheduler implements TimerBackend {
	
	private static final String TAG = AlarmScheduler.class.getSimpleName();
	protected Context context;
	protected AlarmManager alarmManager;
	
	public AlarmScheduler(final Context context) {
		this.context = context.getApplicationContext();
		// 获取系统服务
		alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
	}

	@Override
	public final void schedule(int taskId, long delayMillisSeconds) {
		PendingIntent pendingIntent = getPendingIntent(taskId);
		if (pendingIntent != null) {
			long triggerAtMillis = System.currentTimeMillis() + delayMillisSeconds;
			if (Build.VERSION.SDK_INT >= 23) {
				alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
			}
			else if (Build.VERSION.SDK_INT >= 19) {
				alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
			}
			else {
				alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
			}
		}
	}

	@Override
	public final void cancel(int taskId) {
		PendingIntent pendingIntent = getPendingIntent(taskId);
		if (pendingIntent != null) {
			alarmManager.cancel(pendingIntent);
		}
	}

	private PendingIntent getPendingIntent(int taskId) {
		PendingIntent pendingIntent = null; 
		Intent alarmIntent = PlatformAlarmReceiver.createIntent(context, taskId);
		
		try {
			// The task id doubles as the request code, so each id gets its own PendingIntent, and
			// scheduling the same id again replaces its earlier alarm.
			pendingIntent = PendingIntent.getBroadcast(context, taskId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_ONE_SHOT);
		}
		catch (Exception e) {
			Logger.logException(TAG, "getPendingIntent", e);
		}
		
		return pendingIntent;
	}
}
