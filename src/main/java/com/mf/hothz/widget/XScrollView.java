/*
 * Gives a ScrollView the same pull-to-refresh and pull-to-load behaviour as XListView, using the
 * same header and footer classes. Its single child is an inflated layout with header, content and
 * footer slots; setView fills the content slot, replacing what was there. Touch handling mirrors
 * XListView, except that the ends are found from the scroll offset instead of list positions.
 */
package com.mf.hothz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.mf.hothz.R;

/**
 * 下拉刷新、上拉加载更多的 ScrollView，内容由 setView 放入
 */
public class XScrollView extends ScrollView {
	private static final float OFFSET_RADIO = 1.8f;

	private final XListViewHeader header;
	private final XListViewFooter footer;
	private final ViewGroup contentLayout;
	private IXScrollViewListener listener;
	private boolean enablePullRefresh = true;
	private boolean enablePullLoad;
	private float lastY = -1;

	public interface IXScrollViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View layout = LayoutInflater.from(context).inflate(R.layout.vw_xscrollview_layout, null);
		// A ScrollView may hold only one child, so this layout is it and page content goes into
		// its content slot through setView.
		addView(layout);
		header = new XListViewHeader(context);
		((ViewGroup) layout.findViewById(R.id.header_layout)).addView(header);
		contentLayout = (ViewGroup) layout.findViewById(R.id.content_layout);
		footer = new XListViewFooter(context);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (enablePullLoad && footer.load() && listener != null) {
					listener.onLoadMore();
				}
			}
		});
		((ViewGroup) layout.findViewById(R.id.footer_layout)).addView(footer);
		// The footer starts hidden and idle until a caller enables loading.
		setPullLoadEnable(false);
	}

	public void setView(View content) {
		contentLayout.removeAllViews();
		contentLayout.addView(content);
	}

	public void setIXScrollViewListener(IXScrollViewListener listener) {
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
		// -1 means no known finger position yet, so a move without its down event measures from
		// here.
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
			// The top is scrollY 0; an open header also takes upward moves so it can close.
			if (enablePullRefresh && getScrollY() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
				header.pull(deltaY);
			} else if (enablePullLoad && getScrollY() + getHeight() >= getChildAt(0).getHeight()
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				// The bottom is reached when scrollY plus the view height covers the child: child
				// 1500 px, view 800 px and scrollY 700 give 1500 ≥ 1500.
				footer.pull(-deltaY);
			}
			break;
		// Up, cancel and any other action release both ends; a listener call follows only for an
		// end pulled far enough and not already busy.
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
