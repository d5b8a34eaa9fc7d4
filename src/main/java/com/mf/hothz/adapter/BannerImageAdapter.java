/*
 * Feeds an endless, looping banner carousel. Each virtual position maps onto the banner list by
 * modulo, and the row shows that banner's image through the shared image loader. A tap on the
 * image starts an activity chosen by the banner's type. The list is set in the constructor through
 * setDataSet and read again inside each click handler, so a replaced list takes effect on the next
 * tap. The screen id passed to most screens is cut out of the banner's url at tap time.
 */
package com.mf.hothz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.activity.ChineseCharactersAct;
import com.mf.hothz.activity.ChineseZodiacAct;
import com.mf.hothz.activity.HundredsOfNameAct;
import com.mf.hothz.activity.LoadUserHzAct;
import com.mf.hothz.activity.ShowAct;
import com.mf.hothz.bean.LoadBannerListBean;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerImageAdapter extends BaseAdapter {
	/**
	 * Replaced wholesale by setDataSet, so this initial empty list is dropped as soon as the
	 * constructor runs.
	 */
	private List<LoadBannerListBean> mBanners = new ArrayList<LoadBannerListBean>();
	private LayoutInflater mInflater;
	private Context mContext;
	private ImageLoader mImgLoader;
	private DisplayImageOptions options;

	public BannerImageAdapter(Context context, List<LoadBannerListBean> banners) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setDataSet(banners);

		mImgLoader = ImageLoader.getInstance();
		// Shared by every banner image: images are cached in memory and on disk, and EXIF
		// orientation is applied.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();

	}

	/**
	 * Keeps the given list by reference and does not notify the view. It must hold at least one
	 * banner before getView runs, because positions are reduced modulo its size.
	 */
	public void setDataSet(List<LoadBannerListBean> banners) {
		this.mBanners = banners;
	}

	@Override
	public int getCount() {
		// set the banner listview item count max number as the "Integer.MAX",
		// it's a virtual view
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {

		// Returns the raw virtual position rather than a banner, so a caller that wants the banner
		// must apply the same modulo that getView uses.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = mInflater.inflate(R.layout.viewflow_imageitem, null);
		ListViewItem item = new ListViewItem(convertView);
		convertView.setTag(item);

		// banner list function
		final int index = position % mBanners.size();
		// The virtual position wraps onto the list: for example, position 7 with 3 banners gives 7
		// % 3 = 1, the second banner. Both index and url are captured for the click handler below.
		final String url = mBanners.get(index).getUrl();
		if (!StringUtils.isEmpty(mBanners.get(index).getImage_url())) {
			// Only banners with a non-empty image path get an image, and that relative path is
			// appended to a fixed host prefix.
			mImgLoader.displayImage("http://img.banner-images.example"
					+ mBanners.get(index).getImage_url(), item.imageview,
					options);
		}

		item.imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				int screen_id = Integer.parseInt(url.split("/")[5]);
				System.out.println("===="+screen_id);
				// Types 8, 1 and 2 open their own screens with only type and screen_id. Types 3,
				// 5, 6 and 4 open ShowAct with a title and a two-entry menu list. Types 10, 9 and
				// 7 open ChineseZodiacAct with a fixed title and page address and no screen_id.
				// Any other type does nothing.
				if (mBanners.get(index).getType() == 8) { // 汉字
					Intent ChineseCharactersIntent = new Intent(mContext,
							ChineseCharactersAct.class);
					ChineseCharactersIntent.putExtra("type", mBanners.get(index).getType());
					ChineseCharactersIntent.putExtra("screen_id", screen_id);
					mContext.startActivity(ChineseCharactersIntent);
				} else if (mBanners.get(index).getType() == 1) {
					Intent LoadUserHzIntent = new Intent(mContext,
							LoadUserHzAct.class);
					LoadUserHzIntent.putExtra("type", mBanners.get(index).getType());
					LoadUserHzIntent.putExtra("screen_id", screen_id);
					mContext.startActivity(LoadUserHzIntent);
			    }else if (mBanners.get(index).getType() == 3) {//晒个红包
					Intent ShowIntent = new Intent(mContext,ShowAct.class);
					List<String> itemList = new ArrayList<String>();
					itemList.add("我的红包");
					itemList.add("个人中心");
					ShowIntent.putExtra("type", mBanners.get(index).getType());
					ShowIntent.putExtra("screen_id", screen_id);
					// The menu list is passed as a single string made by
					// HotHzUtils.objectToString, not as a list extra.
					ShowIntent.putExtra("itemList",HotHzUtils.objectToString(itemList));
					ShowIntent.putExtra("title", "晒红包");
					mContext.startActivity(ShowIntent);
			    }else if (mBanners.get(index).getType() == 5) {//暖心情话
					Intent ShowIntent = new Intent(mContext,ShowAct.class);
					List<String> itemList = new ArrayList<String>();
					itemList.add("我的情话");
					itemList.add("个人中心");
					ShowIntent.putExtra("type", mBanners.get(index).getType());
					ShowIntent.putExtra("screen_id", screen_id);
					ShowIntent.putExtra("itemList",HotHzUtils.objectToString(itemList));
					ShowIntent.putExtra("title", "暖心情话");
					mContext.startActivity(ShowIntent);
			    }else if (mBanners.get(index).getType() == 6) {//传递祝福
					Intent ShowIntent = new Intent(mContext,ShowAct.class);
					List<String> itemList = new ArrayList<String>();
					itemList.add("我的祝福");
					itemList.add("个人中心");
					ShowIntent.putExtra("type", mBanners.get(index).getType());
					ShowIntent.putExtra("screen_id", screen_id);
					ShowIntent.putExtra("itemList",HotHzUtils.objectToString(itemList));
					ShowIntent.putExtra("title", "传递祝福");
					mContext.startActivity(ShowIntent);
			    }else if (mBanners.get(index).getType() == 2) {
					Intent HundredsOfNameIntent = new Intent(mContext,HundredsOfNameAct.class);
					HundredsOfNameIntent.putExtra("type", mBanners.get(index).getType());
					HundredsOfNameIntent.putExtra("screen_id", screen_id);
					mContext.startActivity(HundredsOfNameIntent);
			    }else if (mBanners.get(index).getType() == 4) { //晒年夜饭
					Intent ShowIntent = new Intent(mContext,ShowAct.class);
					List<String> itemList = new ArrayList<String>();
					itemList.add("我的年夜饭");
					itemList.add("个人中心");
					ShowIntent.putExtra("type", mBanners.get(index).getType());
					ShowIntent.putExtra("screen_id", screen_id);
					ShowIntent.putExtra("itemList",HotHzUtils.objectToString(itemList));
					ShowIntent.putExtra("title", "晒年夜饭");
					mContext.startActivity(ShowIntent);
			    }else if (mBanners.get(index).getType() == 10) { //十二生肖
					Intent ChineseZodiacIntent = new Intent(mContext,
							ChineseZodiacAct.class);
					ChineseZodiacIntent.putExtra("title","十二生肖");
					ChineseZodiacIntent.putExtra("url","http://annual-chars.example/wap/go/19/10");
					mContext.startActivity(ChineseZodiacIntent);
				}else if (mBanners.get(index).getType() == 9) { //世界年度汉字
					Intent ChineseZodiacIntent = new Intent(mContext,
							ChineseZodiacAct.class);
					ChineseZodiacIntent.putExtra("title","世界年度汉字");
					ChineseZodiacIntent.putExtra("url","http://annual-chars.example/wap/go/21/9");
					mContext.startActivity(ChineseZodiacIntent);
				}else if (mBanners.get(index).getType() == 7) { //猜灯谜
					Intent ChineseZodiacIntent = new Intent(mContext,
							ChineseZodiacAct.class);
					ChineseZodiacIntent.putExtra("title","猜灯谜");
					ChineseZodiacIntent.putExtra("url","http://annual-chars.example/wap/go/20/7");
					mContext.startActivity(ChineseZodiacIntent);
				}
			}
		});

		return convertView;
	}

	/**
	 * Row holder stored as the view's tag; only the banner ImageView is looked up.
	 */
	public class ListViewItem {
		private View view;
		private TextView title;
		private ImageView imageview;
		private int position;

		public ListViewItem(View v) {
			view = v;
			imageview = (ImageView) v.findViewById(R.id.viewflow_image);
		}

	}
}
