/*
 * Second step of the password reset. As soon as its view is built, it shows the saved phone number
 * and asks the server to send an SMS code. After a successful send, it runs a countdown on the
 * resend button and re-enables resending when the countdown ends. The Next button sends the typed
 * code together with the number for checking, and success switches the activity to step three.
 * Both requests run on pooled threads and report 1 (code "0"), 2 (other code) or 3 (null or
 * offline) to their own main-thread Handler. They share mBase and one loading dialog.
 */
package com.mf.hothz.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.activity.ForgetPasswordAct;
import com.mf.hothz.bean.BaseBean;
import com.mf.hothz.http.CheckNetWork;
import com.mf.hothz.http.HttpUtils;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.http.ThreadPoolFactory;
import com.mf.hothz.utils.CensorData;
import com.mf.hothz.utils.ToastUtil;
import com.mf.hothz.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordTowFragment  extends  Fragment{
	private View mView;
	private MyRequest myRequest;
	private Button numBut;
	private Button nextBut;
	private ForgetPasswordAct mContext;
	private LoadingDialog loding;
	private TextView text;
	private BaseBean mBase;
	private EditText userText;
	/**
	 * Kept so that onDestroy can cancel it; each successful send replaces it with a new timer.
	 */
	private TimeCount timeCount;
	
	public ForgetPasswordTowFragment(ForgetPasswordAct mContext) {
		this.mContext=mContext;
		myRequest = new MyRequest(mContext);
		loding = new LoadingDialog(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_forgetpasswordtow, null);
		initView();
		return mView;
	}

	@Override
	public void onDestroy() {
		// Cancelling stops onTick and onFinish from touching the button after the fragment is
		// destroyed.
		if (timeCount != null) {
			timeCount.cancel();
		}
		super.onDestroy();
	}

	private void initView() {
		numBut=(Button) mView.findViewById(R.id.numBut);
		text=(TextView) mView.findViewById(R.id.text);
		nextBut=(Button) mView.findViewById(R.id.nextBut);
		userText=(EditText) mView.findViewById(R.id.userText);
		
		// The number is read from the "phoneNum" entry written by step one.
		text.setText("验证短信发送至："+CensorData.redValue(mContext,"phoneNum"));
		nextBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only emptiness is checked here; whether the code is correct is decided by the
				// server in getCheckMsgCode.
				if(userText.getText().toString().equals("")){
					userText.setError(Html.fromHtml("<font color='black'>亲，请输入验证码 !</font>"));
				}else{
					Map<String, Object>  paramsMap = new HashMap<String, Object>();
					paramsMap.put("mobile",CensorData.redValue(mContext,"phoneNum"));
					paramsMap.put("sms_code",userText.getText().toString());
					getCheckMsgCode(paramsMap);
				}
			}
		});
		
		// The send is requested whenever the view is built, so each new view of this fragment
		// triggers another SMS request.
		Map<String, Object>  paramsMap = new HashMap<String, Object>();
		paramsMap.put("mobile",CensorData.redValue(mContext,"phoneNum"));
		getLoadMsgCode(paramsMap);
	}
	
	/**
	 * An inner class so that its callbacks can reach numBut and mContext directly.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the countdown ends, the button is restyled and relabelled, and a listener is
			// installed again, because the send handler cleared it.
			numBut.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yanzheng));
			numBut.setText("重新获取验证码");	
			numBut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String, Object>  paramsMap = new HashMap<String, Object>();
					paramsMap.put("mobile",CensorData.redValue(mContext,"phoneNum"));
					getLoadMsgCode(paramsMap);
				}
			});
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates, so with 45800 ms left the label reads "45s后可重发".
			numBut.setText(millisUntilFinished / 1000 + "s后可重发");
		}
	}
	
	/**
	 *
	 * <p>
	 * MethodName: getLoadMsgCode
	 * <p>
	 * Description: 获取手机验证码
	 */
	private void getLoadMsgCode(final  Map<String, Object> paramsMap) {
		System.out.println("getLoadMsgCode");
		// The dialog is shown before the network check so that every path, including offline,
		// dismisses it in the handler.
		loding.show();
		if (CheckNetWork.isNetworkAvailable(mContext)) {
			ThreadPoolFactory.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					mBase = myRequest.getRequest(HttpUtils.LOADMSGCODE, BaseBean.class,paramsMap);

					if (mBase == null) {
						handlerLoadMsgCode.sendEmptyMessage(3);
					} else if (mBase.getCode().equals("0")) {
						handlerLoadMsgCode.sendEmptyMessage(1);
					} else {
						handlerLoadMsgCode.sendEmptyMessage(2);
					}
				}

			});
		} else {
			handlerLoadMsgCode.sendEmptyMessage(3);
		}
	}
	
	private Handler handlerLoadMsgCode = new Handler(){
		public void handleMessage(Message msg) {
			 switch (msg.what) {
              case 1:
            	loding.dismiss();
            	ToastUtil.showMessage(mContext, "已发送验证码至手机", 2000);
            	// Clears any resend listener left by an earlier onFinish, so taps do nothing while
            	// the countdown runs.
            	numBut.setOnClickListener(null);
            	// The timer runs for 61000 ms in total and ticks every 1000 ms, updating the label
            	// once a second.
            	timeCount = new TimeCount(61000,1000);
            	timeCount.start();
            	break;
              case 2:
              	loding.dismiss();
          		// mBase is read here after the worker wrote it; a later request can overwrite it
          		// since both requests share the field.
          		ToastUtil.showMessage(mContext, mBase.getMsg(),	2000);
              	break;
              case 3:
             		loding.dismiss();
             		ToastUtil.showMessage(mContext, "当前没有网络，请检查网络连接是否正常",	2000);
              	break;
              default:
                  break;
			 }
		}
	};
	
	
	/**
	 * Checks the typed SMS code for the saved number; "0" in the reply means the code was
	 * accepted.
	 */
	private void getCheckMsgCode(final  Map<String, Object> paramsMap) {
		loding.show();
		if (CheckNetWork.isNetworkAvailable(mContext)) {
			ThreadPoolFactory.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					mBase = myRequest.getRequest(HttpUtils.CHECKMSGCODE, BaseBean.class,paramsMap);

					if (mBase == null) {
						handlerCheckMsgCode.sendEmptyMessage(3);
					} else if (mBase.getCode().equals("0")) {
						handlerCheckMsgCode.sendEmptyMessage(1);
					} else {
						handlerCheckMsgCode.sendEmptyMessage(2);
					}
				}

			});
		} else {
			handlerCheckMsgCode.sendEmptyMessage(3);
		}
	}
	
	private Handler handlerCheckMsgCode = new Handler(){
		public void handleMessage(Message msg) {
			 switch (msg.what) {
              case 1:
            	loding.dismiss();
            	// On success the step-one bookkeeping is repeated: step three becomes
            	// closeFragment, pageIndex becomes 3 and the title reads "重置密码3/3".
            	mContext.switchContent(mContext.mFragmentModeMap.get(mContext.FRAGMENT_THREE),mContext.closeFragment,"left");
            	mContext.closeFragment=mContext.mFragmentModeMap.get(mContext.FRAGMENT_THREE);
            	mContext.pageIndex=3;
            	mContext.tv_title.setText("重置密码"+mContext.pageIndex+"/3");
            	break;
              case 2:
              	loding.dismiss();
          		ToastUtil.showMessage(mContext, mBase.getMsg(),	2000);
              	break;
              case 3:
             		loding.dismiss();
             		ToastUtil.showMessage(mContext, "当前没有网络，请检查网络连接是否正常",	2000);
              	break;
              default:
                  break;
			 }
		}
	};
	
}
