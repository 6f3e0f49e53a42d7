/*
 * Shows one intercom device's placement in a community (community, zone, building, unit, number,
 * name, GPS, entry or exit direction), lets the user edit it, and uploads it together with the
 * device's XML configuration. initParams requests device info. showDeviceInfoResult fills the
 * views and posts message 1 to mHandler, which loads the community lists. The first
 * showComminityResult posts message 2 to fetch the config, and showConfigResult rewrites SIP and
 * group entries in that XML. Dialog, map and settings results then update deviceInfo, xmlStr and
 * changeStrList, and the submit click sends them through XmlUtils.beforeSubmit and
 * presenter.uploadConfig.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.BuildingListBean;
import com.ixdavo.yunduijiang.bean.CommunityBean;
import com.ixdavo.yunduijiang.bean.CommunityListBean;
import com.ixdavo.yunduijiang.bean.DeviceConfig;
import com.ixdavo.yunduijiang.bean.DeviceInfo;
import com.ixdavo.yunduijiang.bean.LoginInfoBean;
import com.ixdavo.yunduijiang.bean.OpptionBean;
import com.ixdavo.yunduijiang.bean.UnitListBean;
import com.ixdavo.yunduijiang.bean.ZoneListBean;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.DevicePresenter;
import com.ixdavo.yunduijiang.utils.XmlUtils;
import com.ixdavo.yunduijiang.utils.photo.StringUtils;
import com.ixdavo.yunduijiang.view.DeviceComeDialog;
import com.ixdavo.yunduijiang.view.DeviceEditDialog;
import com.ixdavo.yunduijiang.view.DeviceNotifyDialog;
import com.ixdavo.yunduijiang.view.DeviceSpinnerDialog;
import com.ixdavo.yunduijiang.views.DeviceView;
import com.gardarel.community.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the DeviceView for DevicePresenter and as the listener for all four dialogs, so every
 * network result and every dialog choice comes back into this one object.
 */
