/*
 * Hands out one Gson instance, created at class load, for reuse.
 */
package com.mf.hothz.utils;

import com.google.gson.Gson;

/**
 * 功能：Gson工具类
 */
public class GsonUtil {
	private static final Gson gson = new Gson();

	public static Gson getGsonInstance() {
		return gson;
	}
}
