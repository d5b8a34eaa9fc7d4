/*
 * Shows a staggered grid of image records for one screen_id, loaded nine at a time from the
 * LOADPOOL endpoint inside a pull-to-load-more XScrollView. A load starts once, from whichever of
 * initView or setUserVisibleHint runs first. getData builds the query, and getloadPool runs the
 * request on a pool thread, keeps only records with an image URL in listBean and posts code 1, 2
 * or 3 to handler. The handler, on the thread that built the fragment, appends listBean to the
 * adapter or shows a toast, and rolls back page on failure. Pull-refresh is off, so new pages
 * arrive only by load-more.
 */
package com.mf.hothz.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mf.hothz.R;
import com.mf.hothz.adapter.StaggeredAdapter;
import com.mf.hothz.bean.LoadPoolBean;
import com.mf.hothz.bean.LoadPoolRecordListBean;
import com.mf.hothz.http.CheckNetWork;
import com.mf.hothz.http.HttpUtils;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.http.ThreadPoolFactory;
import com.mf.hothz.utils.ToastUtil;
import com.mf.hothz.widget.LoadingDialog;
import com.mf.hothz.widget.MyGridView;
import com.mf.hothz.widget.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowRedEnvelopesHotFragment extends Fragment implements XScrollView.IXScrollViewListener {
	private View mView;
	private MyGridView gridView;
	private StaggeredAdapter adapter;
	private List<LoadPoolRecordListBean> listBean;
	private LoadPoolBean mBean;
	private int page = 1;
	/**
	 * Records asked for per page; the image filter can leave fewer.
	 */
	private int page_size = 9;
	private Handler mHandler;

	private LoadingDialog loding;
	private MyRequest myRequest;
	private Boolean loadStarted = false;

	private Context mContext;
	private int screen_id;
	private XScrollView mXScrollView;

	public ShowRedEnvelopesHotFragment(Context context, int screen_id) {
		this.mContext = context;
		this.screen_id = screen_id;
		mHandler = new Handler();
		this.loding = new LoadingDialog(mContext);
		this.myRequest = new MyRequest(mContext);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_showredenvelopeshot, null);
		Bundle bundle = getArguments();
		mContext = getActivity();
		// Replaces the constructor's screen_id with the one in the arguments Bundle; the fragment
		// must be given arguments or this line throws.
		screen_id = bundle.getInt("screen_id");
		mHandler = new Handler();
		this.loding = new LoadingDialog(mContext);
		this.myRequest = new MyRequest(mContext);
		initView();

		return mView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser && !loadStarted) {
			loadStarted = true;
			getData();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void initView() {
		mXScrollView = (XScrollView) mView.findViewById(R.id.xScrollView);
		mXScrollView.setIXScrollViewListener(this);
		mXScrollView.setPullLoadEnable(true);
		// With refresh off, onRefresh only resets the indicators.
		mXScrollView.setPullRefreshEnable(false);
		// The grid lives in its own inflated layout, which the scroll view takes as its content.
		View view = LayoutInflater.from(mContext).inflate(R.layout.staggered_gridview, null);
		mXScrollView.setView(view);
		gridView = (MyGridView) view.findViewById(R.id.staggeredGridView);
		adapter = new StaggeredAdapter(mContext, new ArrayList<LoadPoolRecordListBean>());
		gridView.setAdapter(adapter);

		// Loads once when the view is built, even if setUserVisibleHint has not run; the shared
		// loadStarted flag keeps the two paths from both loading.
		if (!loadStarted) {
			loadStarted = true;
			getData();
		}
	}

	// 获取数据
	private void getData() {
		loding.show();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("screen_id", screen_id);
		map.put("page", page);
		map.put("page_size", page_size);
		getloadPool(map);
	}

	/*
	 * 更新或添加适配器数据
	 */
	private void refreshListData() {
		// Passes the filtered records to addItemTop; this fragment never clears the adapter, so
		// each page adds to the earlier ones.
		adapter.addItemTop(listBean);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 请求结果的handler通知
	 */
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
				// The server replied without a record list, so the step that onLoadMore made is
				// taken back.
				page--;

				ToastUtil.showMessage(mContext, mBean.getMsg(), 2 * 1000);
				break;

			case 3:
				loding.dismiss();
				// Takes back the increment too, which onLoadMore makes only once mBean is set.
				if (mBean != null) {
					page--;
				}
				ToastUtil.showMessage(mContext, "当前没有网络，请检查网络连接是否正常", 2 * 1000);
				break;

			}

		};
	};

	private void getloadPool(final Map<String, Object> map) {
		if (CheckNetWork.isNetworkAvailable(mContext)) {
			ThreadPoolFactory.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					// A fresh list for each request, filled on the worker thread and read by
					// refreshListData once message 1 arrives.
					listBean = new ArrayList<LoadPoolRecordListBean>();
					mBean = myRequest.getRequest(HttpUtils.LOADPOOL, LoadPoolBean.class, map);

					// 只保留带图片的记录
					if (mBean != null && mBean.getAct_record_list() != null) {
						for (LoadPoolRecordListBean loadPoolRecordListBean : mBean.getAct_record_list()) {
							// Example: a reply of 9 records, 3 of them without image_url, adds 6
							// here.
							if (loadPoolRecordListBean.getImage_url() != null) {
								listBean.add(loadPoolRecordListBean);
							}
						}
					}

					if (mBean == null) {
						handler.sendEmptyMessage(3);
					} else if (mBean.getAct_record_list() != null) {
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

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Only stops the indicators; nothing is fetched on refresh.
				onLoad();
			}
		}, 500);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mBean != null) {
					page++;
				}
				getData();
				// Called right after dispatching, so the load-more footer stops before the reply
				// arrives.
				onLoad();
			}
		}, 500);
	}

	private void onLoad() {
		mXScrollView.stopRefresh();
		mXScrollView.stopLoadMore();
		mXScrollView.setRefreshTime("刚刚");
	}

}
