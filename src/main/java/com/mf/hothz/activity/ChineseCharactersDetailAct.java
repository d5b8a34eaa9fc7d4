/*
 * Loads one Chinese character by the hz_id string extra and shows its explanation as HTML in a
 * WebView, with the character as the title. initView prepares the title, loading dialog and
 * WebView, then getloadInterestHzDetail requests the detail on a pool thread. The thread stores
 * the reply in mBean and posts code 1 (loaded), 2 (server message) or 3 (no network) to the
 * handler, which on the main thread closes the dialog and either calls setData or shows a toast.
 */
package com.mf.hothz.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.mf.hothz.R;
import com.mf.hothz.bean.LoadInterestHzDetailBean;
import com.mf.hothz.http.CheckNetWork;
import com.mf.hothz.http.HttpUtils;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.http.ThreadPoolFactory;
import com.mf.hothz.utils.TitleManager;
import com.mf.hothz.utils.ToastUtil;
import com.mf.hothz.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChineseCharactersDetailAct extends BaseActivity{

	private Context mContext;
	private MyRequest myRequest;
	private LoadingDialog mLoding;
	private LoadInterestHzDetailBean mBean;
	private WebView mWebView;
	/**
	 * Sent to the server as given; if the extra is missing it stays null and is still put in the
	 * parameters.
	 */
	private String hz_id;
	private int screen_id,type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chinesecharactersdetail);
		mContext=ChineseCharactersDetailAct.this;
		hz_id=this.getIntent().getStringExtra("hz_id");
		screen_id=this.getIntent().getIntExtra("screen_id", 0);
		type = this.getIntent().getIntExtra("type", 0);
		initView();
	}
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Closes the loading dialog before the window goes away, since a request may still be in
		// flight when the screen closes.
		mLoding.dismiss();
		super.onDestroy();
	}
	private void initView(){
		// Passes an empty item list, so this screen's title has no menu items;
		// ChineseCharactersAct sets its own items again in onRestart.
		TitleManager.getInstace().initTitleView(this, new ArrayList<String>(), screen_id, type);
		myRequest = new MyRequest(this);
		mLoding = new LoadingDialog(this);
		mWebView= (WebView) this.findViewById(R.id.webView);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("hz_id", hz_id);
		getloadInterestHzDetail(paramsMap);
	}
	/**
	 * Runs on the main thread and reads mBean, which the pool thread writes before posting, so
	 * each case sees that request's reply.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply that comes after the screen was closed is dropped.
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			// 加载成功
			case 1:
				mLoding.dismiss();
				setData();
				break;

			// 加载失败
			case 2:
				mLoding.dismiss();
				// Code 2 is sent only when mBean exists but has no hz_info, so its server message
				// is what the toast shows.
				ToastUtil.showMessage(mContext, mBean.getMsg(),
						2000);
				break;

			// 无网络
			case 3:
				mLoding.dismiss();
				ToastUtil.showMessage(mContext, "\u5f53\u524d\u6ca1\u6709\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38",
						2000);
				break;
			}
		}
	};
	private void setData(){
		// The title shows the character in simplified form, taken from the same hz_info object
		// whose explanation fills the page.
		TitleManager.getInstace().showChineseCharactersDetailActTitle(mBean.getHz_info().getHz_simple());
		
		// The viewport meta fits the page to the device width and disables zoom, and the CSS
		// scales images down to the screen width.
		String html="<!DOCTYPE html>"
				+"<html lang='zh-CN'>"
				+"<head>"
				+"<meta name='viewport' content='user-scalable=no, width=device-width, initial-scale=1.0, maximum-scale=1.0'/>"
				+"<meta http-equiv='X-UA-Compatible' content='IE=edge,chrome=1'/>"
				+"<style type='text/css'>"
				+"img,object{"
				+"max-width: 100%;"
				+"height: auto;"
				+"}"
				+"</style>"
				+"</head>"
				+"<body><div>"
				+mBean.getHz_info().getHz_explain()+"</div>"
				+"</body>"
				+"</html>";
		
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		// Loading with an empty base URL and utf-8 lets the Chinese text render; relative links in
		// the explanation have no base to resolve against.
		mWebView.loadDataWithBaseURL("", html,"text/html","utf-8","");
	}
	private void getloadInterestHzDetail(final Map<String, Object> paramsMap) {
		// The dialog is shown before the network check so that every outcome, including no
		// network, has a dialog for the handler to dismiss.
		mLoding.show();
		if (CheckNetWork.isNetworkAvailable(mContext)) {
			ThreadPoolFactory.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					mBean = myRequest.getRequest(
							HttpUtils.LOADINTERSHZDETAIL,
							LoadInterestHzDetailBean.class, paramsMap);

					// No reply from getRequest (null) is shown as no network.
					if (mBean == null) {
						handler.sendEmptyMessage(3);
					} else if (mBean.getHz_info() != null) {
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
}
