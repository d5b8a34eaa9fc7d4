/*
 * Binds each LoadStoryListBean to a row showing the poster's avatar, nickname, formatted submit
 * time and story text. The list field is public so the detail activity can swap in a new list and
 * then call notifyDataSetChanged. getCount treats a null list as empty, while getItem and getView
 * index the list directly. Avatars load asynchronously through the shared ImageLoader with memory
 * and disk caching.
 */
package com.mf.hothz.activity.qingming;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.bean.LoadStoryListBean;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class QingMingDetilAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private Context context;
	public List<LoadStoryListBean> list;
	private ImageLoader mImgLoader;
	private DisplayImageOptions options;

	public QingMingDetilAdapter(Context context, List<LoadStoryListBean> list) {
		super();
		this.list = list;
		this.context = context;
		mImgLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public LoadStoryListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void add(LoadStoryListBean bean) {
		list.add(bean);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so per-row changes
		// such as hiding the story block never carry over to another position.
		View view = layoutInflater.inflate(R.layout.activity_qingmimg_detail_item, null);
		ViewHolder holder = new ViewHolder(view);
		view.setTag(holder);
		//用户头像
		if (!StringUtils.isEmpty(list.get(position).getHead_url())) {
			// Avatar paths containing "upload" are relative and get the image host prepended; any
			// other value is used as a full address. An empty path leaves the image view as
			// inflated.
			if(list.get(position).getHead_url().contains("upload")){
				mImgLoader.displayImage("http://img.cdn.example"+list.get(position).getHead_url(), holder.userHead, options);
			}else{
				mImgLoader.displayImage(list.get(position).getHead_url(), holder.userHead, options);
			}
		}
		//用户回值
		if (!StringUtils.isEmpty(list.get(position).getStory())) {
			holder.userText.setText(list.get(position).getStory());
		} else {
			// An empty story hides the whole text block rather than showing a blank line.
			holder.userTextLayout.setVisibility(View.GONE);
		}
		//用户昵称
		holder.userName.setText(list.get(position).getNick_name());
		//回值时间
		holder.userTime.setText(HotHzUtils.checkTime(list.get(position).getSubmit_time()));
		//故事内容
		holder.userText.setText(list.get(position).getStory());
		return view;
	}

	/**
	 * Looks up the five row views once for each inflated row.
	 */
	static class ViewHolder {
		private ImageView userHead;
		private TextView userName;
		private TextView userTime;
		private TextView userText;
		private LinearLayout userTextLayout;

		public ViewHolder(View convertView) {
			userHead = (ImageView) convertView.findViewById(R.id.userHead);
			userName = (TextView) convertView.findViewById(R.id.userName);
			userTime = (TextView) convertView.findViewById(R.id.userTime);
			userText = (TextView) convertView.findViewById(R.id.userText);
			userTextLayout = (LinearLayout) convertView.findViewById(R.id.userTextLayout);
		}
	}
}
