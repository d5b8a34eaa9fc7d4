/*
 * Listener for ViewFlow view switches that also receives scroll offsets and is given its ViewFlow.
 */
package com.mf.hothz.widget;

public interface ViewFlowIndicator extends ViewFlow.ViewSwitchListener {
	public void onScrolled(int h, int v, int oldh, int oldv);
	public void setViewFlow(ViewFlow view);
}
