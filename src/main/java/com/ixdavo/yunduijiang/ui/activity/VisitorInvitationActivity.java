/*
 * Lets the user create a visitor invitation code and share it. On start it loads the device groups
 * for the stored house through the presenter, and the dialog fills from that list. Picking a group
 * in the dialog spinner triggers a household lookup, and confirming the dialog commits the chosen
 * group and household. The confirm button requests a code from the validity-day and usage
 * checkboxes plus those ids. A successful code shows a popup whose share callbacks all read the
 * shared inviteCode field.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.DeviceGroupsBean;
import com.ixdavo.yunduijiang.bean.DeviceGroupsListBean;
import com.ixdavo.yunduijiang.bean.InviteCodeBean;
import com.ixdavo.yunduijiang.bean.UserHouseIdBean;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.VisitorPresenter;
import com.ixdavo.yunduijiang.qqapi.QQShareTo;
import com.ixdavo.yunduijiang.utils.BtnClickUtils;
import com.ixdavo.yunduijiang.utils.CommonUtils;
import com.ixdavo.yunduijiang.view.DeviceVisitorDialog;
import com.ixdavo.yunduijiang.view.VisitorPoPwind;
import com.ixdavo.yunduijiang.view.checkbox.SmoothCheckBox;
import com.ixdavo.yunduijiang.views.VisitorView;
import com.gardarel.community.R;
import com.ixdavo.yunduijiang.wxapi.WXShareTo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's VisitorView (the three show* callbacks), as the dialog's ok/cancel
 * listener and as the popup's share listener, so all results and user choices land in the fields
 * below.
 */
