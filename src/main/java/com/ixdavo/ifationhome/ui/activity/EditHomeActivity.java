/*
 * Lets the user either rename an existing gateway or name a new home, depending on whether the
 * GatewayListBean passed in the intent already has a gateway name. initParams restores the cached
 * user info from preferences, then reads the intent extras, which set misAddGateway and decide
 * which controls are shown. In edit mode the title-bar save button sends modifyGatewayList, and on
 * success returns the trimmed name to the caller as RESULT_CODE_2007. In add mode the bind button
 * sends addHouse. Its listener parses the response into mHouseAddBean, writes a new GatewayInfo
 * into the cached user info, saves it, and moves on to MatchGatewayActivity with the original
 * flags and udid.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.GatewayListBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.HouseAddBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.LocalManagerHttp;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.receiver.SmarthomeService;
import com.ixdavo.ifationhome.tool.AppManagerUtil;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.ToolToast;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.app.NeighborMainActivity;

/**
 * Implements TextWatcher so that edits to the name field drive the delete icon and the bind button
 * state.
 */
public class EditHomeActivity extends BaseActivity implements TextWatcher {

    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBack;
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;
    @ViewInject(com.gardarel.community.R.id.action_right)
    private TextView mRightTv;
    @ViewInject(com.gardarel.community.R.id.gateway_login_name_tv)
    private TextView gateway_login_name_tv;
    @ViewInject(com.gardarel.community.R.id.gateway_input_name_edt)
    private EditText mGatewayNameEt;
    @ViewInject(com.gardarel.community.R.id.bind_next_btn)
    private Button mBindBtn;
    @ViewInject(com.gardarel.community.R.id.name_delete_iv)
    private ImageView mDeleIv;

