package com.mf.hothz.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf.hothz.R;

/**
 * 下拉刷新的头部（XListView、XScrollView 共用）：可见高度随下拉变化
 */
class XListViewHeader extends LinearLayout {
	static final int STATE_NORMAL = 0;
	static final int STATE_READY = 1;
	static final int STATE_REFRESHING = 2;

	private final View content;
	private final TextView hint;
	final TextView time;
	/** The full height of the header, past which a release refreshes. */
	final int contentHeight;
	private int state = STATE_NORMAL;

	XListViewHeader(Context context) {
		super(context);
		// With bottom gravity, the content shows from its bottom edge up as the visible height
		// grows.
		setGravity(Gravity.BOTTOM);
		content = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		// Measures the natural height before any layout, so contentHeight is known from the start.
		content.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		contentHeight = content.getMeasuredHeight();
		// Height 0 keeps the header closed until pulled.
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		hint = (TextView) content.findViewById(R.id.xlistview_header_hint_textview);
		time = (TextView) content.findViewById(R.id.xlistview_header_time);
	}

	void setState(int state) {
		this.state = state;
		boolean refreshing = state == STATE_REFRESHING;
		content.findViewById(R.id.xlistview_header_arrow).setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
		content.findViewById(R.id.xlistview_header_progressbar).setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
		hint.setText(state == STATE_NORMAL ? R.string.xlistview_header_hint_normal
				: state == STATE_READY ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_loading);
	}

	/**
	 * Grows the header by delta while pulling and shows whether a release would refresh.
	 */
	void pull(float delta) {
		setVisibleHeight(getVisibleHeight() + (int) delta);
		if (state != STATE_REFRESHING) {
			// READY only past the full height: a visible height equal to contentHeight stays
			// NORMAL.
			setState(getVisibleHeight() > contentHeight ? STATE_READY : STATE_NORMAL);
		}
	}

	/**
	 * Ends a pull; true when it went far enough to start refreshing. The header keeps its full
	 * height while refreshing and closes otherwise.
	 */
	boolean release() {
		// A header that is already refreshing also snaps back to full height, but does not report
		// a new start.
		boolean start = state == STATE_READY;
		if (start) {
			setState(STATE_REFRESHING);
		}
		setVisibleHeight(state == STATE_REFRESHING ? contentHeight : 0);
		return start;
	}

	void stop() {
		// Does nothing unless refreshing, so an open pull is not closed from outside.
		if (state == STATE_REFRESHING) {
			setState(STATE_NORMAL);
			setVisibleHeight(0);
		}
	}

	int getVisibleHeight() {
		// This reads the requested height from the layout params, not the measured size, so it is
		// valid before layout.
		return content.getLayoutParams().height;
	}

	void setVisibleHeight(int height) {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		// Heights below 0 are clamped, so pushing up past closed leaves it at 0.
		lp.height = Math.max(0, height);
		content.setLayoutParams(lp);
	}
}
