/*
 * Drives a coordinator module firmware upgrade. An HTTP request with "1" or "0" returns a
 * CoordinatorUpgradeBean, which posts message 2. Message 2 downloads the named file through
 * manager, then posts 3. Message 3 picks a module type from the downloaded path and pushes the
 * file over TCP. Progress comes in as ZgbUpdataInfoBean events on the main thread, which update a
 * progress dialog and reset a 60-second watchdog that reports failure as message 1. EventBus
 * registration in initParams is matched by unregistration in onDestroy, and every TCP action reads
 * device names from mUserInfoBean, which stays null if no user info is stored.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.CoordinatorUpgradeBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.ZgbUpdataInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.DeviceManagerHttp;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.lfilepickerlibrary.LFilePicker;
import com.ixdavo.ifationhome.view.dialog.MProgressBarDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 模块升级
 */
public class ZGBUpdataActivity extends BaseActivity {
    /**
     * Request code given to the file picker and checked again in onActivityResult.
     */
    public static int REQUESTCODE_FROM_FRAGMENT = 1001;
    /**
     * Intent extra key under which the picker returns the chosen paths.
     */
    public static String RESULT_INFO = "paths";
    @ViewInject(R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.zgb_file_name_tv)
    private TextView zgb_file_name_tv;
    private UserInfoBean mUserInfoBean = null;
    private String fileName;
    /**
     * Set by the HTTP listener before message 2 is posted, then read by the download task.
     */
    private CoordinatorUpgradeBean object1;
    /**
     * Local path returned by the download; written in the task and read in case 3 after message 3
     * arrives.
     */
    private String pathUrl;
    private MProgressBarDialog mProgressBarDialog;
    private CommonResultListener coordinatorUpgradeListener = new CommonResultListener() {
        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }

