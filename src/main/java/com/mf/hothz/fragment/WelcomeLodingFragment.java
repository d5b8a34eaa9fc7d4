/*
 * Shows one page of a welcome pager: a background image that fills the view and, on page 5 only, a
 * button that opens RecommendedAct and closes the host activity.
 */
package com.mf.hothz.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.mf.hothz.R;
import com.mf.hothz.activity.RecommendedAct;

public class WelcomeLodingFragment extends Fragment {
	private View mView;
	private int drawableResId;
	private int pageNum;
	/**
	 * Kept as an Activity because the button calls finish on it.
	 */
	private Activity mContext;
	private ImageView welcome_image_view;
	private Button nextPage;

	public WelcomeLodingFragment(Activity context, int drawableResId, int pageNum) {
		this.drawableResId = drawableResId;
		this.pageNum = pageNum;
		this.mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_welcome_loding, null);
		initView();
		return mView;
	}

	private void initView() {
		welcome_image_view = (ImageView) mView.findViewById(R.id.welcome_image_view);
		// drawableResId must be a drawable resource id; getDrawable throws if it is not one.
		welcome_image_view.setBackgroundDrawable(mContext.getResources().getDrawable(drawableResId));
		nextPage = (Button) mView.findViewById(R.id.nextPage);
		nextPage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Starts the next screen, then finishes the welcome activity so that it is removed
				// from the back stack.
				mContext.startActivity(new Intent(mContext, RecommendedAct.class));
				mContext.finish();
			}
		});
		// Only page 5 shows the button from here; other pages keep whatever visibility the layout
		// gives it.
		if (pageNum == 5) {
			nextPage.setVisibility(View.VISIBLE);
		}

	}

}
