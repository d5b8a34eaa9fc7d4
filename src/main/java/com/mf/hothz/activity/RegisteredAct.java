/*
 * Runs a three-step registration flow inside one content frame. All three step fragments are built
 * up front in a map keyed 1 to 3, and only step one is shown at first. closeFragment holds the
 * visible fragment and pageIndex holds the step number. switchContent, closeFragment and pageIndex
 * are public, so code holding this activity can move between steps. The back arrow goes back one
 * step with the "right" animations, or finishes on step one, while system back always finishes.
 */
package com.mf.hothz.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.fragment.RegisteredOneFragment;
import com.mf.hothz.fragment.RegisteredThreeFragment;
import com.mf.hothz.fragment.RegisteredTowFragment;

import java.util.HashMap;

public class RegisteredAct extends BaseActivity {
	
	private Context mContext;
	/**
	 * Keys into mFragmentModeMap, using the same 1 to 3 values that pageIndex takes.
	 */
	public final int FRAGMENT_ONE = 1;
	public final int FRAGMENT_TWO = 2;
	public final int FRAGMENT_THREE = 3;
	public HashMap<Integer, Fragment> mFragmentModeMap = new HashMap<Integer, Fragment>();
	/**
	 * switchContent hides whatever fragment it is given, so the caller must set this to the newly
	 * shown fragment after each switch.
	 */
	public Fragment closeFragment;
	/**
	 * The 1-based step on screen; the title is built from it, e.g. step 2 gives "注册2/3".
	 */
	public int pageIndex = 1;
	private ImageView leftBack;
	public TextView tv_title;
	
	/**
	 * System back finishes from any step, while the back arrow only goes back one step.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// addAll builds the steps anew, so no saved fragments are restored over them
		super.onCreate(null);
		setContentView(R.layout.activity_registered);
		mContext = this;
		addAll();
		initView();
	}
	
	private void initView(){
		tv_title = (TextView)findViewById(R.id.tv_title);
		leftBack = (ImageView)findViewById(R.id.leftBack);
		leftBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(pageIndex == 1){
					finish();
				}else if(pageIndex == 2){
					// Any action other than "left" picks the second animation set, so "right"
					// takes the else branch.
					switchContent(mFragmentModeMap.get(FRAGMENT_ONE), closeFragment, "right");
					// Updated only after the switch, because switchContent must hide the old
					// fragment first.
					closeFragment = mFragmentModeMap.get(FRAGMENT_ONE);
					pageIndex = 1;
					tv_title.setText("注册" + pageIndex +"/3");
				}else if(pageIndex == 3){
					switchContent(mFragmentModeMap.get(FRAGMENT_TWO), closeFragment, "right");
					closeFragment = mFragmentModeMap.get(FRAGMENT_TWO);
					pageIndex = 2;
					tv_title.setText("注册" + pageIndex +"/3");
				}
			}
		});
	}
	
	private void addAll() {
		RegisteredOneFragment oneFragment = new RegisteredOneFragment(this);
		RegisteredTowFragment towFragment = new RegisteredTowFragment(this);
		RegisteredThreeFragment threeFragment = new RegisteredThreeFragment(this);
		mFragmentModeMap.put(FRAGMENT_ONE, oneFragment);
		mFragmentModeMap.put(FRAGMENT_TWO, towFragment);
		mFragmentModeMap.put(FRAGMENT_THREE, threeFragment);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Only step one is added now; the other steps are added on their first switch, when
		// isAdded() is still false.
		fragmentManager.beginTransaction().add(R.id.content_frame,mFragmentModeMap.get(FRAGMENT_ONE)).commit();
		closeFragment = mFragmentModeMap.get(FRAGMENT_ONE);
	}
    
	/**
	 * Hides closeFragment and brings in openFragment with one of two animation sets. action must
	 * be non-null because equals is called on it.
	 */
	public void switchContent(Fragment openFragment, Fragment closeFragment, String action) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if(action.equals("left")){
			ft.setCustomAnimations(R.anim.fragment_slide_right_enter,
					R.anim.fragment_slide_left_exit,
					R.anim.fragment_slide_left_enter,
					R.anim.fragment_slide_right_exit);
		}else{
			ft.setCustomAnimations(R.anim.fragment_slide_left_enter,
					R.anim.fragment_slide_right_exit,
					R.anim.fragment_slide_right_enter,
					R.anim.fragment_slide_left_exit);
		}
		// The first visit adds the fragment to content_frame; later visits show the hidden
		// instance, so its views are kept.
		if (!openFragment.isAdded()) {
			ft.hide(closeFragment).add(R.id.content_frame, openFragment).commit();
		} else {
			ft.hide(closeFragment).show(openFragment).commit();
		}
	}
}
