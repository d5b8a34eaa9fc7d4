/*
 * Shows the signed-in user's avatar and nickname above a paged list of their characters, loaded
 * from the server. init restores the SSOBean saved at login. initView fills the header, attaches
 * an empty adapter and requests page 1. getData builds the user_id, page and page_size request,
 * and getLoadUserHzList runs it on a pool thread, posting a code to handler. The handler either
 * adds the page to the adapter or rolls pageNum back. Only load-more is enabled; it waits 500 ms,
 * advances the page and fetches again.
 */
package com.mf.hothz.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.adapter.MyChineseCharactersAdapter;
import com.mf.hothz.bean.LoadUserHzBean;
import com.mf.hothz.bean.SSOBean;
import com.mf.hothz.http.CheckNetWork;
import com.mf.hothz.http.HttpUtils;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.http.ThreadPoolFactory;
import com.mf.hothz.utils.CensorData;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.utils.ToastUtil;
import com.mf.hothz.widget.CircleImageView;
import com.mf.hothz.widget.LoadingDialog;
import com.mf.hothz.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/***
 * 我的汉字界面
 * 
 */
public class MyChineseCharactersAct extends BaseActivity implements XListView.IXListViewListener {

	private Context mContext;
	private XListView mListView;
	private MyChineseCharactersAdapter mListAdapter;
	/**
	 * Current page, starting at 1. onLoadMore advances it, and handler steps it back when a page
	 * returns no list or the request fails.
	 */
	private int pageNum = 1;
	private int pageNumSize = 10;
	private MyRequest myRequest;
	private LoadingDialog loding;
	private LoadUserHzBean mBean;
	/**
	 * Used only for the 500 ms delays. Fetch results go through the separate handler field.
	 */
	private Handler mHandler;
	private ImageLoader mImgLoader;
	private DisplayImageOptions options;
	private CircleImageView userHead;
	private TextView userName;
	private SSOBean ssoBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mychinesecharacters);
		mContext = this;
		init();
		initView();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	private void init() {
		mHandler = new Handler();
		loding = new LoadingDialog(mContext);
		myRequest = new MyRequest(mContext);
		mImgLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
		// Reads the bean LoginAct serialized under "sso_login". initView reads its head url and
		// nickname right away.
		ssoBean = (SSOBean) HotHzUtils.stringToObject(CensorData.redValue(mContext, "sso_login"));
	}

	private void initView() {
		findViewById(R.id.leftBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		userHead =(CircleImageView)findViewById(R.id.userinfo_civ_ico);
		mImgLoader.displayImage(ssoBean.getHead_url(), userHead);
		userName =(TextView)findViewById(R.id.userName);
		userName.setText(ssoBean.getNick_name());
		mListView = (XListView) findViewById(R.id.listView);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		// Pull-to-refresh is turned off, so only the load-more footer triggers fetches.
		mListView.setPullRefreshEnable(false);
		// Starts empty; each fetched page is added by refreshListData.
		mListAdapter = new MyChineseCharactersAdapter(mContext, new ArrayList<>());
		mListView.setAdapter(mListAdapter);
		getData();
	}

	private void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		// The user id saved at login identifies whose characters to fetch.
		map.put("user_id", CensorData.redValue(mContext, "user_id"));
		map.put("page", pageNum);
		map.put("page_size", pageNumSize);
		getLoadUserHzList(map);
	}

	private void refreshListData() {
		// Passes only the newly fetched page's list to the adapter, then redraws.
		mListAdapter.addItemTop(mBean.getHz_list());
		mListAdapter.notifyDataSetChanged();
	}

	private void getLoadUserHzList(final Map<String, Object> map) {
		loding.show();
		if (CheckNetWork.isNetworkAvailable(mContext)) {
			ThreadPoolFactory.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					mBean = myRequest.getRequest(HttpUtils.LOADUSERHZLIST, LoadUserHzBean.class, map);
					if (mBean == null) {
						handler.sendEmptyMessage(3);
					} else if (mBean.getHz_list() != null) { 
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				}
			});

		} else {
			handler.sendEmptyMessage(3);
		}
	}

	// 刷新页面数据
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) { 
			case 1:
				loding.dismiss();
				refreshListData();
				break;
			case 2:
				loding.dismiss();
				// Rewinding lets the next load-more ask for the same page again. For example, if
				// page 3 returns no list, pageNum drops to 2, and the next load-more requests 3
				// again.
				pageNum = pageNum - 1;
				ToastUtil.showMessage(mContext, mBean.getMsg(), 2000);
				break;
			case 3:
				loding.dismiss();
				// Takes back the step of a load-more too, which onLoadMore makes only once mBean is set.
				if (mBean != null) {
					pageNum = pageNum - 1;
				}
				ToastUtil.showMessage(mContext, "当前没有网络，请检查网络连接是否正常", 2000);
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		// Only clears the indicators after 500 ms; no data is fetched.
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
				// Before any response has set mBean, the page stays at 1, so page 1 is simply
				// requested again. After page 1 has loaded, this moves to page 2.
				if (mBean != null) {
					pageNum = pageNum + 1;
				}
				getData();
				// The indicators are stopped as soon as the request starts, not when it ends; the
				// loading dialog covers the wait.
				onLoad();
			}
		}, 500);
	}

	/**
	 * Clears both the header and footer indicators and stamps the refresh time label.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
}
