/*
 * Lists the user's repair requests under three tabs (all, handled, not handled) with
 * pull-to-refresh paging. The project id and credentials come from the stored user_data JSON.
 * getList asks the presenter for a ten-item window starting at the current rpList size, and
 * getRepairResult adds the page to mTempList and then splits it again into the handled and
 * unhandled lists through getItemList. Tab clicks only change which in-memory list the adapter
 * shows and do not fetch anything. A row click sends the bean for the current tab, together with
 * the avatar and credentials, to RepairDetailActivity.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.RepairPropertyAadapter;
import com.gardarel.community.model.RepairDetailBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.repair.IRepairPresenter;
import com.gardarel.community.module.repair.IRepairView;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.view.widget.IFationRefreshListView;
import com.gardarel.community.view.widget.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 物业报修
 */
public class RepairPropertyActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener,IRepairView,AdapterView.OnItemClickListener{
	@ViewInject(R.id.action_back) private ImageView actionBack;
	@ViewInject(R.id.action_right_img) private ImageView actionRight;
	@ViewInject(R.id.action_title) private TextView actionTitle;
	
	@ViewInject(R.id.empty_view) private View mEmptyView;
	@ViewInject(R.id.empty_iv) private ImageView mEmptyIv;
	@ViewInject(R.id.empty_tv) private TextView mEmptyTv;
	@ViewInject(R.id.repair_ptLv) private PullToRefreshLayout ptRefresh;
	@ViewInject(R.id.repair_lv) private IFationRefreshListView mRepairLv;
	@ViewInject(R.id.activity_repair_all_tv) private TextView allTv;
	@ViewInject(R.id.activity_repair_processed_tv) private TextView processedTv;
	@ViewInject(R.id.activity_repair_untreated_tv) private TextView unProcessedTv;
	
	@ViewInject(R.id.activity_repair_all_v) private View allV;
	@ViewInject(R.id.activity_repair_processed_v) private View processedV;
	@ViewInject(R.id.activity_repair_untreated_v) private View unProcessedv;
	private boolean isCanRefresh=true;
	private boolean isCanLoad=true;
	private int type;//0全部，1已处理，2未处理
	private String XMId;
	private RepairPropertyAadapter rpAdapter;
	private List<RepairDetailBean> rpList;
	/**
	 * Start offset of the next request, equal to the size of rpList when the request is made.
	 */
	private int position;
	private IRepairPresenter mIRepairPresenter;
	/**
	 * Decides whether a result replaces mTempList or adds to it, and which finish call ends the
	 * pull gesture; it is false for the first load from initParams.
	 */
	private boolean isRefresh=false;
	private String phone,password;
	/**
	 * Phone followed by password, placed before the time string when each request is MD5-hashed.
	 */
	private String md5Code;
	private List<UserInfoBean> beans;
	
	private List<RepairDetailBean> mTempList=new ArrayList<RepairDetailBean>();//已加载的全部报修数据
	
