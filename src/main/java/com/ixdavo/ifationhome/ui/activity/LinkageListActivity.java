/*
 * Shows the linkages stored in the local database for the current gateway's house, and lets the
 * user add, open, enable or disable, and delete them. Loading runs on an AsyncTask that replaces
 * the whole list, and it reruns when an EventBus Boolean true arrives or an edit screen returns
 * RESULT_CODE_2000. Enable and delete commands go to the gateway through DeviceManagerTcp. Their
 * listeners post codes to mHandler, which applies the outcome to the row at mCurrentPos.
 * mIsEnableCtr records which kind of command is pending, so the timeout handler can choose its
 * message.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.adapter.LinkageListAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.ZQListView;
import com.ixdavo.ifationhome.view.swipeRefreshListView.SwipeMenuCreator;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <li> @Description: 智能联动列表页</li>
 */
public class LinkageListActivity extends BaseActivity implements LinkageListAdapter.OnEditItemListener {


    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;
    @ViewInject(com.gardarel.community.R.id.action_right_img_rel)
    private RelativeLayout mRightImgRel;
    @ViewInject(com.gardarel.community.R.id.action_finish_tv)
    private TextView mFinishTv;
    @ViewInject(com.gardarel.community.R.id.linkage_list_lv)
    private ZQListView mRefreshLv;

    private List<LinkageItemBean> mDatas = new ArrayList<>();
    private boolean isBottom = false;
    private SwipeMenuCreator creator;
    private LinkageListAdapter mAdapter;
    private UserInfoBean mUserInfoBean = null;
    private int pageNum = 1;

    private int mCurrentPos = 0;
    private boolean mIsEnableCtr = false;

    /**
     * Built with the activity's thread, so TCP callbacks that post here are handled on that
     * thread. Each message first dismisses the loading dialog and stops the countdown. Codes: 1
     * delete success, 2 delete error, 3 enable success, 4 enable error.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            disLoadingViewDialog();
            stopCounter();
            switch (msg.what) {
                case 1:
                case 2:
                    // A delete success and a delete error both run the local removal of the row at
                    // mCurrentPos.
                    deleteDeviceFromLocal();
                    break;
                case 3:  //联动可用
                    mIsEnableCtr = false;
                    showToast(getString(R.string.device_control_success));
                    // The stored status is flipped only after the gateway reports success; for
                    // example, isEnable 1 becomes 0.
                    int currentStatus = mDatas.get(mCurrentPos).getIsEnable();
                    mDatas.get(mCurrentPos).setIsEnable(currentStatus == 1 ? 0 : 1);
                    updateDeviceAdapter();
                    break;
                case 4: //可用联动接口失败
                    mIsEnableCtr = false;
                    showToast(getString(R.string.device_control_fail));
                    // The row keeps its old status, and the refresh redraws the switch from that
                    // status.
                    updateDeviceAdapter();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_linkage_list;
    }

    @Override
    protected void initParams() {
        initData();
        mAdapter = new LinkageListAdapter(mContext, mDatas, this);
        mRefreshLv.setAdapter(mAdapter);
    }


    /**
     * 监听跟新数据
     *
     * @param isRefresh
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshListEvent(Boolean isRefresh) {
        // A Boolean true posted on EventBus triggers a fresh load from the database; false is
        // ignored.
        if (isRefresh) {
            getLinkageDataFromLocal();
        }
    }

    private void updateDeviceAdapter() {
        if (null != mAdapter) {
            // The adapter is given the current list on every refresh, because onPostExecute
            // replaces mDatas with a new list object rather than filling the old one.
            mAdapter.setStatus(mDatas);
            mAdapter.refreshDate(mDatas);
        }
    }

    /**
     * 从本地删除联动
     */
    private void deleteDeviceFromLocal() {
        updateGatewayLinkageVersion(mUserInfoBean);
        openLinkageDatabase();
        // The in-memory row is removed only when at least one database row matched its linkageId;
        // the database is closed either way.
        if (SqliteDatabaseMethod.deleteLinkageLocal(db, mDatas.get(mCurrentPos).getLinkageId()) >= 1) {
            mDatas.remove(mCurrentPos);
            showToast(getString(R.string.del_success));
            updateDeviceAdapter();
        }
        closeLinkageDatabase();
    }


