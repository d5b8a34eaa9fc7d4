/*
 * Lists, page by page, the records the current user posted in the activity named by the
 * "screen_id" extra. getData builds the request map and runs MyRequest on the ThreadPoolFactory
 * pool. The worker stores the reply in mBean and posts a code to handler. On the main thread,
 * handler then dismisses the loading dialog and either appends the page, shows the server's
 * message or shows the no-network toast. Only pull-up loading is enabled: onLoadMore raises
 * pageNum and fetches the next page.
 */
package com.mf.hothz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * 我的红包 / 我的情话 / 我的祝福 / 我的年夜饭：当前用户在该活动中发表的记录
 */
public class MyShowAct extends BaseActivity implements XListView.IXListViewListener {
	private XListView mListView;
	private ShowRedEnvelopesAdapter mListAdapter;
	private ShowRedEnvelopesBean mBean;
	private LoadingDialog loding;
	private MyRequest myRequest;
	private int screen_id;
	/**
	 * The page to fetch, starting at 1. onLoadMore raises it before each fetch, and a reply
	 * without a record list lowers it again.
	 */
	private int pageNum = 1;
	private int pageNumSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myredenvelopes);
		screen_id = getIntent().getIntExtra("screen_id", 0);
		loding = new LoadingDialog(this);
		myRequest = new MyRequest(this);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.leftBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView = (XListView) findViewById(R.id.listView);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		// The adapter starts with an empty list; only the handler fills it.
		mListAdapter = new ShowRedEnvelopesAdapter(this, getIntent().getIntExtra("type", 0), screen_id,
				new ArrayList<>(), (LinearLayout) findViewById(R.id.commentLayout),
				(EditText) findViewById(R.id.userEditText), (ImageButton) findViewById(R.id.userSubmit));
		mListView.setAdapter(mListAdapter);
		getData();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	// type 1：只取当前用户的记录
	private void getData() {
		loding.show();
		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("screen_id", screen_id);
		map.put("type", 1);
		map.put("page", pageNum);
		map.put("page_size", pageNumSize);
		map.put("user_id", CensorData.redValue(this, "user_id"));
		if (CheckNetWork.isNetworkAvailable(this)) {
			ThreadPoolFactory.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					mBean = myRequest.getRequest(HttpUtils.LISTACTRECORD, ShowRedEnvelopesBean.class, map);
					// Code 3 means the request gave no bean, 1 means the bean holds a record list,
					// and 2 means it came back without one.
					handler.sendEmptyMessage(mBean == null ? 3 : mBean.getAct_record_list() != null ? 1 : 2);
				}
			});
		} else {
			handler.sendEmptyMessage(3);
		}
	}

	/**
	 * This handler is created during construction on the main thread, so handleMessage runs there,
	 * where touching the adapter and showing toasts is allowed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loding.dismiss();
			switch (msg.what) {
			case 1:
				mListAdapter.addItemTop(mBean.getAct_record_list());
				mListAdapter.notifyDataSetChanged();
				break;
			case 2:
				// If page 3 comes back without a list, pageNum drops back to 2, so the next
				// pull-up asks for page 3 again.
				pageNum--;
				ToastUtil.showMessage(MyShowAct.this, mBean.getMsg(), 2000);
				break;
			case 3:
				ToastUtil.showMessage(MyShowAct.this, "当前没有网络，请检查网络连接是否正常", 2000);
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		// Pull-to-refresh is turned off in onCreate, so this only resets the header.
		mListView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		pageNum++;
		getData();
		// The fetch runs in the background, so the footer is reset here without waiting for the
		// reply.
		mListView.stopLoadMore();
	}
}
