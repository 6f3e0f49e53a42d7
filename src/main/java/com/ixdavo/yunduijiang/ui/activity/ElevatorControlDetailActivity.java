/*
 * Shows one building unit's rooms as a horizontal list and sends elevator requests for the
 * selected room through MyKeyPresenter. initParams reads the unit bean from the intent extras and
 * several shared-preference values. It splits the unit's comma-separated SIP accounts and rooms,
 * fills the adapter and preselects the first room. The open-all, up and down buttons act only when
 * at least one SIP account was parsed. Each request carries the selected room string plus the
 * stored community, household, user and authorization values. Tapping a list item changes the room
 * that later requests use, and the presenter's result callbacks leave the screen unchanged.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ixdavo.evertalk.communication.talk;
import com.ixdavo.yunduijiang.adpter.ElevatorUnitAdpter;
import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.GroupUnitListBean;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.MyKeyPresenter;
import com.ixdavo.yunduijiang.utils.BtnClickUtils;
import com.ixdavo.yunduijiang.utils.dxml;
import com.ixdavo.yunduijiang.view.HorizontalListView;
import com.ixdavo.yunduijiang.view.dialog.RxDialogSure;
import com.ixdavo.yunduijiang.views.MyKeyView;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ElevatorControlDetailActivity extends BaseActivity<MyKeyPresenter, MyKeyView> implements MyKeyView {
    @BindView(R.id.action_title)
    TextView action_title;
    @BindView(R.id.action_back)
    ImageView action_back;
    @BindView(R.id.elevator_lv)
    HorizontalListView elevator_lv;
    @BindView(R.id.elevator_down)
    ImageButton elevator_down;
    @BindView(R.id.elevator_up)
    ImageButton elevator_up;
    @BindView(R.id.elevator_show_tv)
    TextView elevator_show_tv;
    /**
     * SIP accounts split from the unit bean. This stays null when the bean or its account string
     * is empty, and then every control button shows the no-device toast instead of sending
     * anything.
     */
    private String[] sipGruop;
    /**
     * Room numbers in the order they appear in the unit's comma-separated room group; the adapter
     * is built on this same list.
     */
    private List<String> mList = new ArrayList<String>();
    private ElevatorUnitAdpter adpter;
    private String householdId;
    /**
     * Selected room as text, sent unchanged to the presenter. roomelevator is its parsed integer
     * and is used only to work out the displayed floor by dividing by 100.
     */
    private String roome;
    private GroupUnitListBean groupUnitList;
    private int roomelevator;
    private String deviceNumList, app_community_code, authorization, sipAccounts, appUserID;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_elevator_control_detail;
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        // The launching intent must carry extras with the unit bean under this key; if the bean is
        // null, the room list, adapter and SIP accounts are all left unset.
        groupUnitList = (GroupUnitListBean) intent.getExtras().getSerializable("user_group_unit_key_key");
        app_community_code = getStringShareValue("ixdavo_share_app_community_code");
        householdId = getStringShareValue("ixdavo_share_app_house_id");
        authorization = getStringShareValue("ixdavo_app_authorization");
        appUserID = getStringShareValue("ixdavo_share_app_user_id");

        if (groupUnitList != null) {
            sipAccounts = groupUnitList.getSipAccount();
            deviceNumList = groupUnitList.getDeviceNumList();
            if (!TextUtils.isEmpty(sipAccounts)) {
                sipGruop = sipAccounts.split(",");
            }
            String roomGroup = groupUnitList.getRoomGroup();
            // roomGroup must be non-null here. A value such as "1201,1202" gives two list entries,
            // and an empty piece between commas still becomes an entry.
            String[] split = roomGroup.split(",");
            for (String room : split) {
                mList.add(room);
            }
            if (mList != null && mList.size() > 0) {
                // The adapter is created on the first fill and only refreshed with the list
                // afterwards.
                if (adpter == null) {
                    adpter = new ElevatorUnitAdpter(mContext, mList);
                    elevator_lv.setAdapter(adpter);
                } else {
                    adpter.refreshDate(mList);
                }
                // The first room is preselected so the buttons work without a list tap. If that
                // room does not parse as an integer, roomelevator keeps its default of 0.
                roome = mList.get(0);
                try {
                    roomelevator = Integer.parseInt(roome);
                } catch (Exception e) {

                }
            }

        }

    }

    @Override
    protected void initView() {
        action_back.setVisibility(View.VISIBLE);
        action_title.setText("电梯控制");

    }

    @OnClick({R.id.all_elevator_down, R.id.elevator_up, R.id.elevator_down, R.id.action_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                defaultFinish();
                break;
            case R.id.all_elevator_down:
                if (sipGruop != null && sipGruop.length > 0) {

                    String equipmentName = groupUnitList.getBuildingName();
                    String unitName = groupUnitList.getUnitName();
                    final RxDialogSure rxDialogSure = new RxDialogSure(mContext);
                    // The floor comes from the room number: room "1203" gives 1203 / 100 = 12 in
                    // the dialog title.
                    int sipAccRome = roomelevator / 100;
                    rxDialogSure.setTitle("已对您开放" + equipmentName + unitName + sipAccRome + "层楼");
                    rxDialogSure.getTvSure().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogSure.cancel();
                        }
                    });
                    rxDialogSure.show();
                    // The open-permit request is sent as soon as the dialog is shown, not when the
                    // user confirms it; the sure button only dismisses the dialog.
                    presenter.openElevatorPermit(mContext, app_community_code, deviceNumList, householdId, roome, appUserID, authorization);
                } else {
                    showToast("无设备");
                }
                break;
            case R.id.elevator_up:
                if (sipGruop != null && sipGruop.length > 0) {
                    elevator_up.setImageResource(R.mipmap.up_press);
                    // Up shows the selected room's floor, for example "0502" parses to 502 and
                    // shows "5", while down always shows "1".
                    elevator_show_tv.setText(roomelevator / 100 + "");
                    setOpenElevatorContril(true);

                } else {
                    showToast("无设备");
                }

                break;
            case R.id.elevator_down:
                if (sipGruop != null && sipGruop.length > 0) {
                    elevator_down.setImageResource(R.mipmap.down_press);
                    elevator_show_tv.setText("1");
                    setOpenElevatorContril(false);
                } else {
                    showToast("无设备");
                }
                break;
        }
    }

    /**
     * 电梯控制
     *
     * @param isOpen : true 上升（"1"），false 下降（"2"）
     */
    private void setOpenElevatorContril(boolean isOpen) {
        // Only the direction code differs between the two requests: "1" for up and "2" for down.
        if (isOpen) {
            presenter.setElevatorControl(mContext, app_community_code, deviceNumList, householdId, roome, "1", appUserID, authorization);
        } else {
            presenter.setElevatorControl(mContext, app_community_code, deviceNumList, householdId, roome, "2", appUserID, authorization);
        }
    }

    @Override
    public Loader<MyKeyPresenter> onCreateLoader(int id, Bundle args) {
        // The presenter comes from a PresenterLoder, which builds it through the factory's crate()
        // with a new IUserAllMode.
        return new PresenterLoder<>(this, new PresenterFactory<MyKeyPresenter>() {
            @Override
            public MyKeyPresenter crate() {
                return new MyKeyPresenter(new IUserAllMode());
            }
        });
    }

    /**
     * These MyKeyView callbacks do nothing on this screen, so no request result is shown to the
     * user.
     */
    @Override
    public void showUnlock(Map<String, Object> result) {

    }

    @Override
    public void showCallOpen(Map<String, Object> result) {

    }

    @Override
    public void showUserHousehold(Map<String, Object> result) {

    }

    @Override
    public void showResult(Map<String, Object> result) {

    }

    @Override
    public void showElevatorControl(Map<String, Object> result) {

    }

    @Override
    public void showListResult(Map<String, Object> result) {

    }

    @OnItemClick(R.id.elevator_lv)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (BtnClickUtils.isFastDoubleClick()) {
            // A non-numeric room still becomes the request target and the highlighted item; as on
            // first load, its floor shown becomes 0.
            roome = mList.get(position);
            // The adapter gets the tapped index and is then redrawn so the highlight moves to that
            // room.
            adpter.setIndex(position);
            adpter.notifyDataSetChanged();
            try {
                roomelevator = Integer.parseInt(roome);
            } catch (Exception e) {
                roomelevator = 0;
            }
        }
    }

    /**
     * 发送Imsg指令
     */
    private void sendImsg(String sipAccount) {
        // Builds a dxml document whose /params/event_url node is set to /elev/join, then sends its
        // text form to the given SIP account with talk.sendImsg.
        dxml info = new dxml();
        info.setText("/params/event_url", "/elev/join");
        talk.sendImsg(sipAccount, info.toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
