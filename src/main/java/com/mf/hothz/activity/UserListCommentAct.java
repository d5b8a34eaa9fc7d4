/*
 * Shows the comments on one post, whose act_record_id comes from the intent, and lets the user
 * post a comment or reply to a tapped row. Network calls run on ThreadPoolFactory threads through
 * MyRequest. Each call stores its result in a field (mBean or baseBean) and sends code 1, 2 or 3
 * to a main-thread Handler. pageNum and isDirection are shared between the pull gestures and the
 * load handler. Pull-to-refresh reloads page 1 and replaces the rows; load-more asks for the next
 * page and adds it.
 */
package com.mf.hothz.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.mf.hothz.R;
import com.mf.hothz.adapter.CommentAdapter;
import com.mf.hothz.bean.BaseBean;
import com.mf.hothz.bean.CommentAllBean;
import com.mf.hothz.bean.SSOBean;
import com.mf.hothz.http.CheckNetWork;
import com.mf.hothz.http.HttpUtils;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.http.ThreadPoolFactory;
import com.mf.hothz.utils.CensorData;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.utils.ToastUtil;
import com.mf.hothz.widget.LoadingDialog;
import com.mf.hothz.widget.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserListCommentAct extends BaseActivity implements XListView.IXListViewListener{
	private LinearLayout commentLayout;
	private EditText userText;
	private ImageButton userSubmit;
	private Context mContext;
	private XListView mListView;
	private CommentAdapter mListAdapter;
	private Handler mHandler;
	/**
	 * 1-based page requested next; each request asks for pageNumSize (10) rows.
	 */
	private int pageNum = 1;
	private int pageNumSize = 10;
	private CommentAllBean  mBean;// 获取数据实体
    private BaseBean baseBean;
	/**
	 * Set to "bottom" by onRefresh and to "top" by onLoadMore; refreshListData clears the rows
	 * only for "bottom".
	 */
	private String isDirection = "top";// 下拉显示更新获取至顶端还是全部更新
	private String  act_record_id;
	/**
	 * Adapter index of the comment being replied to, set on a row tap.
	 */
	private int index =0;
	private SSOBean ssoBean;
	/**
	 * True means a plain comment; a row tap sets it false, so the next submit is a reply.
	 */
	private Boolean isPlainComment;
	private LoadingDialog loding;
	private MyRequest myRequest;
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userlistcomment);
		isPlainComment = true;
		mContext = this;
		myRequest = new MyRequest(mContext);
		loding = new LoadingDialog(mContext);
		mHandler = new Handler(); 
		ssoBean = (SSOBean) HotHzUtils.stringToObject(CensorData.redValue(mContext, "sso_login"));
		act_record_id =getIntent().getStringExtra("act_record_id");
		initView();
	}

	private void initView() {
		findViewById(R.id.leftBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		userText = (EditText) findViewById(R.id.userEditText);
		userSubmit = (ImageButton) findViewById(R.id.userSubmit);
		commentLayout = (LinearLayout) findViewById(R.id.commentLayout);
		mListView = (XListView) findViewById(R.id.listView);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		// Starts empty; the getData call at the end of initView loads page 1.
		mListAdapter = new CommentAdapter(mContext,new ArrayList<>());
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtract 1 because the list's first row is the pull-to-refresh header; the
				// header and the load-more footer are no comments.
				if (position < 1 || position > mListAdapter.list.size()) {
					return;
				}
				// Position 1 (the first row under the header) gives index 0, the first comment.
				index = position - 1;
				isPlainComment = false;
				userText.setHint("回复:" + mListAdapter.list.get(index).getCmt_nick_name());
			}
		});
		userSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only fully empty text is rejected; whitespace-only text is sent.
				if(userText.getText().toString().equals("")){
					userText.setError(Html.fromHtml("<font color='black'>亲，您还没输入内容呢  !</font>"));
					return;
				}
				// Without a login the user is sent to the login screen and the typed text is kept.
				if(HotHzUtils.checkLogin(mContext)){
					saveComment();
				}else{
					HotHzUtils.goToLoginAct(mContext);
				}
			}
		});
		commentLayout.setVisibility(View.VISIBLE);
		getData();
	}
	
	private void saveComment(){
		// The shared preference value is re-read on each submit.
		SSOBean ssoBean = (SSOBean) HotHzUtils.stringToObject(CensorData.redValue(mContext, "sso_login"));
		Map<String, Object> map = new HashMap<String, Object>();
		// Reply target fields are added only after a row was tapped; a saved comment or reply sets
		// isPlainComment back to true, so the next submit is a plain comment.
		if(!isPlainComment){
			map.put("rec_user_id", mListAdapter.list.get(index).getCmt_user_id());
			map.put("rec_nick_name", mListAdapter.list.get(index).getCmt_nick_name());
		}
		map.put("cmt_user_id", CensorData.redValue(mContext,"user_id"));
		map.put("cmt_nick_name", ssoBean.getNick_name());
		// The post's id from the intent, so a comment can be saved before any page has loaded.
		map.put("act_record_id", act_record_id);
		// Milliseconds since the epoch, taken from the device clock.
		map.put("submit_time", new Date().getTime());
		map.put("head_url", ssoBean.getHead_url());
		map.put("content", userText.getText().toString());
		saveComment(map);
	}
	
	private void getData(){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("act_record_id", act_record_id);
		map.put("page", pageNum);
		map.put("page_size", pageNumSize);
		getListComment(map);
	}
	
	/**
	 * Shows the loading dialog first. Every branch below sends exactly one message, and each
	 * handler case dismisses the dialog.
	 */
	private void getListComment(final Map<String, Object> map){
		loding.show();
		if(CheckNetWork.isNetworkAvailable(mContext)){
			ThreadPoolFactory.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// mBean is written on the worker thread and read by the handler only after the
				// message arrives.
				mBean = myRequest.getRequest(HttpUtils.LISTCOMMENT, CommentAllBean.class, map);
				// A null result is treated like having no network, with code 3.
				if(mBean == null){
					handler.sendEmptyMessage(3);
				}else if(mBean.getComment_list() != null){
					handler.sendEmptyMessage(1);
				}else{
					// Code 2 means a response without a comment list. The handler undoes the page
					// step and shows the server's message.
					handler.sendEmptyMessage(2);
				}
			}});
		}else{
			handler.sendEmptyMessage(3);
		}
		
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loding.dismiss();
				refreshListData();
				userText.setText("");
				break;
			case 2:
				loding.dismiss();
				userText.setText("");
				// After a refresh that finds nothing, pageNum drops to 0, and the next load-more
				// asks for page 1 again.
				pageNum --;
				// The list is hidden only when no rows are held at all.
				if(mListAdapter.list.size() <= 0){
					mListView.setVisibility(View.GONE);
				}
				ToastUtil.showMessage(mContext, mBean.getMsg(), 2000);
				break;
			case 3:
				loding.dismiss();
				userText.setText("");
				// Takes back the step of a load-more too, which onLoadMore makes only once mBean is set.
				if(mBean != null && isDirection.equals("top")){
					pageNum --;
				}
				ToastUtil.showMessage(mContext, "当前没有网络，请检查网络连接是否正常", 2000);
				break;
			}
		}
	};
	
	/**
	 * Follows the same thread and message pattern as getListComment; code "0" from the server
	 * means saved.
	 */
	private void saveComment(final Map<String, Object> map){
		loding.show();
		if(CheckNetWork.isNetworkAvailable(mContext)){
			ThreadPoolFactory.getInstance().execute(new Runnable() {
				@Override
				public void run() { 
					baseBean = myRequest.getRequest(HttpUtils.SAVECOMMENT, BaseBean.class, map);
					if(baseBean == null){
						handlerSaveComment.sendEmptyMessage(3);
					}else if(baseBean.getCode().equals("0")){
						handlerSaveComment.sendEmptyMessage(1);
					}else{
						handlerSaveComment.sendEmptyMessage(2);
					}
				}});
		}else{
			handlerSaveComment.sendEmptyMessage(3);
		}
		
	}
	
	private Handler handlerSaveComment = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loding.dismiss();
				// A successful save resets reply mode and the hint but does not reload the list,
				// so the new comment appears only after a refresh.
				userText.setText("");
				isPlainComment = true;
				userText.setHint("说点什么吧");
				ToastUtil.showMessage(mContext, "评论成功", 2000);
				break;
			case 2:
				loding.dismiss();
				// On failure the text stays in the box so the user can submit again.
				ToastUtil.showMessage(mContext, baseBean.getMsg(), 2000);
				break;
			case 3:
				loding.dismiss();
				ToastUtil.showMessage(mContext, "当前没有网络，请检查网络连接是否正常", 2000);
				break;
			}
		};
	};
	
	/**
	 * For "top" the new page goes to addItemTop on top of the current rows. For "bottom" the rows
	 * are cleared first, so the list holds only the fresh page 1.
	 */
	private void refreshListData() {
		mListView.setVisibility(View.VISIBLE);
		if (isDirection.equals("top")) {
			System.out.println("top");
			mListAdapter.addItemTop(mBean.getComment_list());
			mListAdapter.notifyDataSetChanged();
		} else {
			System.out.println("button");
			mListAdapter.list.clear();
			mListAdapter.addItemTop(mBean.getComment_list());
			mListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		// Posted to mHandler with a 500 ms delay, so the reset and the request run on the main
		// thread.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageNum = 1;
				isDirection = "bottom";
				getData();
				// The header and footer are stopped right after the request starts, not when it
				// finishes.
				onLoad();
			}
		}, 500);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page advances only once a page has loaded, so a failed first load makes
				// load-more retry page 1.
				if(mBean != null){
					pageNum ++;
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
