package com.mf.hothz.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf.hothz.R;

/**
 * 上拉加载更多的底部（XListView、XScrollView 共用）：上拉时底边距增大，点击也可加载
 */
class XListViewFooter extends LinearLayout {
	static final int STATE_NORMAL = 0;
	static final int STATE_READY = 1;
	static final int STATE_LOADING = 2;
	/** How far past the end a pull must go before a release loads more. */
	static final int PULL_LOAD_MORE_DELTA = 50;

	private final View content;
	private final TextView hint;
	private int state = STATE_NORMAL;

	XListViewFooter(Context context) {
		super(context);
		content = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		hint = (TextView) content.findViewById(R.id.xlistview_footer_hint_textview);
	}

	void setState(int state) {
		this.state = state;
		content.findViewById(R.id.xlistview_footer_progressbar).setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		hint.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
		hint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}

	/**
	 * Raises the footer by delta while pulling up and shows whether a release would load more.
	 */
	void pull(float delta) {
		// The cast truncates, so a move of under 1 px changes nothing; setBottomMargin keeps the
		// result at 0 or more.
		setBottomMargin(getBottomMargin() + (int) delta);
		if (state != STATE_LOADING) {
			// The margin must be strictly greater: 51 is READY, 50 stays NORMAL.
			setState(getBottomMargin() > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
	}

	/**
	 * Ends a pull; true when it went far enough to start loading more.
	 */
	boolean release() {
		// The margin snaps back whatever happens; only a READY footer starts loading.
		setBottomMargin(0);
		return state == STATE_READY && load();
	}

	/**
	 * Starts loading unless a load is already running; true when it started.
	 */
	boolean load() {
		// This stops a click and a release from both starting a load.
		if (state == STATE_LOADING) {
			return false;
		}
		setState(STATE_LOADING);
		return true;
	}

	void stop() {
		// A call while not loading does nothing.
		if (state == STATE_LOADING) {
			setState(STATE_NORMAL);
		}
	}

	int getBottomMargin() {
		// The cast relies on the LinearLayout params that the constructor gave the content.
		return ((LayoutParams) content.getLayoutParams()).bottomMargin;
	}

	void setBottomMargin(int margin) {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		lp.bottomMargin = Math.max(0, margin);
		content.setLayoutParams(lp);
	}

	/** Shown only while loading more is enabled. */
	void setShown(boolean shown) {
		// Only the content is hidden; the footer view stays attached, so callers still check
		// enablePullLoad before loading.
		content.setVisibility(shown ? View.VISIBLE : View.GONE);
	}
}
