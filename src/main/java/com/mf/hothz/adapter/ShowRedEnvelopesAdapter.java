/*
 * Binds a list of record beans to list rows, each with a poster avatar, an image, text,
 * like/share/comment buttons and the record's inline comments, and drives a comment input bar that
 * the hosting screen passes in. Tapping a comment or a row's comment button stores recordIndex,
 * childIndex and isRecordComment and calls showView to toggle the bar; the submit button later
 * reads those same fields in saveComment. Comment, like, unlike, delete and report requests run on
 * ThreadPoolFactory's pool, store the response in the shared bean field and post a message code.
 * Two Handlers, built with the adapter on the thread that constructs it, act on those codes and
 * update the list or show a toast. Sharing fills the Umeng social service with content for each
 * platform and then opens its share panel.
 */
package com.mf.hothz.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.activity.UserListCommentAct;
import com.mf.hothz.bean.BaseBean;
import com.mf.hothz.bean.SSOBean;
import com.mf.hothz.bean.ShowRedEnvelopesCommentListBean;
import com.mf.hothz.bean.ShowRedEnvelopesRecordListBean;
import com.mf.hothz.http.CheckNetWork;
import com.mf.hothz.http.HttpUtils;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.http.ThreadPoolFactory;
import com.mf.hothz.utils.CensorData;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.utils.StringUtils;
import com.mf.hothz.utils.SystemConfig;
import com.mf.hothz.utils.ToastUtil;
import com.mf.hothz.widget.CircleImageView;
import com.mf.hothz.widget.LoadingDialog;
import com.mf.hothz.widget.ProgressBarDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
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

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowRedEnvelopesAdapter extends BaseAdapter {

	/**
	 * The caller's list is stored as passed, so additions and removals made here are also seen by
	 * anyone else holding it.
	 */
	public List<ShowRedEnvelopesRecordListBean> list;
	private Context context;
	private LoadingDialog loding;
	private DisplayMetrics dm;
	private MyRequest myRequest;
	/**
	 * Holds the latest response from any request; worker threads write it, and the handlers read
	 * it for the like id and the error message.
	 */
	private BaseBean bean;

	/**
	 * recordIndex, childIndex and isRecordComment are set by click listeners before showView runs,
	 * and saveComment reads them when submit is tapped.
	 */
	private int recordIndex = 0;
	private int childIndex = 0;
	/**
	 * True means a comment on the record itself; false means a reply to the comment at childIndex
	 * inside that record.
	 */
	private Boolean isRecordComment;
	private LinearLayout commentLayout;
	private EditText userText;
	private ImageButton userSubmit;
	/**
	 * screen_id and type are appended to both share URLs in openShareView.
	 */
	private int screen_id;
	private int type;
	private ImageLoader mImgLoader;
	private DisplayImageOptions options;
	private LayoutInflater layoutInflater;

	/**
	 * Result codes posted by saveComment(Map): 1 means success, 2 means the server answered with a
	 * non-"0" code, 3 means no network or a null response.
	 */
	private Handler handlerSaveComment = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				loding.dismiss();
				// Clearing the input before showView toggles the bar means the next comment starts
				// empty.
				userText.setText("");
				showView();
				ToastUtil.showMessage(context, "评论成功", 2000);
				break;
			case 2:
				showView();
				loding.dismiss();
				// Shows the server's message from the shared bean, which the worker thread stored
				// before it posted this code.
				ToastUtil.showMessage(context, bean.getMsg(), 2000);
				break;

			case 3:
				showView();
				loding.dismiss();
				ToastUtil.showMessage(context, "当前没有网络，请检查网络连接是否正常",
						2000);
				break;

			default:
				break;
			}
		}

	};
	/**
	 * Set by getSaveLike and by a cancel-like tap, read later by handler for both what 1 and 6.
	 */
	private int likeIndex;
	/**
	 * One share service for the adapter's lifetime; openShareView reconfigures it on every share
	 * tap.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private final String SHARE_TITLE = "年度汉字";

	/**
	 * initView runs before myRequest and loding are created, which works because its listener only
	 * uses them later, on a tap.
	 */
	public ShowRedEnvelopesAdapter(Context context, int type, int screen_id, List<ShowRedEnvelopesRecordListBean> list,
			LinearLayout commentLayout, EditText userText, ImageButton userSubmit) {
		this.list = list;
		this.context = context;
		this.screen_id = screen_id;
		this.type = type;
		this.commentLayout = commentLayout;
		this.userSubmit = userSubmit;
		this.userText = userText;
		initView();
		myRequest = new MyRequest(context);
		loding = new LoadingDialog(context);
		mImgLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// Used in getView to convert dip values to pixels for comment rows.
		dm = context.getResources().getDisplayMetrics();

		userSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only an exactly empty string is rejected, so input made only of spaces passes on
				// to the login check.
				if (userText.getText().toString().equals("")) {

					userText.setError(Html
							.fromHtml("<font color='black'>亲，你还没输入内容呢  !</font>"));

				} else {
					if (HotHzUtils.checkLogin(context)) {
						saveComment();

					} else {
						HotHzUtils.goToLoginAct(context);
					}

				}

			}

		});

	}

	/**
	 * Builds the request parameters from the stored indexes and the logged-in user, then hands
	 * them to the overload that sends them.
	 */
	private void saveComment() {

		// The nick name and head URL sent below both come from the stored "sso_login" value.
		SSOBean ssoBean = (SSOBean) HotHzUtils.stringToObject(CensorData.redValue(context, "sso_login"));
		Map<String, Object> map = new HashMap<String, Object>();

		// A reply also names the user being answered, taken from the comment at childIndex of the
		// record at recordIndex.
		if (!isRecordComment) {

			map.put("rec_user_id",
					list.get(recordIndex).getComment_list().get(childIndex)
							.getCmt_user_id());
			map.put("rec_nick_name",
					list.get(recordIndex).getComment_list().get(childIndex)
							.getCmt_nick_name());

		}

		map.put("cmt_user_id", CensorData.redValue(context, "user_id"));
		map.put("cmt_nick_name", ssoBean.getNick_name());
		// The record id ties the comment to the record at recordIndex, whichever kind of comment
		// it is.
		map.put("act_record_id", list.get(recordIndex).getAct_record_id());
		map.put("submit_time", new Date().getTime());
		map.put("head_url", ssoBean.getHead_url());
		map.put("content", userText.getText().toString());

		saveComment(map);

	}

	private void saveComment(final Map<String, Object> map) {
		// The loading dialog is shown before the network check because every path below posts a
		// message whose case dismisses it.
		loding.show();
		if (CheckNetWork.isNetworkAvailable(context)) {

			ThreadPoolFactory.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					bean = myRequest.getRequest(HttpUtils.SAVECOMMENT, BaseBean.class,
							map);

					// A null response is reported with the same code 3 as having no network, so
					// the user sees the no-network toast.
					if (bean == null) {
						handlerSaveComment.sendEmptyMessage(3);
					} else if (bean.getCode().equals("0")) {

						handlerSaveComment.sendEmptyMessage(1);
					} else {
						handlerSaveComment.sendEmptyMessage(2);
					}

				}

			});

		} else {
			handlerSaveComment.sendEmptyMessage(3);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public ShowRedEnvelopesRecordListBean getItem(int position) {

		return list.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends each item to the end of list in order and does not call notifyDataSetChanged, so
	 * rows refresh only when something else triggers it.
	 */
	public void addItemTop(List<ShowRedEnvelopesRecordListBean> datas) {
		for (ShowRedEnvelopesRecordListBean info : datas) {
			list.add(info);
		}
	}

	/**
	 * Caches one row's child views, looked up once per inflated row.
	 */
	static class ViewHolder {
		private CircleImageView userHead;
		private TextView userName;
		private TextView userTime;
		private ImageView image;
		private TextView userText;
		private Button zanImage;
		private Button shareImage;
		private Button commentImage;
		private LinearLayout commentLayout;
		private LinearLayout commentVisbilityLayout;
		private TextView allcomment;
		private LinearLayout linearLayout;

		public ViewHolder(View convertView) {
			userHead = (CircleImageView) convertView
					.findViewById(R.id.userHead);
			userName = (TextView) convertView.findViewById(R.id.userName);
			userTime = (TextView) convertView.findViewById(R.id.userTime);
			image = (ImageView) convertView.findViewById(R.id.image);
			userText = (TextView) convertView.findViewById(R.id.userText);
			zanImage = (Button) convertView.findViewById(R.id.zanImage);
			shareImage = (Button) convertView.findViewById(R.id.shareImage);
			commentImage = (Button) convertView.findViewById(R.id.commentImage);
			commentLayout = (LinearLayout) convertView
					.findViewById(R.id.commentLayout);
			commentVisbilityLayout = (LinearLayout) convertView
					.findViewById(R.id.commentVisbilityLayout);
			allcomment = (TextView) convertView.findViewById(R.id.allcomment);
			linearLayout = (LinearLayout) convertView
					.findViewById(R.id.layoutLinear);
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is not reused, so
		// holder.commentLayout starts empty and the comment loop below never adds to views left
		// from an earlier bind.
		convertView = layoutInflater.inflate(
				R.layout.activity_showredenvelopes_item, null);
		final ViewHolder holder = new ViewHolder(convertView);
		convertView.setTag(holder);

		// The avatar is loaded only when a head URL is present; otherwise the layout's default
		// image stays.
		if (!StringUtils.isEmpty(list.get(position).getHead_url())) {
			mImgLoader.displayImage(list.get(position).getHead_url(), holder.userHead, options);

		}

		if (!StringUtils.isEmpty(list.get(position).getImage_url())) {

			// The record image URL is the configured photoImgUrl prefix followed by the record's
			// relative image path.
			mImgLoader.displayImage(SystemConfig.instance().getValue("photoImgUrl")
					+ list.get(position).getImage_url(), holder.image, options);

		}

		// A long press shows a delete dialog when the logged-in user owns the record and a report
		// dialog otherwise; a logged-out user is sent to login instead.
		holder.linearLayout
				.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {

						if (HotHzUtils.checkLogin(context)) {
							// Ownership is decided by comparing the stored user id with the
							// record's user id as strings.
							if (CensorData.redValue(context, "user_id").equals(
									list.get(position).getUser_id())) {

								// The dialog field is replaced on each long press, so the button
								// listeners close whichever dialog is showing now.
								dialog = new ProgressBarDialog(context,
										R.style.MyDialogTheme);

								dialog.show();

								dialog.getNoDelete().setOnClickListener(
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												dialog.dismiss();

											}

										});

								dialog.getYesDelete().setOnClickListener(
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												// Deletion needs only the record id; the position is
												// passed so the success handler can remove that row.
												Map<String, Object> map = new HashMap<String, Object>();
												map.put("act_record_id", list
														.get(position)
														.getAct_record_id());

												getDeleteActRecord(map, position);
												dialog.dismiss();
											}

										});

							} else {
								dialog = new ProgressBarDialog(context,
										R.style.MyDialogTheme);
								dialog.show();

								// The same dialog is reused for reporting by replacing its message
								// and both button labels.
								dialog.getDialogText().setText("你真的不是手指发抖吗 ？");
								dialog.getNoDelete().setText("点错了");
								dialog.getYesDelete().setText("举报");
								dialog.getNoDelete().setOnClickListener(
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												dialog.dismiss();

											}

										});

								dialog.getYesDelete().setOnClickListener(
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												// The report sends the record id as act_id, the
												// record's content as act_title, and both the
												// reporter's and the reported user's ids.
												Map<String, Object> map = new HashMap<String, Object>();
												map.put("user_id", CensorData.redValue(context, "user_id"));
												map.put("act_id", list
														.get(position)
														.getAct_record_id());
												map.put("report_user_id", list
														.get(position).getUser_id());
												map.put("act_title", list
														.get(position).getContent());

												getSaveReport(map, position);
												dialog.dismiss();
											}

										});
							}

						} else {

							HotHzUtils.goToLoginAct(context);
						}
						// Returning false leaves the long click unconsumed.
						return false;
					}

				});

		holder.userName.setText(list.get(position).getNick_name());
		holder.userTime.setText(HotHzUtils.checkTime(list.get(position)
				.getSubmit_time()));
		holder.userText.setText(list.get(position).getContent());

		// A like id of "0" means the current user has not liked the record; any other value is the
		// server's like id, which is used to cancel it.
		if (list.get(position).getLike_id().equals("0")) {
			holder.zanImage.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.zan));

		} else {
			holder.zanImage.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.zan_down));
		}
		// The comment section and its count are shown only when the record has a comment list; for
		// example, three comments give a link text built around the number 3.
		if (list.get(position).getComment_list() != null) {

			holder.commentVisbilityLayout.setVisibility(View.VISIBLE);
			holder.allcomment.setText("查看所有"
					+ list.get(position).getComment_list().size() + "条评论");

			holder.allcomment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Opens the full comment screen for this record, passing only its record id.
					Intent intent = new Intent(context,
							UserListCommentAct.class);
					intent.putExtra("act_record_id", list.get(position)
							.getAct_record_id());
					context.startActivity(intent);

				}

			});

			// Builds one TextView per comment with a 30dip minimum height and 10dip left and right
			// padding; at a density of 2.0 these become 60px and 20px.
			for (int i = 0; i < list.get(position).getComment_list().size(); i++) {
				final int commentIndex = i;
				TextView commentView = new TextView(context);
				commentView
						.setMinHeight((int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 30, dm));
				commentView.setGravity(Gravity.CENTER_VERTICAL);

				commentView.setPadding(
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 10, dm),
						0,
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 10, dm),
						0);
				commentView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.comment_text_bg));

				// A comment with both a receiver id and a receiver nick name is shown as author,
				// reply marker, receiver and content; otherwise as author, comment marker and
				// content.
				if (list.get(position).getComment_list().get(i)
						.getRec_user_id() != null
						&& list.get(position).getComment_list().get(i)
								.getRec_nick_name() != null) {

					String commentText = list.get(position).getComment_list()
							.get(i).getCmt_nick_name()
							+ "<Font color='#999999'> 回复  </Font>"
							+ list.get(position).getComment_list().get(i)
									.getRec_nick_name()
							+ " : "
							+ list.get(position).getComment_list().get(i)
									.getContent();

					// Html.fromHtml turns the Font tags into grey text for the marker between
					// names.
					commentView.setText(Html.fromHtml(commentText));

				} else {

					String commentText = list.get(position).getComment_list()
							.get(i).getCmt_nick_name()
							+ "<Font color='#999999'> 评论 : </Font>"
							+ list.get(position).getComment_list().get(i)
									.getContent();

					commentView.setText(Html.fromHtml(commentText));

				}
				// commentIndex is a final copy of i, so each listener keeps its own comment
				// position for the reply.
				commentView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						recordIndex = position;
						childIndex = commentIndex;
						isRecordComment = false;
						showView();

					}

				});

				holder.commentLayout.addView(commentView);

			}

		}
		// The final copy lets the click listener below change this row's button background.
		final Button zanButton = holder.zanImage;

		holder.zanImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (HotHzUtils.checkLogin(context)) {
					// When liking, the button switches to the liked image at once, before the
					// server answers; handler case 1 then stores the returned like id at
					// likeIndex.
					if (list.get(position).getLike_id().equals("0")) {
						SSOBean ssoBean = (SSOBean) HotHzUtils
								.stringToObject(CensorData.redValue(context,
										"sso_login"));
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("cmt_user_id",
								CensorData.redValue(context, "user_id"));
						map.put("cmt_nick_name", ssoBean.getNick_name());
						map.put("act_record_id", list.get(position)
								.getAct_record_id());
						map.put("submit_time", new Date().getTime());
						// The head URL from the SSO data is sent under the key image_url for a
						// like.
						map.put("image_url", ssoBean.getHead_url());

						getSaveLike(map, position);

						zanButton.setBackgroundDrawable(context.getResources()
								.getDrawable(R.drawable.zan_down));

					} else {

						// likeIndex is set here because getCancelLike takes no index, and handler
						// case 6 needs it to reset the item's like id to "0".
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("like_id", list.get(position).getLike_id());
						likeIndex = position;
						getCancelLike(map);

						zanButton.setBackgroundDrawable(context.getResources()
								.getDrawable(R.drawable.zan));
					}

				} else {
					HotHzUtils.goToLoginAct(context);
				}

			}

		});

		holder.shareImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (HotHzUtils.checkLogin(context)) {

					String shareContent = list.get(position).getContent();

					// The shared image uses the same prefix plus relative path as the row image.
					String imgUrl = (SystemConfig.instance().getValue("photoImgUrl") + list.get(position)
							.getImage_url());

					openShareView(shareContent, imgUrl, list.get(position)
							.getAct_record_id());

				} else {
					HotHzUtils.goToLoginAct(context);
				}

			}

		});
		holder.commentImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With isRecordComment true, saveComment and showView never read childIndex, so
				// only recordIndex matters on this path.
				recordIndex = position;
				childIndex = position;
				isRecordComment = true;
				showView();

			}

		});
		return convertView;
	}

	/**
	 * likeIndex is updated only when the network is available; without it, code 3 is posted and
	 * the stored index is left alone.
	 */
	private void getSaveLike(final Map<String, Object> map, int index) {
		loding.show();
		if (CheckNetWork.isNetworkAvailable(context)) {
			likeIndex = index;
			ThreadPoolFactory.getInstance().execute(new Runnable() {

				@Override
				public void run() {

					bean = myRequest.getRequest(HttpUtils.SAVELIKE, BaseBean.class, map);
					if (bean == null) {
						handler.sendEmptyMessage(3);
					} else if (bean.getCode().trim().equals("0")) {

						handler.sendEmptyMessage(1);

					} else {
						handler.sendEmptyMessage(2);
					}

				}

			});

		} else {
			handler.sendEmptyMessage(3);

		}

	}

	/**
	 * On success the record's position is carried in arg1 so handler case 4 can remove that row.
	 */
	private void getDeleteActRecord(final Map<String, Object> map,
			final int index) {
		loding.show();
		if (CheckNetWork.isNetworkAvailable(context)) {

			ThreadPoolFactory.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					bean = myRequest.getRequest(HttpUtils.DELETEACTRECORD,
							BaseBean.class, map);

					if (bean == null) {
						handler.sendEmptyMessage(3);
					} else if (bean.getCode().trim().equals("0")) {

						// A new Message carries the position, which the empty-message helper
						// cannot.
						Message msg = new Message();
						msg.what = 4;
						msg.arg1 = index;
						handler.sendMessage(msg);

					} else {
						handler.sendEmptyMessage(2);
					}

				}

			});

		} else {
			handler.sendEmptyMessage(3);
		}

	}

	/**
	 * The response is not stored in the list here; case 6 resets the item at likeIndex to "0"
	 * instead.
	 */
	private void getCancelLike(final Map<String, Object> map) {
		loding.show();
		if (CheckNetWork.isNetworkAvailable(context)) {

			ThreadPoolFactory.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					bean = myRequest.getRequest(HttpUtils.CANCELLIKE, BaseBean.class,
							map);

					if (bean == null) {
						handler.sendEmptyMessage(3);
					} else if (bean.getCode().equals("0")) {
						handler.sendEmptyMessage(6);

					} else {
						handler.sendEmptyMessage(2);
					}

				}

			});

		} else {

			handler.sendEmptyMessage(3);

		}

	}

	/**
	 * On success code 5 is posted with the position in arg1, and the handler shows a success
	 * toast.
	 */
	private void getSaveReport(final Map<String, Object> map, final int index) {
		loding.show();
		if (CheckNetWork.isNetworkAvailable(context)) {
			ThreadPoolFactory.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					bean = myRequest
							.getRequest(HttpUtils.SAVEREPORT, BaseBean.class, map);

					if (bean == null) {
						handler.sendEmptyMessage(3);
					} else if (bean.getCode().trim().equals("0")) {

						Message msg = new Message();
						msg.what = 5;
						msg.arg1 = index;
						handler.sendMessage(msg);

					} else {
						handler.sendEmptyMessage(2);
					}

				}
			});

		} else {

			handler.sendEmptyMessage(3);

		}

	}

	/**
	 * Message codes: 1 like saved, 2 server error, 3 no network or null response, 4 record
	 * deleted, 5 report saved, 6 like cancelled.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loding.dismiss();
				// Copies the like id from the response into the item so a later tap on the same
				// row can cancel that like.
				list.get(likeIndex).setLike_id(bean.getLike_id());
				notifyDataSetChanged();
				break;

			case 2:
				loding.dismiss();
				ToastUtil.showMessage(context, bean.getMsg(), 2000);

				break;

			case 3:
				loding.dismiss();
				ToastUtil.showMessage(context, "当前没有网络，请检查网络连接是否正常",
						2000);
				break;

			case 4:
				loding.dismiss();
				// Removes by the position captured when the row was bound, then redraws the list.
				list.remove(msg.arg1);
				notifyDataSetChanged();
				break;

			case 5:
				loding.dismiss();
				ToastUtil.showMessage(context, "举报成功", 2000);
				break;
			case 6:
				loding.dismiss();
				// Resetting to "0" makes the next bind draw the not-liked image and makes the next
				// tap send a new like.
				list.get(likeIndex).setLike_id("0");
				notifyDataSetChanged();
				break;
			}

		};
	};
	private ProgressBarDialog dialog;

	/**
	 * Sets the input hint to the name being answered, then toggles the comment bar with a fade;
	 * calling it twice in a row shows and then hides the bar.
	 */
	public void showView() {

		if (isRecordComment) {
			// A record comment names the record's poster; a reply names the author of the chosen
			// comment.
			userText.setHint("回复:" + list.get(recordIndex).getNick_name());

		} else {
			userText.setHint("回复:"
					+ list.get(recordIndex).getComment_list().get(childIndex)
							.getCmt_nick_name());
		}
		// Both fades last 150 ms, and fillAfter keeps their final alpha once they end.
		AlphaAnimation anim_hide = new AlphaAnimation(1, 0);
		anim_hide.setInterpolator(context,
				android.R.anim.accelerate_decelerate_interpolator);
		anim_hide.setDuration(150);
		anim_hide.setFillAfter(true);
		anim_hide.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		AlphaAnimation anim_show = new AlphaAnimation(0, 1);
		anim_show.setInterpolator(context,
				android.R.anim.accelerate_decelerate_interpolator);
		anim_show.setDuration(150);
		anim_show.setFillAfter(true);
		anim_show.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		// Visibility is switched before the animation starts, so opening fades in from 0 to 1 and
		// closing fades from 1 to 0.
		if (commentLayout.getVisibility() == View.GONE) {
			commentLayout.setVisibility(View.VISIBLE);
			commentLayout.startAnimation(anim_show);
		} else {
			commentLayout.setVisibility(View.GONE);
			commentLayout.startAnimation(anim_hide);
		}

	}

	/**
	 * Registers a handler and content for each platform, then sets the common text and image, the
	 * panel's platforms and finally opens the panel.
	 */
	private void openShareView(String shareContent, String imgUrl,
			String act_id) {

		// The WEIXIN handlers get detailUrl; SMS, email, QQ and QZone get url; both end with the
		// record id, screen_id and type.
		String detailUrl = "http://share.site.example/wap/loadActDetailPage/"
				+ act_id + "/" + screen_id + "/" + type;
		String url = "http://share.site.example/wap/loadActDetaiShowlPage/"
				+ act_id + "/" + screen_id + "/" + type;
		//短信
		addSMS(shareContent, imgUrl, url);
		//邮箱
		addEmail(shareContent, imgUrl, url);

		//微信好友
		addWXPlatform(shareContent, imgUrl, detailUrl);

		//QQ Qzone
		addQQQZonePlatform(shareContent, imgUrl, url);

		// 不要忘了设置分享文字
		mController.setShareContent(shareContent);

		// 设置分享图片, 参数2为图片的url地址
		mController.setShareImage(new UMImage(context, imgUrl));

		// Fixes which platforms the share panel lists and in what order.
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
				SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL);

		// The context must be an Activity here, because it is cast for openShare and for the QQ
		// handlers.
		mController.openShare((Activity) context, false);

	}

	/**
	 * @功能描述 : 添加QQ和QZone平台支持
	 *
	 */
	private void addQQQZonePlatform(String shareContent, String imgUrl,
			String url) {
		// 添加QQ支持, 并且设置QQ分享内容的target url
		String qqAppId = SystemConfig.instance().getValue("qqAppId");
		String qqAppKey = SystemConfig.instance().getValue("qqScoup");

		// The QQ handler gets the fixed title and the target url before it is added to the SDK.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context,
				qqAppId, qqAppKey);
		qqSsoHandler.setTitle(SHARE_TITLE);
		qqSsoHandler.setTargetUrl(url);
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				(Activity) context, qqAppId, qqAppKey);
		qZoneSsoHandler.addToSocialSDK();

		// 设置QZone分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		// 设置分享内容的标题
		qzone.setTitle(SHARE_TITLE);

		qzone.setTargetUrl(url);
		qzone.setShareContent(shareContent);
		// 设置分享图片
		qzone.setShareMedia(new UMImage(context, imgUrl));
		// The QZone content carries its own title, link, text and image for that platform.
		mController.setShareMedia(qzone);

	}

	/**
	 * @功能描述 : 添加微信平台分享
	 *
	 */
	private void addWXPlatform(String shareContent, String imgUrl, String url) {
		String wxAppId = SystemConfig.instance().getValue("wxAppId");
		
		String wxAppSecret = SystemConfig.instance().getValue("wxScoup");
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(context, wxAppId, wxAppSecret);

		wxHandler.setTitle(SHARE_TITLE);
		wxHandler.setTargetUrl(url);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context, wxAppId,
				wxAppSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		// 设置微信朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();

		circleMedia.setTitle(SHARE_TITLE);
		circleMedia.setTargetUrl(url);
		circleMedia.setShareContent(shareContent);
		circleMedia.setShareMedia(new UMImage(context, imgUrl));

		// The circle content carries its own title, link, text and image.
		mController.setShareMedia(circleMedia);
	}

	/**
	 * @功能描述 : 添加短信平台
	 */
	private void addSMS(String shareContent, String imgUrl, String url) {
		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
		SmsShareContent sms = new SmsShareContent();

		sms.setShareContent(shareContent);
		sms.setShareImage(new UMImage(context, imgUrl));
		mController.setShareMedia(sms);

	}

	/**
	 * @功能描述 : 添加邮件平台
	 */
	private void addEmail(String shareContent, String imgUrl, String url) {

		// 添加邮件
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
		MailShareContent mail = new MailShareContent(new UMImage(context, imgUrl));

		mail.setTitle(SHARE_TITLE);

		mail.setShareContent(shareContent);
		mController.setShareMedia(mail);

	}

}