public class VisitorInvitationActivity extends BaseActivity<VisitorPresenter, VisitorView> implements
        VisitorView, DeviceVisitorDialog.OnSpinnerOkListener, VisitorPoPwind.ShapePopwindListent {


    /**
     * Token read from shared preferences in initParams and passed unchanged to every presenter
     * request.
     */
    private String authorization = "";

    @BindView(R.id.action_back)
    ImageButton action_back;
    @BindView(R.id.action_right)
    TextView action_right;
    @BindView(R.id.action_title)
    TextView action_title;
    @BindView(R.id.visitor_invitation_today_checkbox)
    SmoothCheckBox visitor_invitation_today_checkbox;
    @BindView(R.id.visitor_invitation_tomorrow_checkbox)
    SmoothCheckBox visitor_invitation_tomorrow_checkbox;
    @BindView(R.id.visitor_invitation_once_checkbox)
    SmoothCheckBox visitor_invitation_once_checkbox;
    @BindView(R.id.visitor_invitation_infinite_checkbox)
    SmoothCheckBox visitor_invitation_infinite_checkbox;
    @BindView(R.id.visitor_invitation_pllay)
    View visitor_invitation_pllay;
    @BindView(R.id.visitor_invitation_group_name_tv)
    TextView visitor_invitation_group_name_tv;
    private DeviceVisitorDialog deviceVisitorDialog;
    /**
     * Shown in the group label and passed to the popup as its address text.
     */
    private String deviceGroupName;
    /**
     * Group id sent with the invitation request; set from the first loaded group, then replaced
     * when the dialog is confirmed.
     */
    private int deviceGroupId;
    /**
     * Group currently selected in the dialog spinner, used only for the household lookup; it can
     * differ from deviceGroupId until the dialog is confirmed.
     */
    private int deviceGroupIds;
    /**
     * Stays 0 until a household is loaded or confirmed, and the confirm button refuses to request
     * a code while it is not positive.
     */
    private int householdId;
    /**
     * Null until the group request succeeds; spinner positions index into this list.
     */
    private List<DeviceGroupsListBean> deviceGroups;
    /**
     * Empty until a code request succeeds; each share action sends whatever value it holds at that
     * moment.
     */
    private String inviteCode = "";
    private String appuserid;
    private String communityCode;
    private ClipboardManager mClipboardManager;
    private ClipData mClipData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitorinvitation;
    }

    @Override
    protected void initParams() {
        authorization = getStringShareValue("ixdavo_app_authorization");
        String houseID = getStringShareValue("ixdavo_share_app_house_id");
        appuserid = getStringShareValue("ixdavo_share_app_user_id");
        communityCode = getStringShareValue("ixdavo_share_app_community_code");
        // With no stored house id no groups are requested, so deviceGroups stays null and the
        // group row only shows the no-device toast.
        if(!TextUtils.isEmpty(houseID)) {
            presenter.getDeviceGroup(mContext, houseID, appuserid, communityCode, authorization);
        }
        // CLIPBOARD_SERVICE is a static Context constant, so reading it through the application
        // context gives the same key as Context.CLIPBOARD_SERVICE.
        mClipboardManager = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
    }

    @Override
    protected void initView() {
        action_back.setVisibility(View.VISIBLE);
        action_title.setText("访客邀请");
        action_right.setVisibility(View.VISIBLE);
        action_right.setText("记录");
        // Defaults are today plus unlimited, so an untouched form sends 0 for both the day and
        // usage arguments.
        visitor_invitation_today_checkbox.setChecked(true);
        visitor_invitation_infinite_checkbox.setChecked(true);
        deviceVisitorDialog = new DeviceVisitorDialog(mContext,this);
        addCheckBoxListent();
        if(deviceVisitorDialog != null){
            // The position is used directly as an index into deviceGroups, which holds only
            // because the dialog's first list is filled from that same list in
            // showDeviceGroupsResult.
            deviceVisitorDialog.getDevice_sp().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    DeviceGroupsListBean deviceGroupsListBean = deviceGroups.get(position);
                    deviceGroupIds = deviceGroupsListBean.getDeviceGroupId();
                    // The handler ignores the message code; sending a message only defers the
                    // household lookup to the main looper instead of running it inside the
                    // selection callback.
                    mHandler.sendEmptyMessage(1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Makes today/tomorrow and once/unlimited two exclusive pairs: checking one box clears its
     * partner. Unchecking a box leaves the partner unchanged.
     */
    private void addCheckBoxListent(){
        visitor_invitation_today_checkbox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {

                if(isChecked){
                    visitor_invitation_tomorrow_checkbox.setChecked(false,false);
                }
            }
        });
        visitor_invitation_tomorrow_checkbox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {

                if(isChecked){
                    visitor_invitation_today_checkbox.setChecked(false,false);
                }
            }
        });
        visitor_invitation_once_checkbox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {

                if(isChecked){
                    visitor_invitation_infinite_checkbox.setChecked(false,false);
                }
            }
        });
        visitor_invitation_infinite_checkbox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {

                if(isChecked){
                    visitor_invitation_once_checkbox.setChecked(false,false);
                }
            }
        });
    }

    /**
     * Row clicks set both boxes of a pair explicitly, so tapping a row always leaves exactly that
     * option checked.
     */
    @OnClick({R.id.action_back, R.id.action_right,R.id.visitor_invitation_today_click,
            R.id.visitor_invitation_tomorrow_click,
            R.id.visitor_invitation_once_click,
            R.id.visitor_invitation_infinite_click,
            R.id.visitor_invitation_check_group_click,
            R.id.visitor_invitation_sure_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                defaultFinish();
                break;
            case R.id.action_right:
                // The record screen is opened only when BtnClickUtils.isFastDoubleClick() returns
                // true.
                if (BtnClickUtils.isFastDoubleClick()) {
                    startActivity(RecordActivity.class);
                }
                break;
            case R.id.visitor_invitation_today_click:
                visitor_invitation_today_checkbox.setChecked(true,true);
                visitor_invitation_tomorrow_checkbox.setChecked(false,false);
                break;
            case R.id.visitor_invitation_tomorrow_click:
                visitor_invitation_today_checkbox.setChecked(false,false);
                visitor_invitation_tomorrow_checkbox.setChecked(true,true);
                break;
            case R.id.visitor_invitation_once_click:
                visitor_invitation_once_checkbox.setChecked(true,true);
                visitor_invitation_infinite_checkbox.setChecked(false,false);
                break;
            case R.id.visitor_invitation_infinite_click:
                visitor_invitation_once_checkbox.setChecked(false,false);
                visitor_invitation_infinite_checkbox.setChecked(true,true);
                break;
            case R.id.visitor_invitation_check_group_click:
                // The picker opens only after a non-empty group list has arrived.
                if(deviceGroups != null && deviceGroups.size() > 0){
                    deviceVisitorDialog.show();
                }else {
                    showToast("当前无设备！");
                }
                break;
            case R.id.visitor_invitation_sure_btn:
                // Checks run in order: network, then community code (an empty code does nothing,
                // with no toast), then a positive household id.
                if (CommonUtils.isConnected(mContext)) {
                    if (!TextUtils.isEmpty(communityCode)) {
                        if (householdId > 0) {
                            // The day argument is 0 for today and 1 for tomorrow; the usage
                            // argument is 0 for unlimited and 1 for once. For example, tomorrow
                            // plus once sends (1, 1) along with the committed deviceGroupId. The
                            // household id goes as a string through concatenation.
                            presenter.getVisitorInvitationInfo(mContext, visitor_invitation_today_checkbox.isChecked()?0:1,
                                    appuserid, visitor_invitation_infinite_checkbox.isChecked()?0:1, deviceGroupId,
                                    communityCode, ""+householdId, authorization);
                        }else {
                            showToast("请先选择房间");
                        }
                    }
                } else {
                    showToast("当前无网络");
                }
                break;
        }
    }

    /**
     * The popup anchors to the given view and reports share taps back to this activity through the
     * listener methods below.
     */
    private void showBoomPop(View v, String adress, String numberTv, String time){
        VisitorPoPwind popWind = new VisitorPoPwind(this,mContext,adress,numberTv,time,this);
        popWind.show(v);
    }

    /**
     * Puts the raw text on the clipboard without the label prefix that copyListent adds.
     */
    private void copyText(String content) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setText(content);
        showToast("复制成功");
    }

    /**
     * The loader keeps the presenter; the factory builds it around a new IUserAllMode when the
     * loader is created.
     */
    @Override
    public Loader<VisitorPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<VisitorPresenter>() {
            @Override
            public VisitorPresenter crate() {
                return new VisitorPresenter(new IUserAllMode());
            }
        });
    }

    /**
     * Acts only when the result tag equals SUCCESS. On success it stores the code for the share
     * callbacks, then shows the popup with the group name and end date. On failure it toasts the
     * server message if one is present. A null result or another tag does nothing.
     */
    @Override
    public void showResult(Map<String, Object> result) {
        if (result != null) {
            String tag = (String) result.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(tag) && tag.equals(HttpResultCodeConstants.SUCCESS)) {
                InviteCodeBean inviteCodeBean = (InviteCodeBean) result.get("ixdavo_result_data");
                if(inviteCodeBean.getIsSuccess()){
                    inviteCode = inviteCodeBean.getInviteCode();
                    String time = inviteCodeBean.getEndDate();
                    showBoomPop(visitor_invitation_pllay,deviceGroupName,inviteCode,time);
                }else {
                    String msg = inviteCodeBean.getMsg();
                    if(!TextUtils.isEmpty(msg)){
                        showToast(msg);
                    }
                }
            }
        }
    }

    /**
     * On success it stores the list and preselects index 0, setting the name, id, label and the
     * dialog's first list. An empty list leaves the previous group fields unchanged. On failure it
     * toasts the message if one is present.
     */
    @Override
    public void showDeviceGroupsResult(Map<String, Object> result) {
        if(result != null){
            String tag = (String) result.get("ixdavo_resultTag");
            if(!TextUtils.isEmpty(tag) && tag.equals(HttpResultCodeConstants.SUCCESS)){
                DeviceGroupsBean deviceGroupsBean = (DeviceGroupsBean) result.get("ixdavo_result_data");
                if(deviceGroupsBean.getIsSuccess()){
                    deviceGroups = deviceGroupsBean.getDeviceGroups();
                    if(deviceGroups.size() > 0){
                        DeviceGroupsListBean deviceGroupsListBean = deviceGroups.get(0);
                        deviceGroupName = deviceGroupsListBean.getDeviceGroupName();
                        deviceGroupId = deviceGroupsListBean.getDeviceGroupId();
                        if(!TextUtils.isEmpty(deviceGroupName)){
                            visitor_invitation_group_name_tv.setText(deviceGroupName);
                        }
                        deviceVisitorDialog.setDate("访客邀请",deviceGroups,0);
                    }
                }else{
                    String msg = deviceGroupsBean.getMsg();
                    if(!TextUtils.isEmpty(msg)){
                        showToast(msg);
                    }
                }
            }
        }
    }

    /**
     * Unlike the other callbacks, this checks only that the tag is non-empty, not that it equals
     * SUCCESS. The first household becomes the default householdId and the dialog's second list
     * starts at 0. An empty list keeps the previous household id.
     */
    @Override
    public void showUserHousehold(Map<String, Object> result) {
        if(result != null){
            String tag = (String) result.get("ixdavo_resultTag");
            if(!TextUtils.isEmpty(tag)){
                UserHouseIdBean userHouseIdBean = (UserHouseIdBean) result.get("ixdavo_result_data");
                List<UserHouseIdBean.HouseholdListBean> householdList = userHouseIdBean.getHouseholdList();
                if(householdList != null && householdList.size() > 0){
                    UserHouseIdBean.HouseholdListBean householdListBean = householdList.get(0);
                    householdId = householdListBean.getHouseholdId();
                    deviceVisitorDialog.setSecondDate(householdList,0);
                }
            }
        }
    }

    /**
     * Confirming copies the chosen group and household into the fields the confirm button sends;
     * deviceGroupIds is left as the spinner set it.
     */
    @Override
    public void onSpinnerOkClick(String title, DeviceGroupsListBean oppBean, UserHouseIdBean.HouseholdListBean bean2) {
        deviceVisitorDialog.dismiss();
        deviceGroupName = oppBean.getDeviceGroupName();
        deviceGroupId = oppBean.getDeviceGroupId();
        householdId = bean2.getHouseholdId();
        if(!TextUtils.isEmpty(deviceGroupName)){
            visitor_invitation_group_name_tv.setText(deviceGroupName);
        }
    }

    @Override
    public void onSpinnerCancle() {
        deviceVisitorDialog.dismiss();
    }

    @Override
    public void qqListent() {
        // Shares the current inviteCode through the QQShareTo helper, which is given this
        // activity.
        QQShareTo mQqShare = new QQShareTo(this,mContext);
        mQqShare.shareInviCodeToQQ(inviteCode);
    }

    @Override
    public void weixinListent() {
        WXShareTo mWxShare = new WXShareTo(mContext);
        // Passes 0 and the current code to the WXShareTo helper.
        mWxShare.shareInviCodeToWX(0, inviteCode);
    }

    @Override
    public void copyListent() {
        // The clipboard gets the labelled text; for a code of 123456 it holds "访客邀请码:123456".
        mClipData = ClipData.newPlainText("inviteCode", "访客邀请码:"+inviteCode);
        mClipboardManager.setPrimaryClip(mClipData);
        showToast("已复制");
    }

    @Override
    public void smsListent() {
        sendSMS(inviteCode);
    }

    /**
     * Opens the system SMS composer with the code in sms_body and no recipient. Its result comes
     * back with request code 1002 through onActivityResult.
     */
    private void sendSMS(String inviteCode) {
        // 添加内容
        String smsBody = "访客邀请码:"+inviteCode;
        // 联系人地址
        Uri smsToUri = Uri.parse("smsto:");
        //添加动作
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
        //添加内容
        sendIntent.putExtra("sms_body", smsBody);
        //设置短信的type
        sendIntent.setType("vnd.android-dir/mms-sms");
        //启动系统短信发送页面
        startActivityForResult(sendIntent, 1002);
    }

    /**
     * Created with the default constructor while the activity is built, so it runs on the main
     * thread. Each message looks up households for deviceGroupIds, leaving the two middle
     * arguments empty.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            presenter.getUserHouseIdInfo(mContext, communityCode, appuserid, "", "",
                    ""+deviceGroupIds, authorization);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the SMS request 1002, is handed to Tencent.onActivityResultData
        // with a new BaseUiListener.
        Tencent.onActivityResultData(requestCode,resultCode,data,new BaseUiListener());
    }

    /**
     * Maps the three outcomes of the Tencent flow to success, deny and cancel toasts from string
     * resources.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            showToast(getResources().getString(R.string.errcode_success));
        }
        @Override
        public void onError(UiError e) {
            showToast(getResources().getString(R.string.errcode_deny));
        }
        @Override
        public void onCancel() {
            showToast(getResources().getString(R.string.errcode_cancel));
        }
    }
}
