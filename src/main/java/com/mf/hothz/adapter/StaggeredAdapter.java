/*
 * Shows records that carry an image. Each cell loads the picture through the shared ImageLoader
 * from SystemConfig's "photoImgUrl" value followed by the record's image_url, and shows the
 * record's content as text. Pages arrive through addItemTop, which appends to the same list object
 * passed in at construction, so the caller's list grows too. Unlike the grid adapters, getCount
 * needs that list to be non-null.
 */
package com.mf.hothz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.bean.LoadPoolRecordListBean;
import com.mf.hothz.utils.SystemConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 热门：带图片的记录
 */
public class StaggeredAdapter extends BaseAdapter {
	private List<LoadPoolRecordListBean> list;
	private LayoutInflater layoutInflater;
	private ImageLoader mImgLoader;
	private DisplayImageOptions options;

	public StaggeredAdapter(Context context, List<LoadPoolRecordListBean> list) {
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
		mImgLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disk and rotated by their EXIF data, so scrolling
		// back reuses them instead of downloading them again.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
	}

	/**
	 * Appends the page at the end, whatever the name says.
	 */
	public void addItemTop(List<LoadPoolRecordListBean> datas) {
		list.addAll(datas);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public LoadPoolRecordListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = layoutInflater.inflate(R.layout.fragment_showredenvelopeshot_item, null);
		// 与发现列表相同的图片服务器
		mImgLoader.displayImage(SystemConfig.instance().getValue("photoImgUrl") + list.get(position).getImage_url(),
				(ImageView) convertView.findViewById(R.id.image), options);
		((TextView) convertView.findViewById(R.id.userText)).setText(list.get(position).getContent());
		return convertView;
	}
}
