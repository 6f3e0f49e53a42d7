/*
 * Shows a paged list of lock-opening records for one device in a pull-to-refresh list with a swipe
 * menu on each row. The device type comes from the launching intent as a hex string, and each page
 * request sends the stored user info, the page number, a page size of ten and that type. Refresh
 * goes back to page one and clears the list, while load-more moves to the next page. One shared
 * listener appends each returned page and redraws the adapter. A shared boolean preference is
 * false while the screen is active and set true on pause.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.LockRecordListAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.LockRecordBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.DeviceManagerHttp;
import com.ixdavo.ifationhome.tool.DensityUtils;
import com.ixdavo.ifationhome.view.swipeRefreshListView.PullToRefreshSwipeMenuListView;
import com.ixdavo.ifationhome.view.swipeRefreshListView.SwipeMenu;
import com.ixdavo.ifationhome.view.swipeRefreshListView.SwipeMenuCreator;
import com.ixdavo.ifationhome.view.swipeRefreshListView.SwipeMenuItem;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

public class OpenLockRecordActivity extends BaseActivity implements
		PullToRefreshSwipeMenuListView.OnMenuItemClickListener,
		PullToRefreshSwipeMenuListView.IXListViewListener {

	private List<LockRecordBean> mDatas = new ArrayList<LockRecordBean>();
	private Handler mHandler;
	private int mDevType;
	@ViewInject(R.id.alarm_list_lv)
	private PullToRefreshSwipeMenuListView mRefreshLv;
	private LockRecordListAdapter mAdapter;

	@ViewInject(R.id.action_back)
	private ImageView mBackImg;

	@ViewInject(R.id.action_title)
	private TextView mTitle;

	private SwipeMenuCreator creator;

	private boolean isBottom = false;
	private UserInfoBean mUserInfoBean = null;
	private int pageNum=1;
	private int currentFirstVisibleItem = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_alarm_list;
	}

	@Override
	protected void initParams() {
		setBooleanShareValue("push_mesage_list", false);
		// the device type must be known before the first page is requested
		mDevType = Integer.parseInt(this.getIntent().getStringExtra("deviceType"),16);
		// Must run before the adapter is built, since it fills mUserInfoBean, whose icon map the
		// adapter reads; with no stored user info the bean stays null.
		initData();
		Log.e("lzp","mDevType"+mDevType);
		mHandler = new Handler();

		mAdapter = new LockRecordListAdapter(mContext, mDatas,mUserInfoBean.getDeviceIconMap());
		mRefreshLv.setAdapter(mAdapter);

		initPullToRefreshSwipeMenuListView();
		// The setup call above turns load-more on, so it is switched off here until the scroll
		// listener sees the end of the list.
		mRefreshLv.setPullLoadEnable(false);

		mRefreshLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int state) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
				// isBottom makes load-more be enabled once per arrival at the end, and returning
				// to the top clears it. With first 3, visible 7 and total 10, 3 + 7 equals 10, so
				// load-more is enabled.
				if(firstVisibleItem==0){
					isBottom = false;
				}else if(firstVisibleItem + visibleItemCount == totalItemCount){
					if(!isBottom){
						mRefreshLv.setPullLoadEnable(true);
					    isBottom = true;
					}
				}
			}

		});

	}

	private void initData()
	{
		String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
		if (!TextUtils.isEmpty(loginUserInfo)) {
			mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
		}

		ShowLoaingViewDialog();

		// The same listener handles the first load, refresh and load-more, so its callbacks depend
		// on pageNum to know which page failed.
		DeviceManagerHttp deviceManagerHttp = new DeviceManagerHttp(mContext,openLockListener,"");
		deviceManagerHttp.openLockList(mUserInfoBean,pageNum,10,mDevType);
	}

	@Override
	protected void initView() {
		mBackImg.setVisibility(View.VISIBLE);
		mTitle.setText(R.string.open_lock_records);
	}

	@Override
	protected void isWifiConnect(boolean isConnect,String type) {

	}

	@OnClick({R.id.action_back, R.id.publish, R.id.manage, R.id.alarm_msg})
	public void onClick(View v) {
		// Only the back id is handled; the other bound ids fall through and do nothing.
		switch (v.getId()) {
			case R.id.action_back:
				finish();
				break;
		}
	}

	private void initPullToRefreshSwipeMenuListView() {
		initRefreshListView();
		initSwipeMenuListView();
	}
	private void initSwipeMenuListView() {
		// create a MenuCreator
		creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				createMenuItem(menu);
			}
		};

		// set creator
		mRefreshLv.setMenuCreator(creator);
		mRefreshLv.setOnMenuItemClickListener(this);
	}
	/**
	 * A single delete item, 90 dp wide, with a trash icon; clicks on it reach onMenuItemClick,
	 * which takes no action.
	 */
	private void createMenuItem(SwipeMenu menu) {
		// create "delete" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(
				getApplicationContext());
		// set item background
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
				0x3F, 0x25)));
		// set item width
		deleteItem.setWidth(DensityUtils.dpToPx(this, 90));
		// set a icon
		deleteItem.setIcon(R.drawable.trash);
		// add to menu
		menu.addMenuItem(deleteItem);
	}

	private void initRefreshListView() {
		mRefreshLv.setPullRefreshEnable(true);
		mRefreshLv.setPullLoadEnable(true);
		mRefreshLv.setXListViewListener(this);
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
	}

	@OnItemClick(R.id.alarm_list_lv)
	public void onItemClick(AdapterView<?> adapterView,View view,int postion,long id)
	{
	}

	@Override
	public void onRefresh() {
		// The list is cleared before the request, so it stays empty until the first page arrives
		// or the request fails.
		pageNum = 1;
		mDatas.clear();
		ShowLoaingViewDialog();
		DeviceManagerHttp deviceManagerHttp = new DeviceManagerHttp(mContext,openLockListener,"");
		deviceManagerHttp.openLockList(mUserInfoBean,pageNum,10,mDevType);
	}

	@Override
	public void onLoadMore() {
		pageNum = pageNum+1;
		// Load-more stays off while this page loads, and clearing isBottom lets the scroll
		// listener turn it on again at the new end.
		mRefreshLv.setPullLoadEnable(false);
		isBottom = false;
		ShowLoaingViewDialog();
		DeviceManagerHttp getCharListHttp = new DeviceManagerHttp(mContext,openLockListener,"");
		getCharListHttp.openLockList(mUserInfoBean,pageNum,10,mDevType);
	}

	@Override
	public void devControlTimeOut() {

	}

	private CommonResultListener openLockListener = new CommonResultListener() {

		@Override
		public void onError(String erroMsg,String errorCode) {
			super.onError(erroMsg,errorCode);
			disLoadingViewDialog();
			// Undoes the page step from onLoadMore so the next attempt asks for the same page. If
			// loading page 3 fails, pageNum drops to 2 and the next load-more asks for 3 again.
			// Page 1 never drops below 1.
			if (pageNum > 1) {
				pageNum = pageNum - 1;
			}
			mRefreshLv.stopRefresh();
		}

		@Override
		public void onNetworkError() {
			super.onNetworkError();
			disLoadingViewDialog();
			if (pageNum > 1) {
				pageNum = pageNum - 1;
			}
			mRefreshLv.stopRefresh();
		}

		@Override
		public void onArrayData(JSONArray jsonArray, JSONObject jsonObject) {
			super.onArrayData(jsonArray, jsonObject);
			disLoadingViewDialog();
			// Records are appended in server order, and a null array adds nothing, but the refresh
			// header is still stopped and the adapter still redrawn.
			if(jsonArray!=null) {
				for (int i = 0; i < jsonArray.size(); i++) {
					mDatas.add(jsonArray.getObject(i, LockRecordBean.class));
				}
			}
			mRefreshLv.stopRefresh();
			mAdapter.refreshDate(mDatas);
			Log.e("设备列表",mDatas.toString());
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the false set in initParams, so the flag is true only after this screen
		// pauses.
		setBooleanShareValue("push_mesage_list", true);
	}
}
