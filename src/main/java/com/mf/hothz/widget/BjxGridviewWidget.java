/*
 * Shows a list of entries as a paged grid, sixteen per page, with back and next buttons that swap
 * the adapter's list for the current page's slice. The constructor stores the list before initView
 * runs, because initView counts the pages and builds the first page from it. The page index, page
 * count and adapter list are shared by both button listeners and by the item click, which opens
 * the detail screen for the tapped entry.
 */
package com.mf.hothz.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mf.hothz.R;
import com.mf.hothz.activity.BjxDetailAct;
import com.mf.hothz.adapter.BJxWidgetGridviewAdapter;
import com.mf.hothz.bean.LoadBjxListBean;
import com.mf.hothz.utils.CollectionsUtil;
import com.mf.hothz.utils.ToastUtil;

import java.util.List;

public class BjxGridviewWidget extends RelativeLayout {
	private GridView mGridView;
	private BJxWidgetGridviewAdapter mAdapter;
	//左右翻页按钮
	private ImageView mGoBackPage,mGoNextPage;
	private Context mContext;
	//一页展示的汉字数量
	private int mPageSize=16;
	//当前页码，第一页是0
	private int mPageIndex=0;
	private int mTotalPage=0;
	private List<LoadBjxListBean> mHzList;
	private View mView;
	private int screen_id;
	
	public BjxGridviewWidget(Context context,List<LoadBjxListBean> hzList, int screen_id) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView=(View) inflater.inflate(
				R.layout.widget_chinesechara_gridview2, this, true);
		this.screen_id=screen_id;
		this.mContext=context;
		this.mHzList=hzList;
		initView();
	}
	//初始化布局
	private void initView(){
		// Must run before the buttons are used, since the next button checks mPageIndex against
		// mTotalPage.
		getPageNum();
		mGoBackPage=(ImageView) mView.findViewById(R.id.goBackPage);
		mGoBackPage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("mPageIndex="+mPageIndex);
				// The index is lowered before the check. A step back from the first page resets it
				// to 0 and leaves the grid showing its current page.
				mPageIndex--;
				if(mPageIndex>=0)
				{
					mAdapter.list=getDataByPageNum(mPageIndex);
					mAdapter.notifyDataSetChanged();
				}else{
					ToastUtil.showMessage(mContext, "已经是第一组了 ！", 2000);
					mPageIndex=0;
				}
			}
		});

		mGoNextPage = (ImageView) mView.findViewById(R.id.goNextPage);
		mGoNextPage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPageIndex++;
				System.out.println("mPageIndex="+mPageIndex);
				System.out.println("mTotalPage="+mTotalPage);
				
				// The last valid index is mTotalPage-1. With 20 entries there are 2 pages, so a
				// tap on page 1 moves the index to 2, fails this check and is set back to 1.
				if(mPageIndex<=mTotalPage-1)
				{
					mAdapter.list=getDataByPageNum(mPageIndex);
					mAdapter.notifyDataSetChanged();
				}else{
					ToastUtil.showMessage(mContext, "已经是最后一组了 ！", 2000);
					mPageIndex=mTotalPage-1;
				}
			}
		});

		mGridView = (GridView) mView.findViewById(R.id.gridview);
		mAdapter = new BJxWidgetGridviewAdapter(mContext,
				getDataByPageNum(mPageIndex));
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(mContext, BjxDetailAct.class);
				// position indexes only the page now shown, so the id comes from the current
				// slice, not the whole list.
				System.out.println("id="+mAdapter.list.get(position).getId());
				intent.putExtra("bjx_id", mAdapter.list.get(position).getId());
				intent.putExtra("screen_id", screen_id);
				mContext.startActivity(intent);
			}
		});
	}

	public GridView getGridView() {
		return mGridView;
	}

	public BJxWidgetGridviewAdapter getAdapter() {
		return mAdapter;
	}
	/**
	 * 获取汉字组的总页数
	 */
	private void getPageNum() {
		// Rounds the page count up: 33 entries give 2 full pages plus a remainder of 1, so 3
		// pages, while 32 give exactly 2.
		int remainder = mHzList.size() % mPageSize;
		int pageNum = mHzList.size() / mPageSize;
		if (remainder != 0) {
			pageNum = pageNum + 1;
		}
		mTotalPage = pageNum;
	}
	/**
	 * 获取指定页码的汉字组
	 * 
	 * @param pageNum
	 *            页码
	 */
	private List<LoadBjxListBean> getDataByPageNum(int pageNum) {
		List<LoadBjxListBean> list = null;
		// Page n spans indexes n*16 up to (n+1)*16, so page 2 is 32 to 48. If the copy throws, the
		// trace is printed and null is returned.
		int start = pageNum * mPageSize;
		int end = (pageNum + 1) * mPageSize;
		try {
			list = CollectionsUtil.copyListSelection(mHzList, start, end);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