public class CommunityActivity extends BaseActivity<DevicePresenter, DeviceView>
        implements DeviceEditDialog.OnEditOkListener,DeviceSpinnerDialog.OnSpinnerOkListener, DeviceView,
        DeviceComeDialog.OnComeOkListener, DeviceNotifyDialog.OnNotifyOkListener {

    /**
     * Entry and exit flags always hold opposite values ("1"/"0" or "0"/"1"); only onComeOkClick
     * changes them, and both are sent with the upload and passed to the settings screen.
     */
    private String enterFlag = "1";
    private String outFlag = "0";
    private DeviceInfo deviceInfo;

    private CommunityBean communityBean;
    /**
     * communityId comes from device info, from shared preferences or from the community spinner;
     * address starts as the device's stored GPS address and is replaced by the map screen's
     * result.
     */
    private String communityId, authorization,address;
    private DeviceEditDialog deviceEditDialog;
    private DeviceComeDialog deviceComeDialog;
    private DeviceSpinnerDialog deviceSpinnerDialog;
    private DeviceNotifyDialog deviceNotifyDialog;
    /**
     * Message read by the runnables posted from toastHandler and finishHandler; it is read when
     * the runnable runs, not when it is posted.
     */
    private String finalMsg;
    private String lat;
    /**
     * Device configuration XML; it stays null until showConfigResult runs, which is why the edit
     * and spinner callbacks refuse to work while it is null.
     */
    private String xmlStr;
    /**
     * Set only after the config has been parsed; the device-setting click checks it before opening
     * the settings screen.
     */
    private boolean isOk = false;
    /**
     * Tells showComminityResult how to merge the next community response: 3 replaces the whole
     * bean, 2 replaces the building list, and 1 keeps both; every case replaces the unit list.
     */
    private int communityType = 3;
    private String sipPassword;
    private String sipAccount;
    /**
     * Names of the XML sections changed so far ("sip", "gid", "panel", "talk", "gps"); as a set it
     * ignores repeated adds, and it is handed to XmlUtils.beforeSubmit at submit.
     */
    private Set<String> changeStrList = new HashSet<>();
    private String communityCode;
    private String communityDeviceCode;
    /**
     * These labels double as flags for the spinner and edit dialogs; being final Strings set from
     * literals, they are constants and so can be used as switch case labels.
     */
    private final String COMMUNITY = "小区";
    private final String AREA = "区域";
    private final String BUILDING = "楼栋";
    private final String UNIT = "单元";
    private final String CODE = "编号";
    private final String NAME = "名称";
    private List<CommunityListBean> communityList;
    /**
     * True only after the settings screen returns it; building and unit rows are then hidden,
     * their ids and codes are sent as "0", and the upload type is "W" instead of "M".
     */
    private boolean isvisbleregion;
    private String deviceNum;
    /**
     * Timestamp passed in by the caller; submit converts it to seconds if it arrives in
     * milliseconds.
     */
    private long timeStamp;

    @BindView(R.id.action_back) ImageButton action_back;
    @BindView(R.id.action_title) TextView action_title;
    @BindView(R.id.action_right) TextView action_right;
    @BindView(R.id.device_tv) TextView device_tv;
    @BindView(R.id.soft_version1_tv) TextView soft_version1_tv;
    @BindView(R.id.soft_version2_tv) TextView soft_version2_tv;
    @BindView(R.id.community_tv) TextView community_tv;
    @BindView(R.id.community_area_tv) TextView community_area_tv;
    @BindView(R.id.community_unit_tv) TextView community_unit_tv;
    @BindView(R.id.community_building_tv) TextView community_building_tv;
    @BindView(R.id.community_number_tv) TextView community_number_tv;
    @BindView(R.id.community_name_tv) TextView community_name_tv;
    @BindView(R.id.community_gps_tv) TextView community_gps_tv;
    @BindView(R.id.card_head_tv) TextView card_head_tv;
    @BindView(R.id.community_building_rl) View community_building_rl;
    @BindView(R.id.community_unit_rl) View community_unit_rl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community;
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        deviceNum = intent.getStringExtra("uid");
        device_tv.setText(deviceNum);
        communityDeviceCode = intent.getStringExtra("communityCode");
        // The "timeStamp" extra is parsed as a long, so the caller must send a numeric string.
        timeStamp = Long.parseLong(intent.getStringExtra("timeStamp"));
        // The fixed community code tested here also unlocks the community spinner and makes the
        // screen use the community stored in preferences, and it hides the test button.
        if ("A1234567891011121314151617181920".equals(communityDeviceCode)) {
            action_right.setVisibility(View.GONE);
        } else {
            action_right.setVisibility(View.VISIBLE);
        }
        // The login result JSON kept in preferences supplies the community list; it is later
        // attached to communityBean for the community spinner.
        String communityList = getStringShareValue("ixdavo_share_result_data_str");
        authorization = getStringShareValue("ixdavo_app_authorization");
        LoginInfoBean loginInfoBean = JSON.parseObject(communityList, LoginInfoBean.class);
        this.communityList = loginInfoBean.getCommunityList();
        // Each dialog is given this activity as its listener, so its OK and cancel clicks arrive
        // in the callbacks below.
        deviceComeDialog = new DeviceComeDialog(mContext, this);
        deviceEditDialog = new DeviceEditDialog(mContext, this);
        deviceSpinnerDialog = new DeviceSpinnerDialog(mContext, this);
        deviceNotifyDialog = new DeviceNotifyDialog(mContext, this);

        // The result of this request arrives in showDeviceInfoResult, which starts the rest of the
        // loading chain.
        showLoding("");
        presenter.getDeviceInfo(mContext, deviceNum, communityDeviceCode, authorization);

    }

    @Override
    protected void initView() {
        action_back.setVisibility(View.VISIBLE);
        action_title.setVisibility(View.VISIBLE);
        action_right.setVisibility(View.VISIBLE);
        action_right.setText("测试");
    }

    @Override
    public void showDeviceInfoResult(Map<String, Object> result) {
        // A null result counts as a failed connection: a toast is shown and the screen closes.
        if(result != null){
            String msg = (String) result.get("ixdavo_result_data_str");
            String tag = (String) result.get("ixdavo_resultTag");
            // With an empty tag the method does nothing further, so no toast appears and the
            // screen stays open.
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equals(HttpResultCodeConstants.RESULT_SUCCESS)) {
                    deviceInfo = (DeviceInfo) result.get("ixdavo_result_data");
                    // A successful reply with no device data also closes the screen.
                    if(deviceInfo == null){
                        finishHandler(tag,"暂无小区信息");
                    } else {
                        showLoding("");
                        // Falls back to the user's community from preferences when the fixed code
                        // is in use or the device has no community id; the id and name are written
                        // into deviceInfo so later requests use them.
                        if("A1234567891011121314151617181920".equals(communityDeviceCode) || TextUtils.isEmpty(deviceInfo.getCommunityId())){
                            communityId = getStringShareValue("ixdavo_share_app_user_community");
                            deviceInfo.setCommunityId(communityId);
                            deviceInfo.setCommunityName(getStringShareValue("ixdavo_share_app_user_community_name"));
                            action_title.setText(deviceInfo.getCommunityName());
                            community_tv.setText(deviceInfo.getCommunityName());
                        } else {
                            communityId = deviceInfo.getCommunityId();
                            action_title.setText(deviceInfo.getCommunityName());
                            community_tv.setText(deviceInfo.getCommunityName());
                        }
                        community_area_tv.setText(deviceInfo.getZoneName());
                        community_unit_tv.setText(deviceInfo.getUnitName());
                        community_building_tv.setText(deviceInfo.getBuildingName());
                        community_name_tv.setText(deviceInfo.getDeviceName());
                        // The SIP account and password are kept so that showConfigResult can write
                        // them into the device XML.
                        sipAccount = deviceInfo.getSipAccount();
                        sipPassword = deviceInfo.getSipPassword();
                        showLoding("");
                        // Message 1 makes mHandler request the community lists for communityId.
                        mHandler.sendEmptyMessage(1);
                    }
                } else {
                    finishHandler(tag, msg);
                }
            }
        } else {
            finishHandler("","连接失败");
        }
    }

    /**
     * Picks msg for the toast, or tag when msg is empty; for example toastHandler("", "连接失败")
     * shows the message. It runs the toast through runOnUiThread, so it can be called off the main
     * thread.
     */
    private void toastHandler(String tag, String msg){
        if(TextUtils.isEmpty(msg)){
            finalMsg = tag;
        } else {
            finalMsg = msg;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(finalMsg);
            }
        });
    }

    /**
     * Like toastHandler, but the posted runnable also finishes the activity after the toast.
     */
    private void finishHandler(String tag, String msg){
        if(TextUtils.isEmpty(msg)){
            finalMsg = tag;
        } else {
            finalMsg = msg;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(finalMsg);
                finish();
            }
        });

    }
    /**
     * Lets only the first community result trigger the config download; later community reloads
     * from the spinners skip it.
     */
    private boolean isFirse = true;
    // 1: load community data, 2: load device config, 3: toast, 4: toast and close
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    presenter.getCommunity(mContext,communityId,"","",authorization);
                    break;
                case 2:
                    presenter.getDeviceConfig(mContext,deviceNum,communityDeviceCode,authorization);
                    break;
                case 3:
                    showToast((String) msg.obj);
                    break;
                case 4:
                    showToast((String) msg.obj);
                    finish();
                    break;
            }
        }

    };

    @Override
    public void showComminityResult(Map<String, Object> result) {
        // Only a success tag is handled; any other result, including null, is ignored without a
        // toast.
        if(result != null){
            String tag = (String) result.get("ixdavo_resultTag");
            if(!TextUtils.isEmpty(tag) && tag.equals(HttpResultCodeConstants.RESULT_SUCCESS)){
                CommunityBean queryBean = (CommunityBean) result.get("ixdavo_result_data");
                // Example: after an area pick (type 2), the building and unit lists are replaced
                // and the zones kept; after a building pick (type 1), only the unit list is
                // replaced.
                if(communityType == 3){
                    communityBean = queryBean;
                }
                if (communityType == 2) {
                    communityBean.setBuildingList(queryBean.getBuildingList());
                }
                communityBean.setUnitList(queryBean.getUnitList());
                // The login community list is put back on communityBean whenever the stored login
                // string is not empty, so the community spinner always has it.
                String communityList= getStringShareValue("ixdavo_share_result_data_str");
                if(!TextUtils.isEmpty(communityList)){
                    communityBean.setCommunityList(this.communityList);
                }
                // The first success posts message 2 and clears the flag, so the config is
                // requested only once.
                if(isFirse){
                    showLoding("");
                    mHandler.sendEmptyMessage(2);
                    isFirse = false;
                }
            }
        }
    }

    @Override
    public void showConfigResult(Map<String, Object> result) {
        if(result != null){
            String tag = (String) result.get("ixdavo_resultTag");
            if(!TextUtils.isEmpty(tag) && tag.equals(HttpResultCodeConstants.SUCCESS)){
                DeviceConfig deviceConfig = (DeviceConfig) result.get("ixdavo_result_data");
                xmlStr = deviceConfig.getSys();
                // An empty sys string means no config: the server message is shown and the screen
                // closes.
                if(StringUtils.isEmpty(xmlStr)){
                    finishHandler(tag, deviceConfig.getMsg());
                    return;
                }
                showLoding("");
                InputStream is = new ByteArrayInputStream(xmlStr.getBytes());
                Map<String, String > changeList = new HashMap<String, String>();
                // Characters 2 to 4 of the device number choose the SIP node; for "12280xyz",
                // substring(2,5) is "280", so //sys/sip/user is set, and any other value sets
                // //sys/sip/ex_user. Numbers of five characters or fewer skip the account rewrite.
                if(deviceNum.length()>5){
                    if("280".equals(deviceNum.substring(2,5))){
                        changeList.put("//sys/sip/user", sipAccount);
                    } else {
                        changeList.put("//sys/sip/ex_user", sipAccount);
                    }
                }
                // "sip" is marked as changed on every config load, whether or not a SIP value was
                // put in the map.
                changeStrList.add("sip");
                // The group id is rewritten from the preferences community code when the fixed
                // code is in use or the device's code differs from the server's code; otherwise
                // the device keeps its own code.
                if("A1234567891011121314151617181920".equals(communityDeviceCode) || !communityDeviceCode.equals(this.deviceInfo.getCommunityCode())) {
                    communityCode = getStringShareValue("ixdavo_share_app_community_code");
                    changeList.put("//sys/gid", communityCode);
                    changeStrList.add("gid");
                } else {
                    communityCode = communityDeviceCode;
                }
                // The password node is only written when the server supplied a password.
                if (sipPassword != null) {
                    changeList.put("//sys/sip/passwd", sipPassword);
                }
                // Every entry of the map is applied to the XML in one pass, and the result
                // replaces xmlStr.
                xmlStr = XmlUtils.changeXnlVal(is, changeList);
                InputStream iss = new ByteArrayInputStream(xmlStr.getBytes());
                // Results come back in the order of these paths, so indices 0 to 4 below mean fw
                // version, ui version, panel index, gps and panel mode.
                List<String> uris = new ArrayList<String>();
                uris.add("//sys/version/fw");
                uris.add("//sys/version/ui");
                uris.add("//sys/panel/index");
                uris.add("//sys/gps");
                uris.add("//sys/panel/mode");
                List<String> resultList = XmlUtils.getSipAccount(iss, uris);
                soft_version1_tv.setText("FW:" + resultList.get(0));
                soft_version2_tv.setText("UI:" + resultList.get(1));
                community_number_tv.setText(resultList.get(2));

                // The device's stored address is kept for submit until the map screen picks another.
                address = deviceInfo.getGpsAddress() == null? "":deviceInfo.getGpsAddress();
                String gps = "";
                // A GPS value of "0" shows no coordinate; otherwise the coordinate is shown alone,
                // or in parentheses after an address, for example address "X" and gps "a,b" give
                // "X(a,b)".
                if(!"0".equals(resultList.get(3))){
                    if(TextUtils.isEmpty(address)) gps = resultList.get(3);
                    else gps = "(" + resultList.get(3) + ")";
                }
                community_gps_tv.setText(address + gps);
                String mode = resultList.get(4);
                Log.e("xxx====", mode);
                // Panel mode "1" hides the building and unit rows; any other value shows them.
                if("1".equals(mode)){
                    community_building_rl.setVisibility(View.GONE);
                    community_unit_rl.setVisibility(View.GONE);
                } else {
                    community_building_rl.setVisibility(View.VISIBLE);
                    community_unit_rl.setVisibility(View.VISIBLE);
                }

                hideLoding();
                // From here on, the device-setting click opens the settings screen.
                isOk = true;
            } else {
                hideLoding();
                toastHandler(tag, (String) result.get("ixdavo_result_data_str"));
            }
        } else {
            hideLoding();
            toastHandler("","连接失败");
        }
    }

    @Override
    public void showuploadConfigResult(Map<String, Object> result) {
        // Success shows a toast and closes the screen; a failure shows the server message and
        // keeps it open; a null result or empty tag falls through to the connection-failed toast.
        if(result != null){
            String tag = (String) result.get("ixdavo_resultTag");
            String msg = (String) result.get("ixdavo_result_data_str");
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equals(HttpResultCodeConstants.RESULT_SUCCESS)) {
                    finishHandler("","修改成功");
                } else {
                    toastHandler(tag, msg);
                }
                return;
            }
        }
        toastHandler("","连接失败");
    }

    @Override
    public void showResetDeviceResult(Map<String, Object> result) {
        // Same shape as the upload result, but a successful reboot keeps the screen open.
        if(result != null){
            String tag = (String) result.get("ixdavo_resultTag");
            String msg = (String) result.get("ixdavo_result_data_str");
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equals(HttpResultCodeConstants.RESULT_SUCCESS)) {
                    toastHandler("","重启成功");
                } else {
                    toastHandler("",msg);
                }
                return;
            }
        }
        toastHandler("","连接失败");
    }

    @Override
    public void showUiResult(Map<String, Object> result) {

    }

    @OnClick({R.id.action_back,R.id.community_rl,R.id.community_area_rl,R.id.community_unit_rl,R.id.community_building_rl,
            R.id.community_gps_rl,R.id.card_head_rl,R.id.community_name_rl,R.id.community_number_rl,R.id.community_submit,
            R.id.device_setting_rl,R.id.action_right,R.id.reboot_deiver_rl})
    public void onClick(View v) {
        // The device number is read from the view before the switch because both submit and the
        // settings screen use it.
        String code = community_number_tv.getText().toString();
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:
                Intent intentText = new Intent(this,DeviceTextActivity.class);
                intentText.putExtra("communityCode",communityDeviceCode);
                intentText.putExtra("sipAccount",sipAccount);
                startActivity(intentText);
                break;
            case R.id.card_head_rl:
                deviceComeDialog.setDate(card_head_tv.getText().toString());
                deviceComeDialog.show();
                break;
            case R.id.community_rl:
                // The community can only be changed when the fixed community code is in use;
                // otherwise the click does nothing.
                if("A1234567891011121314151617181920".equals(communityDeviceCode))
                    showSpinner(COMMUNITY);
                break;
            case R.id.community_area_rl:
                showSpinner(AREA);
                break;
            case R.id.community_unit_rl:
                showSpinner(UNIT);
                break;
            case R.id.community_building_rl:
                showSpinner(BUILDING);
                break;
            case R.id.community_gps_rl:
                // Request code 0 sends the map screen's lat and address back to onActivityResult.
                Intent intentGps = new Intent(this,DeviceMapDialog.class);
                startActivityForResult(intentGps,0);
                break;
            case R.id.community_name_rl:
                deviceEditDialog.setDate(NAME,community_name_tv.getText().toString());
                deviceEditDialog.show();
                break;
            case R.id.community_number_rl:
                deviceEditDialog.setDate(CODE,community_number_tv.getText().toString());
                deviceEditDialog.show();
                break;
            case R.id.community_submit:
                // Checks run in this order and stop at the first missing value; building and unit
                // are skipped when isvisbleregion is true.
                if(TextUtils.isEmpty(community_area_tv.getText().toString())){
                    showToast("请选择区域");
                } else if (!isvisbleregion && TextUtils.isEmpty(community_building_tv.getText().toString())) {
                    showToast("请选择楼栋");
                } else if (!isvisbleregion && TextUtils.isEmpty(community_unit_tv.getText().toString())) {
                    showToast("请选择单元");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入设备编号");
                } else if (TextUtils.isEmpty(community_name_tv.getText().toString())) {
                    showToast("请输入设备名称");
                } else if (TextUtils.isEmpty(sipAccount)){
                    showToast("请进入设备配置设置sip帐号");
                } else {
                    showLoding("");
                    // milliseconds to seconds
                    if((timeStamp + "").length() == 13){
                        timeStamp = timeStamp/1000;
                    }
                    InputStream is = new ByteArrayInputStream(xmlStr.getBytes());
                    // beforeSubmit receives the edited XML together with the set of changed
                    // sections.
                    String submitStr = XmlUtils.beforeSubmit(is,changeStrList);
                    // With isvisbleregion set, building and unit ids and codes go out as "0" and
                    // the type is "W"; otherwise the deviceInfo values and "M" are sent.
                    presenter.uploadConfig(mContext, submitStr, deviceNum, communityCode,timeStamp +"", deviceInfo.getZoneId(),
                            isvisbleregion?"0":deviceInfo.getBuildingId(),isvisbleregion?"0":deviceInfo.getUnitId(), sipAccount, code,enterFlag,outFlag,
                            community_name_tv.getText().toString(),isvisbleregion?"0":deviceInfo.getBuildingCode(),isvisbleregion?"0":deviceInfo.getUnitCode(),address,communityDeviceCode,(isvisbleregion?"W":"M"),authorization);
                }
                break;
            case R.id.device_setting_rl:
                // The settings screen needs the parsed XML, so it only opens after isOk is set;
                // request code 1 brings back the edited XML, the change set and isvisbleregion.
                if(isOk){
                    Intent intent = new Intent(mContext,DeviceSettingActivity.class);
                    intent.putExtra("uid",deviceNum);
                    intent.putExtra("communityCode",communityCode);
                    intent.putExtra("zoneId",deviceInfo.getZoneId());
                    intent.putExtra("buildingId",deviceInfo.getBuildingId());
                    intent.putExtra("unitId",deviceInfo.getUnitId());
                    intent.putExtra("deviceNum", code);
                    intent.putExtra("enterFlag", enterFlag);
                    intent.putExtra("outFlag",outFlag);
                    intent.putExtra("sipAccount",sipAccount);
                    intent.putExtra("sys",xmlStr);
                    // The HashSet is passed as a Serializable extra and returns the same way in
                    // onActivityResult.
                    intent.putExtra("changeStrList",(Serializable)changeStrList);
                    intent.putExtra("buildingCode",deviceInfo.getBuildingCode());
                    intent.putExtra("unitCode",deviceInfo.getUnitCode());
                    intent.putExtra("address",address);
                    intent.putExtra("communityDeviceCode",communityDeviceCode);
                    intent.putExtra("deviceName",community_name_tv.getText().toString());
                    startActivityForResult(intent,1);
                } else {
                    showToast("正在获取设备信息，请稍后再试");
                }

                break;
            case R.id.reboot_deiver_rl:
                // The loading dialog is shown first, and showResetDeviceResult reports the
                // outcome.
                showLoding("");
                presenter.resetDevice(mContext,deviceNum,communityDeviceCode,authorization);
                break;
        }
    }

    /**
     * Builds option rows (key, name, code) from the communityBean list matching flag and
     * preselects the row whose name equals the current text. When several rows match, the last one
     * wins, and position stays 0 when none match. Zone rows get code "0". Without a bean, or with
     * an empty list, only a toast appears.
     */
    private void showSpinner(String flag){
        if (communityBean == null) {
            showToast("数据列表为空");
        } else {
            List<OpptionBean> opptionList = new ArrayList<OpptionBean>();
            int position = 0;
            String name;
            switch (flag){
                case AREA:
                    List<ZoneListBean> zoneList = communityBean.getZoneList();
                    name = community_area_tv.getText().toString();
                    for (int i = 0;i<zoneList.size();i++){
                        if(name.equals(zoneList.get(i).getZoneName())){
                            position = i;
                        }
                        opptionList.add(new OpptionBean(zoneList.get(i).getZoneId(),zoneList.get(i).getZoneName(),"0"));
                    }
                    break;
                case UNIT:
                    List<UnitListBean> unitList = communityBean.getUnitList();
                    name = community_unit_tv.getText().toString();
                    for (int i = 0;i<unitList.size();i++){
                        if(name.equals(unitList.get(i).getUnitName())){
                            position = i;
                        }
                        opptionList.add(new OpptionBean(unitList.get(i).getUnitId(),unitList.get(i).getUnitName(),unitList.get(i).getUnitCode()));
                    }
                    break;
                case COMMUNITY:
                    List<CommunityListBean> communityList = communityBean.getCommunityList();
                    name = community_tv.getText().toString();
                    for (int i = 0;i<communityList.size();i++){
                        if(name.equals(communityList.get(i).getCommunityName())){
                            position = i;
                        }
                        opptionList.add(new OpptionBean(communityList.get(i).getCommunityId(),communityList.get(i).getCommunityName(),communityList.get(i).getCommunityCode()));
                    }
                    break;
                case BUILDING:
                    List<BuildingListBean> buildingList = communityBean.getBuildingList();
                    name = community_building_tv.getText().toString();
                    for (int i = 0;i<buildingList.size();i++){
                        if(name.equals(buildingList.get(i).getBuildingName())) {
                            position = i;
                        }
                        opptionList.add(new OpptionBean(buildingList.get(i).getBuildingId(),buildingList.get(i).getBuildingName(),buildingList.get(i).getBuildingCode()));
                    }
                    break;
            }
            if(opptionList.size() == 0){
                showToast("列表无数据");
            } else {
                deviceSpinnerDialog.setDate(flag,opptionList,position);
                deviceSpinnerDialog.show();
            }

        }
    }

    @Override
    public void onEditOkClick(String flag, String data) {
        deviceEditDialog.dismiss();
        switch (flag){
            case CODE:
                // The number edit writes //sys/panel/index and marks "panel", so it needs the
                // config; a name edit only changes the text, which submit reads.
                if (xmlStr == null) {
                    showToast("正在获取设备信息，请稍后再试");
                    return;
                }
                community_number_tv.setText(data);
                InputStream is = new ByteArrayInputStream(xmlStr.getBytes());
                xmlStr = XmlUtils.changeXnlVal("//sys/panel/index",is,data);
                changeStrList.add("panel");
                break;
            case NAME:
                community_name_tv.setText(data);
                break;
        }
    }

    @Override
    public void onEditCancle() {
        deviceEditDialog.dismiss();
    }

    @Override
    public void onSpinnerOkClick(String flag, OpptionBean name) {
        deviceSpinnerDialog.dismiss();
        // Any spinner pick needs the config, because the community, building and unit picks
        // rewrite XML nodes.
        if (xmlStr == null) {
            showToast("正在获取设备信息，请稍后再试");
            return;
        }
        // One stream is made per call, and each branch reads it at most once.
        InputStream is = new ByteArrayInputStream(xmlStr.getBytes());
        switch (flag){
            case AREA:
                // Picking an area stores the zone, clears the building and unit text, and reloads
                // with type 2, so the response replaces the building and unit lists for that zone.
                deviceInfo.setZoneId(name.getOpptionsKey());
                communityType = 2;
                presenter.getCommunity(mContext,communityId,deviceInfo.getZoneId(),"",authorization);
                community_area_tv.setText(name.getOpptionVal());
                community_building_tv.setText("");
                community_unit_tv.setText("");
                break;
            case COMMUNITY:
                // Picking a community writes its code into //sys/gid and reloads the whole bean
                // (type 3); zone, building and unit text are cleared because they belong to the
                // old community.
                communityId = name.getOpptionsKey();
                communityCode = name.getOpptionCode();
                xmlStr = XmlUtils.changeXnlVal("//sys/gid",is,communityCode);
                changeStrList.add("gid");
                communityType = 3;
                presenter.getCommunity(mContext,communityId,"","",authorization);
                community_tv.setText(name.getOpptionVal());
                community_area_tv.setText("");
                community_building_tv.setText("");
                community_unit_tv.setText("");
                break;
            case BUILDING:
                // Picking a building writes its code into //sys/talk/building and reloads with
                // type 1, so only the unit list for that building is replaced.
                deviceInfo.setBuildingId(name.getOpptionsKey());
                deviceInfo.setBuildingCode(name.getOpptionCode());
                xmlStr = XmlUtils.changeXnlVal("//sys/talk/building",is,name.getOpptionCode());
                changeStrList.add("talk");
                communityType = 1;
                presenter.getCommunity(mContext,communityId,deviceInfo.getZoneId(),deviceInfo.getBuildingId(),authorization);
                community_building_tv.setText(name.getOpptionVal());
                community_unit_tv.setText("");
                break;
            case UNIT:
                // Picking a unit writes //sys/talk/unit and triggers no reload, since the unit is
                // the lowest level.
                deviceInfo.setUnitId(name.getOpptionsKey());
                deviceInfo.setUnitCode(name.getOpptionCode());
                xmlStr = XmlUtils.changeXnlVal("//sys/talk/unit",is,name.getOpptionCode());
                changeStrList.add("talk");
                community_unit_tv.setText(name.getOpptionVal());
                break;
        }
    }
    @Override
    public void onSpinnerCancle() {
        deviceSpinnerDialog.dismiss();
    }

    @Override
    public void onComeOkClick(String week) {
        deviceComeDialog.dismiss();
        card_head_tv.setText(week);
        if(card_head_tv.getText().toString().split("/")[0].contains("入")){
            enterFlag = "1";
            outFlag = "0";
        }else {
            enterFlag = "0";
            outFlag = "1";
        }
    }

    @Override
    public void onComeCancle() {
        deviceComeDialog.dismiss();
    }

    @Override
    public void onNotifyOkClick() {
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null){
            switch (requestCode) {
                case 0:
                    // The map result replaces address, shows it with lat in parentheses, writes
                    // lat into //sys/gps and marks "gps".
                    lat = data.getStringExtra("lat");
                    address = data.getStringExtra("address");
                    community_gps_tv.setText(address + "(" + lat + ")");
                    InputStream is = new ByteArrayInputStream(xmlStr.getBytes());
                    xmlStr = XmlUtils.changeXnlVal("//sys/gps",is,lat);
                    changeStrList.add("gps");
                    break;
                case 1:
                    // The settings result replaces xmlStr and the whole change set with the ones
                    // it returns, and sets the building and unit rows by isvisbleregion.
                    xmlStr = data.getStringExtra("sys");
                    isvisbleregion = data.getBooleanExtra("isvisbleregion", false);
                    if (isvisbleregion) {
                        community_building_rl.setVisibility(View.GONE);
                        community_unit_rl.setVisibility(View.GONE);
                    } else {
                        community_building_rl.setVisibility(View.VISIBLE);
                        community_unit_rl.setVisibility(View.VISIBLE);
                    }
                    changeStrList = (Set<String>) data.getSerializableExtra("changeStrList");
                    break;
            }
        }
    }

    @Override
    public Loader<DevicePresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<DevicePresenter>(CommunityActivity.this,new PresenterFactory<DevicePresenter>() {
            @Override
            public DevicePresenter crate() {
                return new DevicePresenter(new IUserAllMode());
            }
        });
    }
}
