/*
 * Stand-in for the social share and QQ/WeChat sign-in SDK (com.umeng.socialize), which no registry
 * serves. Sign-in authorizes only an account given through UMSocialService.giveAccount; sharing
 * records what would be shared in UMSocialService.lastShare. See UMSocialService.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/** A platform added to the SDK, with the title and link it shares under. */
public class UMSsoHandler {
	protected SHARE_MEDIA platform;
	public String title;
	public String targetUrl;

	protected UMSsoHandler(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void addToSocialSDK() {
		UMSocialService.HANDLERS.put(platform, this);
	}

	/** Sign-in completes inside doOauthVerify, so an activity result has nothing left to finish. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
