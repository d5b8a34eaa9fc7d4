/*
 * Dropdown popup menu that lists the given strings. Tapping an item compares its text with fixed
 * labels and, if HotHzUtils.checkLogin passes, opens the matching activity; otherwise it sends the
 * user to login. After any tap the popup is dismissed, and text that matches no label only
 * dismisses it. The MyShowAct items also pass screen_id and a title, and the "我的红包" item passes
 * type as well.
 */
package com.mf.hothz.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.activity.MyChineseCharactersAct;
import com.mf.hothz.activity.MyHomeAct;
import com.mf.hothz.activity.MyShowAct;
import com.mf.hothz.utils.HotHzUtils;

import java.util.List;

public class PopMuen {
	private PopupWindow popupWindow;
	private View view;
	private Context context;
	private List<String> itemList;
	private PopAdapter adapter;
	private ListView listView;
	
	/**
	 * screen_id and type are only forwarded as extras to MyShowAct.
	 */
	private int screen_id;
	private int type;

	public ListView getListView() {
		return listView;
	}

	/**
	 * The list is kept by reference, so the adapter and click handler read its current contents.
	 */
	public PopMuen(Context context,List<String> itemList,int screen_id,int type) {
		super();
		this.context = context;
		this.itemList = itemList;
		this.screen_id = screen_id;
		this.type = type;
		view = LayoutInflater.from(context).inflate(R.layout.popmenu, null);
		initView();
	}
	
	private void initView(){
		listView = (ListView) view.findViewById(R.id.listView);
		adapter = new PopAdapter();
		listView.setAdapter(adapter);
		// Width comes from a dimension resource and height wraps the rows.
		popupWindow = new PopupWindow(view, context.getResources().getDimensionPixelSize(R.dimen.ppcpopmenu_width), ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Items are matched by exact text rather than by position, so a label in itemList
				// must equal one of these strings to open a screen.
				if(itemList.get(position).equals("我的汉字")){
					if(HotHzUtils.checkLogin(context)){
						Intent intent = new Intent(context, MyChineseCharactersAct.class);
						context.startActivity(intent);
					}else{
						HotHzUtils.goToLoginAct(context);
					}
				}else if(itemList.get(position).equals("个人中心")){
					if(HotHzUtils.checkLogin(context)){
						Intent intent = new Intent(context, MyHomeAct.class);
						context.startActivity(intent);
					}else{
						HotHzUtils.goToLoginAct(context);
					}
				}else if(itemList.get(position).equals("我的红包")){
					// Only this branch adds type; the other MyShowAct branches send just screen_id
					// and title.
					if(HotHzUtils.checkLogin(context)){
						Intent intent = new Intent(context, MyShowAct.class);
						intent.putExtra("screen_id", screen_id);
						intent.putExtra("type", type);
						intent.putExtra("title", "我的红包");
						context.startActivity(intent);
					}else{
						HotHzUtils.goToLoginAct(context);
					}
				}else if(itemList.get(position).equals("我的情话")){
					if(HotHzUtils.checkLogin(context)){
						Intent intent = new Intent(context, MyShowAct.class);
						intent.putExtra("screen_id", screen_id);
						intent.putExtra("title", "我的情话");
						context.startActivity(intent);
					}else{
						HotHzUtils.goToLoginAct(context);
					}
				}else if(itemList.get(position).equals("我的祝福")){
					if(HotHzUtils.checkLogin(context)){
						Intent intent = new Intent(context, MyShowAct.class);
						intent.putExtra("screen_id", screen_id);
						intent.putExtra("title", "我的祝福");
						context.startActivity(intent);
					}else{
						HotHzUtils.goToLoginAct(context);
					}
				}else if(itemList.get(position).equals("我的年夜饭")){
					if(HotHzUtils.checkLogin(context)){
						Intent intent = new Intent(context, MyShowAct.class);
						intent.putExtra("screen_id", screen_id);
						intent.putExtra("title", "我的年夜饭");
						context.startActivity(intent);
					}else{
						HotHzUtils.goToLoginAct(context);
					}
				}
				// Reached on every tap, including the login redirect and text that matches no
				// label.
				dismiss();
			}
		});
	}

	/**
	 * Focus and outside touch are set after the window is shown, and update() applies them to the
	 * window already on screen.
	 */
	public void showAsDropDown(View parent) {
		popupWindow.showAsDropDown(parent, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
	
	private class PopAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The ID is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated for every call, and its text is the item string at that
			// position.
			View view = LayoutInflater.from(context).inflate(R.layout.popmenu_item, null);
			TextView text = (TextView) view.findViewById(R.id.text);
			text.setText(itemList.get(position));
			return view;
		}
		
	}
	

}
