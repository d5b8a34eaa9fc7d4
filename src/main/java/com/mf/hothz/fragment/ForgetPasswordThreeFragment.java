/*
 * Final step of the password reset. It checks that the new password is 6 to 12 characters long,
 * encrypts it with AesUtil, and sends it along with the phone number saved by step one to the
 * reset endpoint on a pooled thread. The worker stores the reply in mBase and posts 1, 2 or 3 to
 * handlerSaveMobileUser. The handler then reports success and finishes the activity, or shows the
 * server's message or a no-network message.
 */
package com.mf.hothz.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mf.hothz.R;
import com.mf.hothz.activity.ForgetPasswordAct;
import com.mf.hothz.bean.BaseBean;
import com.mf.hothz.http.CheckNetWork;
import com.mf.hothz.http.HttpUtils;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.http.ThreadPoolFactory;
import com.mf.hothz.utils.AesUtil;
import com.mf.hothz.utils.CensorData;
import com.mf.hothz.utils.ToastUtil;
import com.mf.hothz.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordThreeFragment  extends  Fragment{
	private View mView;
	private Button nextBut;
	private ForgetPasswordAct mContext;
	private EditText password;
	private MyRequest myRequest;
	private LoadingDialog loding;
	/**
	 * Holds the latest response; it is written on the worker thread and read by handler case 2 for
	 * its message.
	 */
	private BaseBean mBase;
	
	public ForgetPasswordThreeFragment(ForgetPasswordAct mContext) {
		this.mContext=mContext;
		myRequest = new MyRequest(mContext);
		loding = new LoadingDialog(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_forgetpasswordthree, null);
		initView();
		return mView;
	}

	private void initView() {
		password=(EditText) mView.findViewById(R.id.password);
		nextBut=(Button)  mView.findViewById(R.id.nextBut);

		nextBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(check()){
					Map<String, Object>  paramsMap = new HashMap<String, Object>();
					// The number comes from the "phoneNum" entry written by step one.
					paramsMap.put("mobile",CensorData.redValue(mContext,"phoneNum"));
					// If encryption throws, the stack trace is printed and the map has no
					// "password" entry, but the request is still sent.
					try {
						paramsMap.put("password",AesUtil.Encrypt(password.getText().toString(),"1234567890123456"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					getSaveMobileUser(paramsMap);
				}
			}
		});
	}
	
	/**
	 * Length is counted in chars: "abc12" (5) fails, 12 chars pass, 13 fail. The empty case is
	 * checked first so it gets its own message.
	 */
	private Boolean check() {
		Boolean valid = true;
		
		//密码判空 
		if (password.getText().toString().equals("")) { //密码
			password.setError(Html.fromHtml("<font color='black'>亲，请输入您的密码  !</font>"));
			valid = false;
		} else if(password.getText().toString().length()<6){
			password.setError(Html.fromHtml("<font color='black'>亲，密码必须在6-12位之间  !</font>"));
			valid = false;
		} else if(password.getText().toString().length()>12){
			password.setError(Html.fromHtml("<font color='black'>亲，密码必须在6-12位之间  !</font>"));
			valid = false;
		}

		return valid;
	}
	
	/**
	 *
	 * <p>
	 * MethodName: getSaveMobileUser
	 * <p>
	 * Description: 通过手机号重置密码
	 */
	private void getSaveMobileUser(final Map<String, Object>  paramsMap) {

		// The dialog is shown before branching so the handler dismisses it on all three outcomes.
		loding.show();
		if (CheckNetWork.isNetworkAvailable(mContext)) {
			ThreadPoolFactory.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					mBase = myRequest.getRequest(HttpUtils.REPWDFORMOBILE, BaseBean.class,paramsMap);

					if (mBase == null) {
						handlerSaveMobileUser.sendEmptyMessage(3);
					} else if (mBase.getCode().equals("0")) {
						handlerSaveMobileUser.sendEmptyMessage(1);
					} else {
						handlerSaveMobileUser.sendEmptyMessage(2);
					}
				}

			});
		} else {
			handlerSaveMobileUser.sendEmptyMessage(3);
		}
	}
	
	private Handler handlerSaveMobileUser = new Handler(){
		public void handleMessage(Message msg) {
			 switch (msg.what) {
          case 1:
        	loding.dismiss();
        	ToastUtil.showMessage(mContext, "重置成功", 2000);
        	// finish() closes the whole ForgetPasswordAct, ending the reset flow, not just this
        	// fragment.
        	mContext.finish();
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
