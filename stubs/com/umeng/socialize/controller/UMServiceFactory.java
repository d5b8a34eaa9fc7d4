/*
 * Stand-in for the social share and QQ/WeChat sign-in SDK (com.umeng.socialize), which no registry
 * serves. Sign-in authorizes only an account given through UMSocialService.giveAccount; sharing
 * records what would be shared in UMSocialService.lastShare. See UMSocialService.
 */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
	private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

	/** One service per descriptor. */
	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = SERVICES.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			SERVICES.put(descriptor, service);
		}
		return service;
	}
}
