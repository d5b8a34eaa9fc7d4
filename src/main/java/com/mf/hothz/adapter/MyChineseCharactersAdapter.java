/*
 * Lists the user's own characters, each with its submit time and a share button. A tap builds
 * share text from the row's character and calls openShareView. That method registers SMS, email,
 * WeChat and QQ/QZone handlers on one social-share controller, sets the content, image and
 * platform list, then opens the share panel. The controller belongs to the adapter and is
 * reconfigured on every tap. The Context given to the constructor must be an Activity, because the
 * QQ handlers and the share panel cast it.
 */
package com.mf.hothz.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.bean.LoadUserHzListBean;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.utils.SystemConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;

import java.util.List;

public class MyChineseCharactersAdapter extends BaseAdapter {
	/**
	 * Public and used by reference. getCount treats null as empty, while addItemTop and getView
	 * assume it is non-null.
	 */
	public List<LoadUserHzListBean> list;

	private Context context;

	private LayoutInflater layoutInflater;

	/**
	 * One share controller per adapter, obtained from the factory by this descriptor string and
	 * reused for every share tap.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	private final String SHARE_TITLE = "年度汉字";
	private final String SHARE_LINK = "http://annual-chars.example/annual/page.html";

	public MyChineseCharactersAdapter(Context context, List<LoadUserHzListBean> list) {
		this.list = list;
		this.context = context;

		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Appends each item at the end of the list, keeping their order, and does not notify the view.
	 */
	public void addItemTop(List<LoadUserHzListBean> datas) {
		for (LoadUserHzListBean info : datas) {
			list.add(info);
		}
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public LoadUserHzListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = layoutInflater.inflate(R.layout.activity_mychinesecharacters_item,
				null);
		final ViewHolder holder = new ViewHolder(convertView);

		// submit_time is a string here and is parsed as a long before formatting, so a non-numeric
		// value throws NumberFormatException.
		holder.userTime.setText(HotHzUtils.checkTime(Long.parseLong(list.get(
				position).getSubmit_time())));
		holder.userText.setText(list.get(position).getHz_simple());

		holder.shareBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is final so the handler keeps the row's index, and the list entry is
				// read again at tap time.
				openShareView("我的汉字:" + list.get(position).getHz_simple());
			}
		});

		return convertView;
	}

	/**
	 * Each helper first registers its handler and passes its own content object to setShareMedia.
	 * After that the generic text and image are set, and the panel offers only the six platforms
	 * listed below.
	 */
	private void openShareView(String content) {

		// 添加短信短信分享
		addSMS(content, R.drawable.logo_03);
		// 添加Email分享
		addEmail(content, R.drawable.logo_03);
		// 添加微信平台
		addWXPlatform(content, R.drawable.logo_03);
		// 添加QQ/QZone平台
		addQQQZonePlatform(content, R.drawable.logo_03);

		mController.setShareContent(content);

		mController.setShareImage(new UMImage(context, R.drawable.logo_03));

		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, // 微信
				SHARE_MEDIA.WEIXIN_CIRCLE, // 朋友圈
				SHARE_MEDIA.QQ, // QQ好友
				SHARE_MEDIA.QZONE, // qq空间
				SHARE_MEDIA.SMS, // 短信
				SHARE_MEDIA.EMAIL);

		mController.openShare((Activity) context, false);
	}

	// 添加QQ和QQ空间
	private void addQQQZonePlatform(String content, int imageResId) {

		// Credentials are read from SystemConfig under these keys and shared by both the QQ and
		// QZone handlers.
		String appId = SystemConfig.instance().getValue("qqAppId");
		String appKey = SystemConfig.instance().getValue("qqScoup");

		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context,
				appId, appKey);
		qqSsoHandler.setTitle(SHARE_TITLE);
		qqSsoHandler.setTargetUrl(SHARE_LINK);
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				(Activity) context, appId, appKey);
		qZoneSsoHandler.addToSocialSDK();

		// 设置分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setTitle(SHARE_TITLE);
		qzone.setTargetUrl(SHARE_LINK);
		qzone.setShareContent(content);
		qzone.setShareMedia(new UMImage(context, imageResId));
		mController.setShareMedia(qzone);

	}

	// 添加微信平台分享
	private void addWXPlatform(String content, int imageResId) {
		String appId = SystemConfig.instance().getValue("wxAppId");
		String appSecret = SystemConfig.instance().getValue("wxScoup");

		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(context, appId, appSecret);
		wxHandler.setTitle(SHARE_TITLE);
		wxHandler.setTargetUrl(SHARE_LINK);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context, appId, appSecret);
		// A second handler with the same credentials, flagged for the circle target, adds the
		// WeChat moments option alongside plain WeChat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// 设置朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(SHARE_TITLE);
		circleMedia.setTargetUrl(SHARE_LINK);
		circleMedia.setShareContent(content);// 分享文字
		circleMedia.setShareMedia(new UMImage(context, imageResId));
		mController.setShareMedia(circleMedia);
	}

	// 短信的分享
	private void addSMS(String content, int imageResId) {
		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(content);
		sms.setShareImage(new UMImage(context, imageResId));
		mController.setShareMedia(sms);
	}

	// email分享
	private void addEmail(String content, int imageResId) {
		// 添加email
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
		MailShareContent mail = new MailShareContent(
				new UMImage(context, imageResId));
		mail.setTitle(SHARE_TITLE);
		mail.setShareContent(content);
		mController.setShareMedia(mail);
	}

	static class ViewHolder {
		private TextView userText;
		private TextView userTime;
		private ImageButton shareBut;

		public ViewHolder(View convertView) {
			userText = (TextView) convertView.findViewById(R.id.userText);
			userTime = (TextView) convertView.findViewById(R.id.userTime);
			shareBut = (ImageButton) convertView.findViewById(R.id.shareBut);
		}
	}
}
