/*
 * Lists posts for one screen in two swiped tabs, "发现" and "热门". screen_id, type, the title and a
 * serialized item list come from the intent. The popup menu and both tab fragments are built from
 * these values. The add button forwards them to TestActivity and closes this screen.
 */
package com.mf.hothz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.activity.photocropper.TestActivity;
import com.mf.hothz.fragment.ShowRedEnvelopesFoundFragment;
import com.mf.hothz.fragment.ShowRedEnvelopesHotFragment;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.widget.PagerSlidingTabStrip;
import com.mf.hothz.widget.PopMuen;

import java.util.ArrayList;
import java.util.List;

public class ShowAct  extends BaseActivity {
	public Context mContext;
	private PagerSlidingTabStrip mTabs;
	private	TextView tv_title;
	private MyPagerAdapters adapter;
	private ViewPager mPage;
	private List<String> titleList;
	private PopMuen popMuen;
	/**
	 * Falls back to 0 when the intent lacks the extra; it goes to the popup, both fragments and
	 * TestActivity.
	 */
	private int screen_id;
	private List<String> itemList;
	private String title;
	private int type;
	
	@Override
	protected void onCreate(Bundle arg0) {
		// initView builds the pages anew, so neither saved fragments nor the pager's saved pages
		// are restored over them
		super.onCreate(null);
		setContentView(R.layout.activity_showredenvelopes);
		mContext = this;
		screen_id = getIntent().getIntExtra("screen_id",0);
		// The list travels as a string; it is decoded here and encoded again with objectToString
		// before it is forwarded.
		itemList = (List<String>) HotHzUtils.stringToObject(getIntent().getStringExtra("itemList"));
		title = getIntent().getStringExtra("title");
		type = getIntent().getIntExtra("type", 0);
		// Built before initView because the rightBut click handler uses popMuen.
		popMuen = new PopMuen(this,itemList,screen_id,type);
		initView();
	}
	@Override
	public void onBackPressed() {
		mContext =null;
		finish();
	}
	private void initView(){
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText(title);
		findViewById(R.id.leftBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.addBut).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,TestActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("screen_id",screen_id);
				intent.putExtra("itemList",HotHzUtils.objectToString(itemList));
				// Default title, used when the screen title matches none of the four branches
				// below; title must be non-null, since equals is called on it.
				intent.putExtra("title", "晒红包");
				
				// Each known screen title maps to an "ING" title and is also passed as "titleact",
				// e.g. "暖心情话" sends "写情话ING".
				if(title.equals("暖心情话")){
					intent.putExtra("title", "写情话ING");
					intent.putExtra("titleact", "暖心情话");
				}else if(title.equals("晒红包")){
					intent.putExtra("title", "晒红包ING");
					intent.putExtra("titleact", "晒红包");
				}else if(title.equals("传递祝福")){
					intent.putExtra("title", "传递祝福ING");
					intent.putExtra("titleact", "传递祝福");
				}else if(title.equals("晒年夜饭")){
					intent.putExtra("title", "我的年夜饭ING");
					intent.putExtra("titleact", "晒年夜饭");
				}
				startActivity(intent);
				// Finishing here means that going back from TestActivity does not return to this
				// list.
				finish();
				
			}
		});
		findViewById(R.id.rightBut).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popMuen.showAsDropDown(v);
			}
		});
		
		// Order must match addFragment: index 0 labels the found fragment and index 1 labels the
		// hot fragment.
		titleList = new  ArrayList<String>();
		titleList.add("发现");
		titleList.add("热门");
		mTabs= (PagerSlidingTabStrip)findViewById(R.id.tabs);
		mPage = (ViewPager) findViewById(R.id.vPagerS);
		// Together with super.onCreate(null), this stops the pager from restoring old pages over
		// the fragments built below.
		mPage.setSaveEnabled(false);
		adapter = new MyPagerAdapters(getSupportFragmentManager(),new ArrayList<Fragment>());
		addFragment();
		mTabs.setIndicatorColorResource(R.color.red);
		// Read after addFragment, so the count is 2.
		mTabs.setTabCount(adapter.fragmentsList.size());
		mPage.setAdapter(adapter);
		mPage.setCurrentItem(0);
		// The limit equals the page count (2), so both pages stay alive instead of being rebuilt
		// on swipe.
		mPage.setOffscreenPageLimit(adapter.fragmentsList.size());
		mTabs.setViewPager(mPage);
		mTabs.setCheckTextTab(0);
	}
	
	private void addFragment(){
		// Both fragments get screen_id, and the arguments carry type as well. The hot fragment's
		// constructor takes no type, so it gets type only from the bundle.
		ShowRedEnvelopesFoundFragment redEnvelopesFoundFragment = new ShowRedEnvelopesFoundFragment(mContext,screen_id,type);
		Bundle bundle = new Bundle();
		bundle.putInt("screen_id", screen_id);
		bundle.putInt("type", type);
		redEnvelopesFoundFragment.setArguments(bundle);
		adapter.fragmentsList.add(redEnvelopesFoundFragment);
			
		ShowRedEnvelopesHotFragment redEnvelopesHotFragment = new ShowRedEnvelopesHotFragment(mContext, screen_id);
		// A new Bundle, so the two fragments do not share one arguments object.
		bundle = new Bundle();
		bundle.putInt("screen_id", screen_id);
		bundle.putInt("type", type);
		redEnvelopesHotFragment.setArguments(bundle);
		adapter.fragmentsList.add(redEnvelopesHotFragment);
		
	}
	
	/**
	 * Pages come from a fixed fragment list. Titles come from the outer titleList, so both lists
	 * must have the same length.
	 */
	public class MyPagerAdapters extends FragmentStatePagerAdapter {
		private ArrayList<Fragment> fragmentsList;
		
		public MyPagerAdapters(FragmentManager fm) {
			super(fm);
		}
		public MyPagerAdapters(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			fragmentsList = fragments;
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragmentsList.get(arg0);
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return titleList.get(position);
		}
		
		@Override
		public int getItemPosition(Object object) {
			// Existing pages keep their positions when notifyDataSetChanged is called.
			return POSITION_UNCHANGED;
		}
		
	}
	
}
