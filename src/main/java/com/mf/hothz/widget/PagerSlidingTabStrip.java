/*
 * Builds one equal-width text tab per ViewPager page and keeps the selection in step both ways:
 * tapping a tab sets the pager's item, and the pager's page-selected callback calls
 * setCheckTextTab. setTabCount must come before setViewPager, because the tabs are created from
 * tabCount at that moment. currentPosition, set by setCheckTextTab, is what onDraw reads to place
 * the underline.
 */
package com.mf.hothz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的标签栏：每页一个标签，点击标签切换到该页，选中的标签文字变色并有下划线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	private ViewPager pager;
	private int tabCount;
	private int currentPosition;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the tab row to the strip's width so the weighted tabs have that width to
		// share.
		setFillViewport(true);
		// onDraw paints the underline, so drawing must stay enabled.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorPaint.setColor(Color.RED);
	}

	public void setIndicatorColorResource(int resId) {
		// Only the underline repaints now; tab text takes the new colour at the next
		// setCheckTextTab.
		indicatorPaint.setColor(getResources().getColor(resId));
		invalidate();
	}

	/**
	 * The number of tabs, one per page; each takes an equal share of the width.
	 */
	public void setTabCount(int count) {
		tabCount = count;
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		tabsContainer.removeAllViews();
		for (int i = 0; i < tabCount; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			// The pager needs an adapter by now; each tab shows its page's title.
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(16);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			// Zero width with weight 1 gives equal shares: four tabs in 400 px are 100 px each.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		// This replaces any page change listener the pager already had.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setCheckTextTab(position);
			}
		});
		// Marks the pager's current page at once instead of waiting for the first page change.
		setCheckTextTab(pager.getCurrentItem());
	}

	/**
	 * Marks the tab at position as selected: its text takes the indicator colour, the others grey.
	 */
	public void setCheckTextTab(int position) {
		currentPosition = position;
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? indicatorPaint.getColor() : Color.GRAY);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// getChildAt returns null when currentPosition has no tab, as before setViewPager, so no
		// underline is drawn then.
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab != null) {
			int height = getHeight();
			// The underline is the bottom sixteenth of the strip: at 48 px high it is 3 px, from
			// the selected tab's left edge to its right.
			canvas.drawRect(tab.getLeft(), height - height / 16f, tab.getRight(), height, indicatorPaint);
		}
	}
}
