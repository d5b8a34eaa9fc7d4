/*
 * Shows the stories submitted for one word on one screen and lets the user share that word.
 * onCreate reads the word and screen_id extras. initView sets the titles, attaches an empty
 * adapter and starts getScreenList. getScreenList fetches on a pool thread and posts a result code
 * to handlerLoadStoryList, which dismisses the loading dialog and either fills the list or shows a
 * toast. The share button runs openShareView, which registers SMS, email, WeChat and QQ/QZone
 * handlers on the shared UMSocialService controller and then opens its share panel.
 */
package com.mf.hothz.activity.qingming;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.activity.BaseActivity;
import com.mf.hothz.bean.LoadStoryBean;
import com.mf.hothz.bean.LoadStoryListBean;
import com.mf.hothz.http.CheckNetWork;
import com.mf.hothz.http.HttpUtils;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.http.ThreadPoolFactory;
import com.mf.hothz.utils.SystemConfig;
import com.mf.hothz.utils.ToastUtil;
import com.mf.hothz.widget.LoadingDialog;
import com.mf.hothz.widget.XListView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 清明活动回值Activity
 * 
 */
public class QingMingDetailAct extends BaseActivity implements XListView.IXListViewListener {
	private MyRequest myRequest;
	private Context mContext;
	private String word;
	private int screen_id;
	private LoadingDialog loding;
	/**
	 * Written by the worker thread in getScreenList and read on the main thread only after a
	 * result message has been posted, so the handler sees the response that produced that message.
	 */
	private LoadStoryBean mStoryBean;
	private Handler mHandler;
	private XListView mListView;
	private QingMingDetilAdapter mListAdapter;
	private TextView mShowText;
	private TextView tv_title;
	private Button mShareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qingmimg_detail);
		mContext = this;
		word = getIntent().getStringExtra("word");
		// A missing screen_id becomes 0, which is still sent as the request parameter and placed
		// in the WeChat share address.
		screen_id = getIntent().getIntExtra("screen_id", 0);
		myRequest = new MyRequest(mContext);
		loding = new LoadingDialog(mContext);
		// mHandler only delays the pull-list callbacks; network results come through
		// handlerLoadStoryList instead.
		mHandler = new Handler();
		initView();
	}
	
	/**
	 * 手机返回键
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * 初始化UI布局
	 */
	private void initView() {
		// 顶部返回btn
		findViewById(R.id.leftBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(word);
		mShowText = (TextView) findViewById(R.id.showText);
		mShowText.setGravity(Gravity.CENTER);
		mShowText.setText(word);
		//分享Button
		mShareButton = (Button) findViewById(R.id.shareButton);
		mShareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openShareView("又到一年清明时，物依旧人依然，满腹相思寄何处，一生牵挂两行泪，如果你不能亲回故里，就来年度汉字吧，以汉字寄托哀思，为先辈们燃起心中的灯火。");
			}
		});
		//listView展示详情
		mListView = (XListView) findViewById(R.id.listView);
		mListView.setXListViewListener(this);
		// Both pull gestures are turned off; the whole list arrives in the single request started
		// below.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		// The adapter starts with an empty list so the view can be attached before the response
		// arrives; refreshListData later swaps in the server's list.
		mListAdapter = new QingMingDetilAdapter(mContext, new ArrayList<LoadStoryListBean>());
		mListView.setAdapter(mListAdapter);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("screen_id", screen_id);
		paramsMap.put("word", word);
		getScreenList(paramsMap);
	}

	/**
	 * 刷新ListView显示
	 */
	private void refreshListData() {
		// Replaces the adapter's list reference rather than copying items; only reached for
		// message 1, where getHz_list() was checked to be non-null.
		mListAdapter.list = mStoryBean.getHz_list();
		mListAdapter.notifyDataSetChanged();
		mListView.setVisibility(View.VISIBLE);
	}

	/**
	 * 网络请求清明活动数据列表
	 */
	private void getScreenList(final Map<String, Object> paramsMap) {
		// The dialog is shown before the network check so that every path, the offline one
		// included, ends in a handler case that dismisses it.
		loding.show();
		if (CheckNetWork.isNetworkAvailable(this)) {
			ThreadPoolFactory.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					// The outcome is reduced to a code for the handler: 3 when there is no
					// response, 1 when a list came back, 2 when the response has no list.
					mStoryBean = myRequest.getRequest(HttpUtils.LOADSTORYLIST, LoadStoryBean.class, paramsMap);
					if (mStoryBean == null) {
						handlerLoadStoryList.sendEmptyMessage(3);
					} else if (mStoryBean.getHz_list() != null) {
						handlerLoadStoryList.sendEmptyMessage(1);
					} else {
						handlerLoadStoryList.sendEmptyMessage(2);
					}
				}
			});
		} else {
			handlerLoadStoryList.sendEmptyMessage(3);
		}
	}
	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs there
	 * and may touch views. Code 3 shows the same no-network text whether the device was offline or
	 * the request returned nothing.
	 */
	private Handler handlerLoadStoryList = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loding.dismiss();
				refreshListData();
				break;
			case 2:
				loding.dismiss();
				// Code 2 is only sent when mStoryBean is non-null, so getMsg() reads the server's
				// reply.
				ToastUtil.showMessage(mContext, mStoryBean.getMsg(), 2000);
				break;
			case 3:
				loding.dismiss();
				ToastUtil.showMessage(mContext, "当前没有网络，请检查网络连接是否正常", 2000);
				break;
			}
		};
	};

	@Override
	public void onRefresh() {
		// Both pull callbacks only reset the list header and footer after 500 ms; no data is
		// reloaded.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 500);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 500);
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	
	/**
	 * 整合分享
	 */
	private final String SHARE_TITLE = "我的寄语";
	private final String SHARE_LINK = "http://app.example/share/page.html";

	/**
	 * Field initialisers run before onCreate, so the controller exists by the time the share
	 * button can be pressed; openShareView reconfigures it on every press.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private void openShareView(String content){
		// WeChat targets use this per-screen address built from screen_id, while QQ and QZone use
		// the fixed SHARE_LINK.
		String shareUrl = "http://app.example/wap/go/" + screen_id + "/11";
		addSMS(content, R.drawable.logo_03);
		addEmail(content, R.drawable.logo_03);
		addWXPlatform(content, R.drawable.logo_03, shareUrl);
		addQQQZonePlatform(content, R.drawable.logo_03);
		//设置分享内容
		mController.setShareContent(content);
		//设置分享图片内容
		mController.setShareImage(new UMImage(mContext, R.drawable.logo_03));
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
				SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL);
		// mContext holds this activity, so the cast to Activity holds.
		mController.openShare((Activity) mContext, false);
	}
	
	/**
	 * @功能描述 : 添加QQ平台分享
	 */
	private void addQQQZonePlatform(String content, int imageResId) {
		// Keys are read from SystemConfig on each share, and the same id and key pair is passed to
		// both the QQ and QZone handlers.
		String appId = SystemConfig.instance().getValue("qqAppId");
		String appKey = SystemConfig.instance().getValue("qqScoup");
		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) mContext, appId, appKey);
		// Titles join SHARE_TITLE and the current word with a colon; for the word 念 the title is
		// 我的寄语:念.
		qqSsoHandler.setTitle(SHARE_TITLE+":"+word);
		qqSsoHandler.setTargetUrl(SHARE_LINK);
		qqSsoHandler.addToSocialSDK();
		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) mContext, appId, appKey);
		qZoneSsoHandler.addToSocialSDK();

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setTitle(SHARE_TITLE+":"+word);
		qzone.setTargetUrl(SHARE_LINK);
		qzone.setShareContent(content);
		qzone.setShareMedia(new UMImage(mContext, imageResId));
		mController.setShareMedia(qzone);
	}
	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private void addWXPlatform(String content, int imageResId, String url) {
		String appId = SystemConfig.instance().getValue("wxAppId");
		String appSecret = SystemConfig.instance().getValue("wxScoup");
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(mContext, appId, appSecret);
		wxHandler.setTitle(SHARE_TITLE+":"+word);
		wxHandler.setTargetUrl(url);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mContext, appId, appSecret);
		// This second handler, marked with setToCircle(true), registers the Moments target
		// alongside the chat target built above.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(SHARE_TITLE+":"+word);
		circleMedia.setTargetUrl(url);
		circleMedia.setShareContent(content);
		circleMedia.setShareMedia(new UMImage(mContext, imageResId));
		mController.setShareMedia(circleMedia);
	}
	/**
	 * @功能描述 : 添加短信平台分享
	 */
	private void addSMS(String content, int imageResId) {
		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();

		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(content);
		sms.setShareImage(new UMImage(mContext, imageResId));
		mController.setShareMedia(sms);
	}
	/**
	 * @功能描述 : 添加邮件分享
	 */
	private void addEmail(String content, int imageResId) {
		// 添加email
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
		// Mail content receives its image through the constructor, whereas the SMS content sets it
		// afterwards.
		MailShareContent mail = new MailShareContent(new UMImage(mContext, imageResId));
		mail.setTitle(SHARE_TITLE+":"+word);
		mail.setShareContent(content);
		mController.setShareMedia(mail);
	}
}
