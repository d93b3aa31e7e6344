package com.lannedor.alive.scheduler.v21;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lannedor.common.util.Logger;

/**
 * Runs jobs scheduled by PlatformJobScheduler, where the job id is the task id.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PlatformJobService extends JobService {
	
	private static final String TAG = PlatformJobService.class.getSimpleName();

	@Override
	public boolean onStartJob(JobParameters params) {
		final int jobId = params.getJobId();
		Logger.debug(TAG, "onStartJob:" + jobId);
		// Work is posted to the main thread, where the expiry reaches the alarm screens. Returning
		// true keeps the job open until JobFinishTask calls jobFinished.
		new Handler(Looper.getMainLooper()).post(new JobFinishTask(this, jobId, params));
		return true;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		final int jobId = params.getJobId();
		Logger.debug(TAG, "onStopJob:" + jobId);
		// Returning false means a stopped job is not rescheduled.
		return false;
	}
}
