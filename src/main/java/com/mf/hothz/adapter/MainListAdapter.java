/*
 * Feeds the home feature list from the public list field, one row per LoadScreenListBean showing
 * its title. A null list gives zero rows.
 */
package com.mf.hothz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.bean.LoadScreenListBean;

import java.util.List;

/**
 * 首页功能列表
 */
public class MainListAdapter extends BaseAdapter {
	public List<LoadScreenListBean> list;
	private LayoutInflater layoutInflater;

	public MainListAdapter(Context context, List<LoadScreenListBean> list) {
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public LoadScreenListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call, ignoring convertView. Because no parent is passed, the
		// root layout params in the layout file are dropped.
		convertView = layoutInflater.inflate(R.layout.activity_main_item, null);
		((TextView) convertView.findViewById(R.id.title)).setText(list.get(position).getTitle());
		return convertView;
	}
}
