/*
 * Stand-in for the social share and QQ/WeChat sign-in SDK (com.umeng.socialize), which no registry
 * serves. No platform is contacted. Sign-in authorizes only an account that a test or a run gives
 * through giveAccount, and reports an authorization error otherwise; openShare records what would be
 * shared (platforms, text, image, links) in lastShare.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

	/** Platforms added with addToSocialSDK. */
	public static final Map<SHARE_MEDIA, UMSsoHandler> HANDLERS = new HashMap<SHARE_MEDIA, UMSsoHandler>();
	/** Accounts that sign-in authorizes: open id, nick name and head url per platform. */
	public static final Map<SHARE_MEDIA, String[]> ACCOUNTS = new HashMap<SHARE_MEDIA, String[]>();
	/** What the last openShare would have shared; null before any. */
	public static Share lastShare;

	public static class Share {
		public List<SHARE_MEDIA> platforms;
		public String content;
		public String image;
		public Map<SHARE_MEDIA, String> links = new LinkedHashMap<SHARE_MEDIA, String>();
	}

	private final SocializeConfig config = new SocializeConfig();
	private final Map<SHARE_MEDIA, BaseShareContent> media = new HashMap<SHARE_MEDIA, BaseShareContent>();
	private String shareContent;
	private UMImage shareImage;

	public static void giveAccount(SHARE_MEDIA platform, String openid, String nickName, String headUrl) {
		ACCOUNTS.put(platform, new String[] { openid, nickName, headUrl });
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/**
	 * This calls back before it returns and never calls onCancel, unlike the SDK, which completes
	 * after the platform's own sign-in screen.
	 */
	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		String[] account = ACCOUNTS.get(platform);
		if (account == null) {
			listener.onError(new SocializeException("no " + platform + " account on this device"), platform);
			return;
		}
		Bundle value = new Bundle();
		value.putString("openid", account[0]);
		listener.onComplete(value, platform);
	}

	/** Gives the authorized account's profile under the keys its platform uses. */
	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		listener.onStart();
		String[] account = ACCOUNTS.get(platform);
		if (account == null) {
			listener.onComplete(401, null);
			return;
		}
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("openid", account[0]);
		if (platform == SHARE_MEDIA.WEIXIN) {
			info.put("nickname", account[1]);
			info.put("headimgurl", account[2]);
		} else {
			info.put("screen_name", account[1]);
			info.put("profile_image_url", account[2]);
		}
		listener.onComplete(200, info);
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareImage(UMImage image) {
		shareImage = image;
	}

	public void setShareMedia(BaseShareContent content) {
		media.put(platformOf(content), content);
	}

	private static SHARE_MEDIA platformOf(BaseShareContent content) {
		if (content instanceof QZoneShareContent) {
			return SHARE_MEDIA.QZONE;
		} else if (content instanceof SmsShareContent) {
			return SHARE_MEDIA.SMS;
		} else if (content instanceof MailShareContent) {
			return SHARE_MEDIA.EMAIL;
		}
		return SHARE_MEDIA.WEIXIN_CIRCLE;
	}

	/** Records the share instead of opening the share board. */
	public void openShare(Activity activity, boolean showEditor) {
		Share share = new Share();
		share.platforms = config.getPlatforms();
		share.content = shareContent;
		share.image = shareImage == null ? null : shareImage.toString();
		for (SHARE_MEDIA platform : share.platforms) {
			BaseShareContent content = media.get(platform);
			UMSsoHandler handler = HANDLERS.get(platform);
			if (content != null && content.targetUrl != null) {
				share.links.put(platform, content.targetUrl);
			} else if (handler != null && handler.targetUrl != null) {
				share.links.put(platform, handler.targetUrl);
			}
		}
		lastShare = share;
	}
}