    /**
     * Stays null when no user info is stored. It is passed as-is to both HTTP requests, and
     * updateLoginInfo writes into it.
     */
    private UserInfoBean mUserInfoBean = null;
    private GatewayListBean mBean;
    /**
     * True only when the passed bean has an empty gateway name. It stays false when the intent or
     * bundle is missing, so the edit-mode layout is shown in that case.
     */
    private boolean misAddGateway;
    private boolean isLoginGateway = false;
    /**
     * Both flags are forwarded to MatchGatewayActivity. isWelcomeGateway also decides where the
     * back button leads.
     */
    private boolean isWelcomeGateway = false;
    private Intent mIntent;
    private HouseAddBean mHouseAddBean;
    /**
     * Read from the extras, sent with the addHouse request, and forwarded to the next screen
     * unchanged.
     */
    private String udid;

    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_edt_home;
    }

    @Override
    protected void initParams() {
        initData();
        initGatewayDetail();
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(getString(R.string.edit_save));
        // The bind button starts disabled; onTextChanged enables it once the field holds at least
        // one character.
        mBindBtn.setClickable(false);
        mGatewayNameEt.addTextChangedListener(this);
    }

    private void initData() {
        // An empty value means no stored user info, so mUserInfoBean is left null.
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
    }

    /**
     * 网关编辑信息
     */
    private void initGatewayDetail() {
        mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                // Whenever a bundle is present it must carry ADD_GATEWAY, because the bean's name
                // is read right after this without a null check.
                mBean = (GatewayListBean) mBundle.getSerializable(KeyConfig.ADD_GATEWAY);
                isLoginGateway = mBundle.getBoolean(KeyConfig.IS_LOGIN_GATEWAY);
                isWelcomeGateway = mBundle.getBoolean(KeyConfig.IS_WELCOME_GATEWAY);
                udid = mBundle.getString(KeyConfig.UDID);
                // A non-empty name means an existing gateway. The screen is put in edit mode and
                // shows the name and the numeric gateway id. An empty name switches to add mode.
                if (!TextUtils.isEmpty(mBean.getGatewayName())) {
                    mTitle.setText(R.string.activity_gateway_edit);
                    mGatewayNameEt.setText(mBean.getGatewayName());
                    misAddGateway = false;
                    int gatewayId = mBean.getGatewayId();
                    gateway_login_name_tv.setText("网关账号：" + gatewayId);
                } else {
                    mTitle.setText(R.string.activity_gateway_add);
                    misAddGateway = true;
                }

            }
        }

        // Edit mode shows the account label, the delete icon and the save button. Add mode shows
        // only the bind button.
        gateway_login_name_tv.setVisibility(misAddGateway ? View.GONE : View.VISIBLE);
        mDeleIv.setVisibility(misAddGateway ? View.GONE : View.VISIBLE);
        mBindBtn.setVisibility(misAddGateway ? View.VISIBLE : View.GONE);

        mRightTv.setVisibility(!misAddGateway ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }


    @OnClick({com.gardarel.community.R.id.action_back, com.gardarel.community.R.id.action_right,
            com.gardarel.community.R.id.name_delete_iv, com.gardarel.community.R.id.bind_next_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.gardarel.community.R.id.action_back:
                // Coming from the welcome flow, back opens NeighborMainActivity and closes this
                // screen instead of just finishing.
                if (isWelcomeGateway) {
                    startActivityAndFinish(NeighborMainActivity.class);
                } else {
                    finish();
                }

                break;
            case com.gardarel.community.R.id.action_right:
                // The save button is only visible in edit mode, which is the branch
                // editGatewayInfo acts on.
                editGatewayInfo("");
                break;
            case com.gardarel.community.R.id.name_delete_iv:
                mGatewayNameEt.setText("");
                break;
            case com.gardarel.community.R.id.bind_next_btn:
                // Add mode only; the button only becomes clickable once the field has text.
                saveHouseDataToServer();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isWelcomeGateway) {
            startActivityAndFinish(NeighborMainActivity.class);
        } else {
            finish();
        }
    }

    /**
     * 保存家信息
     */
    private void saveHouseDataToServer() {
        // The name is trimmed, so a name of only spaces counts as empty and shows the error toast
        // instead of sending a request.
        final String houseName = mGatewayNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(houseName)) {
            showToast(getString(R.string.house_name_null_error));
        } else {
            ShowLoaingViewDialog();
            // The result arrives in addHouseListener, which dismisses the loading dialog on
            // errors.
            new LocalManagerHttp(mContext, addHouseListener).addHouse(mUserInfoBean, houseName, udid);
        }
    }

    /**
     * 编辑网关信息
     */
    private void editGatewayInfo(String udid) {
        String mGatewayNameStr = mGatewayNameEt.getText().toString().trim();
        if (!TextUtils.isEmpty(mGatewayNameStr)) {
            ShowLoaingViewDialog();

            // The request is sent only for an existing gateway. The id, house id and default flag
            // are turned into strings by concatenating them with "".
            if (!misAddGateway) {

                new UserManagerHttp(this, getListener).modifyGatewayList(mUserInfoBean, mGatewayNameStr,
                        mBean.getGatewayId() + "", mBean.getHouseId() + "", mBean.getDefaultFlag() + "");

            }

        } else {
            showToast(getString(R.string.input_family_name));
        }
    }

    private void addSuc() {
        // The service is looked up by its full class name and stopped only if it is running. Then
        // message 1 posts the success toast, every activity tracked by AppManagerUtil is finished,
        // and NeighborMainActivity is opened.
        if (CommonToolUtils.isServiceRunning(mContext, "com.ixdavo.ifationhome.receiver.SmarthomeService")) {
            stopService(new Intent(EditHomeActivity.this, SmarthomeService.class));
        }
        mHandler.sendEmptyMessage(1);
        AppManagerUtil.getAppManager().finishAllActivity();
        startActivityAndFinish(NeighborMainActivity.class);
    }

    /**
     * 更新用户信息本地存储数据
     */
    private void updateLoginInfo(String gatewaySn, String houseId, String iotDeviceName) {
        // Builds the GatewayInfo from the addHouse response; mInfo exists only because the inner
        // class needs an outer instance. gatewaySn is stored as both the serial and the udid. The
        // account is marked as master (1), and the whole bean is saved as JSON under USER_INFO
        // before moving to the match screen.
        UserInfoBean mInfo = new UserInfoBean();
        UserInfoBean.GatewayInfo mGateway = mInfo.new GatewayInfo();
        mGateway.setGatewaySn(gatewaySn);
        mGateway.setHouseId(houseId);
        mGateway.setIotDeviceName(iotDeviceName);
        mGateway.setUdid(gatewaySn);
        mUserInfoBean.setGatewayInfo(mGateway);
        mUserInfoBean.setIsMasterAccount(1);
        Log.e("新用户信息11111------", mUserInfoBean.toString());
        setStringShareValue(KeyConfig.USER_INFO, JSON.toJSONString(mUserInfoBean));
        gotoMatchActivity();
    }

    /**
     * Listener for the rename request. Success closes the screen with the new name; errors and
     * network failures dismiss the loading dialog, and errors also show the server message for
     * 1000.
     */
    private CommonResultListener getListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
            disLoadingViewDialog();
            showToast(getString(R.string.modify_success));
            finishActivity();
        }

        @Override
        public void onError(String msg, String status) {
            super.onError(msg, status);
            disLoadingViewDialog();
            ToolToast.showToast(EditHomeActivity.this, msg, 1000);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };


    private CommonResultListener addHouseListener = new CommonResultListener() {
        @Override
        public void onObjectData(JSONObject obj, JSONObject root) {
            // The house data is read from the "data" key of the root object, not from obj, and is
            // kept in mHouseAddBean for gotoMatchActivity.
            String dataStr = root.getString("data");
            mHouseAddBean = JSON.parseObject(dataStr, HouseAddBean.class);
            updateLoginInfo(mHouseAddBean.getUdid(), mHouseAddBean.getHouseId(), mHouseAddBean.getIotDeviceName());
        }

        @Override
        public void onError(String msg, String status) {
            super.onError(msg, status);
            disLoadingViewDialog();
            ToolToast.showToast(EditHomeActivity.this, msg, 1000);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }

    };


    /**
     * Created on the UI thread, so the toast runs there. Any message shows it, whatever its what
     * value.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showToast("添加成功");
        }
    };

    /**
     * 关闭当前视图，刷新列表视图
     */
    private void finishActivity() {
        Intent mIntent = new Intent();
        // The caller reads the trimmed name from the result under GATEWAY_NAME, so it can refresh
        // its list without reloading it.
        mIntent.putExtra(KeyConfig.GATEWAY_NAME, mGatewayNameEt.getText().toString().trim());
        setResult(KeyConfig.RESULT_CODE_2007, mIntent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Any text shows the delete icon, gives the bind button its active background and makes it
        // clickable. Emptying the field, including through the delete icon, reverses all three.
        mDeleIv.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
        mBindBtn.setBackgroundResource(charSequence.length() > 0 ? com.gardarel.community.R.drawable.forget_btn_bg : com.gardarel.community.R.drawable.new_login_btn_unselect_bg);
        mBindBtn.setClickable(charSequence.length() > 0 ? true : false);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void devControlTimeOut() {

    }


    private void gotoMatchActivity() {
        Bundle bundle = new Bundle();
        // HouseAddBean travels as a Parcelable, and the flags and udid are passed on so the next
        // screen knows which flow it is in.
        bundle.putParcelable(KeyConfig.DEVICE_BEAN, mHouseAddBean);
        bundle.putBoolean(KeyConfig.IS_LOGIN_GATEWAY, isLoginGateway);
        bundle.putBoolean(KeyConfig.IS_WELCOME_GATEWAY, isWelcomeGateway);
        bundle.putString(KeyConfig.UDID, udid);
        startActivityAndFinish(MatchGatewayActivity.class, bundle);
    }

}
