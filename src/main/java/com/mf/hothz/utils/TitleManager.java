/*
 * Keeps one shared set of title-bar views so each screen can set up its header through a single
 * instance. initTitleView must run first, because it stores the activity and screen id, builds the
 * drop-down menu and looks up the title, back, menu and add views that every show method then
 * changes. A later initTitleView call replaces all of these. After that, the show methods act on
 * the most recently set-up activity.
 */
package com.mf.hothz.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.activity.photocropper.TestActivity;
import com.mf.hothz.widget.PopMuen;

import java.util.List;

public class TitleManager {
	
	/**
	 * Created when the class loads, so getInstace never returns null. Its fields stay null until
	 * initTitleView runs.
	 */
	private static TitleManager instance=new TitleManager();
	private Activity _activity;
	private TextView tv_title;
	private ImageView leftBack;
	private ImageView rightBut;
	private ImageView addBut;
	private PopMuen popMuen;
	private int screen_id;
	
	private TitleManager(){}
	
	public static TitleManager getInstace(){
		return instance;
	}
	
	public void initTitleView(final Activity act,List<String> items, int screen_id, int type){
		this._activity=act;
		this.screen_id=screen_id;
		// A new menu is built on every call. getPopMuen returns this same object, so callers reach
		// the menu that the right button drops down under itself.
		popMuen=new PopMuen(act, items,screen_id, type);
		tv_title=(TextView) act.findViewById(R.id.tv_title);
		leftBack=(ImageView) act.findViewById(R.id.leftBack);
		leftBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back finishes the activity whose button was tapped.
				act.finish();			
			}
		});
		rightBut=(ImageView) act.findViewById(R.id.rightBut);
		rightBut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popMuen.showAsDropDown(v);
			}
		});
		addBut=(ImageView) act.findViewById(R.id.addBut);
		
	}
	
	public PopMuen getPopMuen(){
		return popMuen;
	}
	
	public void showChineseCharactersActTitle(){
		addBut.setVisibility(View.GONE);
		rightBut.setVisibility(View.VISIBLE);
		tv_title.setText("汉字百科");
	}
	
	public void showChineseCharactersDetailActTitle(String hz_chars){
		addBut.setVisibility(View.GONE);
		rightBut.setVisibility(View.GONE);
		tv_title.setText(hz_chars);
	}
	
	public void showLoadUserHzActTitle(){
		addBut.setVisibility(View.GONE);
		rightBut.setVisibility(View.VISIBLE);
		tv_title.setText("年度汉字");
	}
	
	public void showShowRedEnvelopesActTitle(final String title){
		addBut.setVisibility(View.VISIBLE);
		rightBut.setVisibility(View.VISIBLE);
		tv_title.setText(title);
		// Each call replaces the add button's listener, so a tap uses this call's title along with
		// the stored activity and screen id. A title outside the four matched ones starts the next
		// screen with no title extra. In every case the current activity is finished after the
		// next one is started.
		addBut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(_activity,TestActivity.class);
				intent.putExtra("screen_id", screen_id);
				if(title.equals("暖心情话")){
					intent.putExtra("title", "写情话ING");
				}else if(title.equals("晒红包")){
					intent.putExtra("title", "晒红包ING");
				}else if(title.equals("传递祝福")){
					intent.putExtra("title", "传递祝福ING");
				}else if(title.equals("晒年夜饭")){
					intent.putExtra("title", "我的年夜饭ING");
				}
				_activity.startActivity(intent);
				_activity.finish();				
			}
		});
	}
}
