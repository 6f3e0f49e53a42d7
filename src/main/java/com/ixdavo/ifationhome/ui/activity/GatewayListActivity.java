/*
 * Lists gateways found on the local network for the signed-in user. initData reads the stored user
 * info. Only if that parses does it show the loading dialog and start a TCP discovery using the
 * user's device name. The listener then adds one row per reply, showing the gateway's udid and
 * local IP.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.LanBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.view.ZQListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能网关列表
 */

public class GatewayListActivity extends BaseActivity {
    @ViewInject(R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.fragment_gateway_lv)
    private ZQListView mGatewayListLv;

    /**
     * Stays null when no user info is stored, which makes initData return without discovering.
     */
    private UserInfoBean mUserInfoBean = null;

    private LanBean mBean;

    /**
     * Holds the parsed beans in arrival order, parallel to the adapter rows.
     */
    private List<LanBean> mLanBeans = new ArrayList<>();

    private ArrayAdapter<String> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gateway_list;
    }

    @Override
    protected void initParams() {
        initData();
    }

    @Override
    protected void initView() {
        // Built with no items; rows come only from discovery replies.
        mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1);
        mGatewayListLv.setAdapter(mAdapter);
    }

    @Override
    protected void isWifiConnect(boolean mWifi, String accessKey) {

    }

    private void initData(){
        String mUserStr = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(mUserStr)){
            mUserInfoBean = JSON.parseObject(mUserStr, UserInfoBean.class);
        }
        if (mUserInfoBean == null){
            return;
        }
        ShowLoaingViewDialog();
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), "", getLanDiscoverListener)
                .discoverGatewayList();
    }

    /**
     * Each reply reaches onObjectData separately, so several gateways give several rows; the
     * loading dialog is dismissed on the first reply or error.
     */
    private OnTcpResultListener getLanDiscoverListener = new OnTcpResultListener()
    {
        @Override
        public void onError(String action, int resultCode)
        {
            super.onError(action, resultCode);
            disLoadingViewDialog();
        }

        @Override
        public void onObjectData(String action, JSONObject jsonObject)
        {
            super.onObjectData(action, jsonObject);
            disLoadingViewDialog();
            // The gateway details sit as a JSON string under the data key and are parsed into a
            // LanBean.
            String lanStr = jsonObject.getString("data");
            mBean  = JSON.parseObject(lanStr,LanBean.class);
            mLanBeans.add(mBean);
            // Row text is the udid, two spaces, then the local IP.
            mAdapter.add(mBean.getUdid() + "  " + mBean.getLocalIP());
        }
    };

    @Override
    public void devControlTimeOut() {

    }
}
