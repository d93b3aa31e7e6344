/*
 * Advances the bar once per frame, about every 16 ms, while the bar is shown; in FINISHING it
 * jumps 200, which setProgress clamps to the maximum.
 */
package com.lannedor.app.base.webview;

final class ProgressRunnable implements Runnable {
	final WebpageProgressBar progressBar;
	
	ProgressRunnable(WebpageProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public final void run() {
		int remaining = progressBar.maxProgress;
		int progress = progressBar.progress;
		if (progress < progressBar.maxProgress) {
			int step;
			if (progressBar.state == WebpageProgressBar.State.FINISHING)
				step = 200;
			else {
				remaining -= progress;
				// Step is 60 divided by how many times the remaining gap fits into the maximum:
				// from 0 with a maximum of 100 it goes 60, 90, 96, 98, 99, then the step is 0 and
				// it waits.
				step = 60 / (progressBar.maxProgress / remaining);
			}
			if (step > 0)
				progressBar.setProgress(progress + step);
			if (progressBar.isShown())
				progressBar.postDelayed(this, 16);
		} else if (progressBar.state != WebpageProgressBar.State.FINISHING)
			progressBar.finishProgress();
	}
	
}
