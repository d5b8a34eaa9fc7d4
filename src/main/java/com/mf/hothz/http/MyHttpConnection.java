/*
 * Sends one JSON POST over HttpURLConnection on the calling thread and returns the reply text.
 * Android does not allow network calls on the main thread, so callers must run this off it.
 */
package com.mf.hothz.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能：HTTP 请求
 */
public class MyHttpConnection {

	/**
	 * POSTs the JSON body and returns the reply body, or null when the call fails or the status is
	 * not 200.
	 */
	public static String httpPost(String url, String json) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Waits at most 10 seconds to connect and 20 seconds for each read, so a stalled
			// server ends in null after about that long.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			// Any status other than 200, including other 2xx codes, gives null just as a network
			// error does, so callers cannot tell the two apart.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// This runs on every path, including the early null return.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
