/*
 * Wraps the app-wide connection check kept by MainApp, so callers such as MyShowAct can ask before
 * they start a request.
 */
package com.mf.hothz.http;

import android.content.Context;

import com.mf.hothz.MainApp;

/**
 * 功能：检测网络是否可用
 */
public class CheckNetWork {

	public static boolean isNetworkAvailable(Context context) {
		return MainApp.getInstance().isNetworkConnected();
	}
}
