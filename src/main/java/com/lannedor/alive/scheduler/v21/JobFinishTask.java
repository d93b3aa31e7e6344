package com.lannedor.alive.scheduler.v21;

import android.app.job.JobParameters;

import com.lannedor.alive.scheduler.TaskExpiryDispatcher;

/**
 * Runs on the main thread. It queues the job id as an expired task before releasing the job.
 */
final class JobFinishTask implements Runnable {
	
	final PlatformJobService service;
	final int jobId;
	final JobParameters params;
	
	JobFinishTask(PlatformJobService service, int jobId, JobParameters params) {
		this.service = service;
		this.jobId = jobId;
		this.params = params;
	}
    
	@Override
    public final void run() {
		// The id is queued before the job is reported finished.
		TaskExpiryDispatcher.getInstance().addPendingId(jobId);
		
		// Tell the framework that the job has completed. If we want
		// to reschedule it, pass true as the second argument.
		service.jobFinished(params, false);
    }
}
