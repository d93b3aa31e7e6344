/*
 * Implements TimerBackend with JobScheduler for API 21 and up. Each task id becomes a job id that
 * PlatformJobService runs, and that service queues the id as expired when the job starts.
 */
package com.lannedor.alive.scheduler.v21;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.lannedor.alive.scheduler.TimerBackend;
import com.lannedor.common.util.Logger;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PlatformJobScheduler implements TimerBackend {
	
	private static final String TAG = PlatformJobScheduler.class.getSimpleName();
	protected Context context;
	protected JobScheduler jobScheduler;
	
	public PlatformJobScheduler(Context context) {
		this.context = context.getApplicationContext();
		// 获取系统服务
		jobScheduler = (JobScheduler) this.context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
	}

	@Override
	public final void schedule(int taskId, long delayMillis) {
		// The job is persisted so it survives a reboot. Minimum latency means it runs no earlier
		// than the delay, possibly later. Scheduling an id that is already pending replaces that
		// job.
		JobInfo jobInfo = new JobInfo.Builder(taskId, new ComponentName(context, PlatformJobService.class))
		// Continue even if the device reboots
		.setPersisted(true).setMinimumLatency(delayMillis).build();
		// Failures are only logged, so callers get no sign that the job was not set.
		try {
			jobScheduler.schedule(jobInfo);
		}
		catch (Exception e) {
			Logger.logException(TAG, "scheduler", e);
		}
	}

	@Override
	public final void cancel(int taskId) {
		try {
			jobScheduler.cancel(taskId);
    	}
    	catch (Exception e) {
    		Logger.logException(TAG, "cancel", e);
    	}
	}
}
