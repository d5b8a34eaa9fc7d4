/*
 * Lets a signed-in user attach a cropped photo and up to 40 characters of text, then posts them as
 * an activity record for a screen. Confirm runs the validation first; with an image it
 * base64-uploads the bytes on a pool thread, and handlerImage then starts the save, whose map
 * picks up image_url from the upload reply. Without an image it saves the text directly. The
 * static CropHelper.bitmapByte holds the chosen image across the flow and is nulled on back,
 * delete and success. mBean is written by each worker thread and read by the main-thread handlers.
 */
package com.mf.hothz.activity.photocropper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mf.hothz.R;
import com.mf.hothz.activity.ShowAct;
import com.mf.hothz.bean.BaseBean;
import com.mf.hothz.bean.SSOBean;
import com.mf.hothz.http.CheckNetWork;
import com.mf.hothz.http.HttpUtils;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.http.ThreadPoolFactory;
import com.mf.hothz.utils.Base64;
import com.mf.hothz.utils.CensorData;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.utils.ToastUtil;
import com.mf.hothz.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestActivity extends BasePhotoCropActivity {

	public static final String TAG = "TestActivity";

	/**
	 * Returned by getCropParams; its uri is both the camera output target and the source decoded
	 * after cropping.
	 */
	CropParams mCropParams = new CropParams(); // 裁剪组建类，且有默认的配置
	private List<String> itemList;
	private Context mContext;
	private LoadingDialog loding;
	private MyRequest myRequest;
	private BaseBean mBean;
	/**
	 * Both come from the intent with default 0 and are forwarded unchanged to ShowAct; screen_id
	 * is also sent in the upload and save maps.
	 */
	private int type, screen_id;
	private TextView tv_title;
	/**
	 * title picks the layout, the hint and the validation rules; titleAct only becomes the title
	 * extra for ShowAct.
	 */
	private String title,titleAct;

	private ImageView photoView; // 显示所选图片
	private Button deleteImage,confirmBut; // 删除图片 ,确定
	private EditText mUserText;
	private TextView userTextSize;

	@Override
	public void onBackPressed() {
		// bitmapByte is static, so it outlives this Activity and is cleared here so a later screen
		// starts without an image.
		CropHelper.bitmapByte = null;
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getIntent().getStringExtra("title");
		titleAct = getIntent().getStringExtra("titleact");
		// A title extra is required; if it is missing, equals is called on null and throws. These
		// three titles get the alternate layout.
		if (title.equals("写情话ING") || title.equals("传递祝福ING")|| title.equals("我的年夜饭ING")) {
			setContentView(R.layout.activity_shownewredenvelopes2);
		}else{
			setContentView(R.layout.activity_shownewredenvelopes);
		}
		mContext = this;
		myRequest = new MyRequest(this);
		loding = new LoadingDialog(this);
		screen_id =  getIntent().getIntExtra("screen_id", 0);
		// Deserialized here and re-serialized unchanged when opening ShowAct.
		itemList = (List<String>) HotHzUtils.stringToObject(getIntent().getStringExtra("itemList"));
		type = getIntent().getIntExtra("type", 0);
		initView();
	}
	/**
	 * Created on the main thread, so worker results are handled there. what 1 means the upload
	 * succeeded and chains into the save, 2 is a server error and shows mBean's message, and 3
	 * means no network or a null reply.
	 */
	private Handler handlerImage = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The dialog is dismissed before getSaveActRecord shows it again for the second
				// request.
				loding.dismiss();
				getSaveActRecord();
				break;
			case 2:
				loding.dismiss();
				ToastUtil.showMessage(mContext,mBean.getMsg(), 2000);
				break;
			case 3:
				loding.dismiss();
				ToastUtil.showMessage(mContext,"当前没有网络，请检查网络连接是否正常", 2000);
				break;

			default:
				break;
			}
		}
	};
	private Handler handlergetSaveActRecord = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loding.dismiss();
				ToastUtil.showMessage(mContext, "发表成功", 2000);
				// On success the image is cleared, ShowAct opens with the original type, screen_id
				// and itemList, and this screen closes.
				CropHelper.bitmapByte = null;
				Intent intent = new Intent(mContext,ShowAct.class);
				intent.putExtra("type", type);
				intent.putExtra("screen_id", screen_id);
				intent.putExtra("itemList",HotHzUtils.objectToString(itemList));
				intent.putExtra("title", titleAct);
				startActivity(intent);
				finish();
				break;
			case 2:
				loding.dismiss();
				ToastUtil.showMessage(mContext,mBean.getMsg(), 2000);
				break;
			case 3:
				loding.dismiss();
				ToastUtil.showMessage(mContext,"当前没有网络，请检查网络连接是否正常", 2000);
				break;

			default:
				break;
			}
		}
	};

	public void initView() {
		tv_title = ((TextView) findViewById(R.id.tv_title));
		tv_title.setText(title);
		deleteImage = (Button) findViewById(R.id.item_grida_bt);
		deleteImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteImage.setVisibility(View.GONE);
				CropHelper.bitmapByte = null;
				photoView.setImageBitmap(null);
			}
		});
		findViewById(R.id.leftBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CropHelper.bitmapByte = null;
				finish();
			}
		});
		confirmBut = (Button) findViewById(R.id.confirmBut);
		mUserText = (EditText) findViewById(R.id.userText);
		userTextSize= (TextView) findViewById(R.id.userTextSize);
		mUserText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The counter is 40 minus the current length, so 15 characters show 25. Input
				// longer than 40 shows a negative number, because nothing limits typing here.
				userTextSize.setText("还可以输入"+(40 - mUserText.getText().length()) +"个字");
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		photoView = (ImageView) this.findViewById(R.id.noScrollgridview);
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		        // The keyboard is hidden so the full-screen popup is not covered.
		        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// The constructor shows the popup itself, so no reference is kept.
				new PopupWindows(TestActivity.this, photoView);
			}
		});
		confirmBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (HotHzUtils.checkLogin(mContext)) {
					if(checkconfirmBut()){
						// With an image, the upload runs first and the save follows from
						// handlerImage. With no image, only the save request is sent.
						if(CropHelper.bitmapByte != null) {							
							Map<String, Object> map = new HashMap<String, Object>();
							try {
								// If encoding throws, the map has no base64String but the upload
								// is still sent.
								map.put("base64String", Base64.encode(CropHelper.bitmapByte));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							// The name is the current epoch milliseconds plus ".jpg".
							map.put("file_name", new Date().getTime() + ".jpg");
							map.put("screen_id", screen_id);
							getUploadImage(map);
						}else{
							getSaveActRecord();
						}
					}
				}else {
					HotHzUtils.goToLoginAct(mContext);
				}
			}
		});
		
		if (title.equals("传递祝福ING")) {
			mUserText.setHint("把您的祝福传递给您最想送的人");
		}else if(title.equals("我的年夜饭ING")){
			mUserText.setHint("这是我的年夜饭，大伙羡慕吧");
		}else if(title.equals("晒红包ING")){
			mUserText.setHint("晒出您的红包，分享给大伙");
		}else if(title.equals("写情话ING")){
			mUserText.setHint("情人节到了，你想对Ta说~");
		}
	}
	
	/**
	 * The two text-only titles need non-empty text but no image and no length check. Every other
	 * title needs an image and at most 40 characters, and empty text passes. For example, a
	 * red-envelope post with an image and 41 characters is rejected.
	 */
	private Boolean checkconfirmBut(){
		if (title.equals("写情话ING") || title.equals("传递祝福ING")) {
			if (mUserText.getText().toString().equals("")) {
				ToastUtil.showMessage(mContext,"请输入内容 !", 2000);
				return false;
			}
		}else{
			if(CropHelper.bitmapByte == null){
				ToastUtil.showMessage(mContext,"请选择图片!", 2000);
				return false;
			}else if (mUserText.getText().toString().length() > 40) {
				ToastUtil.showMessage(mContext,"最多能输入40字 !", 2000);
				return false;
			}
		}
		return true;
	}

	// 上传图片
	private void getUploadImage(final Map<String, Object> map) {
		// The dialog is shown before the network check; the case-3 message dismisses it when
		// offline.
		loding.show();
		if (CheckNetWork.isNetworkAvailable(mContext)) {
			ThreadPoolFactory.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					// Runs on a pool thread; the reply is stored in mBean before a what code is
					// posted to the main thread.
					mBean = myRequest.getRequestUpload(HttpUtils.UPLOADIMAGE,
							BaseBean.class, map);
					if (mBean == null) {
						handlerImage.sendEmptyMessage(3);
					} else if (mBean.getCode().equals("0")) {
						handlerImage.sendEmptyMessage(1);
					} else {
						handlerImage.sendEmptyMessage(2);
					}
				}
			});
		} else {
			handlerImage.sendEmptyMessage(3);
		}
	}
	

	/**
	 * 保存
	 */
	private void getSaveActRecord() {
		if (HotHzUtils.checkLogin(mContext)) {
			Map<String, Object> map = new HashMap<String, Object>();
			// A stored sso_login object is required here; the nickname and avatar URL come from
			// it.
			SSOBean bean = (SSOBean) HotHzUtils.stringToObject(CensorData
					.redValue(mContext, "sso_login"));
			map.put("user_id", CensorData.redValue(mContext, "user_id"));
			map.put("nick_name", bean.getNick_name());
			map.put("head_url", bean.getHead_url());
			map.put("screen_id", screen_id);
			// mBean holds the latest reply, which after a successful upload is the upload result.
			// image_url is only sent when that reply exists and its URL is not empty.
			if(mBean !=null){
				if(!mBean.getImage_url().equals("")){
					map.put("image_url",mBean.getImage_url());
				}
			}
			map.put("content", mUserText.getText().toString());
			getSaveActRecord(map);
		} else {
			HotHzUtils.goToLoginAct(mContext);
		}
	}
	
	/**
	 * Sends the prepared map. Success, server error and no network are reported through
	 * handlergetSaveActRecord, using the same codes as the upload.
	 */
	private void getSaveActRecord(final Map<String, Object> map) {
		loding.show();
		if (CheckNetWork.isNetworkAvailable(mContext)) {
			ThreadPoolFactory.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					// Overwrites the upload reply in mBean with the save reply.
					mBean = myRequest.getRequest(HttpUtils.SAVEACTRECORD,BaseBean.class, map);
					if (mBean == null) {
						handlergetSaveActRecord.sendEmptyMessage(3);
					} else if (mBean.getCode().equals("0")) {
						handlergetSaveActRecord.sendEmptyMessage(1);
					} else {
						handlergetSaveActRecord.sendEmptyMessage(2);
					}
				}
			});
		} else {
			handlergetSaveActRecord.sendEmptyMessage(3);
		}
	}

	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}

	@Override
	public void onPhotoCropped(Uri uri) {
		Log.d(TAG, "Crop Uri in path: " + uri.getPath());
		Toast.makeText(this, "照片裁剪！", Toast.LENGTH_LONG).show();
		// The image is decoded from mCropParams.uri, not from the uri argument, so both must point
		// at the same file.
		photoView.setImageBitmap(CropHelper.decodeUriAsBitmap(this, mCropParams.uri));
		deleteImage.setVisibility(View.VISIBLE);
		CropHelper.getLoacalBitmap2(mCropParams.uri);
	}
	
	@Override
	public void onCropCancel() {
		Toast.makeText(this, "取消", Toast.LENGTH_LONG).show();
	}
	@Override
	public void onCropFailed(String message) {
		Toast.makeText(this, "失败:" + message, Toast.LENGTH_LONG).show();
	}
	

	/**
	 * Full-screen popup anchored at the bottom with camera, gallery and cancel buttons. Each
	 * button dismisses it after acting.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context context, View parent) {

			View view = View.inflate(context,
					R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			// A background, together with focusable and outside-touchable, lets an outside touch
			// or the back key dismiss the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button cameraBut = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button photoBut = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button cancelBut = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			cameraBut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The camera writes to mCropParams.uri, and its result comes back with request
					// code REQUEST_CAMERA.
					Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
					startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
					dismiss();
				}
			});
			photoBut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Gallery pick and crop use the same params, so the result lands where
					// onPhotoCropped reads it.
					startActivityForResult(CropHelper.buildCropFromGalleryIntent(mCropParams), CropHelper.REQUEST_CROP);
					dismiss();
				}
			});
			cancelBut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}
}
