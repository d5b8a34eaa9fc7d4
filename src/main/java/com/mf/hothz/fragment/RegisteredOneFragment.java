/*
 * First step of the registration flow hosted by RegisteredAct. The button validates the typed
 * phone number and saves it through CensorData under "phoneNum", the key the later steps read
 * back. It then asks the activity to slide in the second step and updates the activity's title and
 * page state.
 */
package com.mf.hothz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mf.hothz.R;
import com.mf.hothz.activity.RegisteredAct;
import com.mf.hothz.utils.CensorData;
import com.mf.hothz.utils.HotHzUtils;

public class RegisteredOneFragment extends Fragment {
    private RegisteredAct mContext;
    private View mView;

    private Button nextBut;
    private EditText phoneNum;

    public RegisteredOneFragment(RegisteredAct context) {
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_registered_one, null);
        initView();
        return mView;
    }

    /**
     * 初始化view
     */
    private void initView() {
        nextBut = (Button) mView.findViewById(R.id.nextBut);
        phoneNum = (EditText) mView.findViewById(R.id.phoneNum);
        nextBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPhoneNum()) {
                    CensorData.write(mContext, "phoneNum", phoneNum.getText().toString());
                    // Swaps in the step-two fragment from the activity's map, passing the
                    // currently shown fragment as the one to replace. closeFragment must still
                    // hold the old fragment here, which is why it is reassigned only afterwards.
                    mContext.switchContent(mContext.mFragmentModeMap.get(mContext.FRAGMENT_TWO), mContext.closeFragment, "left");
                    mContext.closeFragment = mContext.mFragmentModeMap.get(mContext.FRAGMENT_TWO);
                    mContext.pageIndex = 2;
                    // With pageIndex 2 the title reads "注册2/3".
                    mContext.tv_title.setText("注册" + mContext.pageIndex + "/3");
                }
            }
        });
    }

    /**
     * 验证电话号码
     */
    private Boolean checkPhoneNum() {
        // The empty case is checked first so it gets its own message. Non-empty text that
        // HotHzUtils.isPhoneNum rejects gets the format message instead.
        if (phoneNum.getText().toString().equals("")) {
            phoneNum.setError(Html.fromHtml("<font color='black'>亲，请输入您的手机号码  !</font>"));
            return false;
        } else if (!HotHzUtils.isPhoneNum(phoneNum.getText().toString())) {
            phoneNum.setError(Html.fromHtml("<font color='black'>亲，请正确的手机号码  !</font>"));
            return false;
        }
        return true;
    }
}
