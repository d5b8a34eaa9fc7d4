package com.mf.hothz.utils;

import java.io.UnsupportedEncodingException;

/**
 * 功能：Base64 编码
 */
public class Base64 {

	/**
	 * One line of Base64 text, no line breaks.
	 */
	public static String encode(byte[] data) throws UnsupportedEncodingException {
		// Base64 output is pure ASCII, so decoding it as US-ASCII loses nothing.
		return new String(android.util.Base64.encode(data, android.util.Base64.NO_WRAP), "US-ASCII");
	}
}
