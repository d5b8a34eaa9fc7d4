/*
 * Stand-in for the social share and QQ/WeChat sign-in SDK (com.umeng.socialize), which no registry
 * serves. Sign-in authorizes only an account given through UMSocialService.giveAccount; sharing
 * records what would be shared in UMSocialService.lastShare. See UMSocialService.
 */
package com.umeng.socialize.media;

/** What one platform would share: title, text, image and link. */
public class BaseShareContent {
	public String title;
	public String content;
	public UMImage image;
	public String targetUrl;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareMedia(UMImage image) {
		this.image = image;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
