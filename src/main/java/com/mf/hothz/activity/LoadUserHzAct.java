/*
 * Lets the user pick a character from a grid or type one, optionally switch it between simplified
 * and traditional forms, and submit it as their character of the year. The chosen text lives only
 * in mUserSelectText. Picking, typing or toggling each calls openMSubmitBut, which is what gives
 * the submit button its click listener. Submitting needs a login and a pass from
 * HotHzUtils.checkNameChese; getSaveHz then builds the parameters and posts the save on a pool
 * thread, and handlerSaveHz on the main thread maps the result to navigation or a toast.
 */
package com.mf.hothz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.bean.BaseBean;
import com.mf.hothz.http.CheckNetWork;
import com.mf.hothz.http.HttpUtils;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.http.ThreadPoolFactory;
import com.mf.hothz.utils.CensorData;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.utils.TitleManager;
import com.mf.hothz.utils.ToastUtil;
import com.mf.hothz.widget.ChineseCharaGridviewWidget;
import com.mf.hothz.widget.LoadingDialog;
import com.spreada.utils.chinese.ZHConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: LoadUserHzAct
 * @Description: 选择或输入年度汉字activity
 */
public class LoadUserHzAct extends BaseActivity {
	private TextView mUserSelectText;//用户所选汉字 文本内容
	private LinearLayout mLinearLayout;//汉字 Gridview父容器
	private ImageView changingBut;//繁简转换
	private Button mSubmitBut;//提交
	private Button mUserInputBut;//用户输入
	private ChineseCharaGridviewWidget mView;
	private RelativeLayout mLoadUserHzWidget;//用户输入父容器
	private Button mDetermineBut;//用户输入确定
	private EditText mEditText;//用户输入的汉字
	/**进度条*/
	private LoadingDialog loding;
	/**
	 * False means the simplified form is showing; a grid pick resets it to false, and the toggle
	 * reads it to choose the direction of conversion.
	 */
	private Boolean isFan = false;//繁简转换判断
	private MyRequest myRequest;
	private int screen_id;
	/**
	 * Written by the worker thread and read by handlerSaveHz when it shows the failure message.
	 */
	private BaseBean bean;
	private int type;

	@Override
	public void onBackPressed() {
		LoadUserHzAct.this.finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_loaduserhzact);
		// Both screen_id and type default to 0 when missing and are passed to TitleManager and the
		// grid widget.
		screen_id=getIntent().getIntExtra("screen_id", 0);
		type=getIntent().getIntExtra("type", 0);
		myRequest = new MyRequest(this);
		loding = new LoadingDialog(LoadUserHzAct.this);
		
