/*
 * Base for the app's activities that ties each one into the shared activity list and the analytics
 * agent. onCreate and onDestroy add and remove the activity in MainApp's list, and onResume and
 * onPause report page start and end under pageName. Back goes through AppExit while isExitNotice
 * is true; subclasses that override onBackPressed skip this.
 */
package com.mf.hothz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.mf.hothz.MainApp;
import com.mf.hothz.utils.AppExit;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity{

	 /**
	  * Subclasses can set this before onResume so analytics reports their own page name.
	  */
	 public String pageName = "BaseActivity";
     boolean isExitNotice=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApp.getInstance().addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MobclickAgent.onKillProcess(this);
		MainApp.getInstance().removeActivity(this);
	    System.gc();
	}

	/**
	 * activity跳转activity
	 * toActivity(AboutAct.class)
	 */
	public void toActivity(Class<?> activity) {
		Intent intent = new Intent(this, activity);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}
	@Override
	public void onBackPressed() {
		// When isExitNotice is false, back falls through to the normal behaviour and closes just
		// this activity.
		if(isExitNotice){
			AppExit.pressAgainExit(this);
		}else{
			 super.onBackPressed();
		}
	}
}
