/*
 * Shows five intro images as swiped pages. The fragments are built once in initView, in drawable
 * order, and numbered 1 to 5. Every key press is ignored.
 */
package com.mf.hothz.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.mf.hothz.R;
import com.mf.hothz.fragment.WelcomeLodingFragment;

import java.util.ArrayList;

public class WelcomeLodingAct extends BaseActivity {
	private ViewPager mViewPage;
	private MyPagerAdapters adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView builds the pages anew, so neither saved fragments nor the pager's saved pages
		// are restored over them
		super.onCreate(null);
		setContentView(R.layout.activity_welcome_loding);
		initView();
	}

	private void initView() {
		mViewPage = (ViewPager) findViewById(R.id.vPagerS);
		mViewPage.setSaveEnabled(false);
		adapter = new MyPagerAdapters(getSupportFragmentManager(),new ArrayList<Fragment>());
		// Each page gets its drawable and its 1-based position, from 1 to 5.
		adapter.fragmentsList.add(new WelcomeLodingFragment(this, R.drawable.loading1,1));
		adapter.fragmentsList.add(new WelcomeLodingFragment(this, R.drawable.loading2,2));
		adapter.fragmentsList.add(new WelcomeLodingFragment(this, R.drawable.loading3,3));
		adapter.fragmentsList.add(new WelcomeLodingFragment(this, R.drawable.loading4,4));
		adapter.fragmentsList.add(new WelcomeLodingFragment(this, R.drawable.loading5,5));

		mViewPage.setAdapter(adapter);
	}
	
	public class MyPagerAdapters extends  FragmentStatePagerAdapter {
		private ArrayList<Fragment> fragmentsList;
		public MyPagerAdapters(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			fragmentsList = fragments;
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}

		@Override
		public Fragment getItem(int item) {
			return fragmentsList.get(item);
		}
		
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
			return POSITION_NONE;
		}
	}

	/**
	 * Returns false for every key without calling the superclass, so the activity's default key
	 * handling never runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
}
