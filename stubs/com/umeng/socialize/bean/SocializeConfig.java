/*
 * Stand-in for the social share and QQ/WeChat sign-in SDK (com.umeng.socialize), which no registry
 * serves. Sign-in authorizes only an account given through UMSocialService.giveAccount; sharing
 * records what would be shared in UMSocialService.lastShare. See UMSocialService.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Arrays;
import java.util.List;

public class SocializeConfig {
	private List<SHARE_MEDIA> platforms;

	/** Sign-in completes inside doOauthVerify, so no handler waits for an activity result. */
	public void setSsoHandler(UMSsoHandler handler) {
	}

	/**
	 * Always null here; the SDK gives the registered handler.
	 */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

	public void setPlatforms(SHARE_MEDIA... media) {
		platforms = Arrays.asList(media);
	}

	public List<SHARE_MEDIA> getPlatforms() {
		return platforms;
	}
}
