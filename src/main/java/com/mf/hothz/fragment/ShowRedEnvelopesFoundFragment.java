/*
 * Shows a pull-to-refresh list of records for one screen_id, fetched page by page from the
 * LISTACTRECORD endpoint. The first time the fragment becomes visible, getData builds the query
 * and getListActRecord runs the request on a pool thread. That thread stores the reply in mBean
 * and posts code 1, 2 or 3 to handler, which runs on the thread that built the fragment and either
 * updates the adapter or shows a toast. pageNum, isDirection and mBean are shared by the pull
 * callbacks, the worker and the handler: pull-refresh resets to page 1 and replaces the list, and
 * load-more steps the page and appends.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.mf.hothz.R;
import com.mf.hothz.adapter.ShowRedEnvelopesAdapter;
import com.mf.hothz.bean.ShowRedEnvelopesBean;
import com.mf.hothz.http.CheckNetWork;
import com.mf.hothz.http.HttpUtils;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.http.ThreadPoolFactory;
import com.mf.hothz.utils.CensorData;
import com.mf.hothz.utils.ToastUtil;
import com.mf.hothz.widget.LoadingDialog;
import com.mf.hothz.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShowRedEnvelopesFoundFragment extends Fragment implements XListView.IXListViewListener {
	private View mView;
	private XListView mListView;
	private ShowRedEnvelopesAdapter mListAdapter;
	private ShowRedEnvelopesBean mBean;
	/**
	 * One-based page sent as "page"; load-more raises it and failure replies take it back.
	 */
	private int pageNum = 1;
	private int pageNumSize = 10;
	private Handler mHandler;

	private LoadingDialog loding;
	private MyRequest myRequest;
	private Boolean loadStarted = false;
	/**
	 * Set by the pull callbacks before each request and read only when that request's reply
	 * reaches refreshListData.
	 */
	private String isDirection = "top";

	private int screen_id;
	private int type;
	private Context mContext;
	private EditText userText;
	private ImageButton userSubmit;
	private LinearLayout commentLayout;

	public ShowRedEnvelopesFoundFragment(Context context, int screen_id, int type) {
		this.mContext = context;
		this.screen_id = screen_id;
		this.type = type;
		mHandler = new Handler();
		this.loding = new LoadingDialog(mContext);
		this.myRequest = new MyRequest(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_showredenvelop_found, null);
		Bundle bundle = getArguments();
		mContext = getActivity();
		// Arguments override the values given to the constructor, so the fragment needs a Bundle
		// holding "screen_id" and "type"; if getArguments returns null, this line throws.
		screen_id = bundle.getInt("screen_id");
		type = bundle.getInt("type");
		mHandler = new Handler();
		this.loding = new LoadingDialog(mContext);
		this.myRequest = new MyRequest(mContext);
		initView();
		return mView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Loads only on the first time the fragment becomes visible; loadStarted is never reset, so
		// hiding and showing again does not reload.
		if (isVisibleToUser && !loadStarted) {
			loadStarted = true;
			isDirection = "top";
			getData();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void initView() {
		userText = (EditText) mView.findViewById(R.id.userEditText);
		userSubmit = (ImageButton) mView.findViewById(R.id.userSubmit);
		commentLayout = (LinearLayout) mView.findViewById(R.id.commentLayout);

		mListView = (XListView) mView.findViewById(R.id.listView);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListAdapter = new ShowRedEnvelopesAdapter(mContext, type, screen_id, new ArrayList<>(),
				commentLayout, userText, userSubmit);
		mListView.setAdapter(mListAdapter);
	}

	// 获取数据
	private void getData() {
		loding.show();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("screen_id", screen_id);
		// Sends 0 here whatever the type field holds; the type field only reaches the adapter.
		map.put("type", 0);
		map.put("page", pageNum);
		map.put("user_id", CensorData.redValue(mContext, "user_id"));
		map.put("page_size", pageNumSize);

		getListActRecord(map);
	}

	/*
	 * 更新或添加适配器数据
	 */
	private void refreshListData() {
		// "top" 追加数据，其他情况先清空再添加
		loding.dismiss();
		if (isDirection.equals("top")) {
			mListAdapter.addItemTop(mBean.getAct_record_list());
			mListAdapter.notifyDataSetChanged();
		} else {
			mListAdapter.list.clear();
			mListAdapter.addItemTop(mBean.getAct_record_list());
			mListAdapter.notifyDataSetChanged();
		}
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
				// The server replied but sent no record list, so the page step is taken back: a
				// load-more from page 1 asks for page 2 and drops back to 1 here.
				pageNum--;

				ToastUtil.showMessage(mContext, mBean.getMsg(), 2 * 1000);
				break;

			case 3:
				loding.dismiss();
				// Takes back the step of a load-more too, which onLoadMore makes only once mBean is set.
				if (mBean != null && isDirection.equals("top")) {
					pageNum--;
				}
				ToastUtil.showMessage(mContext, "当前没有网络，请检查网络连接是否正常", 2 * 1000);
				break;

			}
		};
	};

	private void getListActRecord(final Map<String, Object> map) {
		if (CheckNetWork.isNetworkAvailable(mContext)) {
			ThreadPoolFactory.getInstance().execute(new Runnable() {

				@Override
				public void run() {

					// Runs off the main thread; mBean is written here and read later by handler
					// and by onLoadMore.
					mBean = myRequest.getRequest(HttpUtils.LISTACTRECORD, ShowRedEnvelopesBean.class, map);
					if (mBean == null) {
						handler.sendEmptyMessage(3);
					} else if (mBean.getAct_record_list() != null) {
						// Any non-null list, even an empty one, counts as success.
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				}
			});
		} else {
			handler.sendEmptyMessage(3);
		}
		loding.dismiss();
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageNum = 1;
				// A direction other than "top" makes refreshListData clear the adapter before it
				// adds page 1.
				isDirection = "bottom";
				getData();
				// Stops the pull indicators as soon as the request is dispatched, not when its
				// reply arrives.
				onLoad();
			}
		}, 500);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Stays on the current page until a first reply has been stored, so a load-more
				// before any data repeats page 1.
				if (mBean != null) {
					pageNum++;
				}
				isDirection = "top";
				getData();
				onLoad();
			}
		}, 500);
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

}
