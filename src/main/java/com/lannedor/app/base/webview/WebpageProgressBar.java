/*
 * Draws a horizontal fill whose width follows progress out of maxProgress, which every constructor
 * sets to 100. startProgress shows the bar and starts ProgressRunnable, which moves progress
 * forward frame by frame; finishProgress fades the bar out over 400 ms, and
 * ProgressAnimationListener hides it and resets progress when the fade ends. State ties these
 * together: PROGRESSING lets the runnable ease toward the maximum, FINISHING makes it jump there.
 */
package com.lannedor.app.base.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class WebpageProgressBar extends View {
	private Paint paint;
	int maxProgress;
	int progress;
	
	enum State { NONE, PROGRESSING, FINISHING }
	State state;
	Animation fadeAnimation;
	Runnable progressRunnable;

	public WebpageProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.paint = new Paint();
		this.maxProgress = 100;
		this.state = State.NONE;
		this.fadeAnimation = null;
		this.progressRunnable = new ProgressRunnable(this);
	}
	public WebpageProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.paint = new Paint();
		this.maxProgress = 100;
		this.state = State.NONE;
		this.fadeAnimation = null;
		this.progressRunnable = new ProgressRunnable(this);
	}
	public WebpageProgressBar(Context context) {
		super(context);
		this.paint = new Paint();
		this.maxProgress = 100;
		this.state = State.NONE;
		this.fadeAnimation = null;
		this.progressRunnable = new ProgressRunnable(this);
	}
	

	public final void startProgress() {
		removeCallbacks(progressRunnable);
		// Cancelling can fire the listener's end callback, which hides the bar and sets state to
		// NONE, so state and visibility are set only after it.
		if (fadeAnimation != null) {
			fadeAnimation.cancel();
			fadeAnimation = null;
		}
		state = State.PROGRESSING;
		setVisibility(View.VISIBLE);
		post(progressRunnable);
	}
	public final void finishProgress() {
		if (fadeAnimation != null) {
			fadeAnimation.cancel();
			fadeAnimation = null;
		}
		state = State.FINISHING;
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(400);
		fadeOut.setAnimationListener(new ProgressAnimationListener(this));
		fadeAnimation = fadeOut;
		startAnimation(fadeAnimation);
	}
	public int getProgress() {
		return progress;
	}
	public int getMaxProgress() {
		return maxProgress;
	}
	public void setProgress(int progress) {
		// Clamped to 0..maxProgress, so 150 becomes 100 and -5 becomes 0.
		if (progress < 0)
			progress = 0;
		else if (progress > maxProgress)
			progress = maxProgress;
		this.progress = progress;
		invalidate();
	}
	

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		int l = getLeft();
		int t = getTop();
		// Example: progress 60 on a view 1080 pixels wide fills 648 pixels.
		int w = (progress * getWidth()) / maxProgress;
		int h = getBottom();
		canvas.drawRect(l, t, l + w, h, paint);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		paint.setColor(Color.parseColor("#FF6600"));
	}
}
