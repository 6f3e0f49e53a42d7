/*
 * Lists the scenes of the logged-in user's house, read from the local scene database on a
 * background task, and lets the user open, add, trigger or delete a scene. initData reads the user
 * profile from shared preferences, shows the add button and enables the list only for master
 * accounts, then starts GetSceneAsyncTask, whose result replaces mSceneList and is handed to the
 * adapter. Triggering a scene sends a TCP control command while a loading dialog and countdown
 * run, and errors come back through mHandler as message 3. Deleting stores the row in mCurrentPos
 * and sends a TCP delete; on success (message 1) or error (message 2), DeleteSceneAsyncTask
 * removes the scene and its device rows locally, then drops the row from the list.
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
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.SceneListAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.SceneBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.SceneItemBean;
import com.ixdavo.ifationhome.bean.tcp.CmtDevInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.ZQListView;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

public class SceneListActivity extends BaseActivity implements SceneListAdapter.OnEditItemListener {

    /**
     * Scrolling and touch for this list are switched on only for master accounts in initData.
     */
    @ViewInject(com.gardarel.community.R.id.linkage_list_lv)
    private ZQListView mRefreshLv;



    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;

    @ViewInject(com.gardarel.community.R.id.action_right_img_rel)
    private RelativeLayout mRightImgRel;

    @ViewInject(com.gardarel.community.R.id.action_right_add)
    private ImageView mRightImg;
    @ViewInject(com.gardarel.community.R.id.action_finish_tv)
    private TextView mFinishTv;
    private SceneListAdapter mAdapter;
    private List<SceneBean> mDatas = new ArrayList<>();

    private UserInfoBean mUserInfoBean = null;
    /**
     * Backs the adapter and is indexed directly by the positions passed to onItemClick, itemSwitch
     * and itemDel, so it must hold the same list the adapter shows.
     */
    private List<SceneBean> mSceneList = new ArrayList<SceneBean>();
    /**
     * Position of the scene being deleted, set in itemDel and read again after the asynchronous
     * TCP reply by DeleteSceneAsyncTask and sceneDelListener.
     */
    private int mCurrentPos = 0;
    /**
     * Minimum gap in milliseconds between two accepted scene triggers; touchTime holds the time of
     * the last accepted one.
     */
    private long waitTime = 500;
    private long touchTime = 0;

    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_scene_list;
    }

    @Override
    protected void initParams() {
        // The activity is passed as the OnEditItemListener, so the adapter's edit, switch and
        // delete actions call itemEdit, itemSwitch and itemDel here.
        mAdapter = new SceneListAdapter(mContext, mSceneList, this);
        mRefreshLv.setAdapter(mAdapter);
        initData();
    }

    /**
     * 初始化用户数据
     */
    private void initData() {
        // 获取用户信息
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        // 判断用户信息是否存在
        if (!TextUtils.isEmpty(loginUserInfo)) {
            // The parsed profile supplies the master-account flag and the gateway house id used by
            // every later database query and TCP call.
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }

        // A flag value of 1 marks a master account; any other value hides the add button and
        // disables the list below.
        mRightImg.setVisibility(mUserInfoBean.getIsMasterAccount() == 1 ? View.VISIBLE : View.GONE);

        mRefreshLv.setCanScroll(mUserInfoBean.getIsMasterAccount() == 1);
        mRefreshLv.setEnabled(mUserInfoBean.getIsMasterAccount() == 1);
        getSceneDataFromLocal();
    }

    private void getSceneDataFromLocal() {
        // The database read runs off the UI thread; the list and adapter are updated only in
        // onPostExecute.
        new GetSceneAsyncTask().execute();
    }


    //获取场景
    private class GetSceneAsyncTask extends AsyncTask<Void, Void, List<SceneBean>> {

        @Override
        protected List<SceneBean> doInBackground(Void... voids) {
            // Opens the scene database into the inherited db handle that the query reads, and
            // closes it before returning.
            openSceneDatabase();
            List<SceneItemBean> mLocalBeans = SqliteDatabaseMethod.getAllSceneDataLocal(db, mUserInfoBean.getGatewayInfo().getHouseId());
            // The field is reassigned in onPostExecute, so item positions refer to this new list
            // once it is handed to the adapter.
            List<SceneBean> sceneList = CommonToolUtils.initSceneBeans(mUserInfoBean, mLocalBeans);
            closeSceneDatabase();
            return sceneList;
        }

        @Override
        protected void onPostExecute(List<SceneBean> mSceneList) {
            SceneListActivity.this.mSceneList = mSceneList;
            mAdapter.setStatus(mSceneList);
            mAdapter.refreshDate(mSceneList);
        }
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.scene);
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    /**
     * action_right_img and action_finish_tv swap visibility with each other, so only one of the
     * two edit-mode toggles is shown at a time.
     */
    @OnClick({com.gardarel.community.R.id.action_back, com.gardarel.community.R.id.action_finish_tv, com.gardarel.community.R.id.action_right_img, com.gardarel.community.R.id.action_right_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.gardarel.community.R.id.action_back:
                finish();
                break;

            case com.gardarel.community.R.id.action_right_img: //右键按钮
                mFinishTv.setVisibility(View.VISIBLE);
                mRightImgRel.setVisibility(View.GONE);
                mAdapter.setIsEdit(true);
                break;

            case com.gardarel.community.R.id.action_right_add: // 添加场景
                Intent mIntent = new Intent();
                mIntent.putExtra(KeyConfig.LINKAGE_IS_EDIT, false);
                mIntent.setClass(mContext, AddSceneActivity.class);
                // Request code 211 is matched in onActivityResult, which reloads the list when
                // AddSceneActivity returns RESULT_CODE_2000.
                startActivityWithCode(mIntent, KeyConfig.REQUEST_CODE_211);
                break;

            case com.gardarel.community.R.id.action_finish_tv:
                mFinishTv.setVisibility(View.GONE);
                mRightImgRel.setVisibility(View.VISIBLE);
                mAdapter.setIsEdit(false);
                break;
        }
    }

    @OnItemClick(com.gardarel.community.R.id.linkage_list_lv)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SceneBean mBean = mSceneList.get(position);
        Intent mIntent = new Intent();
        // The scene id goes out as a string, along with edit mode on, the image type and the whole
        // serialized bean under DEVICE_BEAN.
        mIntent.putExtra(KeyConfig.LINKAGE_ID, mBean.getSceneId() + "");
        mIntent.putExtra(KeyConfig.LINKAGE_IS_EDIT, true);
        mIntent.putExtra(KeyConfig.SCENE_IMGTYPE, mBean.getImgType());
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(KeyConfig.DEVICE_BEAN, mBean);
        mIntent.putExtras(mBundle);
        mIntent.setClass(mContext, AddSceneActivity.class);
        startActivityWithCode(mIntent, KeyConfig.REQUEST_CODE_211);

    }

    @Override
    public void itemEdit(int position) {

    }

    @Override
    public void itemSwitch(int position) {
        SceneBean mSceneBean = mSceneList.get(position);
        // Only scenes whose config flag is the string "1" can be triggered; others just show an
        // error toast.
        if ("1".equals(mSceneBean.getIsConfig())) {
            long currentTime = System.currentTimeMillis();
            // Example: with the last accepted tap at 10000 ms, a tap at 10300 gives 300, under
            // 500, and only shows a toast; a tap at 10600 gives 600, so it is sent and touchTime
            // becomes 10600.
            if (currentTime - touchTime >= waitTime) {
                touchTime = currentTime;
                ShowLoaingViewDialog();
                startCounterDown();
                // The scene number is parsed as an int, so a non-numeric value throws
                // NumberFormatException before anything is sent.
                new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), controlListener).ctrScene(Integer.parseInt(mSceneBean.getSceneNum()));
            } else {
                showToast(getString(com.gardarel.community.R.string.operate_speed_error));
            }
        } else {
            showToast(getString(R.string.device_scene_error));
        }

    }

    @Override
    public void itemDel(int position) {
        // Saved before the TCP call because the position is needed again when the delete reply
        // arrives.
        mCurrentPos = position;
        // Scene numbers below 100 are default scenes and are refused with a toast; only numbers of
        // 100 or more are sent for deletion.
        if (Integer.parseInt(mSceneList.get(mCurrentPos).getSceneNum()) >= 100) {
            ShowLoaingViewDialog();
            new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), tcpSceneDelListener).
                    delScene(Integer.parseInt(mSceneList.get(mCurrentPos).getSceneNum()));
        } else
            showToast("默认场景无法删除");

    }

    /**
     * 获取场景列表结果监听
     */
    private CommonResultListener sceneListener = new CommonResultListener() {

        @Override
        public void onObjectData(JSONObject object, JSONObject root) {
            disLoadingViewDialog();
            String sceneListStr = object.getString("sceneList");
            // Replaces the whole list with the "sceneList" array from the response, so positions
            // refer to the new list from here on.
            mSceneList = JSON.parseArray(sceneListStr, SceneBean.class);

            mAdapter.setStatus(mSceneList);
            mAdapter.refreshDate(mSceneList);
        }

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
    };

    /**
     * 删除监听
     */
    private CommonResultListener sceneDelListener = new CommonResultListener() {

        @Override
        public void onSuccess() {
            disLoadingViewDialog();
            showToast(getString(R.string.del_success));
            // Removes by the stored position, which must still point at the scene the delete was
            // sent for.
            mSceneList.remove(mCurrentPos);
            mAdapter.refreshDate(mSceneList);
            subjectImp.setMsg(false);
        }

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
    };

    /**
     * Both callbacks post to mHandler, which was created with the activity on the main thread, so
     * the follow-up work and UI updates run there.
     */
    private OnTcpResultListener tcpSceneDelListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String action) {
            super.onSuccess(action);
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            Message msg = Message.obtain();
            Bundle b = new Bundle();
            // The gateway error code is carried in the message bundle under "errorCode" with what
            // = 2.
            b.putInt("errorCode", errorCode);
            msg.setData(b);
            msg.what = 2;
            mHandler.sendMessage(msg);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out, leaves the list as it is.
        if (requestCode == KeyConfig.REQUEST_CODE_211 && resultCode == KeyConfig.RESULT_CODE_2000) {
            initData();
        }
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1:
                    // Cases 1 and 2 do the same local work: the scene is removed locally and the
                    // gateway scene version updated even when the gateway reported an error, which
                    // is only logged.
                    updateGatewaySceneVersion(mUserInfoBean);
                    new DeleteSceneAsyncTask().execute();
                    break;
                case 2:
                    int errorCode = msg.getData().getInt("errorCode");
                    updateGatewaySceneVersion(mUserInfoBean);
                    new DeleteSceneAsyncTask().execute();

                    Log.e("删除场景错误码", errorCode + "");
                    break;
                case 3:
                    // Case 3 is a scene control failure sent by controlListener through
                    // senMessage; it reads the code from ERROR_CODE, not from "errorCode".
                    disLoadingViewDialog();
                    int resultCode = bundle.getInt(KeyConfig.ERROR_CODE);
                    Log.i("场景控制结果", resultCode + "");
                    showToast(getString(R.string.device_control_fail));

                    stopCounter();
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    private OnTcpResultListener controlListener = new OnTcpResultListener() {
        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            // An empty device list is sent because message 3 only uses the error code.
            senMessage(new ArrayList<CmtDevInfoBean>(), 3, errorCode);
        }

        @Override
        public void onSuccess(String result) {
            disLoadingViewDialog();
            stopCounter();
        }
    };

    /**
     * Packs the device list under "bean" and the error code under ERROR_CODE, then posts the
     * message with the given what to mHandler.
     */
    private void senMessage(ArrayList<CmtDevInfoBean> mDevStatusList, int msgWhat, int errorCode) {
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putParcelableArrayList("bean", mDevStatusList);
        b.putInt(KeyConfig.ERROR_CODE, errorCode);
        msg.setData(b);
        msg.what = msgWhat;
        mHandler.sendMessage(msg);
    }

    @Override
    public void devControlTimeOut() {
        disLoadingViewDialog();
        cancelCounterDown();
        showToast(getString(R.string.ctrl_timeout));
    }

    /**
     * Deletes the scene row for the house and scene id, and only if at least one row was removed
     * deletes that scene's device rows; the result is the number of device rows removed, 0 if the
     * scene row was not found.
     */
    private class DeleteSceneAsyncTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            openSceneDatabase();
            int deleteResult = SqliteDatabaseMethod.deleteSceneLocalBySceneId(db, mUserInfoBean.getGatewayInfo().getHouseId(), mSceneList.get(mCurrentPos).getSceneId() + "");
            closeSceneDatabase();
            int delDeviceResult = 0;
            if (deleteResult > 0) {//删除成功
                openSceneDeviceDatabase();
                delDeviceResult = SqliteDatabaseMethod.deleteSceneDeviceLocalBySceneId(db, mUserInfoBean.getGatewayInfo().getHouseId(), mSceneList.get(mCurrentPos).getSceneId() + "");
                closeSceneDeviceDatabase();
            }
            return delDeviceResult;
        }

        @Override
        protected void onPostExecute(Integer delDeviceResult) {
            // The success toast and list removal happen whatever the two delete counts were.
            disLoadingViewDialog();
            showToast(getString(R.string.del_success));
            mSceneList.remove(mCurrentPos);
            mAdapter.refreshDate(mSceneList);
            subjectImp.setMsg(false);
        }
    }
}
