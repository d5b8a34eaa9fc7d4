/*
 * Shows the about screen with the app's version name and a site line whose links the text view
 * makes clickable; the back key and the left title button both simply close it.
 */
package com.mf.hothz.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.utils.HotHzUtils;

public class AboutAct extends BaseActivity {

	private TextView verion,ndhzUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initView();
	}
	/**
	 * Overrides BaseActivity's exit notice, so back closes only this screen.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	private void initView() {
		findViewById(R.id.leftBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		verion = (TextView) findViewById(R.id.verion);
		verion.setText("当前版本    " + HotHzUtils.getVersionName(this));
		ndhzUrl = (TextView) findViewById(R.id.ndhzUrl);
		ndhzUrl.setText("官网    http://www.appsite.example");
		// Without this movement method, links in the text would not respond to taps.
		ndhzUrl.setMovementMethod(LinkMovementMethod.getInstance());
	}

}
