/*
 * Lays out a list of characters as a paged grid of twelve per page, with back and next buttons
 * that point the adapter's list at the slice for the new page. The constructor stores the list,
 * type values and screen id before initView, since initView derives the page count and page 0 from
 * that list. Cells open the character detail screen only when type matches the one title string
 * tested below. For any other type the grid has no item click handler.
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
import com.mf.hothz.activity.ChineseCharactersDetailAct;
import com.mf.hothz.adapter.WidgetGridviewAdapter;
import com.mf.hothz.bean.LoadInterestHzListBean;
import com.mf.hothz.utils.CollectionsUtil;
import com.mf.hothz.utils.ToastUtil;

import java.util.List;

public class ChineseCharaGridviewWidget2 extends RelativeLayout {
	private GridView mGridView;
	private WidgetGridviewAdapter mAdapter;
	//左右翻页按钮
	private ImageView mGoBackPage,mGoNextPage;
	private Context mContext;
	//一页展示的汉字数量
	private int mPageSize=12;
	//当前页码，第一页是0
	private int mPageIndex=0;
	private int mTotalPage=0;
	private List<LoadInterestHzListBean> mHzList;
	private View mView;
	private int typeint;
	private int screen_id;
	private String type;
	
	public ChineseCharaGridviewWidget2(Context context,List<LoadInterestHzListBean> hzList,String type,int screen_id,int typeint) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView=(View) inflater.inflate(
				R.layout.widget_chinesechara_gridview, this, true);
		this.typeint=typeint;
		this.screen_id=screen_id;
		this.type=type;
		this.mContext=context;
		this.mHzList=hzList;
		initView();

	}
	//初始化布局
	private void initView(){
		// Sets mTotalPage before the listeners exist, because the next button's bound check reads
		// it.
		getPageNum();
		mGoBackPage=(ImageView) mView.findViewById(R.id.goBackPage);
		mGoBackPage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("mPageIndex="+mPageIndex);
				// The index drops before the test. From page 0 it reaches -1, shows the
				// first-group message and goes back to 0 with the adapter unchanged.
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
				
				// With 25 characters there are 3 pages (0 to 2). Next on page 2 makes 3, fails
				// this test and is reset to 2.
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
		mAdapter = new WidgetGridviewAdapter(mContext,
				getDataByPageNum(mPageIndex));
		mGridView.setAdapter(mAdapter);
		// Uses the type given to the constructor, so a null type throws here.
		if(type.equals("汉字百科")){
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					Intent intent = new Intent(mContext,
							ChineseCharactersDetailAct.class);
					// position is relative to the page shown, so the id comes from the adapter's
					// current slice.
					intent.putExtra("hz_id", mAdapter.list.get(position)
							.getHz_id());
					// Passes typeint, not the type string tested above, to the detail screen.
					intent.putExtra("type", typeint);
					intent.putExtra("screen_id", screen_id);
					mContext.startActivity(intent);
				}
			});
		}
	
	}

	public GridView getGridView() {
		return mGridView;
	}

	public WidgetGridviewAdapter getAdapter() {
		return mAdapter;
	}
	/**
	 * 获取汉字组的总页数
	 */
	private void getPageNum() {
		// Rounds up: 25 characters give 2 full pages plus a remainder of 1, so 3 pages, while 24
		// give exactly 2.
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
	private List<LoadInterestHzListBean> getDataByPageNum(int pageNum) {
		List<LoadInterestHzListBean> list = null;
		// Page n spans indexes n*12 up to (n+1)*12, so page 1 is 12 to 24. If the copy throws, the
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
