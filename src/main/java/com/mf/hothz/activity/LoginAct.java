/*
 * Signs a user in either with a mobile number and password or through a QQ or WEIXIN
 * authorization, then saves the session locally and closes the screen. On the form path, onClick
 * checks the fields with checkLogin, encrypts the password and hands the map to getLoginForMobile,
 * which sends the request on a pool thread and posts a result code to handlerLoginForMobile. On
 * the social path, getQQLogin or getWxLogin registers an SSO handler on mController and starts
 * authorization. onActivityResult forwards the platform's reply, and the callbacks fill ssoBean,
 * fetch the profile and send it through getLogin to handlerSsoLogin. Both success branches write
 * "isLogin", "sso_login" and "user_id" through CensorData before finishing.
 */
package com.mf.hothz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mf.hothz.R;
import com.mf.hothz.bean.LoginForMobileBean;
import com.mf.hothz.bean.RespondLoginBean;
import com.mf.hothz.bean.SSOBean;
import com.mf.hothz.http.CheckNetWork;
import com.mf.hothz.http.HttpUtils;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.http.ThreadPoolFactory;
import com.mf.hothz.utils.AesUtil;
import com.mf.hothz.utils.CensorData;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.utils.SystemConfig;
import com.mf.hothz.utils.ToastUtil;
import com.mf.hothz.widget.LoadingDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAct extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	/**
	 * The SSO handler set in getQQLogin or getWxLogin is stored in this service's config, and
	 * onActivityResult looks it up here again, so both must use this same instance.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

	private EditText mUserName;
	private EditText mUserPassWord;
	private Button mLoginBut;
	private Button mQQSsoBut;
	private Button mWeiXinSsoBut;

	private MyRequest myRequest;
	/**
	 * Assigned on a pool thread in getLogin and read by handlerSsoLogin only after the message it
	 * sends arrives.
	 */
	private RespondLoginBean mBean;
	private LoadingDialog mLoding;
	/**
	 * Shared across the social callbacks: the login type and openid are set when authorization
	 * starts and ends, nickname and head url when the profile arrives, and the whole bean is
	 * serialized on success. The mobile path replaces it with a fresh bean.
	 */
	private SSOBean ssoBean;
	/**
	 * Assigned on a pool thread in getLoginForMobile and read by handlerLoginForMobile after the
	 * posted message.
	 */
	private LoginForMobileBean mobileBean;
	private TextView mAddUser, mUnlearnPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login2);
		mContext = this;
		Log.LOG = true;
		myRequest = new MyRequest(mContext);
		mLoding = new LoadingDialog(mContext);
		ssoBean = new SSOBean();
		initView();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private void initView() {
		findViewById(R.id.leftBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mAddUser = (TextView) findViewById(R.id.addUser);
		mAddUser.setOnClickListener(this);
		mUnlearnPassword = (TextView) findViewById(R.id.unlearnPassword);
		mUnlearnPassword.setOnClickListener(this);

		mUserName = (EditText) findViewById(R.id.userName);
		mUserPassWord = (EditText) findViewById(R.id.userPassword);
		mLoginBut = (Button) findViewById(R.id.loginBut);
		mLoginBut.setOnClickListener(this);
		mQQSsoBut = (Button) findViewById(R.id.qqSsoBut);
		mQQSsoBut.setOnClickListener(this);
		mWeiXinSsoBut = (Button) findViewById(R.id.weixinSsoBut);
		mWeiXinSsoBut.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addUser:
			startActivity(new Intent(this, RegisteredAct.class));
			break;
		case R.id.unlearnPassword:
			startActivity(new Intent(this, ForgetPasswordAct.class));
			break;
		case R.id.loginBut:
			if (checkLogin()) {
				Map<String, Object> paramsMap = new HashMap<String, Object>();
				paramsMap.put("mobile", mUserName.getText().toString());
				try {
					// The password is sent AES-encrypted with AesUtil. If encryption throws, the
					// exception is only printed and the map goes out with no "password" entry.
					paramsMap.put("password", AesUtil.Encrypt(mUserPassWord.getText().toString(), "1234567890123456"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				getLoginForMobile(paramsMap);
			}
			break;
		case R.id.qqSsoBut:
			getQQLogin();
			break;
		case R.id.weixinSsoBut:
			getWxLogin();
			break;
		}
	}

	/**
	 * Runs the checks in order and shows only the first failure, on the field it concerns. A
	 * 5-character password fails the length check. A 13-character one fails the upper bound. 6 and
	 * 12 characters both pass. Lengths are counted on the raw text, so spaces count.
	 */
	private Boolean checkLogin() {
		Boolean valid = false;
		if (mUserName.getText().toString().equals("")) {
			mUserName.setError(Html.fromHtml("<font color='black'>亲，请输入您的用户名 !</font>"));
		} else if (mUserPassWord.getText().toString().equals("")) {
			mUserPassWord.setError(Html.fromHtml("<font color='black'>亲，请输入您的密码  !</font>"));
		} else if (mUserPassWord.getText().toString().length() < 6) {
			mUserPassWord.setError(Html.fromHtml("<font color='black'>亲，密码必须在6-12位之间  !</font>"));
		} else if (mUserPassWord.getText().toString().length() > 12) {
			mUserPassWord.setError(Html.fromHtml("<font color='black'>亲，密码必须在6-12位之间  !</font>"));
		} else {
			valid = true;
		}
		return valid;
	}

	/***
	 * 微信登陆接口
	 */
	private void getWxLogin() {
		// Login type 3 marks WEIXIN. QQ uses 2 and the mobile path 1, and the value is sent to the
		// server as "type_login".
		ssoBean.setLoginType(3);
		// The app id and scope come from SystemConfig under "wxAppId" and "wxScoup". Registering
		// the handler on the controller config lets onActivityResult find it later.
		UMWXHandler wxSsoHandler = new UMWXHandler(this, SystemConfig.instance().getValue("wxAppId"), SystemConfig.instance().getValue("wxScoup"));
		wxSsoHandler.addToSocialSDK();
		mController.getConfig().setSsoHandler(wxSsoHandler);
		// The dialog stays up across authorization. It is dismissed here on error or cancel, or
		// later by handlerSsoLogin once the server answers.
		mLoding.show();
		mController.doOauthVerify(mContext, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
				Toast.makeText(mContext, "授权开始", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				mLoding.dismiss();
				Toast.makeText(mContext, "授权错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				ssoBean.setOpenid(value.get("openid").toString());
				// Authorization only yields the openid, so the nickname and avatar are fetched in
				// a second call before logging in.
				getWxLoginInfo();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				mLoding.dismiss();
				Toast.makeText(mContext, "授权取消", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/***
	 * 获取微信用户信息并登陆
	 */
	private void getWxLoginInfo() {
		mController.getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {

			@Override
			public void onStart() {
				Toast.makeText(mContext, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(int status, Map<String, Object> info) {
				// Only status 200 with a non-null map goes on to the server login. Any other
				// result is just logged.
				if (status == 200 && info != null) {
					// WEIXIN reports the profile under "nickname" and "headimgurl", while the QQ
					// branch reads "screen_name" and "profile_image_url".
					ssoBean.setNick_name(info.get("nickname").toString());
					ssoBean.setHead_url(info.get("headimgurl").toString());
					Map<String, Object> paramsMap = new HashMap<String, Object>();
					// The request carries the numeric login type plus "user_info", a JSON string
					// holding open_id, nick_name and head_url.
					paramsMap.put("type_login", ssoBean.getLoginType()); 
					JSONObject json = new JSONObject();
					try { 
						json.put("open_id", ssoBean.getOpenid());
						json.put("nick_name", ssoBean.getNick_name());
						System.out.println("ssoBean.getNick_name()="+ssoBean.getNick_name());
						json.put("head_url", ssoBean.getHead_url());
						paramsMap.put("user_info", json.toString());
						// Called inside the try, so a JSONException while building user_info means
						// no login request is sent.
						getLogin(paramsMap);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Log.d("TestData", "发生错误：" + status);
				}
			}
		});
	}

	/***
	 * qq授权接口
	 */
	private void getQQLogin() {
		// Same flow as getWxLogin, but with login type 2 and the "qqAppId" and "qqScoup" config
		// keys.
		ssoBean.setLoginType(2);
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, SystemConfig.instance().getValue("qqAppId"), SystemConfig.instance().getValue("qqScoup"));
		qqSsoHandler.addToSocialSDK();
		mController.getConfig().setSsoHandler(qqSsoHandler);
		mLoding.show();
		mController.doOauthVerify(mContext, SHARE_MEDIA.QQ, new SocializeListeners.UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
				Toast.makeText(mContext, "授权开始", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				mLoding.dismiss();
				Toast.makeText(mContext, "授权错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				Toast.makeText(mContext, "授权成功", Toast.LENGTH_SHORT).show();
				ssoBean.setOpenid(value.get("openid").toString());
				getUserInFo();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				mLoding.dismiss();
				Toast.makeText(mContext, "授权取消", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void getUserInFo() {
		mController.getPlatformInfo(mContext, SHARE_MEDIA.QQ, new SocializeListeners.UMDataListener() {

			@Override
			public void onStart() {
				Toast.makeText(mContext, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(int status, Map<String, Object> info) {
				if (status == 200 && info != null) {
					// QQ profile fields are read under different keys than WEIXIN's, then packed
					// into the same user_info JSON shape.
					ssoBean.setNick_name(info.get("screen_name").toString());
					ssoBean.setHead_url(info.get("profile_image_url").toString());
					Map<String, Object> paramsMap = new HashMap<String, Object>();
					paramsMap.put("type_login", ssoBean.getLoginType());
					JSONObject json = new JSONObject();
					try {
						json.put("open_id", ssoBean.getOpenid());
						json.put("nick_name", ssoBean.getNick_name());
						json.put("head_url", ssoBean.getHead_url());
						paramsMap.put("user_info", json.toString());
						getLogin(paramsMap);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					Log.d("TestData", "发生错误：" + status);
				}
			}
		});
	}

	/**
	 * Sends the third-party login to HttpUtils.LOGIN on a pool thread and maps the outcome to a
	 * message. A null response gives 3, code "0" gives 1, and any other code gives 2. The Handler
	 * runs these on the main thread, where the dialog and finish() may be touched.
	 */
	private void getLogin(final Map<String, Object> paramsMap) {
		mLoding.show();
		if (CheckNetWork.isNetworkAvailable(this)) {
			ThreadPoolFactory.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					mBean = myRequest.getRequest(HttpUtils.LOGIN, RespondLoginBean.class, paramsMap);
					if (mBean == null) {
						handlerSsoLogin.sendEmptyMessage(3);
					} else if (mBean.getCode().equals("0")) {
						handlerSsoLogin.sendEmptyMessage(1);
					} else {
						handlerSsoLogin.sendEmptyMessage(2);
					}
				}
			});
		} else {
			// With no network, the same code 3 is sent as for a null response, so both show the
			// network message.
			handlerSsoLogin.sendEmptyMessage(3);
		}
	}

	// 处理第三方登陆结果
	private Handler handlerSsoLogin = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mLoding.dismiss();
				CensorData.write(mContext, "isLogin", "true");
				// The SSOBean is stored as a string via HotHzUtils.objectToString.
				// MyChineseCharactersAct turns it back into an object to show the nickname and
				// avatar.
				CensorData.write(mContext, "sso_login", HotHzUtils.objectToString(ssoBean));
				CensorData.write(mContext, "user_id", mBean.getUser_id());
				finish();
				break;
			case 2:
				mLoding.dismiss();
				if (mBean != null) {
					ToastUtil.showMessage(mContext, mBean.getMsg(), 2000);
				}
				break;
			case 3:
				mLoding.dismiss();
				ToastUtil.showMessage(mContext, "当前没有网络，请检查网络连接是否正常", 2000);
				break;
			}
		}
	};

	/***
	 * 登陆查询
	 */
	private void getLoginForMobile(final Map<String, Object> paramsMap) {
		mLoding.show();
		if (CheckNetWork.isNetworkAvailable(this)) {
			ThreadPoolFactory.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					mobileBean = myRequest.getRequest(HttpUtils.LOGINFORMOBILE, LoginForMobileBean.class, paramsMap);
					if (mobileBean == null) {
						handlerLoginForMobile.sendEmptyMessage(3);
					} else if (mobileBean.getCode().equals("0")) {
						handlerLoginForMobile.sendEmptyMessage(1);
					} else {
						handlerLoginForMobile.sendEmptyMessage(4);
					}
				}
			});
		} else {
			handlerLoginForMobile.sendEmptyMessage(3);
		}
	}

	// 处理手机号登陆结果
	private Handler handlerLoginForMobile = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: 
				mLoding.dismiss();
				// A fresh bean with type 1 drops any openid or profile left over from an earlier
				// third-party attempt. The nickname and avatar come from the server's user_info.
				ssoBean = new SSOBean();
				ssoBean.setLoginType(1);
				ssoBean.setHead_url(mobileBean.getUser_info().getHead_url());
				ssoBean.setNick_name( mobileBean.getUser_info().getNick_name());
				CensorData.write(mContext, "isLogin", "true");
				CensorData.write(mContext, "sso_login", HotHzUtils.objectToString(ssoBean));
				// The user id is stored as its string form. MyChineseCharactersAct sends it back
				// as "user_id" when paging.
				CensorData.write(mContext, "user_id", mobileBean.getUser_info().getUser_id().toString());
				finish();
				break;
			case 2:
				mLoding.dismiss();
				ToastUtil.showMessage(mContext, mBean.getMsg(), 2000);
				break;
			case 3:
				mLoding.dismiss();
				ToastUtil.showMessage(mContext, "当前没有网络，请检查网络连接是否正常", 2000);
				break;
			case 4: 
				mLoding.dismiss();
				// Shows the server's own message for a rejected mobile login.
				ToastUtil.showMessage(mContext, mobileBean.getMsg(), 2000);
				break;
			}
		}
	};
}
