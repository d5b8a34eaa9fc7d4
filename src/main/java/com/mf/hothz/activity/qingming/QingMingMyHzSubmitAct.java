/*
 * Collects a short text about the character chosen on the previous screen and saves it to the
 * server. The word and screen_id arrive as intent extras. The submit button requires a login and
 * non-empty text, then getSaveHz builds the parameters and its overload runs the request on a
 * pooled thread. The worker stores the reply in bean and signals the main-thread handler with code
 * 1, 2 or 3, which dismisses the loading dialog and either opens QingMingDetailAct or shows a
 * toast.
 */
package com.mf.hothz.activity.qingming;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.activity.BaseActivity;
import com.mf.hothz.bean.BaseBean;
import com.mf.hothz.http.CheckNetWork;
import com.mf.hothz.http.HttpUtils;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.http.ThreadPoolFactory;
import com.mf.hothz.utils.CensorData;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.utils.ToastUtil;
import com.mf.hothz.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QingMingMyHzSubmitAct extends BaseActivity {
    private TextView mShowText;
    private EditText mEditText;
    private TextView mEditTextSize;
    private Button mButton;
    private String word;
    private int screen_id;
    private MyRequest myRequest;
    private LoadingDialog loding;
    private BaseBean bean;
    private ScrollView mScrollView;
    /**
     * Only used to delay the scroll after the edit box is tapped; server replies go through the
     * separate handler field below.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qingming_myhz_submit);

        word = getIntent().getStringExtra("word");
        screen_id = getIntent().getIntExtra("screen_id", 0);

        myRequest = new MyRequest(this);
        loding = new LoadingDialog(this);

        initView();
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

        mShowText = (TextView) findViewById(R.id.showText);
        mShowText.setText(word);

        mEditText = (EditText) findViewById(R.id.editText);
        mEditTextSize = (TextView) findViewById(R.id.userTextSize);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts down from 120 using the full current length: after typing 20 characters
                // the label shows 100.
                mEditTextSize.setText("还可以输入" + (120 - mEditText.getText().length()) + "个字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 100 ms delay defers the scroll until after the click has been processed,
                // then brings the bottom of the form into view.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 100);
            }
        });


        mButton = (Button) findViewById(R.id.checkyes);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before the text, so a logged-out user is sent to login even
                // with an empty box.
                if (HotHzUtils.checkLogin(QingMingMyHzSubmitAct.this)) {
                    if (mEditText.getText().toString().equals("")) {
                        ToastUtil.showMessage(QingMingMyHzSubmitAct.this, "请输入您的一段话!", 2000);
                    } else {

                        getSaveHz();
                    }
                } else {
                    HotHzUtils.goToLoginAct(QingMingMyHzSubmitAct.this);
                }

            }
        });
    }

    private void getSaveHz() {

        Map<String, Object> paramsMap = new HashMap<String, Object>();

        // Requires the stored user_id to parse as an int; Integer.parseInt throws otherwise.
        paramsMap.put("user_id", Integer.parseInt(CensorData.redValue(this, "user_id")));
        paramsMap.put("screen_id", screen_id);

        JSONObject json = new JSONObject();
        try {
            json.put("hz_simple", word);
            json.put("story", mEditText.getText().toString());
            // toString(int) pretty-prints with that indent, so with its two keys the object is
            // indented by two spaces. If a put fails the exception is only printed and the request
            // is still sent, without hz_info.
            paramsMap.put("hz_info", json.toString(json.length()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getSaveHz(paramsMap);
    }

    private void getSaveHz(final Map<String, Object> paramsMap) {

        // The dialog is shown before the network check, and each of the three handler cases
        // dismisses it.
        loding.show();

        if (CheckNetWork.isNetworkAvailable(this)) {

            ThreadPoolFactory.getInstance().execute(new Runnable() {
                @Override
                public void run() {

                    // Runs off the main thread; bean is shared with the handler, which reads its
                    // message in case 2 after this write.
                    bean = myRequest.getRequest(HttpUtils.SAVEHZ, BaseBean.class, paramsMap);

                    // A null reply is reported with the same no-network message as a missing
                    // connection.
                    if (bean == null) {
                        handler.sendEmptyMessage(3);
                    } else if (bean.getCode().equals("0")) {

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
     * Created on the main thread while the activity is constructed, so its messages run there and
     * may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:
                    loding.dismiss();
                    openDetailAct();
                    ToastUtil.showMessage(QingMingMyHzSubmitAct.this, "提交成功", 2000);
                    break;

                case 2:
                    loding.dismiss();
                    ToastUtil.showMessage(QingMingMyHzSubmitAct.this, bean.getMsg(), 2000);
                    break;

                case 3:
                    loding.dismiss();
                    ToastUtil.showMessage(QingMingMyHzSubmitAct.this, "当前没有网络，请检查网络连接是否正常", 2000);

                    break;
            }
        }
    };

    private void openDetailAct() {
        Intent intent = new Intent(this, QingMingDetailAct.class);
        intent.putExtra("word", word);
        intent.putExtra("screen_id", screen_id);
        startActivity(intent);
        // Finishing after the start leaves the detail screen in place of this form.
        finish();
    }

}
