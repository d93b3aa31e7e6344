/*
 * Receives the alarm broadcasts that AlarmScheduler sets up and hands each one's task id to
 * TaskExpiryDispatcher.
 */
package com.lannedor.alive.scheduler.v14;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.lannedor.alive.scheduler.TaskExpiryDispatcher;
import com.lannedor.common.util.Logger;

public class PlatformAlarmReceiver extends WakefulBroadcastReceiver {
	
	private static final String TAG = PlatformAlarmReceiver.class.getSimpleName();
	
	/**
	 * Builds an explicit intent to this receiver that carries the id under task_id, the same key
	 * onReceive reads.
	 */
	static Intent createIntent(Context context, int taskId) {
		return new Intent(context, PlatformAlarmReceiver.class)
				.putExtra("task_id", taskId);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			// Broadcasts without task_id are dropped.
			if (intent.hasExtra("task_id")) {
				int taskId = intent.getIntExtra("task_id", -1);
				Logger.debug(TAG, "onReceive:" + taskId);
				TaskExpiryDispatcher.getInstance().addPendingId(taskId);
			}
		}
	}
}
