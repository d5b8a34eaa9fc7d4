/*
 * Tabbed list screen: one ChineseCharactersFragment per entry in
 * HotHzUtils.CHINESECHARACTERS_NAME, held in a ViewPager with a PagerSlidingTabStrip above it.
 * screen_id and type come from the intent and are handed to every fragment and to the shared
 * TitleManager. The title is set up in initView and again in onRestart, because other screens call
 * initTitleView on the same manager while this one is hidden.
 */
package com.mf.hothz.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.mf.hothz.R;
import com.mf.hothz.fragment.ChineseCharactersFragment;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.utils.TitleManager;
import com.mf.hothz.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ChineseCharactersAct extends BaseActivity {

	private PagerSlidingTabStrip mTabs;
	private ViewPager mPage;
	private MyPagerAdapters adapter;
	private Context mContext;
	private int screen_id,type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView builds the pages anew, so neither saved fragments nor the pager's saved pages
		// are restored over them
		super.onCreate(null);
		setContentView(R.layout.activity_chinesechara);
		screen_id=this.getIntent().getIntExtra("screen_id", 0);
		type = this.getIntent().getIntExtra("type", 0);
		mContext = this;
		initView();
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		List<String> itemList = new ArrayList<String>();
		itemList.add("我的汉字");
		itemList.add("个人中心");
		TitleManager.getInstace().initTitleView(this, itemList, screen_id, type);
		TitleManager.getInstace().showChineseCharactersActTitle();
	}

	private void initView() {
		List<String> itemList = new ArrayList<String>();
		itemList.add("我的汉字");
		itemList.add("个人中心");
		TitleManager.getInstace().initTitleView(this, itemList, screen_id, type);
		TitleManager.getInstace().showChineseCharactersActTitle();

		mTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mPage = (ViewPager) findViewById(R.id.vPagerS);
		// Together with the null passed to super.onCreate, this keeps the pager from restoring old
		// page state over the fragments built just below.
		mPage.setSaveEnabled(false);

		adapter = new MyPagerAdapters(getSupportFragmentManager(),
				new ArrayList<Fragment>());
		// Fragment order follows CHINESECHARACTERS_NAME, and getPageTitle reads titles from that
		// same list by position, so the two lists stay aligned.
		for (int i = 0; i < HotHzUtils.CHINESECHARACTERS_NAME.size(); i++) {
			ChineseCharactersFragment mFragment = new ChineseCharactersFragment(
					mContext, HotHzUtils.CHINESECHARACTERS_NAME.get(i),
					screen_id, type);
			adapter.fragmentsList.add(mFragment);
		}

		mTabs.setIndicatorColorResource(R.color.red);
		mTabs.setTabCount(adapter.fragmentsList.size());
		mPage.setAdapter(adapter);
		mPage.setCurrentItem(0);
		// Setting the limit to the page count keeps every fragment alive once created, so swiping
		// between tabs does not rebuild them.
		mPage.setOffscreenPageLimit(adapter.fragmentsList.size());
		mTabs.setViewPager(mPage);
		// Marks tab 0 as checked to match setCurrentItem(0) above.
		mTabs.setCheckTextTab(0);
	}

	public class MyPagerAdapters extends FragmentStatePagerAdapter {
		private ArrayList<Fragment> fragmentsList;

		public MyPagerAdapters(FragmentManager fm) {
			super(fm);
		}

		public MyPagerAdapters(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fragmentsList = fragments;
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentsList.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return HotHzUtils.CHINESECHARACTERS_NAME.get(position).getTitle();
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
