/*
 * Stand-in for Baidu Frontia (push and cloud service): initialisation is accepted and no service
 * is contacted.
 */
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {

	public static boolean initFrontiaApplication(Context context) {
		return context != null;
	}
}
