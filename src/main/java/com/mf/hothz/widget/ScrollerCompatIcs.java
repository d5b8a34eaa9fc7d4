/*
 * Calls Scroller.getCurrVelocity, marked for Ice Cream Sandwich so it is used on that API or
 * newer.
 */
package com.mf.hothz.widget;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.Scroller;

class ScrollerCompatIcs {
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static float getCurrVelocity(Scroller scroller) {
		return scroller.getCurrVelocity();
	}
}
