/*
 * Shows the user's alarms as a paged pull-to-refresh list, 10 rows per page, and opens the detail
 * screen for a tapped row. Every request goes through DeviceManagerHttp with the shared
 * alarmsListener. That listener replaces mDatas for page 1 and appends later pages; on failure it
 * steps pageNum back, so the same page is asked for again. Load-more starts disabled, and only the
 * scroll listener turns it on, once the last row is visible. The "push_mesage_list" preference is
 * set false during setup and set back to true in onPause.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.ixdavo.ifationhome.adapter.AlarmListAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AlarmBean;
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

public class AlarmListActivity extends BaseActivity implements PullToRefreshSwipeMenuListView.OnMenuItemClickListener, PullToRefreshSwipeMenuListView.IXListViewListener {

    @ViewInject(R.id.action_back)
    private ImageView mBackImg;

    @ViewInject(R.id.action_title)
    private TextView mTitle;

    @ViewInject(R.id.alarm_list_lv)
    private PullToRefreshSwipeMenuListView mRefreshLv;

    private AlarmListAdapter mAdapter;


    /**
     * Passed to the adapter and changed in place; after each response refreshDate receives this
     * same list.
     */
    private List<AlarmBean> mDatas = new ArrayList<>();

    private SwipeMenuCreator creator;
    private Handler mHandler;
    /**
     * Keeps load-more from being switched on again in every scroll callback while the last row
     * stays visible; it is cleared on returning to the top and when a load starts.
     */
    private boolean isBottom = false;
    /**
     * Filled from stored user info in initData; initParams reads its device icon map straight
     * after, so stored user info has to be present.
     */
    private UserInfoBean mUserInfoBean = null;
    /**
     * 1-based number of the page most recently requested.
     */
    private int pageNum = 1;


    private int currentFirstVisibleItem = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_list;
    }

    @Override
    protected void initParams() {
        setBooleanShareValue("push_mesage_list",false);
        // Must run before the adapter is built, because it fills mUserInfoBean, whose icon map the
        // adapter receives.
        initData();
        mHandler = new Handler();
        mAdapter = new AlarmListAdapter(mContext,mDatas,mUserInfoBean.getDeviceIconMap());
        mRefreshLv.setAdapter(mAdapter);
        initPullToRefreshSwipeMenuListView();
        // initRefreshListView turns load-more on; it is switched off again here so that only
        // reaching the bottom enables it.
        mRefreshLv.setPullLoadEnable(false);

        mRefreshLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: firstVisibleItem 3, visibleItemCount 8, totalItemCount 11 gives 3+8 ==
                // 11, so load-more is enabled once. If every row fits on screen, firstVisibleItem
                // stays 0 and load-more stays off.
                if(firstVisibleItem == 0){
                    isBottom = false;
                }else if(firstVisibleItem+visibleItemCount == totalItemCount && !isBottom){
                    mRefreshLv.setPullLoadEnable(true);
                    isBottom = true;
                }
            }
        });
    }

    private void initData() {
        //获取本地用户数据
        String mLoginInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(mLoginInfo)) {
            mUserInfoBean = JSON.parseObject(mLoginInfo,UserInfoBean.class);
        }
        ShowLoaingViewDialog();
        // Requests page 1 with a page size of 10; the rows come back through alarmsListener.
        new DeviceManagerHttp(mContext,alarmsListener, "").alarmList(mUserInfoBean,pageNum,10);
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.setting_alarm);
    }

    @Override
    protected void isWifiConnect(boolean iswificonect, String name) {

    }

    @Override
    public void devControlTimeOut() {

    }

    @OnClick(value = {R.id.action_back,R.id.image_add_device_list,R.id.action_right,R.id.container_device_list})
    public void onClick(View view){
        switch (view.getId()){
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
        creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                //创建一个侧滑事件
                createMenuItem(menu);
            }
        };
        mRefreshLv.setMenuCreator(creator);
        mRefreshLv.setOnMenuItemClickListener(this);
    }

    /**
     * Each row gets one 90 dp delete item with a red background and a trash icon.
     */
    private void createMenuItem(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        deleteItem.setWidth(DensityUtils.dpToPx(this, 90));
        deleteItem.setIcon(R.drawable.trash);
        menu.addMenuItem(deleteItem);
    }

    private void initRefreshListView() {
        //设置支持上拉刷新
        mRefreshLv.setPullRefreshEnable(true);
        mRefreshLv.setPullLoadEnable(true);
        //为ListView设置刷新事件监听
        mRefreshLv.setXListViewListener(this);

    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
    }


    @Override
    public void onRefresh() {
        // Resets to page 1; its response replaces the list instead of appending to it.
        pageNum = 1;
        ShowLoaingViewDialog();
        new DeviceManagerHttp(mContext,alarmsListener, "").alarmList(mUserInfoBean,pageNum,10);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so that onArrayData appends. Turning load-more off and
        // clearing isBottom lets the scroll listener enable it again after the new rows appear.
        // E.g. pageNum 2 becomes 3, and a failure returns it to 2.
        pageNum++;
        mRefreshLv.setPullLoadEnable(false);
        isBottom = false;
        ShowLoaingViewDialog();
        new DeviceManagerHttp(mContext,alarmsListener, "").alarmList(mUserInfoBean,pageNum,10);
    }

    private CommonResultListener alarmsListener = new CommonResultListener() {
        @Override
        public void onError(String result, String errormsg) {
            super.onError(result, errormsg);
            onAlarmsFailed();
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            onAlarmsFailed();
        }

        // Page 1 replaces mDatas; rows of later pages are appended in order. A null array still
        // stops the refresh and redraws the existing rows.
        @Override
        public void onArrayData(JSONArray jsonArray, JSONObject obj) {
            super.onArrayData(jsonArray, obj);
            // The loading dialog shown before every request is dismissed first, whatever the
            // payload.
            disLoadingViewDialog();
            if(jsonArray!=null){
                if(pageNum == 1){
                    mDatas.clear();
                }
                for(int i=0;i<jsonArray.size();i++){
                    mDatas.add(jsonArray.getObject(i,AlarmBean.class));
                }
            }
            mRefreshLv.stopRefresh();
            mAdapter.refreshDate(mDatas);

            // Logs the whole accumulated list on every response.
            Log.e("设备列表", mDatas.toString());
        }
    };

    /**
     * Shared by both error callbacks; mDatas keeps its rows, and pageNum never drops below 1.
     */
    private void onAlarmsFailed() {
        disLoadingViewDialog();
        if (pageNum > 1) {
            pageNum--;
        }
        mRefreshLv.stopRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        setBooleanShareValue("push_mesage_list",true);
    }

    @OnItemClick(value = {R.id.alarm_list_lv})
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id){
        // List positions run one ahead of mDatas, so position 1 maps to mDatas[0] and position 0
        // has no matching entry.
        AlarmBean alarmBean = mDatas.get(postion-1);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(KeyConfig.ALARMLIST_KEY,alarmBean);
        // AlarmInfoActivity reads the bean back under ALARMLIST_KEY.
        startActivity(AlarmInfoActivity.class,mBundle);
    }

}
