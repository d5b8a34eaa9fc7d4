/*
 * First step of a three-step password reset. It checks the typed phone number and saves a valid
 * one under the key "phoneNum" through CensorData, where the later steps read it back. It then
 * asks the hosting ForgetPasswordAct to switch to step two and updates the activity's shared
 * closeFragment, pageIndex and title.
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
import com.mf.hothz.activity.ForgetPasswordAct;
import com.mf.hothz.utils.CensorData;
import com.mf.hothz.utils.HotHzUtils;

public class ForgetPasswordOneFragment  extends  Fragment{
	private View mView;
	private ForgetPasswordAct mContext;
	private Button nextBut;
	private EditText phoneNum;
	

	public ForgetPasswordOneFragment(ForgetPasswordAct mContext) {
		this.mContext=mContext;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_forgetpasswordone, null);
		initView();
		return mView;
	}

	private void initView() {
		nextBut=(Button) mView.findViewById(R.id.nextBut);
		phoneNum=(EditText)  mView.findViewById(R.id.phoneNum);
		nextBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(checkPhoneNum()){
					// The number is written before the switch so that step two, which reads
					// "phoneNum" when it builds its view, finds it.
					CensorData.write(mContext,"phoneNum",phoneNum.getText().toString());				
					mContext.switchContent(mContext.mFragmentModeMap.get(mContext.FRAGMENT_TWO),mContext.closeFragment,"left");
					// Step two is recorded as the current fragment; step two later passes this
					// field to switchContent as the fragment being left.
					mContext.closeFragment=mContext.mFragmentModeMap.get(mContext.FRAGMENT_TWO);
					mContext.pageIndex=2;
					// The title becomes "重置密码2/3".
					mContext.tv_title.setText("重置密码"+mContext.pageIndex+"/3");
				}
			}
		});
		
	}
	
	/**
	 * The empty check runs first, then the format check through HotHzUtils.isPhoneNum; only the
	 * first failing rule sets an error, and either failure returns false.
	 */
	private Boolean checkPhoneNum(){
		Boolean valid = true;
		//用户手机号码判空
		if(phoneNum.getText().toString().equals("")){
			phoneNum.setError(Html.fromHtml("<font color='black'>亲，请输入您的手机号码  !</font>"));
			valid = false;
		}else if(!HotHzUtils.isPhoneNum(phoneNum.getText().toString())){
			phoneNum.setError(Html.fromHtml("<font color='black'>亲，请正确的手机号码  !</font>"));
			valid = false;
		}
		
		return valid;
	}

}
