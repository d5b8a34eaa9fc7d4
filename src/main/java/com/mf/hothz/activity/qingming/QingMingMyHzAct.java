/*
 * Lets the user pick or type one character to write about. Twelve characters drawn at random from
 * the keywords list are fed to a QingMingKeyWordsFlow view, tapping one copies it into the edit
 * box, and a long enough fling draws a new set. The confirm button checks the entry, passes it
 * with screen_id to QingMingMyHzSubmitAct, then closes this screen. Touch events reach the fling
 * handler only through onTouchEvent.
 */
package com.mf.hothz.activity.qingming;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.activity.BaseActivity;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.utils.ToastUtil;

import java.util.Random;

public class QingMingMyHzAct extends BaseActivity {


    /**
     * Pool of single characters sampled by feedKeywordsFlow; any entry may appear several times in
     * one draw or not at all.
     */
    public String[] keywords = {"想", "念", "思", "哀", "离", "爱", "憾", "诚", "痛", "悲", "沉", "瞻", "宁", "敬", "泪", "伤", "寂", "幻", "牵", "脆", "悔", "旧", "累", "涩", "悦", "忆", "佑", "往", "惜", "慈", "静", "重", "怀", "凄", "凉", "蒙", "雨", "寒", "祭", "乡"};
    private GestureDetector gestureDetector;
    private QingMingKeyWordsFlow keywordsFlow;
    private Button mButton;
    private EditText mEditText;
    private int widthPixels;
    private int heightPixels;
    private int screen_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qingmingmyhz);

        // Defaults to 0 when the launching intent carries no screen_id; here it is only forwarded
        // to the submit screen.
        screen_id = getIntent().getIntExtra("screen_id", 0);

        gestureDetector = new GestureDetector(this, onGestureListener);

        // Screen size in pixels is cached because onFling measures swipe distance against a fifth
        // of each dimension.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;

        initView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Routing every activity-level touch through the detector is what lets onFling fire; the
        // detector's return value reports whether the event was consumed.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void initView() {

        findViewById(R.id.leftBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEditText = (EditText) findViewById(R.id.editText);

        // MAX is static and set before any feeding, so every feedKeywordsFlow call on this screen
        // pushes exactly 12 keywords.
        QingMingKeyWordsFlow.MAX = 12;

        keywordsFlow = (QingMingKeyWordsFlow) findViewById(R.id.keywordsflow);
        keywordsFlow.setDuration(800L);
        keywordsFlow.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only TextView children carry a keyword; the tapped text replaces whatever is in
                // the edit box rather than being appended.
                if (v instanceof TextView) {
                    String keyword = ((TextView) v).getText().toString();
                    mEditText.setText(keyword);
                }
            }
        });
        feedKeywordsFlow(keywordsFlow, keywords);
        keywordsFlow.go2Show(1);

        mButton = (Button) findViewById(R.id.checkyes);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty box is rejected first; otherwise checkNameChese decides, and its
                // rejection toast asks for one Chinese character.
                if (mEditText.getText().toString().equals("")) {
                    ToastUtil.showMessage(QingMingMyHzAct.this, "请选择输入汉字!", 2000);
                } else {
                    if (HotHzUtils.checkNameChese(mEditText.getText().toString())) {

                        Intent intent = new Intent(QingMingMyHzAct.this, QingMingMyHzSubmitAct.class);
                        intent.putExtra("word", mEditText.getText().toString());
                        intent.putExtra("screen_id", screen_id);
                        startActivity(intent);

                        // The keyboard is dismissed through the edit box's window token before
                        // this activity finishes and its window goes away.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

                        // Finishing means Back from the submit screen does not return here.
                        finish();

                    } else {
                        ToastUtil.showMessage(QingMingMyHzAct.this, "请输入一个中文汉字 !", 2000);
                    }
                }

            }
        });
    }

    private void feedKeywordsFlow(QingMingKeyWordsFlow keywordsFlow, String[] arr) {

        Random random = new Random();
        // Samples with replacement: each of the MAX picks is an independent index in
        // 0..arr.length-1, so duplicates are possible, and an empty arr would make nextInt throw.
        for (int i = 0; i < QingMingKeyWordsFlow.MAX; i++) {

            int ran = random.nextInt(arr.length);
            keywordsFlow.feedKeyword(arr[ran]);
        }

    }

    GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            float x = e2.getX() - e1.getX();
            float y = e2.getY() - e1.getY();

            // Integer division happens before the float conversion: a 1080-pixel-wide screen gives
            // 216 and a 1079-pixel one gives 215, and a horizontal fling must travel further than
            // that.
            float x_limit = widthPixels / 5;
            float y_limit = heightPixels / 5;
            float x_abs = Math.abs(x);
            float y_abs = Math.abs(y);

            // The larger absolute component picks the axis, and a tie counts as horizontal. Right
            // and up flings refeed and show with mode 1, left and down with mode 2; flings within
            // the limit do nothing.
            if (x_abs >= y_abs) {
                //左右滑动
                if (x > x_limit || x < -x_limit) {
                    if (x > 0) {
                        // 向右滑动
                        keywordsFlow.rubKeywords();
                        feedKeywordsFlow(keywordsFlow, keywords);
                        keywordsFlow.go2Show(1);

                    } else if (x < 0) {
                        // 向左滑动
                        keywordsFlow.rubKeywords();
                        feedKeywordsFlow(keywordsFlow, keywords);
                        keywordsFlow.go2Show(2);
                    }
                }

            } else {
                //上下滑动
                if (y > y_limit || y < -y_limit) {
                    if (y > 0) {
                        // 向下滑动
                        keywordsFlow.rubKeywords();
                        feedKeywordsFlow(keywordsFlow, keywords);
                        keywordsFlow.go2Show(2);

                    } else if (y < 0) {
                        // 向上滑动
                        keywordsFlow.rubKeywords();
                        feedKeywordsFlow(keywordsFlow, keywords);
                        keywordsFlow.go2Show(1);
                    }
                }
            }
            // Returns true even when the fling was too short to act on.
            return true;
        }
    };
}
