/*
 * Shows a home screen with an auto-scrolling image banner above a list of feature entries, and
 * opens a different activity depending on the type code of the banner or row that is tapped.
 * initView starts two requests. Each runs on a shared thread pool, stores its result bean in a
 * field and sends a status code to its own Handler, which then builds the banner pager or fills
 * the list adapter on the main thread. A single-thread scheduler, created in onStart and shut down
 * in onStop, advances currentItem every three seconds and passes the page change to a third
 * Handler. MyPageChangeListener keeps the indicator dots in linearLayout_bannerTitle in step with
 * the pager through lastPosition.
 */
package com.mf.hothz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mf.hothz.R;
import com.mf.hothz.activity.qingming.QingMingMainAct;
import com.mf.hothz.adapter.MainListAdapter;
import com.mf.hothz.bean.LoadBannerBean;
import com.mf.hothz.bean.LoadScreenBean;
import com.mf.hothz.http.CheckNetWork;
import com.mf.hothz.http.HttpUtils;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.http.ThreadPoolFactory;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.utils.StringUtils;
import com.mf.hothz.utils.SystemConfig;
import com.mf.hothz.utils.ToastUtil;
import com.mf.hothz.widget.LoadingDialog;
import com.mf.hothz.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own listener for list row clicks and for the XListView pull callbacks, so
 * those events land in onItemClick, onRefresh and onLoadMore below.
 */
