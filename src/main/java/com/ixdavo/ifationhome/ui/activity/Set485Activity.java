/*
 * Configures a 485 device over a TCP command. The user picks an address code and a baud rate from
 * Dialog485Set lists, and data, parity and stop bits from paired toggle views; each choice is held
 * as a zero-based tag field. Saving checks the two text fields, starts the loading dialog and
 * counter, and sends one set485Device command. That command is built from the device number and
 * type passed in the intent and the logged-in user's device names. The listener routes success and
 * failure through mHandler, which finishes the screen or shows a failure toast, while
 * devControlTimeOut covers the timeout path.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.tcp.CmtDevInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.service.protocol.constants.Cmd;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.view.Dialog485Set;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * Description: 485设备设置
 */
public class Set485Activity extends BaseActivity implements Dialog485Set.RateSetInterface {

    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBackIv;

    @ViewInject(com.gardarel.community.R.id.action_right )
    private TextView mRightTv;

    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;

    //码号
    @ViewInject(com.gardarel.community.R.id.code_tv)
    private TextView mCodeTv ;
    //波特率
    @ViewInject(com.gardarel.community.R.id.rate_tv)
    private TextView mRateTv ;

    @ViewInject(com.gardarel.community.R.id.data_eight)
    private TextView mDataEight;
    @ViewInject(com.gardarel.community.R.id.data_nine)
    private TextView mDataNine;
    @ViewInject(com.gardarel.community.R.id.rate_none)
    private TextView mCheckNone;
    @ViewInject(com.gardarel.community.R.id.rate_odd)
    private TextView mCheckOdd;
    @ViewInject(com.gardarel.community.R.id.rate_even)
    private TextView mCheckEven;

    @ViewInject(com.gardarel.community.R.id.stop_one)
    private TextView mStopOne;
    @ViewInject(com.gardarel.community.R.id.stop_two)
    private TextView mStopTwo;

    private Dialog485Set mDialogSet;

    /**
     * Device number from the intent, sent as the target of set485Device; it is -1 when the
     * DEVICE_NO extra is absent.
     */
    private int deviceNo;
    /**
     * Device type as a hexadecimal string, parsed with radix 16 when saving, so "1A" becomes 26.
     */
    private String deviceType="";
    /**
     * Logged-in user, which supplies the device name and the gateway's device name for the TCP
     * command.
     */
    private UserInfoBean mUserInfoBean;

