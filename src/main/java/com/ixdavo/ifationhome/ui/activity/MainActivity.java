/*
 * Runs the app's main screen: a four-tab bottom bar that swaps page fragments in one container, a
 * background service it starts once, and an optional upload of local data when the user presses
 * back. initParams loads the stored user info, starts the service with connection extras taken
 * from it, and sends a TCP alarm read whose reply re-reads that info through a main-thread
 * handler. Pressing back compares locally computed device and scene versions with the ones in the
 * user info. If either is newer, a dialog offers to upload; confirming runs a device upload and
 * then a scene upload on background tasks, and success calls defaultFinish.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.DeviceListBean;
import com.ixdavo.ifationhome.bean.local.SceneDeviceBean;
import com.ixdavo.ifationhome.bean.local.SceneItemBean;
import com.ixdavo.ifationhome.bean.local.SceneListBean;
import com.ixdavo.ifationhome.bean.tcp.CmtAlarmBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.LocalManagerHttp;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.receiver.SmarthomeService;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.AppManagerUtil;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.MyLogger;
import com.ixdavo.ifationhome.tool.ToolToast;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.ui.fragment.AnFangPageFragment;
import com.ixdavo.ifationhome.ui.fragment.HomePageFragment;
import com.ixdavo.ifationhome.ui.fragment.RoomPageFragment;
import com.ixdavo.ifationhome.ui.fragment.SettingPageFragment;
import com.ixdavo.ifationhome.view.DialogGotoPair;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * Implements the dialog's click listener, so the upload dialog's buttons arrive at onSureClick and
 * onCancleClick below.
 */
public class MainActivity extends BaseActivity implements DialogGotoPair.OnLearnClickListener {

    /**
     * Used in the shown code only by the alarm callback, to print the JSON it receives.
     */
    private static MyLogger log = new MyLogger("MainActivity");

    /**
     * Each bottom-bar tab has an icon and a label, injected by annotation; initBottomView recolors
     * all eight views on every switch.
     */
    @ViewInject(com.gardarel.community.R.id.main_bar_home_img)
    private ImageView mHomeImg;
    @ViewInject(com.gardarel.community.R.id.main_bar_home_tv)
    private TextView mHomeText;

    @ViewInject(com.gardarel.community.R.id.main_bar_house_img)
    private ImageView mHouseImg;
    @ViewInject(com.gardarel.community.R.id.main_bar_house_tv)
    private TextView mHouseText;

    @ViewInject(com.gardarel.community.R.id.main_bar_data_img)
    private ImageView mDataImg;
    @ViewInject(com.gardarel.community.R.id.main_bar_data_tv)
    private TextView mDataText;

    @ViewInject(com.gardarel.community.R.id.main_bar_setting_img)
    private ImageView mSettingImg;
    @ViewInject(com.gardarel.community.R.id.main_bar_setting_tv)
    private TextView mSettingText;

    /**
     * Assigned in initView through initMainFragmenr; selectTab dereferences it, so no tab can be
     * selected before initView has run.
     */
    private FragmentManager fragmentManager;

    /**
     * Each page fragment is created on its first selection and then kept, so later selections only
     * hide and show it instead of adding it again.
     */
    private HomePageFragment mHomeHomePageFragment;
    private RoomPageFragment mHousePageFragment;
    private AnFangPageFragment mDataPageFragment;
    private SettingPageFragment mSettingPageFragment;
    /**
     * Index of the tab last picked from the bar; the top-right action button reads it to choose
     * its target. Its starting value of 0 makes initView open the home tab.
     */
    private int fragmentIndex = 0;

    /**
     * Filled from shared preferences by initData and stays null if nothing is stored there.
     */
    private UserInfoBean mUserInfoBean = null;

    private DialogGotoPair mUploadDialog;

    /**
     * Set by the back-press check when local data is newer than the version recorded in the user
     * info. These flags choose which upload tasks onSureClick and the device listener start.
     */
    private boolean isDeviceUpload;
    private boolean isSceneUpload = false;

