/*
 * Loads one entry by the bjx_id intent extra and shows its HTML content in a WebView. initView
 * sets up the shared title, then getLoadBjxDetail sends the request on a pool thread, which stores
 * the reply in mBean and posts code 1 (loaded), 2 (server message) or 3 (no network) to the
 * handler. The handler runs on the main thread, closes the loading dialog, and either fills the
 * page through setData or shows a toast.
 */
package com.mf.hothz.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.mf.hothz.R;
import com.mf.hothz.bean.LoadBjxDetail;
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

public class BjxDetailAct extends BaseActivity {

	private Context mContext;
	private MyRequest myRequest;
	private LoadingDialog mLoding;
	private LoadBjxDetail mBean;
	private WebView mWebView;
	/**
	 * Intent extras that default to 0; screen_id and type are only passed on to TitleManager.
	 */
	private int bjx_id,screen_id,type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chinesecharactersdetail);
		mContext = BjxDetailAct.this;
		bjx_id = this.getIntent().getIntExtra("bjx_id", 0);
		screen_id = this.getIntent().getIntExtra("screen_id", 0);
		type = this.getIntent().getIntExtra("type", 0);
		initView();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Closes the loading dialog before the window goes away, since a request may still be
		// running when the screen closes.
		mLoding.dismiss();
		super.onDestroy();
	}
	
	private void initView(){
		TitleManager.getInstace().initTitleView(this, new ArrayList<String>(), screen_id, type);
		myRequest = new MyRequest(this);
		mLoding = new LoadingDialog(this);
		mWebView = (WebView) this.findViewById(R.id.webView);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("bjx_id", bjx_id);
		getLoadBjxDetail(paramsMap);
	}

	/**
	 * Reads mBean, which the pool thread writes before it posts the message, so each case sees the
	 * reply for that request.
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
				// Case 2 is only sent when mBean is non-null but has no bjx_info, so its server
				// message can be shown.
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

	/**
	 * Wraps the server's HTML fragment in a full page whose viewport fits the device width and
	 * whose CSS caps images at 100% width, so wide pictures scale down instead of scrolling
	 * sideways.
	 */
	private void setData() {
		TitleManager.getInstace().showChineseCharactersDetailActTitle(
				mBean.getBjx_info().getName());
		String html = "<!DOCTYPE html>" + "<html lang='zh-CN'>" + "<head>"
				+ "<meta name='viewport' content='user-scalable=no, width=device-width, initial-scale=1.0, maximum-scale=1.0'/>"
				+ "<meta http-equiv='X-UA-Compatible' content='IE=edge,chrome=1'/>"
				+ "<style type='text/css'>" + "img,object{"
				+ "max-width: 100%;" + "height: auto;" + "}" + "</style>"
				+ "</head>" + "<body><div>"
				+ mBean.getBjx_info().getContent() + "</div></body></html>";

		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		// The empty base URL and utf-8 encoding let the Chinese text render; relative links in the
		// content have no base to resolve against.
		mWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
	}

	private void getLoadBjxDetail(final Map<String, Object> paramsMap) {
		System.out.println("paramsMap=" + paramsMap.size());
		mLoding.show();
		// The loading dialog is shown first so that every branch, including the no-network one,
		// has a dialog for the handler to dismiss.
		if (CheckNetWork.isNetworkAvailable(mContext)) {
			ThreadPoolFactory.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					mBean = myRequest.getRequest(
							HttpUtils.LOADBJXDETAIL,
							LoadBjxDetail.class, paramsMap);

					// No reply from getRequest (null) is shown as no network.
					if (mBean == null) {
						handler.sendEmptyMessage(3);
					} else if (mBean.getBjx_info() != null) {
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