public class RecommendedAct extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	
	private Context mContext;
	private XListView mListView;
	private LoadingDialog loding;
	private MyRequest myRequest;
	private Handler mHandler;
	private MainListAdapter mListAdapter;
	/**
	 * Written on a pool thread in getBannerList and read on the main thread only after
	 * handlerBanner receives its message, so readers see the value of the most recent request.
	 */
	private LoadBannerBean mBannerBean;
	/**
	 * Written on a pool thread in getScreenList and read by handlerScreen and refreshListData once
	 * the status message arrives.
	 */
	private LoadScreenBean mScreenBean;
	
	private ImageLoader mImgLoader;
	private DisplayImageOptions options;
	private LinearLayout linearLayout_bannerTitle;
	
	/**
	 * Holds one page view per banner, in the same order as the banner list and the indicator dots,
	 * so one index addresses all three.
	 */
	private List<ImageView> imageViewsList;
	private ScheduledExecutorService scheduledExecutorService;
	private ViewPager viewPager;
	/**
	 * Shared between the scheduler thread, which advances it in ScrollTask, and the main thread,
	 * which sets it in onPageSelected and applies it in handler.
	 */
	private int currentItem = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mContext = this;
		mImgLoader = ImageLoader.getInstance();
		// Loaded images are cached in memory and on disk, and their EXIF orientation is taken into
		// account when they are displayed.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
		// initParams must run before initView, because initView starts requests that call
		// myRequest from worker threads.
		initParams();
		initView();
	}
	
	private void initParams() {
		myRequest = new MyRequest(mContext);
		mHandler = new Handler();
	}
	
	private void initView(){
		loding = new LoadingDialog(mContext);
		mListView = (XListView)findViewById(R.id.listView);
		mListView.setOnItemClickListener(this);
        mListView.setXListViewListener(this);
        // Pull-to-load and pull-to-refresh are both switched off, so onRefresh and onLoadMore are
        // not reached through the usual gestures.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        // The adapter starts with an empty list, so the list view has an adapter before the screen
        // data arrives; refreshListData later replaces the list.
        mListAdapter = new MainListAdapter(mContext, new ArrayList<>());
        mListView.setAdapter(mListAdapter);
        linearLayout_bannerTitle = (LinearLayout)findViewById(R.id.linearLayout_bannerTitle);
        getBannerList();
    	// The screen list request sends page_type 0 as its only parameter; the banner request
    	// sends no parameters.
    	Map<String, Object> paramsMap = new HashMap<>();
    	paramsMap.put("page_type", 0);
    	getScreenList(paramsMap);
	}
	
	// ViewPager广告条
  	private void initRecommend() {
  		// Runs only from handlerBanner case 1, so mBannerBean and its banner list are non-null
  		// here; it creates one page view and one indicator dot per banner.
  		imageViewsList = new ArrayList<ImageView>();
  		for (int i = 0; i < mBannerBean.getBanner_list().size(); i++) {
  			final int index = i;
  			ImageView imageView = new ImageView(this);
  			// A banner whose image path is empty still gets a page and a dot, but its page stays
  			// blank. Otherwise the full URL is the configured bannerImgUrl prefix followed by the
  			// banner's relative path.
  			if(!StringUtils.isEmpty(mBannerBean.getBanner_list().get(index).getImage_url())){
  				mImgLoader.displayImage(SystemConfig.instance().getValue("bannerImgUrl") + mBannerBean.getBanner_list().get(index).getImage_url(), imageView, options);
  			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// 添加点
			ImageView point = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// LayoutParams margins are in pixels, so the gap between dots is 20 px whatever the
			// screen density.
			params.rightMargin = 20;
			point.setLayoutParams(params);
			point.setBackgroundResource(R.drawable.point_bg);
			// Only the first dot starts enabled, which matches the pager's opening page 0 and the
			// starting value 0 of lastPosition.
			if (i == 0) {
				point.setEnabled(true);
			} else {
				point.setEnabled(false);
			}
			// 添加到LinearLayout布局里
			linearLayout_bannerTitle.addView(point);
  			
  			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int screen_id = Integer.parseInt(mBannerBean.getBanner_list().get(index).getUrl().split("/")[5]);
					if (mBannerBean.getBanner_list().get(index).getType() == 8) {
						Intent intent = new Intent(mContext, ChineseCharactersAct.class);
						intent.putExtra("type", mBannerBean.getBanner_list().get(index).getType());
						intent.putExtra("screen_id", screen_id);
						mContext.startActivity(intent);
					} else if (mBannerBean.getBanner_list().get(index).getType() == 1){
						Intent intent = new Intent(mContext, LoadUserHzAct.class);
						intent.putExtra("type", mBannerBean.getBanner_list().get(index).getType());
						intent.putExtra("screen_id", screen_id);
						mContext.startActivity(intent);
					} else if (mBannerBean.getBanner_list().get(index).getType() == 3){
						// Types 3, 4, 5 and 6 all open ShowAct with the type, the screen id, a
						// fixed title and a two-item tab list serialized by
						// HotHzUtils.objectToString; they differ only in the first tab label and
						// the title.
						Intent intent = new Intent(mContext, ShowAct.class);
						List<String> itemList = new ArrayList<String>();
						itemList.add("我的红包");
						itemList.add("个人中心");
						intent.putExtra("type", mBannerBean.getBanner_list().get(index).getType());
						intent.putExtra("screen_id", screen_id);
						intent.putExtra("itemList", HotHzUtils.objectToString(itemList));
						intent.putExtra("title", "晒红包");
						mContext.startActivity(intent);
					} else if (mBannerBean.getBanner_list().get(index).getType() == 5){
						Intent intent = new Intent(mContext, ShowAct.class);
						List<String> itemList = new ArrayList<String>();
						itemList.add("我的情话");
						itemList.add("个人中心");
						intent.putExtra("type", mBannerBean.getBanner_list().get(index).getType());
						intent.putExtra("screen_id", screen_id);
						intent.putExtra("itemList", HotHzUtils.objectToString(itemList));
						intent.putExtra("title", "暖心情话");
						mContext.startActivity(intent);
					} else if (mBannerBean.getBanner_list().get(index).getType() == 6){
						Intent intent = new Intent(mContext, ShowAct.class);
						List<String> itemList = new ArrayList<String>();
						itemList.add("我的祝福");
						itemList.add("个人中心");
						intent.putExtra("type", mBannerBean.getBanner_list().get(index).getType());
						intent.putExtra("screen_id", screen_id);
						intent.putExtra("itemList", HotHzUtils.objectToString(itemList));
						intent.putExtra("title", "传递祝福");
						mContext.startActivity(intent);
					} else if (mBannerBean.getBanner_list().get(index).getType() == 2){
						Intent intent = new Intent(mContext, HundredsOfNameAct.class);
						intent.putExtra("type", mBannerBean.getBanner_list().get(index).getType());
						intent.putExtra("screen_id", screen_id);
						mContext.startActivity(intent);
					} else if (mBannerBean.getBanner_list().get(index).getType() == 4){
						Intent intent = new Intent(mContext, ShowAct.class);
						List<String> itemList = new ArrayList<String>();
						itemList.add("我的年夜饭");
						itemList.add("个人中心");
						intent.putExtra("type", mBannerBean.getBanner_list().get(index).getType());
						intent.putExtra("screen_id", screen_id);
						intent.putExtra("itemList", HotHzUtils.objectToString(itemList));
						intent.putExtra("title", "晒年夜饭");
						mContext.startActivity(intent);
					} else if (mBannerBean.getBanner_list().get(index).getType() == 10){
						// Types 10, 9 and 7 open ChineseZodiacAct with a fixed title and a fixed
						// page address and send no type or screen id. Type 11 sends only the
						// screen id, and any type not listed here ignores the click.
						Intent intent = new Intent(mContext, ChineseZodiacAct.class);
						intent.putExtra("title", "十二生肖");
						intent.putExtra("url", "http://www.sample-site.example/wap/go/19/10");
						mContext.startActivity(intent);
					} else if (mBannerBean.getBanner_list().get(index).getType() == 9){
						Intent intent = new Intent(mContext, ChineseZodiacAct.class);
						intent.putExtra("title", "世界年度汉字");
						intent.putExtra("url", "http://www.sample-site.example/wap/go/21/9");
						mContext.startActivity(intent);
					} else if (mBannerBean.getBanner_list().get(index).getType() == 7){
						Intent intent = new Intent(mContext, ChineseZodiacAct.class);
						intent.putExtra("title", "猜灯谜");
						intent.putExtra("url", "http://www.sample-site.example/wap/go/20/7");
						mContext.startActivity(intent);
					} else if (mBannerBean.getBanner_list().get(index).getType() == 11){
						Intent intent = new Intent(mContext, QingMingMainAct.class);
						intent.putExtra("screen_id", screen_id);
						mContext.startActivity(intent);
					}
				}
			});
  			imageViewsList.add(imageView);
  		}
  		viewPager = (ViewPager) findViewById(R.id.vp);
  		// The pager and its listener are attached only after every page view exists, because
  		// MyAdapter and MyPageChangeListener read imageViewsList directly.
  		viewPager.setAdapter(new MyAdapter());
  		viewPager.setOnPageChangeListener(new MyPageChangeListener());
  	}
  	
	// 刷新列表数据
	private void refreshListData(){
		// The adapter's public list field is replaced in place rather than copied, so the list
		// view and mScreenBean share the same list object.
		mListAdapter.list = mScreenBean.getScreen_list();
		mListAdapter.notifyDataSetChanged();
		mListView.setVisibility(View.VISIBLE);
	}
	
	private void getBannerList(){
		// Both requests show the same loading dialog, and the handler that receives its message
		// first dismisses it.
		loding.show();
        if(CheckNetWork.isNetworkAvailable(this)){
        	ThreadPoolFactory.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					// Runs on a pool thread. A null bean counts as a failure and takes the same
					// code, 3, as having no network. A bean without a banner list takes code 2,
					// which shows the server's message.
					mBannerBean = myRequest.getRequest(HttpUtils.LOADBANNERLIST, LoadBannerBean.class, null);
					if (mBannerBean == null) {
						handlerBanner.sendEmptyMessage(3);
					} else if(mBannerBean.getBanner_list() != null){
						handlerBanner.sendEmptyMessage(1);
					}else{
						handlerBanner.sendEmptyMessage(2);
					}
				}
			});
        }else{
        	handlerBanner.sendEmptyMessage(3);
        }
	}
	
	/**
	 * A Handler built with no Looper argument binds to the thread that creates it. This field is
	 * set while the activity is constructed, so handleMessage runs on that thread rather than on
	 * the pool thread that sends the message.
	 */
	private Handler handlerBanner = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loding.dismiss();
				initRecommend();
				break;
			case 2:
				loding.dismiss();
				// Code 2 is sent only when mBannerBean is non-null, so reading its message here is
				// sound.
				ToastUtil.showMessage(mContext, mBannerBean.getMsg(), 2000);
				break;
			case 3:
				loding.dismiss();
				ToastUtil.showMessage(mContext, "当前没有网络，请检查网络连接是否正常", 2000);
				break;
			}
		}
	};
	
	private void getScreenList(final Map<String, Object> paramsMap){
		loding.show();
        if(CheckNetWork.isNetworkAvailable(this)){
        	ThreadPoolFactory.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					// Follows the same status-code scheme as getBannerList: 3 for no network or a
					// null response, 1 when a screen list is present, and 2 when it is missing.
					mScreenBean = myRequest.getRequest(HttpUtils.LOADSCREENLIST, LoadScreenBean.class, paramsMap);
					if (mScreenBean == null) {
						handlerScreen.sendEmptyMessage(3);
					} else if(mScreenBean.getScreen_list() != null){
						handlerScreen.sendEmptyMessage(1);
					}else{
						handlerScreen.sendEmptyMessage(2);
					}
				}
			});
        }else{
        	handlerScreen.sendEmptyMessage(3);
        }
	}
	
	private Handler handlerScreen = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loding.dismiss();
				refreshListData();
				break;
			case 2:
				loding.dismiss();
				ToastUtil.showMessage(mContext, mScreenBean.getMsg(), 2000);
				break;
			case 3:
				loding.dismiss();
				ToastUtil.showMessage(mContext, "当前没有网络，请检查网络连接是否正常", 2000);
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is reduced by one before indexing the adapter list, so the list view's
		// position 1 maps to list item 0. The branches send the same destinations as the banner
		// click, but the title and screen id come from the tapped item.
		if(mListAdapter.list.get(position-1).getType() == 8){
			Intent intent = new Intent(mContext, ChineseCharactersAct.class);
			intent.putExtra("type", mListAdapter.list.get(position-1).getType());
			intent.putExtra("screen_id", mListAdapter.list.get(position-1).getScreen_id());
			mContext.startActivity(intent);
		} else if (mListAdapter.list.get(position-1).getType() == 1){
			Intent intent = new Intent(mContext, LoadUserHzAct.class);
			intent.putExtra("type", mListAdapter.list.get(position-1).getType());
			intent.putExtra("screen_id", mListAdapter.list.get(position-1).getScreen_id());
			mContext.startActivity(intent);
		} else if (mListAdapter.list.get(position-1).getType() == 3){
			Intent intent = new Intent(mContext, ShowAct.class);
			List<String> itemList = new ArrayList<String>();
			itemList.add("我的红包");
			itemList.add("个人中心");
			intent.putExtra("type", mListAdapter.list.get(position-1).getType());
			intent.putExtra("screen_id", mListAdapter.list.get(position-1).getScreen_id());
			intent.putExtra("itemList", HotHzUtils.objectToString(itemList));
			// Unlike the banner click, the title comes from the row's own data, so a row with a
			// null title throws here.
			intent.putExtra("title", mListAdapter.list.get(position-1).getTitle().toString());
			mContext.startActivity(intent);
		} else if (mListAdapter.list.get(position-1).getType() == 5){
			Intent intent = new Intent(mContext, ShowAct.class);
			List<String> itemList = new ArrayList<String>();
			itemList.add("我的情话");
			itemList.add("个人中心");
			intent.putExtra("type", mListAdapter.list.get(position-1).getType());
			intent.putExtra("screen_id", mListAdapter.list.get(position-1).getScreen_id());
			intent.putExtra("itemList", HotHzUtils.objectToString(itemList));
			intent.putExtra("title", mListAdapter.list.get(position-1).getTitle().toString());
			mContext.startActivity(intent);
		} else if (mListAdapter.list.get(position-1).getType() == 6){
			Intent intent = new Intent(mContext, ShowAct.class);
			List<String> itemList = new ArrayList<String>();
			itemList.add("我的祝福");
			itemList.add("个人中心");
			intent.putExtra("type", mListAdapter.list.get(position-1).getType());
			intent.putExtra("screen_id", mListAdapter.list.get(position-1).getScreen_id());
			intent.putExtra("itemList", HotHzUtils.objectToString(itemList));
			intent.putExtra("title", mListAdapter.list.get(position-1).getTitle().toString());
			mContext.startActivity(intent);
		} else if (mListAdapter.list.get(position-1).getType() == 2){
			Intent intent = new Intent(mContext, HundredsOfNameAct.class);
			intent.putExtra("type", mListAdapter.list.get(position-1).getType());
			intent.putExtra("screen_id", mListAdapter.list.get(position-1).getScreen_id());
			mContext.startActivity(intent);
		} else if (mListAdapter.list.get(position-1).getType() == 4){
			Intent intent = new Intent(mContext, ShowAct.class);
			List<String> itemList = new ArrayList<String>();
			itemList.add("我的年夜饭");
			itemList.add("个人中心");
			intent.putExtra("type", mListAdapter.list.get(position-1).getType());
			intent.putExtra("screen_id", mListAdapter.list.get(position-1).getScreen_id());
			intent.putExtra("itemList", HotHzUtils.objectToString(itemList));
			intent.putExtra("title", mListAdapter.list.get(position-1).getTitle().toString());
			mContext.startActivity(intent);
		} else if (mListAdapter.list.get(position-1).getType() == 10){
			Intent intent = new Intent(mContext, ChineseZodiacAct.class);
			intent.putExtra("title", mListAdapter.list.get(position-1).getTitle().toString());
			// These three types again send only a title and a fixed page address, with no type or
			// screen id.
			intent.putExtra("url", "http://www.sample-site.example/wap/go/19/10");
			mContext.startActivity(intent);
		} else if (mListAdapter.list.get(position-1).getType() == 9){
			Intent intent = new Intent(mContext, ChineseZodiacAct.class);
			intent.putExtra("title", mListAdapter.list.get(position-1).getTitle().toString());
			intent.putExtra("url", "http://www.sample-site.example/wap/go/21/9");
			mContext.startActivity(intent);
		} else if (mListAdapter.list.get(position-1).getType() == 7){
			Intent intent = new Intent(mContext, ChineseZodiacAct.class);
			intent.putExtra("title", mListAdapter.list.get(position-1).getTitle().toString());
			intent.putExtra("url", "http://www.sample-site.example/wap/go/20/7");
			mContext.startActivity(intent);
		} else if (mListAdapter.list.get(position-1).getType() == 11){
			Intent intent = new Intent(mContext, QingMingMainAct.class);
			intent.putExtra("screen_id", mListAdapter.list.get(position-1).getScreen_id());
			mContext.startActivity(intent);
		}
	}
	
	@Override
	public void onRefresh() {
        // Does no network work. It only stops the pull indicators after 500 ms, on the main-thread
        // handler built in initParams.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 500);
	}

	@Override
	public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 500);
	}
	
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // The refresh label is always set to the fixed text, without any stored timestamp.
        mListView.setRefreshTime("刚刚");
    }
	
	/**
	 * Serves the prebuilt ImageViews directly: each page's key object is the view itself, which is
	 * why isViewFromObject compares by identity.
	 */
	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// The page count comes from the banner list, not from imageViewsList, and the two have
			// the same size because initRecommend builds one view per banner.
			return mBannerBean.getBanner_list().size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViewsList.get(position));
			return imageViewsList.get(position);
		}
		
		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so the pages are always rebuilt from imageViewsList.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
	}
	
	/**
	 * Index of the dot that is currently enabled. It starts at 0 to match the dot enabled in
	 * initRecommend.
	 */
	protected int lastPosition;
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private int oldPosition = 0;
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Writing currentItem here means the next automatic step continues from a page the
			// user swiped to, rather than from the last scheduled page.
			currentItem = position;
			oldPosition = position;
			// The modulo leaves the position unchanged, because the page count equals the list
			// size. Moving from page 0 to page 1 enables dot 1, disables dot 0 and stores 1.
			int i = position % imageViewsList.size();
			
			linearLayout_bannerTitle.getChildAt(i).setEnabled(true);
			linearLayout_bannerTitle.getChildAt(lastPosition).setEnabled(false);
			lastPosition = i;
		}
	}
	
	/* 定义一个执行轮播图的任务 */
	private class ScrollTask implements Runnable {
		public void run() {
			// 广告条尚未加载完成时跳过本次切换，避免任务因异常被取消
			if (viewPager == null || imageViewsList == null || imageViewsList.isEmpty()) {
				return;
			}
			synchronized (viewPager) {
				// Wraps to the first page after the last one. With four banners, the step after 3
				// is (3 + 1) % 4 = 0.
				currentItem = (currentItem + 1) % imageViewsList.size();
				// 通过Handler切换图片
				handler.obtainMessage().sendToTarget();
			}
		}
	}
	
	@Override
	protected void onStart() {
		// 当Activity显示出来后，每三秒钟切换一次图片显示
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first step comes one second after onStart and then every three seconds. A new
		// executor is created each time, because a shut-down executor rejects new tasks.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3, TimeUnit.SECONDS);
		super.onStart();
	}
	
	
	@Override
	protected void onStop() {
		// 当Activity不可见时，暂停切换
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Reads currentItem as it is at delivery time, which may already have moved on if the
			// user swiped after the message was posted.
			viewPager.setCurrentItem(currentItem);
		}
	};
}
