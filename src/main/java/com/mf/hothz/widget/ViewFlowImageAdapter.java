/*
 * Adds one abstract hook to BaseAdapter for setting the image title at a position.
 */
package com.mf.hothz.widget;

import android.widget.BaseAdapter;

public abstract class ViewFlowImageAdapter extends BaseAdapter {

	public abstract void setViewFlowImageTitle(int position);	
}
