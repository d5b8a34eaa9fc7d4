/*
 * Final step of registration: the button checks that the password is 6 to 12 characters,
 * AES-encrypts it, and sends it with the phone number saved by step one to the SAVEMOBILEUSER
 * endpoint. The request runs on a pool thread and stores its BaseBean in mBase. The outcome is
 * posted as a what code to handlerSaveMobileUser, which dismisses the loading dialog and then
 * either finishes the activity or shows a toast.
 */
package com.mf.hothz.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mf.hothz.R;
import com.mf.hothz.activity.RegisteredAct;
import com.mf.hothz.bean.BaseBean;
import com.mf.hothz.http.CheckNetWork;
import com.mf.hothz.http.HttpUtils;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.http.ThreadPoolFactory;
import com.mf.hothz.utils.AesUtil;
import com.mf.hothz.utils.CensorData;
import com.mf.hothz.utils.ToastUtil;
import com.mf.hothz.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class RegisteredThreeFragment extends Fragment {
    private RegisteredAct mContext;
    private LoadingDialog loding;
    private MyRequest myRequest;
    private BaseBean mBase;
    private View mView;

    private Button nextBut;
    private EditText password;

    /**
     * The request helper and loading dialog are built from the activity up front, so they already
     * exist when the button is first clicked.
     */
    public RegisteredThreeFragment(RegisteredAct context) {
        this.mContext = context;
        this.myRequest = new MyRequest(mContext);
        loding = new LoadingDialog(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_registered_three, null);
        initView();
        return mView;
    }

    /**
     * 初始化view
     */
    private void initView() {
        password = (EditText) mView.findViewById(R.id.password);
        nextBut = (Button) mView.findViewById(R.id.nextBut);
        nextBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    Map<String, Object> paramsMap = new HashMap<String, Object>();
                    paramsMap.put("mobile", CensorData.redValue(mContext, "phoneNum"));
                    try {
                        // AesUtil.Encrypt is given a fixed 16-character key. If it throws, the
                        // trace is printed and the map is sent without a "password" entry.
                        paramsMap.put("password",
                                AesUtil.Encrypt(password.getText().toString(), "1234567890123456"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getSaveMobileUser(paramsMap);
                }
            }
        });
    }

    /**
     * 验证密码
     */
    private Boolean check() {
        // Length bounds are inclusive: 5 characters fails the first length test, 6 through 12
        // pass, and 13 fails the second.
        if (password.getText().toString().equals("")) {
            password.setError(Html.fromHtml("<font color='black'>亲，请输入您的密码  !</font>"));
            return false;
        } else if (password.getText().toString().length()<6) {
            password.setError(Html.fromHtml("<font color='black'>亲，密码必须在6-12位之间  !</font>"));
            return false;
        }else if (password.getText().toString().length()>12) {
            password.setError(Html.fromHtml("<font color='black'>亲，密码必须在6-12位之间  !</font>"));
            return false;
        }
        return true;
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment and runs its UI work there rather than on the pool thread. Codes: 1
     * server success, 2 server rejection, 3 no network or a null result.
     */
    private Handler handlerSaveMobileUser = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 成功
                    loding.dismiss();
                    ToastUtil.showMessage(mContext, "注册成功", 2000);
                    // Finishing the activity ends the whole registration flow.
                    mContext.finish();
                    break;
                case 2:// 注册失败
                    loding.dismiss();
                    // The worker writes mBase before it sends this message, so the server's
                    // message is available here.
                    ToastUtil.showMessage(mContext, mBase.getMsg(), 2000);
                    break;
                case 3:// 请检查网络
                    loding.dismiss();
                    ToastUtil.showMessage(mContext, "当前没有网络，请检查网络连接是否正常", 2000);
                    break;
            }
        }
    };

    /**
     * 保存用户信息
     */
    private void getSaveMobileUser(final Map<String, Object> paramsMap) {
        // The dialog is shown before the network check because every branch, including the offline
        // one, ends in a handler message that dismisses it.
        loding.show();
        if (CheckNetWork.isNetworkAvailable(mContext)) {
            ThreadPoolFactory.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    mBase = myRequest.getRequest(HttpUtils.SAVEMOBILEUSER, BaseBean.class, paramsMap);
                    if (mBase == null) {
                        handlerSaveMobileUser.sendEmptyMessage(3);
                    } else if (mBase.getCode().equals("0")) {
                        handlerSaveMobileUser.sendEmptyMessage(1);
                    } else {
                        handlerSaveMobileUser.sendEmptyMessage(2);
                    }
                }
            });
        } else {
            handlerSaveMobileUser.sendEmptyMessage(3);
        }

    }
}
