/*
 * Feeds a grid with surnames from the public list field, one cell per item showing getName. A null
 * list shows an empty grid, because getCount then returns 0.
 */
package com.mf.hothz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.bean.LoadBjxListBean;

import java.util.List;

/**
 * 百家姓网格，list 为当前页
 */
public class BJxWidgetGridviewAdapter extends BaseAdapter {
	public List<LoadBjxListBean> list;
	private LayoutInflater layoutInflater;

	public BJxWidgetGridviewAdapter(Context context, List<LoadBjxListBean> list) {
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public LoadBjxListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is never reused, so no cell carries
		// anything over from an earlier row.
		convertView = layoutInflater.inflate(R.layout.widget_chinesechara_gridview_item, null);
		((TextView) convertView.findViewById(R.id.text)).setText(list.get(position).getName());
		return convertView;
	}
}
