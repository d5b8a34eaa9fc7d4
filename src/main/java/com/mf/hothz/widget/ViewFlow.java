package com.mf.hothz.widget;

import android.view.View;

/**
 * 横向切换的视图流；这里只用到它的切换监听（ViewFlowIndicator）
 */
public class ViewFlow {

	/**
	 * The class holds no state; only this listener type is used.
	 */
	public interface ViewSwitchListener {
		/**
		 * Called when the flow settles on the view at position.
		 */
		void onSwitched(View view, int position);
	}
}
