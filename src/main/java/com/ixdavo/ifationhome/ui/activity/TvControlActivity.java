/*
 * Shows an infrared TV remote for one device. Key buttons and a grid filled from the asset file
 * json/tvData.txt each yield a key number, which ctrlOrLearnIrDevice sends. Whether the device
 * counts as learned comes from its extra attributes, and that decides the key-number offset and
 * whether leaving the screen sends a learn-mode exit. Control results pass through senMessage to
 * mHandler, which stops the countdown and shows a failure toast on error. The back button returns
 * the device bean to the caller as the activity result.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.adapter.TVControlAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.TVBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.tcp.CmtDevInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.service.protocol.constants.Cmd;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.view.NoScrollGridView;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 电视控制
 */
public class TvControlActivity extends BaseActivity {

    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBackImg;//返回
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;//标题
    @ViewInject(com.gardarel.community.R.id.tv_gv)
    private NoScrollGridView mTvGirdview;//gridview

    /**
     * Built only in the first global-layout callback, because the grid must be measured before the
     * adapter can size its cells.
     */
    private TVControlAdapter mAdapter;
    /**
     * Key entries parsed from the asset JSON, in the same order the adapter shows them, so grid
     * positions index this list directly.
     */
    private List<TVBean> mTVDataBeans;
    private UserInfoBean mUserInfoBean = null;
    private AddDeviceBean mDeviceBean;
    private int height;
    /**
     * True unless the device's extra attributes carry isStudy "0". A missing bean or missing
     * attributes also leave it true.
     */
    private boolean isLearnDevice = false;//是否是学习设备
    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_tv_control;
    }

    @Override
    protected void initParams() {
        initData();
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.activity_tv_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener removes itself on its first call, so the adapter is created and attached
        // only once even if the layout runs again.
        ViewTreeObserver vto2 = mTvGirdview.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTvGirdview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = mTvGirdview.getHeight();
                mAdapter = new TVControlAdapter(mContext, mTVDataBeans);
                mAdapter.getListViewSize(CommonToolUtils.getCurrentViewHeight(mTvGirdview));
                mTvGirdview.setAdapter(mAdapter);
            }
        });


    }

    private void initData() {
        //获取用户信息
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        Log.e("用户信息", mUserInfoBean.toString());

        // The key table is read from assets rather than from the device, and is logged in full.
        String dataJson = SourceFomeAssets.getAssetJson(mContext, "json/tvData.txt");
        Log.e("json---", dataJson);

        mTVDataBeans = JSON.parseArray(dataJson, TVBean.class);
        initDeviceData();
    }

    /**
     * 初始化设备数据
     */
    private void initDeviceData() {

        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                mDeviceBean = (AddDeviceBean) mBundle.getSerializable(KeyConfig.DEVICE_BEAN);
                Log.e("设备详情", mDeviceBean.toString());
                mTitle.setText(mDeviceBean.getDeviceName());
            }
        }

        // Any isStudy value other than "0", such as "1", marks the device as learned.
        if (mDeviceBean != null && mDeviceBean.getExtraAttributes() != null) {
            AddDeviceBean.ExtraAttribute extraAttribute = mDeviceBean.getExtraAttributes();
            if (extraAttribute.getIsStudy().equals("0")) {//没学习
                isLearnDevice = false;
            } else {
                isLearnDevice = true;
            }

        } else {
            isLearnDevice = true;
        }

    }


    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @OnClick({com.gardarel.community.R.id.action_back, com.gardarel.community.R.id.tv_key_power, com.gardarel.community.R.id.tv_key_menu, com.gardarel.community.R.id.tv_key_home, com.gardarel.community.R.id.tv_key_signal, com.gardarel.community.R.id.tv_key_mute, com.gardarel.community.R.id.tv_key_up, com.gardarel.community.R.id.tv_key_ch_minus,
            com.gardarel.community.R.id.tv_key_left, com.gardarel.community.R.id.tv_key_switch, com.gardarel.community.R.id.tv_key_right, com.gardarel.community.R.id.tv_key_ok, com.gardarel.community.R.id.tv_key_down, com.gardarel.community.R.id.tv_key_ch_add, com.gardarel.community.R.id.tv_key_source, com.gardarel.community.R.id.tv_key_vol_minus, com.gardarel.community.R.id.tv_key_return,
            com.gardarel.community.R.id.tv_key_vol_add, com.gardarel.community.R.id.tv_key_sub, com.gardarel.community.R.id.tv_key_standby})
    public void onClick(View v) {
        // Passes REQUEST_CODE_205 as the result code and the device bean under DEVICE_TYPE_ITEM,
        // so the caller can read both from its result.
        if (v.getId() == com.gardarel.community.R.id.action_back) {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable(KeyConfig.DEVICE_TYPE_ITEM, mDeviceBean);
            mIntent.putExtras(mBundle);
            setResult(KeyConfig.REQUEST_CODE_205, mIntent);
            finish();
        } else {
            // Each key view's tag must be a decimal string. A missing tag makes parseInt throw,
            // and a non-numeric one throws NumberFormatException.
            String tag = (String) v.getTag();
            int irKey = Integer.parseInt(tag);
            //发送按键码
            startControl(irKey);
        }
    }

    /**
     * Does nothing when no device bean arrived, so no dialog or countdown is started. The device
     * number and channel are parsed as decimal.
     */
    private void startControl(int keyNum) {
        if (mDeviceBean != null) {
            ShowLoaingViewDialog();
            startCounterDown();
            //学习设备的按键码偏移43
            new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), controlListener)
                    .ctrlOrLearnIrDevice(2, Integer.parseInt(mDeviceBean.getDeviceNum()),
                    Integer.parseInt(mDeviceBean.getDeviceChannel()), isLearnDevice ? keyNum + 43 : keyNum,
                    mDeviceBean.getDeviceId() == null ? Cmd.CMD_IR_SET : Cmd.CMD_IR_CTRL);
        }
    }

    /**
     * position indexes mTVDataBeans, which holds the same list the adapter was built from.
     */
    @OnItemClick(com.gardarel.community.R.id.tv_gv)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startControl(mTVDataBeans.get(position).getTagValue());
    }


    /**
     * Success posts code 1 with error code -1; failure posts code 3 with the device's error code.
     */
    private OnTcpResultListener controlListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String mStr) {
            super.onSuccess(mStr);
            disLoadingViewDialog();
            senMessage(new ArrayList<CmtDevInfoBean>(), 1, -1);

        }

        @Override
        public void onError(String action, int msg) {
            super.onError(action, msg);
            disLoadingViewDialog();
            senMessage(new ArrayList<CmtDevInfoBean>(), 3, msg);
        }
    };
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message mMessage) {
            Bundle mBundle = mMessage.getData();
            ArrayList<CmtDevInfoBean> mDevStatusList = mBundle.getParcelableArrayList("bean");
            // Code 1 only stops the countdown, since there is no state to refresh. Code 3 logs the
            // error code before showing a toast.
            switch (mMessage.what) {
                case 1:
                    stopCounter();
                    break;
                case 3:
                    int errorMsg = mBundle.getInt(KeyConfig.ERROR_CODE);
                    Log.i("设备控制结果", errorMsg + "");
                    showToast((mDeviceBean.getDeviceId() == null ? getString(R.string.device_learn_fail) : getString(R.string.device_control_fail)));
                    stopCounter();
                    break;
            }
            return false;
        }
    });

    private void senMessage(ArrayList<CmtDevInfoBean> mDevStatusList, int msgWhat, int errorCode) {
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("bean", mDevStatusList);
        bundle.putInt(KeyConfig.ERROR_CODE, errorCode);
        msg.setData(bundle);
        msg.what = msgWhat;
        mHandler.sendMessage(msg);
    }

    /**
     * Shows its own timeout toast instead of posting code 3, so a timeout never shows the learn or
     * control failure text.
     */
    @Override
    public void devControlTimeOut() {
        showToast(getString(R.string.ctrl_timeout));
        disLoadingViewDialog();
        cancelCounterDown();

    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Learn mode is exited whenever isLearnDevice is set and a device bean exists. The bare listener means the reply is
        // not handled.
        if (isLearnDevice && mDeviceBean != null) {
            DeviceManagerTcp mDevTcp = new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), new OnTcpResultListener());
            // The number and channel are parsed as in startControl, so non-numeric values throw
            // here during onDestroy.
            mDevTcp.exitLearnIrDevice(Integer.parseInt(mDeviceBean.getDeviceNum()),
                    Integer.parseInt(mDeviceBean.getDeviceChannel()), Cmd.CMD_IR_CANCLE);
        }

    }
}
