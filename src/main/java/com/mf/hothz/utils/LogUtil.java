/*
 * In release builds nothing is logged, though callers still build each message string.
 */
package com.mf.hothz.utils;

import android.util.Log;

import com.mf.hothz.BuildConfig;

/**
 * 功能：调试日志，仅在 BuildConfig.DEBUG 时输出
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, msg);
		}
	}
}
