/*
 * Shows the characters posted for one screen as an animated keyword flow that the user can shuffle
 * and tap. onCreate reads screen_id, and initView measures the screen and starts getloadHzList,
 * which fetches on a pool thread and signals handler. On success, setView copies the characters
 * into keywords, sizes the static QingMingKeyWordsFlow.MAX and shows a first random set. Flings
 * past a fifth of the screen clear and refill the flow with a fresh draw. A tapped keyword opens
 * QingMingDetailAct, and the button opens QingMingMyHzAct and closes this screen.
 */
package com.mf.hothz.activity.qingming;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.activity.BaseActivity;
import com.mf.hothz.bean.LoadHzBean;
import com.mf.hothz.http.CheckNetWork;
import com.mf.hothz.http.HttpUtils;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.http.ThreadPoolFactory;
import com.mf.hothz.utils.ToastUtil;
import com.mf.hothz.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 清明活动主界面Activity
 * 
 */
public class QingMingMainAct extends BaseActivity {
	private QingMingKeyWordsFlow keywordsFlow;
	/**
	 * Null until the list loads; feedKeywordsFlow returns early while it is null, so a fling
	 * before then only clears and animates an empty flow.
	 */
	public String[] keywords;
	private int widthPixels;
	private int heightPixels;
	private int screen_id;
	private MyRequest myRequest;
	private LoadingDialog loding;
	private Context mContext;
	private LoadHzBean mLoadHzBean;
	private Button mButton;
	private TimeCount timeCount;
	private GestureDetector gestureDetector;

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qingming);
		mContext = this;
		myRequest = new MyRequest(mContext);
		loding = new LoadingDialog(mContext);
		keywords = null;
		screen_id = getIntent().getIntExtra("screen_id", 0);
		// onTouchEvent hands every touch the activity receives to this detector, and onFling below
		// decides whether to reshuffle.
		gestureDetector = new GestureDetector(this, onGestureListener);
		initView();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Displacement from the press point to the release point; the larger axis decides
			// which threshold applies.
			float lx = e2.getX() - e1.getX();
			float ly = e2.getY() - e1.getY();
			// Thresholds are a fifth of the screen, computed with integer division: a 1080×1920
			// screen gives 216 and 384 pixels. Shorter swipes change nothing but still return
			// true.
			float mx = widthPixels / 5;
			float my = heightPixels / 5;
			float absx = Math.abs(lx);
			float absy = Math.abs(ly);
			// Ties go to the horizontal branch. Right and upward swipes fly keywords out to the
			// upper right (1); left and downward swipes fly them to the lower left (2).
			if (absx >= absy) {
				if (lx > mx || lx < -mx) {
					if (lx > 0) {
						// The old keywords are cleared before new ones are fed, so go2Show
						// animates only the fresh set.
						keywordsFlow.rubKeywords();
						feedKeywordsFlow(keywordsFlow, keywords);
						keywordsFlow.go2Show(1);// 向右上角飞出效果
					} else if (lx < 0) {// 反方向滑动
						keywordsFlow.rubKeywords();
						feedKeywordsFlow(keywordsFlow, keywords);
						keywordsFlow.go2Show(2);// 向左下角飞出效果
					}
				}
			} else {
				if (ly > my || ly < -my) {
					if (ly > 0) {
						keywordsFlow.rubKeywords();
						feedKeywordsFlow(keywordsFlow, keywords);
						keywordsFlow.go2Show(2);// 向左下角飞出效果
					} else if (ly < 0) {// 方向滑动
						keywordsFlow.rubKeywords();
						feedKeywordsFlow(keywordsFlow, keywords);
						keywordsFlow.go2Show(1);// 向右上角飞出效果
					}
				}
			}
			return true;
		}
	};

	/**
	 * 初始化页面
	 */
	private void initView() {
		// 顶部返回btn
		findViewById(R.id.leftBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//获取屏幕高宽度
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		// The screen size is read here only for the fling thresholds.
		wm.getDefaultDisplay().getMetrics(dm);
		widthPixels = dm.widthPixels;
		heightPixels = dm.heightPixels;
		
		keywordsFlow = (QingMingKeyWordsFlow) findViewById(R.id.keywordsflow);
		mButton = (Button) findViewById(R.id.checkyes);
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QingMingMainAct.this, QingMingMyHzAct.class);
				intent.putExtra("screen_id", screen_id);
				startActivity(intent);
				// This screen finishes after opening QingMingMyHzAct, so going back from there
				// does not return here.
				finish();
			}
		});
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("screen_id", screen_id);
		getloadHzList(paramsMap);
	}

	/**
	 * 根据寄语列表展示关键字
	 */
	private void setView() {
		// Reached only from handler case 1, where getHz_list() is known to be non-null.
		keywords = new String[mLoadHzBean.getHz_list().size()];
		// MAX is static: each load starts from the 12 a screen holds and lowers it to this list's size.
		QingMingKeyWordsFlow.MAX = 12;
		if(mLoadHzBean.getHz_list().size()<QingMingKeyWordsFlow.MAX){
			// A 5-item list caps MAX at 5, and an empty list sets it to 0, so feedKeywordsFlow
			// never calls nextInt(0).
			QingMingKeyWordsFlow.MAX = mLoadHzBean.getHz_list().size();
		}
		for (int i = 0; i < mLoadHzBean.getHz_list().size(); i++) {
			keywords[i] = mLoadHzBean.getHz_list().get(i).getHz_simple();
		}
		keywordsFlow.setDuration(800L);
		keywordsFlow.setOnItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only TextView children carry a keyword; that text is passed, with screen_id, to
				// QingMingDetailAct.
				if (v instanceof TextView) {
					String keyword = ((TextView) v).getText().toString();
					Intent intent = new Intent(mContext, QingMingDetailAct.class);
					intent.putExtra("word", keyword);
					intent.putExtra("screen_id", screen_id);
					mContext.startActivity(intent);
				}
			}
		});
		// 添加默认的一屏数据
		feedKeywordsFlow(keywordsFlow, keywords);
		keywordsFlow.go2Show(1);
	}

	/**
	 * 网络请寄语列表
	 */
	private void getloadHzList(final Map<String, Object> paramsMap) {
		loding.show();
		if (CheckNetWork.isNetworkAvailable(this)) {
			ThreadPoolFactory.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					// The bean is stored before the code is sent, and a null response is reported
					// as code 3, which shows the no-network message.
					mLoadHzBean = myRequest.getRequest(HttpUtils.LOADHZLIST, LoadHzBean.class, paramsMap);
					if (mLoadHzBean == null) {
						handler.sendEmptyMessage(3);
					} else if (mLoadHzBean.getHz_list() != null) {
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
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loding.dismiss();
				setView();
				break;
			case 2:
				loding.dismiss();
				// Code 2 is only sent when mLoadHzBean is non-null, so getMsg() reads the server's
				// reply.
				ToastUtil.showMessage(mContext, mLoadHzBean.getMsg(), 2000);
				break;
			case 3:
				loding.dismiss();
				ToastUtil.showMessage(mContext, "当前没有网络，请检查网络连接是否正常", 2000);
				break;
			}
		};
	};

	/**
	 * 随机组合关键字
	 * 
	 * @param keywordsFlow
	 * @param arr
	 */
	private void feedKeywordsFlow(QingMingKeyWordsFlow keywordsFlow, String[] arr) {
		// Nothing to draw from before a list has loaded.
		if (arr == null) {
			return;
		}
		Random random = new Random();
		// Draws MAX words with replacement, so a set can repeat a word: with three loaded words
		// and MAX at 3, all three slots may show the same one.
		for (int i = 0; i < QingMingKeyWordsFlow.MAX; i++) {
			int ran = random.nextInt(arr.length);
			keywordsFlow.feedKeyword(arr[ran]);
		}
	}

	/**
	 * A countdown that, on each tick interval, reshuffles the flow and flies it to the lower left;
	 * finishing does nothing further.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {

		}

		public void onTick(long millisUntilFinished) {
			keywordsFlow.rubKeywords();
			feedKeywordsFlow(keywordsFlow, keywords);
			keywordsFlow.go2Show(2);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
