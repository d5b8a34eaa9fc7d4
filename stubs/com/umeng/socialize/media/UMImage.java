/*
 * Stand-in for the social share and QQ/WeChat sign-in SDK (com.umeng.socialize), which no registry
 * serves. Sign-in authorizes only an account given through UMSocialService.giveAccount; sharing
 * records what would be shared in UMSocialService.lastShare. See UMSocialService.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final String source;

	public UMImage(Context context, int resId) {
		source = context.getResources().getResourceEntryName(resId);
	}

	public UMImage(Context context, String url) {
		source = url;
	}

	/** The image's url, or the name of its drawable. */
	@Override
	public String toString() {
		return source;
	}
}