		initView();
		
	}
	
	
	/**
	 * @Description: 初始化控件
	 */
	private void initView() {
		List<String> itemList=new ArrayList<String>();
		itemList.add("我的汉字");
		itemList.add("个人中心");
		// The shared TitleManager must be set up with this activity before showLoadUserHzActTitle
		// is called.
		TitleManager.getInstace().initTitleView(this,itemList,screen_id,type);
		TitleManager.getInstace().showLoadUserHzActTitle();
		
		mUserSelectText = (TextView) findViewById(R.id.userText);
		mLinearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		changingBut = (ImageView) findViewById(R.id.changingBut);
		mSubmitBut = (Button) findViewById(R.id.submit);
		mUserInputBut = (Button) findViewById(R.id.userSubmit);
		
		mView = new ChineseCharaGridviewWidget(LoadUserHzAct.this, HotHzUtils.LOADUSERHZLIST_NAME,"年度汉字", screen_id,type);
		mLinearLayout.addView(mView);
		
		mLoadUserHzWidget = (RelativeLayout) findViewById(R.id.relatveLayout);
		mDetermineBut = (Button) findViewById(R.id.determine);
		mEditText = (EditText) findViewById(R.id.editText);
		setOnclickListenr();
	}

	/**
	 * @Description: 设置点击事件
	 */
	private void setOnclickListenr() {
		//汉字选择事件
		mView.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//点击后重置为简体状态，并改变图片
				isFan = false;
				// The fanti image is the one that matches isFan being false.
				changingBut.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_loaduserhz_fanti));
				openMSubmitBut();
				//将当前汉字转成简体
				mUserSelectText.setText(ZHConverter.convert(mUserSelectText.getText().toString(), 1));
				
				// This overwrites the converted text, so after a pick the shown text is the item's
				// hz_simple, taken from the adapter list at the grid position.
				mUserSelectText.setText(mView.getAdapter().list.get(position).getHz_simple());
			}
		});
		//用户输入按钮事件
		mUserInputBut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mLoadUserHzWidget.setVisibility(View.VISIBLE);
				mUserInputBut.setVisibility(View.GONE);
			}
		});
		//用户确定按钮事件
		mDetermineBut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Only an empty field is rejected here; whether the input is one Chinese character
				// is checked later, at submit time.
				if(!mEditText.getText().toString().equals("")){
					mLoadUserHzWidget.setVisibility(View.GONE);
					mUserInputBut.setVisibility(View.VISIBLE);
					mUserSelectText.setText(mEditText.getText().toString());
					openMSubmitBut();
					
					// The field is cleared so that reopening the input panel starts empty.
					mEditText.setText("");
				} else {
					mEditText.setError(Html.fromHtml("<font color='black'>请输入您的年度汉字  !</font>"));
				}
			}
		});
		//繁简转换事件
		changingBut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With nothing selected, only a toast is shown and isFan stays unchanged.
				if (mUserSelectText.getText().toString().equals("")) {
					ToastUtil.showMessage(LoadUserHzAct.this, "请先选择您的汉字!", 2000);
				} else if(isFan) {
					isFan = false;
					changingBut.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_loaduserhz_fanti));
					//将当前汉字转成简体
					mUserSelectText.setText(ZHConverter.convert(mUserSelectText.getText().toString(), 1));
					openMSubmitBut();
					
					
				} else {
					isFan = true;
					changingBut.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_loaduserhz_jianti));
					//将当前汉字转成繁体
					mUserSelectText.setText(ZHConverter.convert(mUserSelectText.getText().toString(), 0));
					openMSubmitBut();
					
				}
			}
		});
	}
	
	/**
	 * The submit button gets no listener in initView. Each call installs a new listener that
	 * replaces the previous one, so calling this repeatedly leaves only one handler.
	 */
	private void openMSubmitBut(){
		//开启提交按钮
		mSubmitBut.setBackgroundDrawable(getResources().getDrawable(R.drawable.shuru));
		mSubmitBut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(HotHzUtils.checkLogin(LoadUserHzAct.this)){//登录
					// An empty selection reopens the input panel instead of submitting.
					if(mUserSelectText.getText().toString().equals("")){

						mLoadUserHzWidget.setVisibility(View.VISIBLE);
						mUserInputBut.setVisibility(View.GONE);
						
					} else if(HotHzUtils.checkNameChese(mUserSelectText.getText().toString())){
						
						getSaveHz();
						
					}else{
						ToastUtil.showMessage(LoadUserHzAct.this, "请输入一个中文汉字 !", 2000);
					}
					
				}else{//未登录
					HotHzUtils.goToLoginAct(LoadUserHzAct.this);
				}
			}
		});
	}

	private void getSaveHz() {
		Map<String, Object> paramsMap=new HashMap<String, Object>();
		// parseInt throws NumberFormatException if the stored user_id is not numeric. This code is
		// reached only after checkLogin has returned true.
		paramsMap.put("user_id",Integer.parseInt(CensorData.redValue(LoadUserHzAct.this, "user_id")));
		paramsMap.put("screen_id", screen_id);//配置id


		JSONObject json = new JSONObject();
		try {
			// 保存当前汉字
			json.put("hz_simple", mUserSelectText.getText().toString());
			// toString(indentFactor) is given json.length(), which is 1 here, so the text is
			// pretty-printed with a one-space indent. If put throws, hz_info is left out but the
			// request is still sent.
			paramsMap.put("hz_info", json.toString(json.length()));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		getSaveHz(paramsMap);
	}
	
	/**
	 *   保存用户汉字
	 * @param paramsMap
	 */
	private void getSaveHz(final Map<String, Object> paramsMap) {
		loding.show();
		if (CheckNetWork.isNetworkAvailable(LoadUserHzAct.this)) {
			ThreadPoolFactory.getInstance().execute(new Runnable() {
				@Override
				public void run() {

					bean = myRequest.getRequest(
							HttpUtils.SAVEHZ, BaseBean.class, paramsMap);

					// A null response maps to 3, the no-network toast. A code of "0" maps to 1
					// (saved), and any other code maps to 2, which shows bean.getMsg().
					if (bean == null) {
						handlerSaveHz.sendEmptyMessage(3);
					} else if (bean.getCode().equals("0")) {
						handlerSaveHz.sendEmptyMessage(1);// 保存成功
					} else {
						handlerSaveHz.sendEmptyMessage(2);// 保存失败
					}
				}
			});
		} else {
			handlerSaveHz.sendEmptyMessage(3);
		}
	}

	private Handler handlerSaveHz = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:// 网络请求保存确认汉字成功，跳转下一个页面
				loding.dismiss();
				// Login is checked again here. In both branches finish() then closes this screen,
				// and the success toast is shown afterwards.
				if(HotHzUtils.checkLogin(LoadUserHzAct.this)){//登录
					Intent i = new Intent(LoadUserHzAct.this,MyChineseCharactersAct.class);
					
					startActivity(i);
				}else{//未登录
					HotHzUtils.goToLoginAct(LoadUserHzAct.this);
				}
				finish();
				ToastUtil.showMessage(LoadUserHzAct.this, "提交成功", 2000);
				break;
			case 2:// 保存失败
				loding.dismiss();
				ToastUtil.showMessage(LoadUserHzAct.this, bean.getMsg(), 2000);
				break;
			case 3:// 没有网络
				loding.dismiss();
				ToastUtil.showMessage(LoadUserHzAct.this, "当前没有网络，请检查网络连接是否正常", 2000);
				break;
			}
			
		};
	};
	

}