    /**
     * 初始化数据信息
     */
    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            // Only master accounts (flag 1) see the header add/edit group. If no user info is
            // stored, mUserInfoBean stays null.
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
            mRightImgRel.setVisibility(mUserInfoBean.getIsMasterAccount() == 1 ? View.VISIBLE : View.GONE);  //家人不可添加删除
        }
        // Registered before the first load so refresh events are received; onDestroy unregisters.
        EventBus.getDefault().register(this);
        getLinkageDataFromLocal();
    }


    /**
     * 从本地数据库中获取联动列表
     */
    private void getLinkageDataFromLocal() {
        new GetLinkageAsyncTask().execute();
    }

    private class GetLinkageAsyncTask extends AsyncTask<Void, Void, List<LinkageItemBean>> {
        @Override
        protected List<LinkageItemBean> doInBackground(Void... voids) {
            openLinkageDatabase();
            // The load is limited to the current gateway's house id. The new list replaces
            // mDatas on the main thread in onPostExecute instead of filling the existing one.
            List<LinkageItemBean> linkages = SqliteDatabaseMethod.getAllLinkages(db, mUserInfoBean.getGatewayInfo().getHouseId());
            closeLinkageDatabase();
            return linkages;
        }

        @Override
        protected void onPostExecute(List<LinkageItemBean> linkages) {
            Log.e("联动列表", linkages.toString());
            mDatas = linkages;
            updateDeviceAdapter();
        }
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.activity_linkage_list_title);
    }

    @Override
    protected void isWifiConnect(boolean isWifi, String ssid) {

    }


    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(value = {com.gardarel.community.R.id.action_back, com.gardarel.community.R.id.action_right_img, com.gardarel.community.R.id.action_right_add,
            com.gardarel.community.R.id.action_finish_tv})
    public void onClick(View v) {
        Intent mIntent = new Intent();
        switch (v.getId()) {
            case com.gardarel.community.R.id.action_back:
                finish();
                break;
            case com.gardarel.community.R.id.action_finish_tv:
                // Leaves edit mode: the finish text hides, the header image group shows again and
                // the adapter is told to stop editing.
                mFinishTv.setVisibility(View.GONE);
                mRightImgRel.setVisibility(View.VISIBLE);
                mAdapter.setIsEdit(false);
                break;
            case com.gardarel.community.R.id.action_right_add:
                // A new linkage is opened with the edit flag false and request code 200, so a
                // RESULT_CODE_2000 reply reloads the list in onActivityResult.
                mIntent.putExtra(KeyConfig.LINKAGE_IS_EDIT, false);
                mIntent.setClass(mContext, LinkageEditActivity.class);
                startActivityWithCode(mIntent, KeyConfig.REQUEST_CODE_200);
                break;
        }
    }


    @OnItemClick(com.gardarel.community.R.id.linkage_list_lv)
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
        switch (adapterView.getId()) {
            case com.gardarel.community.R.id.linkage_list_lv:
                Intent mIntent = new Intent();
                // The edit screen gets the linkage id and number as extras and the whole bean as a
                // Serializable, under the same request code as adding.
                mIntent.putExtra(KeyConfig.LINKAGE_IS_EDIT, true);
                mIntent.putExtra(KeyConfig.LINKAGE_ID, mDatas.get(postion).getLinkageId());
                mIntent.putExtra(KeyConfig.LINKAGE_NUM, mDatas.get(postion).getLinkageNum());
                mIntent.setClass(mContext, LinkageEditActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable(KeyConfig.LINKAGE_BEAN, mDatas.get(postion));
                mIntent.putExtras(mBundle);
                startActivityWithCode(mIntent, KeyConfig.REQUEST_CODE_200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an edit screen started with REQUEST_CODE_200 that returns RESULT_CODE_2000 triggers
        // a reload; any other result leaves the list as it is.
        if (requestCode == KeyConfig.REQUEST_CODE_200 && resultCode == KeyConfig.RESULT_CODE_2000) {
            getLinkageDataFromLocal();
        }
    }


    /**
     * 编辑联动
     *
     * @param position
     */
    @Override
    public void itemEdit(int position) {
        LinkageItemBean mBean = mDatas.get(position);
        Intent mIntent = new Intent();
        // Passes the bean's id rather than its linkageId and starts without a request code, so
        // coming back from this screen does not reload through onActivityResult.
        mIntent.putExtra(KeyConfig.LINKAGE_ID, mBean.getId() + "");
        mIntent.putExtra(KeyConfig.LINKAGE_IS_EDIT, true);
        mIntent.setClass(mContext, LinkageEditActivity.class);
        startActivityWithIntent(mIntent);
    }

    @Override
    public void itemSwitch(int position) {
        mCurrentPos = position;
        // Setting mIsEnableCtr to true makes a timeout report a control timeout. The command asks
        // for the inverted status, so a row at 1 sends 0; mDatas changes only when handler code 3
        // arrives.
        mIsEnableCtr = true;
        int currentStatus = mDatas.get(position).getIsEnable();
        ShowLoaingViewDialog();
        startCounterDown();
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), tcpLinkageEnableListener)
                .enableLinkage(mDatas.get(position).getLinkageNum(), currentStatus == 1 ? 0 : 1);
    }

    @Override
    public void itemDelete(int position) {
        mCurrentPos = position;
        // false makes a timeout report a delete error. The gateway delete uses linkageNum, while
        // the later local delete in deleteDeviceFromLocal uses linkageId.
        mIsEnableCtr = false;
        ShowLoaingViewDialog();
        startCounterDown();
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), tcpLinkageDelListener)
                .delLinkage(mDatas.get(position).getLinkageNum());
    }


    //联动删除接口
    private OnTcpResultListener tcpLinkageDelListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String action) {
            super.onSuccess(action);
            // Code 1 sends the handler to deleteDeviceFromLocal for the row stored in mCurrentPos.
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            Message msg = Message.obtain();
            Bundle b = new Bundle();
            b.putInt("errorCode", errorCode);
            msg.setData(b);
            msg.what = 2;
            // The dialog is dismissed here and again by the handler; code 2 leads to the same
            // local removal as a success.
            mHandler.sendMessage(msg);
        }
    };


    //联动可用接口
    private OnTcpResultListener tcpLinkageEnableListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String action) {
            super.onSuccess(action);
            mHandler.sendEmptyMessage(3);
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            Message msg = Message.obtain();
            Bundle b = new Bundle();
            b.putInt("errorCode", errorCode);
            msg.setData(b);
            msg.what = 4;
            // Code 4 leaves the row's status unchanged and shows the control-failure toast.
            mHandler.sendMessage(msg);
        }
    };

    @Override
    public void devControlTimeOut() {
        disLoadingViewDialog();
        cancelCounterDown();
        // The countdown is started by both itemSwitch and itemDelete, and mIsEnableCtr tells them
        // apart: true gives the control-timeout text and false gives the delete error.
        showToast(!mIsEnableCtr ? getString(com.gardarel.community.R.string.delete_error)
                : getString(R.string.ctrl_timeout));
    }
}