        @Override
        public void onObjectData(JSONObject object, JSONObject root) {
            // The payload is re-parsed through its JSON text into the bean; the download itself is
            // left to the Handler.
            object1 = JSON.parseObject(object.toJSONString(),CoordinatorUpgradeBean.class);
            mHandler.sendEmptyMessage(2);
        }
    };
    private OnTcpResultListener controlListener = new OnTcpResultListener() {
        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            // Stops the counter that case 3 starts for CC2538 files; both outcomes do this,
            // including results of the cancel command.
            stopCounter();
        }

        @Override
        public void onSuccess(String result) {
            disLoadingViewDialog();
            stopCounter();
        }
    };

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Watchdog message, posted 60 s after each progress event; it only fires if
                // progress stops arriving.
                case 1:
                    disLoadingViewDialog();
                    if(mProgressBarDialog !=null){
                        mProgressBarDialog.dismiss();
                    }
                    showToast("升级失败！");
                    break;
                case 2:
                    manager.addTask(new Runnable() {
                        @Override
                        public void run() {
                            String remoteName = object1.getFileName();
                            // Removes any directory part from the server name, so "fw/CC2538.bin"
                            // becomes "CC2538.bin"; a null name stays null.
                            fileName = remoteName == null ? null : new File(remoteName).getName();
                            String updateUrl = object1.getUpdateUrl();
                            pathUrl = CommonToolUtils.downloadFile1(updateUrl, fileName);
                            mHandler.sendEmptyMessage(3);
                        }
                    });
                    break;
                case 3:
                    zgb_file_name_tv.setText(pathUrl);
                    // An empty path means the download produced no file.
                    if(!TextUtils.isEmpty(pathUrl)){
                        showToast("从服务器下载成功！");
                        // The choice rests on a case-sensitive substring of the whole path,
                        // directories included. Only the CC2538 branch starts the counter, and
                        // each branch sends its own lower-case type string.
                        if(pathUrl.contains("CC2538")){
                            startCounterDown();
                            new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), controlListener).sendUpdataPage(pathUrl,"cc2538");
                        }else {
                            if(pathUrl.contains("irfeibit")){
                                new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), controlListener).sendUpdataPage(pathUrl,"irfeibit");
                            }else {
                                showToast("请选择正确文件");
                            }
                        }
                    }else {
                        disLoadingViewDialog();
                        showToast("请选择文件目录！");
                    }
                    break;
            }
        }
    };

    @Override
    public void devControlTimeOut() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zgbupdata;
    }

    @Override
    protected void initParams() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)){
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mTitle.setText("模块升级");
        configProgressbarCircleDialog();
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //#非sticky
    public void StickyEvent(ZgbUpdataInfoBean bean) {
        if (bean != null) {
            disLoadingViewDialog();
            String tp = bean.getTp();
            int percent = bean.getPercent();
            // Each event cancels the pending watchdog and posts a new one, so the 60-second limit
            // restarts with every update.
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1,60000);
            // "download" is matched case-insensitively; any other type is treated as install
            // progress.
            if("download".equalsIgnoreCase(tp)){
                if(mProgressBarDialog != null ){
                    mProgressBarDialog.showProgress(percent,"下载进度："+percent+"%");
                }
            }else {
                // Install progress of 97 or more counts as finished. At 96 the dialog shows 96%;
                // at 97 the watchdog just posted is removed and the dialog is dismissed.
                if(percent <97){
                    if(mProgressBarDialog != null ){
                        mProgressBarDialog.showProgress(percent,"安装进度："+percent+"%");
                    }
                }else {
                    mHandler.removeMessages(1);
                    if(mProgressBarDialog != null ){
                        mProgressBarDialog.dismiss();
                        showToast("升级完成");
                    }
                }
            }
        }
    }

    private void configProgressbarCircleDialog() {
        mProgressBarDialog = new MProgressBarDialog.Builder(mContext)
                .setStyle(1)
                .build();
        // dismissShow is a public view on the built dialog; tapping it hides the dialog but leaves
        // the watchdog running.
        mProgressBarDialog.dismissShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mProgressBarDialog.dismiss();
            }
        });
    }

    @OnClick({R.id.action_back, R.id.zgb_file_click,R.id.red_updata_btn,R.id.zgb_updata_btn,R.id.zgb_updata_cancle_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.red_updata_btn:
                // The same request as zgb_updata_btn but with "1", and without the loading dialog.
                new DeviceManagerHttp(mContext, coordinatorUpgradeListener).getCoordinatorUpgrade(mUserInfoBean,"1");
                break;
            case R.id.zgb_file_click:
                // Single-file picker; the chosen path comes back in onActivityResult under
                // RESULT_INFO.
                new LFilePicker()
                        .withActivity(this)
                        .withRequestCode(REQUESTCODE_FROM_FRAGMENT)
                        .withTitle("文件选择")
                        .withMutilyMode(false)
                        .withNotFoundBooks("至少选择一个文件")
                        .withChooseMode(true)
                        .start();
                break;
            case R.id.zgb_updata_btn:
                ShowLoaingViewDialog();
                new DeviceManagerHttp(mContext, coordinatorUpgradeListener).getCoordinatorUpgrade(mUserInfoBean,"0");
                break;
            case R.id.zgb_updata_cancle_btn:
                // Uses controlListener, so the cancel result also dismisses loading and stops the
                // counter.
                new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), controlListener).cancleUpdataZGB();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE_FROM_FRAGMENT) {
            List<String> list = data.getStringArrayListExtra(RESULT_INFO);
            // Inside this branch, more than one path shows a message and returns; otherwise the
            // first path is only displayed, since case 3 sends pathUrl from the download and not
            // this choice.
            if (CommonToolUtils.isEmpty(list)) {
                if (list.size() > 1) {
                    zgb_file_name_tv.setText("不得选择多个文件");
                    return;
                } else {
                    String path_name = list.get(0);
                    zgb_file_name_tv.setText(path_name);
                }

            }
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Balances the registration in initParams so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
