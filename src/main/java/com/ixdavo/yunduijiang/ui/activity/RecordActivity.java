/*
 * Shows a pageable, pull-to-refresh list of visitor access records and lets a swipe action
 * invalidate one of them. initParams reads the user id, community code and authorization from
 * shared values and asks the presenter for page 0. The presenter answers through showResult, which
 * creates the adapter on the first non-empty page 0, refreshes it on later page-0 results and
 * appends when pageIndex is above 0. A swipe tap on an active record sends a delete request and
 * remembers its position and bean, which showDeleteResult later marks inactive and redraws in
 * place. Refresh and load-more both end the list's loading state 1.5 s later through mHandler.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.yunduijiang.adpter.RecordAdpter;
import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.CommonBean;
import com.ixdavo.yunduijiang.bean.RecordBean;
import com.ixdavo.yunduijiang.bean.RecordListBean;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.RecordPresenter;
import com.ixdavo.yunduijiang.view.refreshswipemenulistview.RefreshSwipeMenuListView;
import com.ixdavo.yunduijiang.view.swipemenulistview.SwipeMenu;
import com.ixdavo.yunduijiang.view.swipemenulistview.SwipeMenuCreator;
import com.ixdavo.yunduijiang.view.refreshswipemenulistview.SwipeMenuItem;
import com.ixdavo.yunduijiang.views.RecordView;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordActivity extends BaseActivity<RecordPresenter, RecordView>
		implements RecordView, RefreshSwipeMenuListView.OnRefreshListener,
		RefreshSwipeMenuListView.OnMenuItemClickListener {

	@BindView(R.id.action_back)
	ImageButton action_back;
	@BindView(R.id.action_title)
	TextView action_title;

	@BindView(R.id.record_lv)
	RefreshSwipeMenuListView record_lv;

	private int total;
	/**
	 * Zero-based page sent to the presenter; onRefresh resets it to 0 and onLoadMore increments it
	 * before each request.
	 */
	private int pageIndex = 0;
	/**
	 * Rows per page; a page with fewer rows than this puts the list in mode 0, and a full page
	 * puts it in mode 2.
	 */
	private int pageSize = 10;

	private String appuserid;
	private String communityCode;
	private String authorization = "";
	private List<RecordListBean> mList = new ArrayList<RecordListBean>();
	private RecordAdpter adpter;
	private boolean isRefresh;// 标志上拉下拉

	/**
	 * Passed only to the adapter's constructor, so it stays fixed for the adapter's whole life on
	 * this screen.
	 */
	private long netCurrentDate;

	/**
	 * mPostion and recordListBean hold the row last acted on from the swipe menu, so that
	 * showDeleteResult can update it when the delete answer arrives; a second swipe before that
	 * answer replaces them.
	 */
	private int mPostion;
	RecordListBean recordListBean;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_record;
	}

	@Override
	protected void initParams() {

		appuserid = getStringShareValue("ixdavo_share_app_user_id");
		communityCode = getStringShareValue("ixdavo_share_app_community_code");
		authorization = getStringShareValue("ixdavo_app_authorization");
		presenter.getVisitorRecordInfo(mContext, pageSize, pageIndex, appuserid,
				authorization);
		netCurrentDate = System.currentTimeMillis();
	}

	@Override
	protected void initView() {

		action_back.setVisibility(View.VISIBLE);
		action_title.setText("开门记录");
		record_lv.setOnRefreshListener(this);
		initListView();
	}

	private void initListView() {
		// The list calls this for each row's menu; every row gets the same single red item, 90 dp
		// wide.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.RED));
				// set item width
				deleteItem.setWidth(dip2px(90f));
				deleteItem.setTitle("失效");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}

		};

		record_lv.setMenuCreator(creator);
		record_lv.setOnMenuItemClickListener(this);
	}
	
	
	/**
	 * Converts dp to pixels by the display density and rounds to the nearest value: 90 dp at
	 * density 2.0 gives 180.5, cast to 180, and at density 1.5 it gives 135.5, cast to 135.
	 */
	public int dip2px(float dipValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}


	@OnClick({ R.id.action_back})
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.action_back:
			
			defaultFinish();
			
			break;

		default:
			break;
		}
	}
	@Override
	public Loader<RecordPresenter> onCreateLoader(int id, Bundle args) {
		// The factory hands PresenterLoder a RecordPresenter backed by a new IUserAllMode.
		return new PresenterLoder<RecordPresenter>(this,
				new PresenterFactory<RecordPresenter>() {
					@Override
					public RecordPresenter crate() {
						return new RecordPresenter(new IUserAllMode());
					}
				});
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {

		// Nothing happens until a non-empty page 0 has created the adapter.
		if(adpter!=null){
			mPostion = position;
			recordListBean = adpter.getItem(mPostion);
			int dataStatus = recordListBean.getDataStatus();
			// Status 0 only shows a toast; status 1 sends the delete request and then falls
			// through to default, which just breaks; any other status does nothing.
			switch (dataStatus){
				case 0:
					showToast("已失效");
					break;
				case 1:

					String inviteCode = recordListBean.getInviteCode();
					String deviceGroupId = recordListBean.getDeviceGroupId();
					presenter.deleteVisitorRecordInfo(mContext, deviceGroupId, inviteCode, communityCode, authorization);
				default:
					break;

			}
		}

	}

	@Override
	public void showResult(Map<String, Object> result) {

		if (result != null) {
			// Only a non-empty tag equal to SUCCESS is acted on; a null map, a missing tag or any
			// other tag leaves the list unchanged.
			String tag = (String) result.get("ixdavo_resultTag");
			if (!TextUtils.isEmpty(tag)) {
				if (tag.equals(HttpResultCodeConstants.SUCCESS)) {
					RecordBean recordBean = (RecordBean) result.get("ixdavo_result_data");
					
					// mList is replaced by this page's rows, so the size checked below is the size
					// of this page alone.
					mList = recordBean.getList();
					// An empty page changes nothing, not even the list mode.
					if(!mList.isEmpty()){
						// Appending relies on an adapter already created by an earlier page 0.
						if(pageIndex>0){
							adpter.loadMore(mList);
						}else{
							if(adpter==null){
								adpter = new RecordAdpter(mContext, mList,netCurrentDate);			
						    	record_lv.setAdapter(adpter);
							}else{
								adpter.refreshDate(mList);//刷新
							}
						}
						
						// With pageSize 10, a page of 7 rows sets mode 0 and a page of 10 rows
						// sets mode 2.
						int size = mList.size();
						if(size<pageSize){
							record_lv.setListViewMode(0);
						}else{
							record_lv.setListViewMode(2);
						}
				    	adpter.setListView(record_lv);
					}
					
					
					
				}
			}
		}

	}
	
	@Override
	public void showDeleteResult(Map<String, Object> result) {
		
		if (result != null) {
			String tag = (String) result.get("ixdavo_resultTag");
		
			if (!TextUtils.isEmpty(tag)) {
				if (tag.equals(HttpResultCodeConstants.SUCCESS)) {
					CommonBean recordDelBean = (CommonBean) result.get("ixdavo_result_data");
					
					// Only a successful reply marks the remembered bean as status 0 and redraws
					// its row; otherwise the row keeps its status.
					if(recordDelBean.getIsSuccess()){
						recordListBean.setDataStatus(0);
						updateSingle(mPostion);
					}
				}
			}
		}
	}
	
	/**
	 * Redraws only the remembered row's status views in place instead of reloading the list. List
	 * position itemIndex+1 is treated as data row itemIndex: with firstVisiblePosition 3 and
	 * itemIndex 5, the child at 5+1-3 = 3 is updated.
	 */
	private void updateSingle(int itemIndex) {
		 
        int firstVisiblePosition = record_lv.getFirstVisiblePosition();  
        int lastVisiblePosition = record_lv.getLastVisiblePosition();  
        // 只有当要更新的view在可见的位置时才更新，不可见时，跳过不更新  
        
        if (itemIndex + 1 >= firstVisiblePosition  
                && itemIndex + 1 <= lastVisiblePosition) {  
        	View view = null;
        	
        	// When itemIndex equals the data count, the child at itemIndex-1-firstVisiblePosition
        	// is taken instead; any larger index leaves view null and nothing is drawn.
        	if(adpter.getmDatas().size()>itemIndex){
        		view= record_lv.getChildAt(itemIndex + 1 - firstVisiblePosition);  
        	}else if(adpter.getmDatas().size()==itemIndex){
        		view= record_lv.getChildAt(itemIndex - 1 - firstVisiblePosition); 
        	}
        	 
        	if(view!=null){
        		
        		TextView record_visitor_is_use_tv = (TextView) view.findViewById(R.id.record_visitor_is_use_tv);
				TextView record_visitor_is_useTimes_tv = (TextView) view.findViewById(R.id.record_visitor_is_useTimes_tv);
				// Each lookup is checked for null because findViewById returns null when the
				// child's layout lacks that id.
				if(record_visitor_is_useTimes_tv!=null){
					// TODO 对于已失效的
					record_visitor_is_useTimes_tv.setVisibility(View.INVISIBLE);
				}
				if(record_visitor_is_use_tv!=null){
					record_visitor_is_use_tv.setTextColor(Color.parseColor("#ffff0000"));
					record_visitor_is_use_tv.setText("已失效");
				}
				
        	}
        } 
    }  

	@Override
	public void onRefresh() {
		
		isRefresh = false;
		pageIndex = 0;
		presenter.getVisitorRecordInfo(mContext, pageSize, pageIndex, appuserid,
				authorization);
		// After 1500 ms the handler calls record_lv.complete(); it ignores msg.what, so the value
		// 1 only serves as a message.
		mHandler.sendEmptyMessageDelayed(1, 1500);

	}

	/**
	 * Created on the thread that builds the activity, so handleMessage runs there and ends the
	 * list's refresh or load state.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			record_lv.complete();
		}
	};

	@Override
	public void onLoadMore() {
		isRefresh = true;
		// Incremented before the request, so the first load-more asks for page 1 and showResult
		// then appends the rows because pageIndex is above 0.
		pageIndex++;
		presenter.getVisitorRecordInfo(mContext, pageSize, pageIndex, appuserid,
				authorization);

		mHandler.sendEmptyMessageDelayed(1, 1500);

	}

}
