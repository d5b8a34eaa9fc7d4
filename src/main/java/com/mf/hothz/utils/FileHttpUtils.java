package com.mf.hothz.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能：将请求结果保存到本地，文件名为请求命令
 */
public class FileHttpUtils {

	/**
	 * Overwrites the file of the same name; a write failure is only logged.
	 */
	public static void saveDataToFile(Context context, String name, String data) {
		FileOutputStream out = null;
		try {
			// The file is written to the app's internal files directory, with name used as a plain
			// file name.
			out = new FileOutputStream(new File(context.getFilesDir(), name));
			out.write(data.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					// close runs even after a failed write, so the stream is not left open.
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
