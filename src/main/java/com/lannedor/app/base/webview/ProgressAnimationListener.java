/*
 * Resets the progress bar when its fade-out ends: clears the animation reference, stops the
 * progress loop, returns state to NONE and progress to zero, and hides the view.
 */
package com.lannedor.app.base.webview;

import android.view.View;
import android.view.animation.Animation;

final class ProgressAnimationListener implements Animation.AnimationListener {
	final WebpageProgressBar progressBar;
	
	ProgressAnimationListener(WebpageProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public final void onAnimationStart(Animation animation) { }

	@Override
	public final void onAnimationEnd(Animation animation) {
		progressBar.fadeAnimation = null;
		// Removes any pending frame step so a posted run cannot move the now reset bar.
		progressBar.removeCallbacks(progressBar.progressRunnable);
		progressBar.state = WebpageProgressBar.State.NONE;
		progressBar.progress = 0;
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }
	
}
