/*
 * Declares no members of its own, so all its behavior comes from Umeng's WeChat callback activity.
 */
package com.mf.hothz.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
