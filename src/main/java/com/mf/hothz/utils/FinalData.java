package com.mf.hothz.utils;

/**
 * 功能：请求公共参数，MainApp 启动时填入
 */
public class FinalData {

	// 设备标识
	public static String IMEI_VALUE = "";
	// 当前版本号
	public static int VERSION_CODE_VALUE = 0;
}
