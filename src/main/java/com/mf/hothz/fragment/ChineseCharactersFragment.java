/*
 * Shows one character category's title and introduction as styled text, then loads that category's
 * character list the first time the fragment becomes visible. The list is fetched on a pooled
 * background thread while a loading dialog is shown. The worker stores the response in mHzBean and
 * posts a result code to handlerInterest on the main thread: 1 means a list arrived, 2 means a
 * response with no list, and 3 means no response or no network. The handler dismisses the dialog
 * and either appends a grid widget to the layout or shows a toast.
 */
package com.mf.hothz.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.bean.ChineseCharactersBean;
import com.mf.hothz.bean.LoadInterestHzBean;
import com.mf.hothz.http.CheckNetWork;
import com.mf.hothz.http.HttpUtils;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.http.ThreadPoolFactory;
import com.mf.hothz.utils.ToastUtil;
import com.mf.hothz.widget.ChineseCharaGridviewWidget;
import com.mf.hothz.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class ChineseCharactersFragment  extends  Fragment{
	private View mView;
	private Context mContext;
	private ChineseCharactersBean chineseCharactersBean;
	/**
	 * Set before the first request, so later visibility changes don't fetch again; it is never
	 * reset, so a failed load is not retried by this instance.
	 */
	private Boolean loadStarted=false;
	private LinearLayout mLinearLayout;
	private TextView title;
	private LoadingDialog mLoding;
	private MyRequest myRequest;
	private LoadInterestHzBean mHzBean;
	/**
	 * screen_id and type are only passed through unchanged to the grid widget built in setData.
	 */
	private int screen_id;
	private int type;
	
	/**
	 * The dialog and request helper are created here against the given context, so they exist
	 * before any visibility callback can start a load.
	 */
	public ChineseCharactersFragment(Context mContext,ChineseCharactersBean chineseCharactersBean,int screen_id,int type) {
		this.chineseCharactersBean=chineseCharactersBean;
		this.mContext=mContext;
		this.screen_id=screen_id;
		this.type=type;
		mLoding = new LoadingDialog(mContext);
		myRequest = new MyRequest(mContext);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_chinesecharaters, null);
		initView();
		return mView;
	}
	/**
	 * The load is lazy: it runs only on the first call with isVisibleToUser true, sending the
	 * bean's type as "type_hz".
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser && loadStarted==false) {
			Map<String, Object>  paramsMap = new HashMap<String, Object>();
			paramsMap.put("type_hz", chineseCharactersBean.getType());
			loadStarted=true;
			getInterestHzList(paramsMap);
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	private void initView() {
		mLinearLayout = (LinearLayout) mView.findViewById(R.id.linearLayout);
		title = (TextView) mView.findViewById(R.id.title);
		// Rendered as HTML: the title in dark grey plus the label "定义：", two line breaks, then the
		// introduction in lighter grey.
		title.setText(Html.fromHtml("<font color=#323232>"+chineseCharactersBean.getTitle()+"  定义："
				+ "</font><br/><br/><font color=#646464>"+chineseCharactersBean.getIntroduce()+"</font>"));
	}


	/**
	 * Needs mHzBean from the worker and mLinearLayout from initView; it is called only from
	 * handler case 1, where the list is non-null, and adds one new widget per call.
	 */
	private void setData() {
		ChineseCharaGridviewWidget view=new ChineseCharaGridviewWidget(mContext,mHzBean.getHz_list(),"汉字百科",screen_id,type);
		mLinearLayout.addView(view);
	}
	
	
	/**
	 * This Handler binds to the looper of the thread that constructs the fragment, so worker
	 * results are handled there, where views can be touched.
	 */
	private Handler handlerInterest = new Handler(){
		public void handleMessage(Message msg) {
			 switch (msg.what) {
             case 1:
            	mLoding.dismiss();
            	setData();
            	break;
             case 2:
             	mLoding.dismiss();
          		ToastUtil.showMessage(mContext, mHzBean.getMsg(),
          				2000);
             	break;
             case 3:
            	 mLoding.dismiss();
          		ToastUtil.showMessage(mContext, "当前没有网络，请检查网络连接是否正常",
          				2000);
             	break;
             default:
                 break;
			 }
		}
	};
	/**
	 *
	 * <p>
	 * MethodName: getInterestHzList
	 * <p>
	 * Description: 获取有意思的汉字列表
	 */
	private void getInterestHzList(final  Map<String, Object> paramsMap) {

		// The dialog is shown before the network check so that every outcome, including the
		// offline branch, reaches the handler and dismisses it.
		mLoding.show();
		if (CheckNetWork.isNetworkAvailable(mContext)) {
			ThreadPoolFactory.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					// A blocking request on the pool thread; the result goes into the shared field
					// mHzBean, which the handler reads later.
					mHzBean = myRequest.getRequest(HttpUtils.LOADINTERSHZLIST, LoadInterestHzBean.class,paramsMap);
					// A null response is reported with code 3, the same as having no network.
					if (mHzBean == null) {
						handlerInterest.sendEmptyMessage(3);
					} else if (mHzBean.getHz_list()!=null) {
						handlerInterest.sendEmptyMessage(1);
					} else {
						handlerInterest.sendEmptyMessage(2);
					}
				}

			});
		} else {
			handlerInterest.sendEmptyMessage(3);
		}
	}

}
