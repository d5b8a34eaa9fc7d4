/*
 * Shows the logged-in user's avatar and nickname, both read from the serialized SSOBean stored
 * under "sso_login", and routes clicks: about opens AboutAct, logout removes the stored login keys
 * and closes, and leftBack closes.
 */
package com.mf.hothz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.bean.SSOBean;
import com.mf.hothz.utils.CensorData;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人中心：头像、昵称、关于、退出登录
 */
public class MyHomeAct extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myhome);
		// Needs a user to be logged in, because the profile comes only from the stored "sso_login"
		// value.
		SSOBean ssoBean = (SSOBean) HotHzUtils.stringToObject(CensorData.redValue(this, "sso_login"));
		ImageLoader.getInstance().displayImage(ssoBean.getHead_url(), (CircleImageView) findViewById(R.id.userinfo_civ_ico));
		((TextView) findViewById(R.id.userName)).setText(ssoBean.getNick_name());
		findViewById(R.id.leftBack).setOnClickListener(this);
		findViewById(R.id.aboutApp).setOnClickListener(this);
		findViewById(R.id.userOut).setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aboutApp:
			toActivity(AboutAct.class);
			break;
		case R.id.userOut:
			// Logout removes isLogin, sso_login and user_id together. After that, MyShowAct, for
			// one, has no user_id to send with its request.
			CensorData.remove(this, "isLogin");
			CensorData.remove(this, "sso_login");
			CensorData.remove(this, "user_id");
			finish();
			break;
		default:
			finish();
			break;
		}
	}
}