    //数据位
    private int dataBitTag=0;
    //判断位
    private int checkBitTag=0;
    //停止位
    private int stopBitTag=0;
    //波特率
    private int baudrateTag=2;
    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_485_set;
    }

    @Override
    protected void initParams() {
        initData();
    }

    @Override
    protected void initView() {
        mBackIv.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mRightTv.setText(R.string.save);
        mTitle.setText(com.gardarel.community.R.string.activity_rate_title);
    }

    private void initData() {
        // User info is stored as a JSON string; when it is empty, mUserInfoBean stays null.
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)){
            mUserInfoBean= JSON.parseObject(loginUserInfo,UserInfoBean.class);
        }
        Intent mIntent=getIntent();
        if (mIntent!=null){
            deviceNo=mIntent.getIntExtra(KeyConfig.DEVICE_NO,-1);
            deviceType=mIntent.getStringExtra(KeyConfig.DEVICE_TYPE);
        }
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @Override
    public void devControlTimeOut() {
        // Shows the timeout toast and closes the loading dialog and the counter that saveSetting
        // started.
        showToast(getString(R.string.ctrl_timeout));
        disLoadingViewDialog();
        cancelCounterDown();
    }

    @OnClick({com.gardarel.community.R.id.action_back,com.gardarel.community.R.id.action_right,com.gardarel.community.R.id.code_tv,com.gardarel.community.R.id.rate_tv,com.gardarel.community.R.id.data_eight
            ,com.gardarel.community.R.id.data_nine,com.gardarel.community.R.id.stop_one,com.gardarel.community.R.id.stop_two,com.gardarel.community.R.id.rate_none,com.gardarel.community.R.id.rate_odd
    ,com.gardarel.community.R.id.rate_even,com.gardarel.community.R.id.set_save_btn})
    public void onClick(View v) {
        switch (v.getId()){
            case com.gardarel.community.R.id.action_back:
                finish();
                break;
            case com.gardarel.community.R.id.code_tv:
                // A new dialog is created on every click. Its last argument (1 for code, 2 for
                // baud rate) comes back as mCurrentDialogTag in rateSelect and decides which field
                // is updated.
                mDialogSet=new Dialog485Set(mContext,this,mContext.getResources().getStringArray(com.gardarel.community.R.array.code_array),1);
                mDialogSet.show();
                mDialogSet.initPopTitle(getString(com.gardarel.community.R.string.select_code_title));
                break;
            case com.gardarel.community.R.id.rate_tv:
                mDialogSet=new Dialog485Set(mContext,this,mContext.getResources().getStringArray(com.gardarel.community.R.array.rate_array),2);
                mDialogSet.show();
                mDialogSet.initPopTitle(getString(com.gardarel.community.R.string.select_rate_title));
                break;
            // Each view maps to a one-based tag, which the select methods turn into a zero-based
            // field.
            case com.gardarel.community.R.id.data_eight://8位
                selectDataPos(1);
                break;
            case com.gardarel.community.R.id.data_nine:
                selectDataPos(2);
                break;
            case com.gardarel.community.R.id.stop_one:
                selectStopPos(1);
                break;
            case com.gardarel.community.R.id.stop_two:
                selectStopPos(2);
                break;
            case com.gardarel.community.R.id.rate_none:
                selectCheckPos(1);
                break;
            case com.gardarel.community.R.id.rate_odd:
                // Tag 3 is odd parity and tag 2 is even, per the mapping above selectCheckPos.
                selectCheckPos(3);
                break;
            case com.gardarel.community.R.id.rate_even:
                selectCheckPos(2);
                break;
            case com.gardarel.community.R.id.set_save_btn:
                saveSetting();
                break;
        }
    }

    /**
     * 数据位选择
     * @param tag
     */
    private void selectDataPos(int tag){
        // Eight bits (tag 1) becomes dataBitTag 0 and nine bits (tag 2) becomes 1. The chosen view
        // gets the enabled background and white text; the other gets the item_click background and
        // black text.
        dataBitTag=tag-1;
        mDataEight.setBackgroundResource((tag==1?com.gardarel.community.R.drawable.point_bg_enable:com.gardarel.community.R.drawable.item_click));
        mDataNine.setBackgroundResource((tag==2?com.gardarel.community.R.drawable.point_bg_enable:com.gardarel.community.R.drawable.item_click));

        mDataEight.setTextColor((tag==1?mContext.getResources().getColor(com.gardarel.community.R.color.white):mContext.getResources().getColor(com.gardarel.community.R.color.black)));
        mDataNine.setTextColor((tag==2?mContext.getResources().getColor(com.gardarel.community.R.color.white):mContext.getResources().getColor(com.gardarel.community.R.color.black)));
    }

    /**
     * 停止位
     * @param tag
     */
    private void selectStopPos(int tag){
        // One stop bit (tag 1) becomes stopBitTag 0 and two stop bits become 1, with the same
        // highlight scheme as selectDataPos.
        stopBitTag=tag-1;
        mStopOne.setBackgroundResource((tag==1?com.gardarel.community.R.drawable.point_bg_enable:com.gardarel.community.R.drawable.item_click));
        mStopTwo.setBackgroundResource((tag==2?com.gardarel.community.R.drawable.point_bg_enable:com.gardarel.community.R.drawable.item_click));

        mStopOne.setTextColor((tag==1?mContext.getResources().getColor(com.gardarel.community.R.color.white):mContext.getResources().getColor(com.gardarel.community.R.color.black)));
        mStopTwo.setTextColor((tag==2?mContext.getResources().getColor(com.gardarel.community.R.color.white):mContext.getResources().getColor(com.gardarel.community.R.color.black)));
    }
    //校验位：1 无校验(0)，2 偶校验(1)，3 奇校验(2)
    private void selectCheckPos(int tag){
        // Stores the zero-based parity value and highlights only the view matching the tag among
        // the three.
        checkBitTag=tag-1;
        mCheckNone.setBackgroundResource((tag==1?com.gardarel.community.R.drawable.point_bg_enable:com.gardarel.community.R.drawable.item_click));
        mCheckOdd.setBackgroundResource((tag==3?com.gardarel.community.R.drawable.point_bg_enable:com.gardarel.community.R.drawable.item_click));
        mCheckEven.setBackgroundResource((tag==2?com.gardarel.community.R.drawable.point_bg_enable:com.gardarel.community.R.drawable.item_click));

        mCheckNone.setTextColor((tag==1?mContext.getResources().getColor(com.gardarel.community.R.color.white):mContext.getResources().getColor(com.gardarel.community.R.color.black)));
        mCheckOdd.setTextColor((tag==3?mContext.getResources().getColor(com.gardarel.community.R.color.white):mContext.getResources().getColor(com.gardarel.community.R.color.black)));
        mCheckEven.setTextColor((tag==2?mContext.getResources().getColor(com.gardarel.community.R.color.white):mContext.getResources().getColor(com.gardarel.community.R.color.black)));
    }

    private void saveSetting() {
        // The address code and baud rate must both be chosen before anything is sent; the bit
        // fields need no check because they start at 0.
        if (TextUtils.isEmpty(mCodeTv.getText().toString())){
            showToast("编码不能为空!");
        }else if (TextUtils.isEmpty(mRateTv.getText().toString())){
            showToast("波特率不能为空!");
        }else {

            // The code text is parsed as a decimal integer and sent as the address.
            int addr = Integer.parseInt(mCodeTv.getText().toString());
            // The loading dialog and counter start before the request, so the success, error and
            // timeout paths each have something to close.
            ShowLoaingViewDialog();
            startCounterDown();

            // Sends one command using the user's and gateway's device names. The serial fields are
            // passed as their stored tags: baudrateTag is the list position from the rate dialog,
            // starting at 2, and deviceType is parsed as hexadecimal.
            new DeviceManagerTcp(mContext,
                    mUserInfoBean.getIotDeviceName(),
                    mUserInfoBean.getGatewayInfo().getIotDeviceName(),
                    set485DeviceListener).set485Device(16384,
                    deviceNo,
                    0,
                    Integer.parseInt(deviceType, 16),
                    Cmd.CMD_BIND,
                    baudrateTag,
                    dataBitTag,
                    checkBitTag,
                    stopBitTag,
                    addr);
        }
    }

    @Override
    public void rateSelect(String redCodeType,int position,int mCurrentDialogTag) {
        // Dialog tag 1 only sets the code text. Any other tag also stores the list position as
        // baudrateTag, so the value sent is that position, not the rate text.
        if (mCurrentDialogTag==1){
            mCodeTv.setText(redCodeType);
        }else {
            baudrateTag=position;
            mRateTv.setText(redCodeType);
        }
    }

    /**
     * Packs the device list and error code into the message bundle, so the handler can read the
     * code back under ERROR_CODE.
     */
    private void senMessage(ArrayList<CmtDevInfoBean> mDevStatusList,int msgWhat,int errorCode){
        Message msg=Message.obtain();
        Bundle b=new Bundle();
        b.putParcelableArrayList("bean", mDevStatusList);
        b.putInt(KeyConfig.ERROR_CODE,errorCode);
        msg.setData(b);
        msg.what=msgWhat;
        mHandler.sendMessage(msg);
    }

    /**
     * Created as a field while the activity is built, so it runs on that thread's looper. The
     * listener callbacks reach the screen-closing and toast code through it.
     */
    private Handler mHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle=msg.getData();
            bundle.getParcelableArrayList("bean");
            switch (msg.what){
                // Posted by onSuccess: stop the counter and close the screen.
                case 1:
                    stopCounter();
                    finishCurrentActivity();
                    break;
                // Posted by onError through senMessage, carrying the error code.
                case 2:
                    int errorCode=bundle.getInt(KeyConfig.ERROR_CODE);
                    Log.i("设备控制结果", "" + errorCode);
                    showToast(getString(R.string.device_control_fail));
                    stopCounter();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    private void finishCurrentActivity(){
        defaultFinish();
    }

    private OnTcpResultListener set485DeviceListener=new OnTcpResultListener() {
        @Override
        public void onSuccess(String result) {
            // Hides the loading dialog here and leaves stopping the counter and finishing to the
            // handler.
            Log.e("设置成功", result);
            disLoadingViewDialog();
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            // An empty list is sent because the handler only uses the error code.
            senMessage(new ArrayList<CmtDevInfoBean>(),2,errorCode);
        }
    };
}