    private long waitTime = 2000L;
    private long touchTime = 0L;

    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_main_isj;
    }

    @Override
    protected void initParams() {
        setBooleanShareValue("push_mesage_list", true);
        mUploadDialog = new DialogGotoPair(mContext, this);
        // User info has to be loaded first, because openService and the TCP call on the next lines
        // both read fields of mUserInfoBean.
        initData();
        openService();
        // Asks for alarms using the user's IoT device name and the gateway's; the reply comes back
        // through updateStatusListener.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), updateStatusListener).readAlarm();
    }

    private void openService() {
        // The start is skipped if an intent was already built or if a service with that class name
        // is found running, so coming back to this screen does not send the start again.
        if (serviceIntent == null && !CommonToolUtils.isServiceRunning(mContext, "com.ixdavo.ifationhome.receiver.SmarthomeService")) {
            serviceIntent = new Intent(this, SmarthomeService.class);
            // The extras carry the user's own IoT product key, device name and secret, the
            // gateway's serial and credentials, and the IoT host and port the service connects
            // with.
            serviceIntent.putExtra(KeyConfig.DEVICE_NAME, mUserInfoBean.getIotDeviceName());
            serviceIntent.putExtra(KeyConfig.GATEWAY_SN, mUserInfoBean.getGatewayInfo().getGatewaySn());
            serviceIntent.putExtra(KeyConfig.PRODUCT_KEY, mUserInfoBean.getIotProductKey());
            serviceIntent.putExtra(KeyConfig.DEVICE_SECRET, mUserInfoBean.getIotDeviceSecret());
            serviceIntent.putExtra(KeyConfig.IOT_DEVICE_NAME, mUserInfoBean.getGatewayInfo().getIotDeviceName());
            serviceIntent.putExtra(KeyConfig.IOT_DEVICE_SECRET, mUserInfoBean.getGatewayInfo().getIotDeviceSecret());
            serviceIntent.putExtra(KeyConfig.IOT_PRODUCT_KEY, mUserInfoBean.getGatewayInfo().getIotProductKey());
            Log.e("---------------", mUserInfoBean.getIotPort() + ":" + mUserInfoBean.getIotDeviceDomain());
            serviceIntent.putExtra(KeyConfig.IOT_URL, mUserInfoBean.getIotDeviceDomain());
            serviceIntent.putExtra(KeyConfig.IOT_PORT, mUserInfoBean.getIotPort());
            startService(serviceIntent);
        }
    }

    private void initData() {
        // An empty or missing stored string leaves mUserInfoBean at its previous value instead of
        // clearing it.
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
    }

    @Override
    protected void initView() {
        initMainFragmenr();
        selectTab(fragmentIndex);
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String wifiSSID) {

    }

    private void initMainFragmenr() {
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Builds a single transaction: it hides every fragment created so far, then adds the chosen
     * one to main_flyt_content if it is new, or shows it if it already exists. For example, the
     * first selectTab(2) after home hides the home fragment and adds a new AnFangPageFragment. An
     * index outside 0 to 3 hides everything and leaves the bar unchanged. The caller updates
     * fragmentIndex.
     */
    public void selectTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case 0:
                if (mHomeHomePageFragment == null) {
                    mHomeHomePageFragment = new HomePageFragment();
                    transaction.add(com.gardarel.community.R.id.main_flyt_content, mHomeHomePageFragment);
                } else {
                    transaction.show(mHomeHomePageFragment);
                }
                break;
            case 1:
                if (mHousePageFragment == null) {
                    mHousePageFragment = new RoomPageFragment();
                    transaction.add(com.gardarel.community.R.id.main_flyt_content, mHousePageFragment);
                } else {
                    transaction.show(mHousePageFragment);
                }
                break;
            case 2:
                if (mDataPageFragment == null) {
                    mDataPageFragment = new AnFangPageFragment();
                    transaction.add(com.gardarel.community.R.id.main_flyt_content, mDataPageFragment);
                } else {
                    transaction.show(mDataPageFragment);
                }
                break;
            case 3:
                if (mSettingPageFragment == null) {
                    mSettingPageFragment = new SettingPageFragment();
                    transaction.add(com.gardarel.community.R.id.main_flyt_content, mSettingPageFragment);
                } else {
                    transaction.show(mSettingPageFragment);
                }
                break;
            default:
                break;
        }
        initBottomView(index);
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, where commit would throw. The cost is that this switch can be lost if the
        // activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Paints the chosen tab's label yellow_isj with its select icon and every other tab dark gray
     * with its normal icon. Any other index leaves all eight views as they are.
     */
    private void initBottomView(int fragmentIndex) {
        switch (fragmentIndex) {
            case 0:
                mHomeText.setTextColor(getResources().getColor(com.gardarel.community.R.color.yellow_isj));
                mHouseText.setTextColor(getResources().getColor(com.gardarel.community.R.color.dark_gray_second));
                mDataText.setTextColor(getResources().getColor(com.gardarel.community.R.color.dark_gray_second));
                mSettingText.setTextColor(getResources().getColor(com.gardarel.community.R.color.dark_gray_second));
                mHomeImg.setImageResource(com.gardarel.community.R.mipmap.home_page_select);
                mHouseImg.setImageResource(com.gardarel.community.R.mipmap.room_normal);
                mDataImg.setImageResource(com.gardarel.community.R.mipmap.anfang_normal);
                mSettingImg.setImageResource(com.gardarel.community.R.mipmap.setting_normal);
                break;
            case 1:
                mHomeText.setTextColor(getResources().getColor(com.gardarel.community.R.color.dark_gray_second));
                mHouseText.setTextColor(getResources().getColor(com.gardarel.community.R.color.yellow_isj));
                mDataText.setTextColor(getResources().getColor(com.gardarel.community.R.color.dark_gray_second));
                mSettingText.setTextColor(getResources().getColor(com.gardarel.community.R.color.dark_gray_second));
                mHomeImg.setImageResource(com.gardarel.community.R.mipmap.home_page_normal);
                mHouseImg.setImageResource(com.gardarel.community.R.mipmap.room_select);
                mDataImg.setImageResource(com.gardarel.community.R.mipmap.anfang_normal);
                mSettingImg.setImageResource(com.gardarel.community.R.mipmap.setting_normal);
                break;
            case 2:
                mHomeText.setTextColor(getResources().getColor(com.gardarel.community.R.color.dark_gray_second));
                mHouseText.setTextColor(getResources().getColor(com.gardarel.community.R.color.dark_gray_second));
                mDataText.setTextColor(getResources().getColor(com.gardarel.community.R.color.yellow_isj));
                mSettingText.setTextColor(getResources().getColor(com.gardarel.community.R.color.dark_gray_second));
                mHomeImg.setImageResource(com.gardarel.community.R.mipmap.home_page_normal);
                mHouseImg.setImageResource(com.gardarel.community.R.mipmap.room_normal);
                mDataImg.setImageResource(com.gardarel.community.R.mipmap.anfang_select);
                mSettingImg.setImageResource(com.gardarel.community.R.mipmap.setting_normal);
                break;
            case 3:
                mHomeText.setTextColor(getResources().getColor(com.gardarel.community.R.color.dark_gray_second));
                mHouseText.setTextColor(getResources().getColor(com.gardarel.community.R.color.dark_gray_second));
                mDataText.setTextColor(getResources().getColor(com.gardarel.community.R.color.dark_gray_second));
                mSettingText.setTextColor(getResources().getColor(com.gardarel.community.R.color.yellow_isj));
                mHomeImg.setImageResource(com.gardarel.community.R.mipmap.home_page_normal);
                mHouseImg.setImageResource(com.gardarel.community.R.mipmap.room_normal);
                mDataImg.setImageResource(com.gardarel.community.R.mipmap.anfang_normal);
                mSettingImg.setImageResource(com.gardarel.community.R.mipmap.setting_select);
                break;
            default:
                break;
        }
    }

    /**
     * The null checks skip pages that were never created. Hiding all of them before one is shown
     * or added keeps exactly one page visible.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mHomeHomePageFragment != null) {
            transaction.hide(mHomeHomePageFragment);
        }
        if (mHousePageFragment != null) {
            transaction.hide(mHousePageFragment);
        }
        if (mDataPageFragment != null) {
            transaction.hide(mDataPageFragment);
        }
        if (mSettingPageFragment != null) {
            transaction.hide(mSettingPageFragment);
        }
    }

    /**
     * xUtils binds this handler to the four bar containers and to the right-hand image in the
     * action bar.
     */
    @OnClick({com.gardarel.community.R.id.main_bar_home_lin, com.gardarel.community.R.id.main_bar_house_lin, com.gardarel.community.R.id.main_bar_data_lin, com.gardarel.community.R.id.main_bar_setting_lin, com.gardarel.community.R.id.action_right_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.gardarel.community.R.id.action_right_img:
                // The right button opens the add-room screen on tab 1 and the data settings screen
                // on tab 2; on tabs 0 and 3 it does nothing.
                if (fragmentIndex == 1) {
                    startActivity(AddRoomActivity.class);
                } else if (fragmentIndex == 2) {
                    startActivity(DataSettingActivity.class);
                }
                break;
            case com.gardarel.community.R.id.main_bar_home_lin:
                selectTab(0);
                // selectTab works from its argument, so updating fragmentIndex after the call is
                // enough for the action button to see the new tab.
                fragmentIndex = 0;
                break;
            case com.gardarel.community.R.id.main_bar_house_lin:
                selectTab(1);
                fragmentIndex = 1;
                break;
            case com.gardarel.community.R.id.main_bar_data_lin:
                selectTab(2);
                fragmentIndex = 2;
                break;
            case com.gardarel.community.R.id.main_bar_setting_lin:
                selectTab(3);
                fragmentIndex = 3;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and the upload check runs instead of the default close. The
        // activity ends only through the defaultFinish calls reached from that check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initLogOut();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initLogOut() {
        // Re-reads the user info so the comparison uses the latest stored versions, which the
        // alarm handler may have refreshed.
        initData();
        // Local versions come from base-class helpers given the user info. For example, a local
        // device version of 5 against a recorded 4 sets the device flag, while equal versions
        // leave it unset.
        int deviceVersion = getCurrentDeviceVersion(mUserInfoBean);
        int sceneVersion = getCurrentSceneVersion(mUserInfoBean);
        Log.e("当前版本deviceVersion=", deviceVersion + " " + mUserInfoBean.getGatewayDeviceVersion() + "  sceneVersion=" + sceneVersion + " " + mUserInfoBean.getSceneVersion());
        if (deviceVersion > mUserInfoBean.getGatewayDeviceVersion()) {
            // The flags are only ever set to true here, and nothing shown clears them. Cancelling
            // the dialog or completing the upload finishes the activity.
            isDeviceUpload = true;
        }
        if (sceneVersion > mUserInfoBean.getSceneVersion()) {
            isSceneUpload = true;
        }
        // If either flag is set, the dialog is shown; if both are false, the activity finishes at
        // once without asking.
        if (isDeviceUpload || isSceneUpload) {
            mUploadDialog.show();
            // The title and message are set on the dialog after it is shown.
            mUploadDialog.setTitle(getString(R.string.notice), getString(R.string.dialog_upload_msg));
        } else {
            defaultFinish();
        }
    }

    /**
     * Handles the logout request's result. Success closes the loading view and finishes every
     * activity tracked by AppManagerUtil; an error closes the loading view only after the base
     * handling has run.
     */
    private CommonResultListener getLoginListener = new CommonResultListener() {

        @Override
        public void onSuccess() {
            disLoadingViewDialog();
            AppManagerUtil.getAppManager().finishAllActivity();
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
        }
    };

    /**
     * The logout request is sent only when user info was loaded; otherwise nothing happens.
     */
    private void logout() {
        if (mUserInfoBean != null) {
            new UserManagerHttp(mContext, getLoginListener, "").outlogin(mUserInfoBean);
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void devControlTimeOut() {

    }

    /**
     * Receives alarm replies from the TCP call made in initParams. It parses the JSON into a
     * CmtAlarmBean and hands it on as message 1, so that the follow-up work runs on the main
     * thread.
     */
    private OnTcpResultListener updateStatusListener = new OnTcpResultListener() {
        @Override
        public void onAlarmData(String action, JSONObject object) {
            super.onCmtDevInfoData(action, object);
            disLoadingViewDialog();
            log.info(object.toString());
            CmtAlarmBean mBean = JSON.parseObject(object.toJSONString(), CmtAlarmBean.class);
            Message msg = Message.obtain();
            Bundle b = new Bundle();
            b.putParcelable("bean", mBean);
            msg.setData(b);
            msg.what = 1;
            mHandler.sendMessage(msg);
        }


    };

    /**
     * Created during the activity's construction, so it runs on the main thread's looper. Message
     * 1 re-reads the user info from preferences. Returning false lets Handler's own handleMessage
     * run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initData();
                    break;
                default:
                    break;
            }
            return false;
        }
    });


    /**
     * Handles the device upload result. Errors close the loading view and show the message for
     * 1000 ms but leave the activity open, so the user can press back and try again. On success,
     * the activity finishes unless a scene upload is pending; in that case the scene task starts
     * and the loading view stays up.
     */
    private CommonResultListener uploadDeviceListener = new CommonResultListener() {

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            ToolToast.showToast(mContext, errorMessage, 1000);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }

        @Override
        public void onSuccess() {
            if (!isSceneUpload) {
                disLoadingViewDialog();
                ToolToast.showToast(mContext, getString(R.string.upload_success_msg), 1000);
                defaultFinish();
            } else {
                Log.e("\u573a\u666f\u4e0a\u4f2022222222222222", "222222222222222");
                new UploadSceneAsyncTask().execute();
            }
        }

    };

    /**
     * Handles the last step of the upload chain. Success shows the upload message and finishes;
     * errors close the loading view and keep the activity open.
     */
    private CommonResultListener uploadSceneListener = new CommonResultListener() {

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            ToolToast.showToast(mContext, errorMessage, 1000);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }

        @Override
        public void onSuccess() {
            disLoadingViewDialog();
            ToolToast.showToast(mContext, getString(R.string.upload_success_msg), 1000);
            defaultFinish();
        }

    };

    @Override
    public void onSureClick() {
        mUploadDialog.dismiss();
        ShowLoaingViewDialog();
        if (isDeviceUpload) {
            new UploadDeviceAsyncTask().execute();
        } else if (isSceneUpload) {
            Log.e("\u573a\u666f\u4e0a\u4f201111111", "1111111111");
            new UploadSceneAsyncTask().execute();
        }
    }

    @Override
    public void onCancleClick() {
        mUploadDialog.dismiss();
        defaultFinish();
    }


    /**
     * Reads the devices for the gateway's house ID from the local database off the main thread,
     * opening and closing the database around the query. It wraps them in a DeviceListBean and
     * sends them with the current local device version. The returned string is always empty; the
     * outcome arrives through uploadDeviceListener.
     */
    private class UploadDeviceAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String result = "";
            openDeviceDatabase();
            List<DeviceItemBean> mItemBeans = SqliteDatabaseMethod.getDeviceWithHouseId(db, mUserInfoBean.getGatewayInfo().getHouseId());
            closeDeviceDatabase();
            DeviceListBean mListBean = new DeviceListBean();
            mListBean.setDeviceList(mItemBeans);
            Log.e("同步设备", mListBean.toString());
            new LocalManagerHttp(mContext, uploadDeviceListener).synGatewayDevices(mUserInfoBean, mListBean, getCurrentDeviceVersion(mUserInfoBean));
            return result;
        }
    }

    /**
     * Loads every local scene for the house, then attaches each scene's device configuration,
     * looked up by house ID and scene ID. The scene database stays open across the loop, while the
     * scene-device database is opened and closed once per scene. With three scenes that means
     * three open and close pairs, then one request carrying all three. An empty scene list skips
     * the loop and sends an empty list.
     */
    private class UploadSceneAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            openSceneDatabase();
            List<SceneItemBean> mItemBeans = SqliteDatabaseMethod.getAllSceneDataLocal(db, mUserInfoBean.getGatewayInfo().getHouseId());
            for (int i = 0; i < mItemBeans.size(); i++) {
                openSceneDeviceDatabase();
                List<SceneDeviceBean> mItemSceneBeans = SqliteDatabaseMethod.getAllSceneDeviceDataLocalById(db, mUserInfoBean.getGatewayInfo().getHouseId(), mItemBeans.get(i).getSceneId());
                closeSceneDeviceDatabase();
                mItemBeans.get(i).setSceneConfigList(mItemSceneBeans);
            }
            closeSceneDatabase();
            SceneListBean mListBean = new SceneListBean();
            mListBean.setSceneList(mItemBeans);
            // Sends the scenes with the current local scene version; the result is reported
            // through uploadSceneListener.
            new LocalManagerHttp(mContext, uploadSceneListener).synGatewayScenes(mUserInfoBean, mListBean, getCurrentSceneVersion(mUserInfoBean));
            return "";
        }
    }

}
