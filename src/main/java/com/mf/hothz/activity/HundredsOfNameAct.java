/*
 * Shows the surname list. On creation it fetches the surname data on a pool thread, and
 * handlerBjx, a main-thread Handler, turns the result code into UI: 1 fills the title with the
 * intro text and adds a grid built from the list, 2 shows the server's message, and 3 reports no
 * network. The loading dialog shown before the request is dismissed in each of these three cases.
 * mBJXBean is written by the worker and read by the handler only after the worker has posted its
 * message.
 */
package com.mf.hothz.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.bean.LoadBjxBean;
import com.mf.hothz.http.CheckNetWork;
import com.mf.hothz.http.HttpUtils;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.http.ThreadPoolFactory;
import com.mf.hothz.utils.ToastUtil;
import com.mf.hothz.widget.BjxGridviewWidget;
import com.mf.hothz.widget.LoadingDialog;

import java.util.Map;

/**
 * @ClassName: HundredsOfNameAct
 * @Description: 百家姓界面Act
 */
public class HundredsOfNameAct extends BaseActivity {

	private Context mContext;
	private LoadingDialog mLoding;
	private LoadBjxBean mBJXBean;
	private MyRequest myRequest;
	
	private TextView title;
	private LinearLayout mLinearLayout;
	private String bjxIntro = "中国姓氏文化源远流长，每一种姓都包含其独特的、丰富的文化内涵。而且每一种姓都有其代表人物，没有贫、高、低、富、贵、贱之分。《百家姓》，成书于北宋初。原收集姓氏411个，后增补到504个，其中单姓444个，复姓60个。";
	/**
	 * Read from the launching Intent and defaulting to 0 when absent; it is only passed on to the
	 * grid widget.
	 */
	private int screen_id;

	@Override
	public void onBackPressed() {
		HundredsOfNameAct.this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hundredsofname);
		mContext = HundredsOfNameAct.this;
		mLoding = new LoadingDialog(mContext);
		myRequest = new MyRequest(mContext);
		screen_id=getIntent().getIntExtra("screen_id", 0);
		initView();
	}

	private void initView() {
		findViewById(R.id.leftBack).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				HundredsOfNameAct.this.finish();
			}
		});

		title = (TextView) findViewById(R.id.title);
		mLinearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		// A null map means the surname request is made without extra parameters.
		getloadBjx(null);
	}

	private void setData() {
		// The label is rendered in the darker colour, followed by two line breaks and then the
		// intro in the lighter colour.
		title.setText(Html.fromHtml("<font color=#323232>百家姓："+ "</font><br/><br/><font color=#646464>" + bjxIntro + "</font>") );
		BjxGridviewWidget view = new BjxGridviewWidget(mContext, mBJXBean.getBjx_list(),screen_id);
		// A new grid is appended on every call, and here that happens once per successful fetch.
		mLinearLayout.addView(view);

	}

	private void getloadBjx(final Map<String, Object> paramsMap) {
		mLoding.show();
		// When offline, message 3 is sent straight away from the calling thread and no request is
		// made.
		if (CheckNetWork.isNetworkAvailable(mContext)) {
			ThreadPoolFactory.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					mBJXBean = myRequest.getRequest(HttpUtils.LOADBJX, LoadBjxBean.class,
							paramsMap);
					// A null result is reported with the same no-network toast. A bean without a
					// list counts as a failure, whose message the handler shows.
					if (mBJXBean == null) {
						handlerBjx.sendEmptyMessage(3);
					} else if(mBJXBean.getBjx_list()!=null){
						//1.加载成功
						handlerBjx.sendEmptyMessage(1);
					}else{
						//加载失败
						handlerBjx.sendEmptyMessage(2);
					}
				}
			});
		} else {
			// 当前没有网络，请检查网络连接是否正常
			handlerBjx.sendEmptyMessage(3);
		}
	}

	/**
	 * Created during field initialisation on the main thread, so it is bound to the main looper
	 * and handleMessage can touch views.
	 */
	private Handler handlerBjx = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mLoding.dismiss();
				setData();
				break;
			case 2:
				mLoding.dismiss();
				ToastUtil.showMessage(mContext,mBJXBean.getMsg(), 2000);
				break;
			case 3:
				mLoding.dismiss();
				ToastUtil.showMessage(mContext, "当前没有网络，请检查网络连接是否正常", 2000);
				break;
			}
		};
	};

}
