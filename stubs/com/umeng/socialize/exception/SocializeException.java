/*
 * Stand-in for the social share and QQ/WeChat sign-in SDK (com.umeng.socialize), which no registry
 * serves. Sign-in authorizes only an account given through UMSocialService.giveAccount; sharing
 * records what would be shared in UMSocialService.lastShare. See UMSocialService.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
	public SocializeException(String message) {
		super(message);
	}
}
