package com.mf.hothz.activity.qingming;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 关键字飞入效果：喂入的关键字以可点击的文字散布在视图上
 */
public class QingMingKeyWordsFlow extends FrameLayout {
	// 一屏最多显示的关键字数
	public static int MAX = 12;

	private final List<String> keywords = new ArrayList<String>();
	private final Random random = new Random();
	private long duration = 800;
	private OnClickListener itemClickListener;

	public QingMingKeyWordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnItemClickListener(OnClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * Queues a keyword for the next go2Show; false once MAX are queued.
	 */
	public boolean feedKeyword(String keyword) {
		if (keywords.size() >= MAX) {
			return false;
		}
		keywords.add(keyword);
		return true;
	}

	/**
	 * Empties the queue; what is on screen stays until the next go2Show.
	 */
	public void rubKeywords() {
		keywords.clear();
	}

	/**
	 * Replaces the shown keywords with the queued ones, one per row at a random place across, flying
	 * in from the upper right (1) or the lower left (2).
	 */
	public void go2Show(int animType) {
		removeAllViews();
		float from = animType == 1 ? 1f : -1f;
		for (int i = 0; i < keywords.size(); i++) {
			TextView text = new TextView(getContext());
			text.setText(keywords.get(i));
			// Text sizes range from 20 to 35 sp. Each colour channel stays between 0 and 127, so
			// the words are dark.
			text.setTextSize(20 + random.nextInt(16));
			text.setTextColor(Color.rgb(random.nextInt(128), random.nextInt(128), random.nextInt(128)));
			text.setOnClickListener(itemClickListener);
			// Where the word sits, as fractions of the free width and of the free height (one row each).
			text.setTag(new float[] { random.nextFloat(), (float) i / keywords.size() });
			// With 4 keywords the rows sit at 0, 0.25, 0.5 and 0.75 of the free height, so the
			// last row never reaches the bottom edge.
			addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// The word starts one parent width right and one parent height up, ending at its
			// laid-out place. Any animType other than 1 mirrors this, like 2.
			TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, from,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, -from, Animation.RELATIVE_TO_SELF, 0);
			animation.setDuration(duration);
			text.startAnimation(animation);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Every child must carry the float[] tag set in go2Show, or this cast fails.
			float[] place = (float[]) child.getTag();
			// Math.max keeps x at 0 for a word wider than the view. For example, width 500, child
			// 200 and place 0.5 give x = 150.
			int x = (int) (place[0] * Math.max(0, width - child.getMeasuredWidth()));
			int y = (int) (place[1] * Math.max(0, height - child.getMeasuredHeight()));
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}
}
