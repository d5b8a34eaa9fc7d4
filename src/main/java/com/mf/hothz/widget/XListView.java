/*
 * Turns vertical drags at either end of the list into header or footer pulls and, on release,
 * calls the listener's onRefresh or onLoadMore. Header and footer keep their own state;
 * stopRefresh and stopLoadMore return them to normal once the caller's load ends, and until then a
 * new pull or footer click cannot start a second one.
 */
package com.mf.hothz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 下拉刷新、上拉加载更多的 ListView。头部是列表的第一行，所以点击位置比数据下标大 1。
 */
public class XListView extends ListView {
	// 拉动距离与移动距离之比
	private static final float OFFSET_RADIO = 1.8f;

	private final XListViewHeader header;
	private final XListViewFooter footer;
	private IXListViewListener listener;
	private boolean enablePullRefresh = true;
	private boolean enablePullLoad;
	private float lastY = -1;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new XListViewHeader(context);
		addHeaderView(header);
		footer = new XListViewFooter(context);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (enablePullLoad && footer.load() && listener != null) {
					listener.onLoadMore();
				}
			}
		});
		addFooterView(footer);
		// The footer starts hidden and idle until a caller enables loading.
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		footer.setShown(enable);
		footer.setState(XListViewFooter.STATE_NORMAL);
	}

	public void stopRefresh() {
		header.stop();
	}

	public void stopLoadMore() {
		footer.stop();
	}

	public void setRefreshTime(String time) {
		header.time.setText(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// -1 marks no known finger position, so a move arriving without its down event starts
		// measuring here instead of jumping.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Finger travel is divided by 1.8: a 90 px drag moves the header or footer 50 px.
			float deltaY = (ev.getRawY() - lastY) / OFFSET_RADIO;
			lastY = ev.getRawY();
			// The header takes the pull only at the top; while open it also takes upward moves so
			// it can close again.
			if (enablePullRefresh && getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
				header.pull(deltaY);
			} else if (enablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				// The sign is flipped so an upward finger move raises the footer's margin.
				footer.pull(-deltaY);
			}
			break;
		// Up, cancel and any other action end the gesture: both ends are released, and a listener
		// call follows only for an end pulled far enough.
		default:
			lastY = -1;
			if (header.release() && listener != null) {
				listener.onRefresh();
			}
			if (footer.release() && listener != null) {
				listener.onLoadMore();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
