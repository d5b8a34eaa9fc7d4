/*
 * Spinning loading indicator: the constructor inflates a layout, sets the background from the
 * styled drawable attribute, and starts an endlessly repeating rotation. A Timer then fires every
 * minute and posts to a Handler, which clears and restarts the rotation on the thread that built
 * the view. The timer is cancelled when the view is detached from its window.
 */
package com.mf.hothz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.mf.hothz.R;

import java.util.Timer;
import java.util.TimerTask;

public class MyProgressBar extends LinearLayout {
	private TypedArray mArray;
	private final static int NO_VALUE = -1;
	private Animation animation;
	/**
	 * 60,000 ms, so the rotation is restarted once a minute, with the first restart one minute
	 * after construction.
	 */
	private final int period = 1000 * 60;
	private Timer timer;

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.myprogressbar,this);
		mArray = context.obtainStyledAttributes(attrs, R.styleable.MyProgressBar);
		drawProgressBar();
		rotate();
		timer = new Timer();
		// Restarts the rotation on the UI thread once per period
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				clearAnimation();
				rotate();
			}
		};
		final TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs on the Timer's own thread, so it only sends a message and
				// leaves the view calls to handleMessage.
				handler.sendEmptyMessage(0);
			}
		};
		timer.schedule(task, period, period);
		// Recycled only after drawProgressBar has read it; mArray must not be read after this
		// point.
		mArray.recycle();
	}

	private void rotate() {
		animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_dialog_round);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		startAnimation(animation);
	}

	private void drawProgressBar() {
		// When the drawable attribute is unset, -1 comes back and loading_black is used.
		int drawableResId = mArray.getResourceId(R.styleable.MyProgressBar_drawable, NO_VALUE);
		if (drawableResId != NO_VALUE) {
			setBackgroundResource(drawableResId);
		} else {
			setBackgroundResource(R.drawable.loading_black);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
			// Nulling the field makes a later detach skip the cancel.
			timer = null;
		}
	}
}