	/**
	 * Rebuilt from mTempList by getItemList after each successful page, holding every entry whose
	 * CLZT is not "1".
	 */
	private List<RepairDetailBean> mAllReallyHandlerList=new ArrayList<RepairDetailBean>();
	/**
	 * Holds the entries whose CLZT is exactly "1".
	 */
	private List<RepairDetailBean> mUnHandlerList=new ArrayList<RepairDetailBean>();
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_repair_property;
	}

	@Override
	protected void initParams() {
		init();
		initListview();
		getList(type, 0);
	}

	private void init() {
		type=0;
		mIRepairPresenter=new IRepairPresenter(this);
		// Expects a non-empty JSON array of UserInfoBean; only the first element supplies the
		// project id, phone, password and avatar.
		String userData = getStringShareValue("user_data");
		beans = JSON.parseArray(userData, UserInfoBean.class);
		XMId=beans.get(0).getXMBH();
		phone=beans.get(0).getZHSJH();
		password=beans.get(0).getDLMM();
		md5Code=phone+password;
		rpList=new ArrayList<RepairDetailBean>();
	}

	private void initListview() {
		ptRefresh.setOnRefreshListener(this);
		mRepairLv.setOnItemClickListener(this);
	}
	
	private void getList(int type,int idFirst){
		ShowLoaingViewDialog();
		// An idFirst of 0 restarts paging at offset zero; any other value continues after what
		// rpList already holds.
		if(idFirst==0){
			rpList.clear();
		}
		position=rpList.size();
		String time=CommonToolUtils.getCurrentFormatTime();
		// Asks for items from position to position+10; after a first page of 10 items, loading
		// more sends "10" and "20".
		mIRepairPresenter.requestPairList(mContext, XMId, phone, "2", position+"", (position+10)+"", time, MD5.getMessageDigest((md5Code + time).getBytes()));
	}

	@Override
	protected void initView() {
		actionBack.setVisibility(View.VISIBLE);
		actionTitle.setText("物业报修");
		actionRight.setVisibility(View.VISIBLE);
		actionRight.setImageResource(R.mipmap.icon_add_in);
		mEmptyTv.setText("暂无物业报修内容!");
	}

	@OnClick({R.id.action_right_img,R.id.action_back,R.id.activity_repair_all_tv,R.id.activity_repair_untreated_tv,R.id.activity_repair_processed_tv})
	private void onclick(View v){
		switch (v.getId()) {
		case R.id.action_back:
			finish();
			break;
		case R.id.action_right_img:
			Intent intent=new Intent(mContext,ComplaintSuggestionActivity.class);
			intent.putExtra("formClass", "RepairPropertyActivity");
			startActivity(intent);
			break;
		case R.id.activity_repair_all_tv:
			seleteTab(0);
			// Only the all tab allows pulling, because the other two tabs show lists already
			// loaded into memory.
			mRepairLv.canPullDown(true);
			mRepairLv.canPullUp(true);
			break;
		case R.id.activity_repair_processed_tv:
			seleteTab(1);
			mRepairLv.canPullDown(false);
			mRepairLv.canPullUp(false);
			break;
		case R.id.activity_repair_untreated_tv:
			seleteTab(2);
			mRepairLv.canPullDown(false);
			mRepairLv.canPullUp(false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Recolors the three tab labels and underlines, records type, and points the adapter at the
	 * matching list. Before the first page arrives the adapter is null, so only the empty view
	 * updates.
	 */
	private void seleteTab(int index) {
		switch (index) {
		case 0:
			allTv.setTextColor(getResources().getColor(R.color.title_bg_color));
			allV.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
			processedTv.setTextColor(getResources().getColor(R.color.dark_gray_second));
			processedV.setBackgroundColor(getResources().getColor(R.color.line_gray));
			unProcessedTv.setTextColor(getResources().getColor(R.color.dark_gray_second));
			unProcessedv.setBackgroundColor(getResources().getColor(R.color.line_gray));
			type=0;
			if(rpAdapter!=null)
				rpAdapter.refreshDate(mTempList);
			showOrHideEmptyView(mTempList);
			break;
		case 1:
			allTv.setTextColor(getResources().getColor(R.color.dark_gray_second));
			allV.setBackgroundColor(getResources().getColor(R.color.line_gray));
			processedTv.setTextColor(getResources().getColor(R.color.title_bg_color));
			processedV.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
			unProcessedTv.setTextColor(getResources().getColor(R.color.dark_gray_second));
			unProcessedv.setBackgroundColor(getResources().getColor(R.color.line_gray));
			type=1;
			if(rpAdapter!=null)
				rpAdapter.refreshDate(mAllReallyHandlerList);
			showOrHideEmptyView(mAllReallyHandlerList);
			break;
		case 2:
			allTv.setTextColor(getResources().getColor(R.color.dark_gray_second));
			allV.setBackgroundColor(getResources().getColor(R.color.line_gray));
			processedTv.setTextColor(getResources().getColor(R.color.dark_gray_second));
			processedV.setBackgroundColor(getResources().getColor(R.color.line_gray));
			unProcessedTv.setTextColor(getResources().getColor(R.color.title_bg_color));
			unProcessedv.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
			type=2;
			if(rpAdapter!=null)
				rpAdapter.refreshDate(mUnHandlerList);
			showOrHideEmptyView(mUnHandlerList);
			break;
		default:
			break;
		}
	}
	
	private void showOrHideEmptyView(List<RepairDetailBean> mList) {
		if (mList.size() == 0) {
			mEmptyView.setVisibility(View.VISIBLE);
		}else{
			mEmptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 将数据分为已处理列表和未处理列表
	 */
	private void getItemList(){
		// Both derived lists are cleared and refilled, so the split always matches the current
		// mTempList.
		mAllReallyHandlerList.clear();
		mUnHandlerList.clear();
		for (RepairDetailBean rp : mTempList) {
			//代表处理中和处理完成的订单
			if(!"1".equals(rp.getCLZT())){
				mAllReallyHandlerList.add(rp);
			}else if("1".equals(rp.getCLZT())){
				//是未处理的订单
				mUnHandlerList.add(rp);
			}
		}
	}

	@Override
	public void getRepairResult(Map<String, Object> datas) {
		String code=(String) datas.get("isSuccess");
		switch (code) {
		case "1":
			List<RepairDetailBean> mList=(List<RepairDetailBean>) datas.get("result_data");
			// A refresh starts a new accumulation list, and the refreshDate call below points the
			// adapter at it.
			if(isRefresh){
				mTempList=new ArrayList<RepairDetailBean>();
			}
			for (RepairDetailBean rp : mList) {
				// The type at response time filters what is kept: on tabs 1 and 2 only matching
				// entries enter rpList and mTempList.
				if(type==1&&!"1".equals(rp.getCLZT())){
					//代表处理中和处理完成的订单
					rpList.add(rp);
					mTempList.add(rp);
				}else if(type==2&&"1".equals(rp.getCLZT())){
					//是未处理的订单
					rpList.add(rp);
					mTempList.add(rp);
				}else if(type==0){
					//全部的订单
					rpList.add(rp);
					mTempList.add(rp);
				}
			}
			getItemList();
			// The adapter is created once, on the first successful page; later pages only swap its
			// data.
			if(rpAdapter==null){
				rpAdapter=new RepairPropertyAadapter(mContext, mTempList);
				mRepairLv.setAdapter(rpAdapter);
			}else{
				rpAdapter.refreshDate(mTempList);
			}
			break;
		case "2":
			showToast((String)datas.get("result_msg"));
			break;
		case "3":
			showToast((String)datas.get("result_msg"));
			break;
		case "4":
			showToast((String)datas.get("result_msg"));
			break;
		default:
			break;
		}
		// Runs for every result code, so failures also close the loading dialog and stop the pull
		// animation.
		showOrHideEmptyView(mTempList);
		disLoadingViewDialog();
		// Ends the gesture that matches isRefresh; the first load also goes through the
		// loadmoreFinish branch.
		if (isRefresh) {
			ptRefresh.refreshFinish(0);
		} else {
			ptRefresh.loadmoreFinish(0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The row position indexes the list the current tab shows, so type has to match the list
		// the adapter holds.
		switch (type) {
		case 0:
			// The detail screen reads XMBH for its requests, so it is set here from the stored
			// project id.
			mTempList.get(position).setXMBH(XMId+"");
			bundle.putSerializable("rpBean", mTempList.get(position));
			break;
		case 1:
			mAllReallyHandlerList.get(position).setXMBH(XMId+"");
			bundle.putSerializable("rpBean", mAllReallyHandlerList.get(position));
			break;
		case 2:
			mUnHandlerList.get(position).setXMBH(XMId+"");
			bundle.putSerializable("rpBean", mUnHandlerList.get(position));
			break;
		default:
			break;
		}
		// These keys match what RepairDetailActivity.initData reads from the bundle.
		bundle.putString("headImg", beans.get(0).getZHTXURL());
		bundle.putString("phone", phone);
		bundle.putString("password", password);
		startActivity(RepairDetailActivity.class, bundle);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// A refresh restarts at offset 0 for the current type.
		if (isCanLoad && isCanRefresh) {
			isRefresh = true;
			getList(type,0);
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (isCanLoad && isCanRefresh) {
			isRefresh = false;
			// Load more passes 1, so rpList is kept and the next offset is its size.
			getList(type,1);
		}
	}

}
