/*
 * Edits the schedule of one linkage condition: a set of run periods, a start time and an optional
 * end time. The condition bean comes from the launching intent and fills the labels, the period
 * grid and the spinner that sets includeFlag. The spinner, time picker and grid callbacks then
 * change that same bean in place. Saving writes the grid selection into the bean's cycle and
 * checks the labels. The bean then goes back as an activity result and as an EventBus post. Times
 * are kept both in the labels and in the bean, and timerSelect and the spinner handler update both
 * together.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.adapter.LinkageRunPeriodAdapter;
import com.ixdavo.ifationhome.adapter.SpinerAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.bean.http.LinkagePeriodBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.view.DialogLinkageTimePicker;
import com.ixdavo.ifationhome.view.SpinerPopWindow;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <li> @Description: 联动条件周期时间选择</li>
 */
public class LinkageConditionTimeActivity extends BaseActivity implements SpinerAdapter.IOnItemSelectListener, DialogLinkageTimePicker.TimerPickerInterface {

    @ViewInject(R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_right)
    private TextView mRightText;
    @ViewInject(R.id.period_gv)
    private GridView mPeriodGv;

    @ViewInject(R.id.delay_time_spinner_value)
    private TextView mSpinnerValue;
    @ViewInject(R.id.delay_time_spinner_rel)
    private RelativeLayout mSpinnerRel;

    @ViewInject(R.id.linkage_delay_start_time)
    private TextView mStartTime;
    @ViewInject(R.id.linkage_delay_end_time)
    private TextView mEndTime;
    @ViewInject(R.id.linkage_endtime_rel)
    private RelativeLayout mEndTimeRel;

    private List<String> mSpinnerList = new ArrayList<>();
    private SpinerPopWindow mSpinerPopWindow;
    private SpinerAdapter mAdapter;
    private DialogLinkageTimePicker mTimePickerDialog;
    private LinkageRunPeriodAdapter mPeriodAdapter;
    private List<LinkagePeriodBean> mPeriodList = new ArrayList<>();
    private LinkageItemBean.LinkageConditionList mLinkageConditionmBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkage_condition_time;
    }

    @Override
    protected void initParams() {
        // The dialog reports each pick through timerSelect, so this activity is passed as its
        // listener.
        mTimePickerDialog = new DialogLinkageTimePicker(mContext, LinkageConditionTimeActivity.this);
        // 初始化Spinner数据
        mSpinnerList = CommonToolUtils.getSpinnerList();
        mAdapter = new SpinerAdapter(this, mSpinnerList);
        mAdapter.refreshData(mSpinnerList, 0);
        mSpinerPopWindow = new SpinerPopWindow(this);
        mSpinerPopWindow.setAdatper(mAdapter);
        // Spinner picks come back through onItemClick(int), which is separate from the grid's
        // onItemClick.
        mSpinerPopWindow.setItemListener(this);
        // Reads the intent's condition and fills the labels and grid from it; if no condition was
        // passed, the grid gets no adapter.
        initPeriodAdapter();
    }


    /**
     * 初始化传递的联动
     */
    private void initLinkageDetail() {
        Intent mIntent = getIntent();
        if (null == mIntent) {
            return;
        }
        Bundle mBundle = mIntent.getExtras();
        if (null != mBundle) {
            // This bean is the single object that every handler below edits and that saveTimeEdit
            // returns.
            mLinkageConditionmBean = (LinkageItemBean.LinkageConditionList) mBundle.getSerializable(KeyConfig.LINKAGE_CONDITION_ITEM);
        }
    }


    /**
     * 初始化周期时间段
     */
    private void initPeriodAdapter() {
        initLinkageDetail();
        Log.e("联动条件", String.valueOf(mLinkageConditionmBean) + " 00");
        if (null != mLinkageConditionmBean) {
            if (!TextUtils.isEmpty(mLinkageConditionmBean.getCycle())) {
                // The saved cycle string is expanded into the grid's period list by getPeriodList;
                // setPeriodList turns the list back into a string on save.
                mPeriodList = CommonToolUtils.getPeriodList(mLinkageConditionmBean.getCycle());
                if (!TextUtils.isEmpty(mLinkageConditionmBean.getStartTime())) {
                    mStartTime.setText(mLinkageConditionmBean.getStartTime());
                }
                if (!TextUtils.isEmpty(mLinkageConditionmBean.getEndTime())) {
                    mEndTime.setText(mLinkageConditionmBean.getEndTime());
                }
                // includeFlag 1 shows spinner item 0 and any other value shows item 1; onItemClick
                // applies the same mapping in reverse.
                if (mLinkageConditionmBean.getIncludeFlag() == 1) {
                    mSpinnerValue.setText(CommonToolUtils.getSpinnerList().get(0));
                } else {
                    mSpinnerValue.setText(CommonToolUtils.getSpinnerList().get(1));
                    // Saved without an end time, the end-time row stays off as onItemClick left it.
                    if (mEndTime.getText().toString().contains("--")) {
                        mEndTimeRel.setClickable(false);
                    }
                }
            } else {
                // With no saved cycle, the grid is built from an empty string and both labels show
                // "--:--", which saveTimeEdit treats as unset. The bean's own times are left
                // unchanged.
                mPeriodList = CommonToolUtils.getPeriodList("");
                mStartTime.setText("--:--");
                mEndTime.setText("--:--");
            }
            mPeriodAdapter = new LinkageRunPeriodAdapter(mContext, mPeriodList);
            mPeriodGv.setAdapter(mPeriodAdapter);
        }
    }

    @Override
    protected void initView() {
        mTitle.setText(R.string.condition_time);
        mBackImg.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(com.ixdavo.lib_sdk.R.string.edit_save);
    }

    @Override
    protected void isWifiConnect(boolean isWifi, String ssid) {
    }

    @Override
    public void onItemClick(int pos) {
        String value = mSpinnerList.get(pos);
        mSpinnerValue.setText(value.toString());
        // Item 0 stores includeFlag 1 and any other item stores 0. For example, choosing item 1
        // stores 0, disables the end-time row and resets the end time to "--:--" in both the label
        // and the bean.
        mLinkageConditionmBean.setIncludeFlag(pos == 0 ? 1 : 0);
        if (pos == 0) {
            mEndTimeRel.setClickable(true);
        } else {
            mEndTimeRel.setClickable(false);
            mEndTime.setText("--:--");
            mLinkageConditionmBean.setEndTime("--:--");
        }
    }


    @OnClick(value = {R.id.action_back, R.id.action_right, R.id.linkage_starttime_rel, R.id.delay_time_spinner_rel,
            R.id.linkage_endtime_rel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:
                // The grid selection is written into the bean before validation, because
                // saveTimeEdit's last check reads the cycle from the bean, not from the grid.
                mLinkageConditionmBean.setCycle(CommonToolUtils.setPeriodList(mPeriodList));
                saveTimeEdit();
                break;
            case R.id.delay_time_spinner_rel:
                showSpinWindow();
                break;
            case R.id.linkage_endtime_rel:  //结束时间
                mTimePickerDialog.show();
                // This local String hides the mEndTime label field inside this case. The dialog is
                // preset from the bean's stored end time, and flag 1 makes timerSelect write the
                // pick as the end time.
                String mEndTime = mLinkageConditionmBean.getEndTime();
                mTimePickerDialog.setValue(CommonToolUtils.getPickerHour(mEndTime),
                        CommonToolUtils.getPickerMinute(mEndTime), 1);
                break;
            case R.id.linkage_starttime_rel: //开始时间
                mTimePickerDialog.show();
                // The dialog is preset from the bean's start time, and flag 0 makes timerSelect
                // write the pick as the start time.
                String mStartTime = mLinkageConditionmBean.getStartTime();
                mTimePickerDialog.setValue(
                        CommonToolUtils.getPickerHour(mStartTime), CommonToolUtils.getPickerMinute(mStartTime), 0);
                break;
        }
    }


    //设置时间
    private void saveTimeEdit() {
        // Times are read from the labels as "HH:mm", and a "--" placeholder means unset. The
        // checks run in order: start set, end set, start not later than end, cycle not empty. The
        // end-time checks apply only while the end-time row is enabled. Only when all pass is the
        // condition returned.
        String startTime = mStartTime.getText().toString();
        String endTime = mEndTime.getText().toString();
        if (startTime.contains("--")) {
            showToast(getString(com.ixdavo.lib_sdk.R.string.activity_linkage_edit_time_start));
        } else if (mEndTimeRel.isClickable() && endTime.contains("--")) {
            showToast(getString(com.ixdavo.lib_sdk.R.string.activity_linkage_edit_time_end));
        } else if (mEndTimeRel.isClickable()
                && Integer.parseInt(startTime.split(":")[0]) > Integer.parseInt(endTime.split(":")[0])) {

            // Hours are compared first: start "09:00" and end "08:59" give 9 > 8 and stop here.
            showToast(getString(R.string.activity_linkage_edit_time_error));
        } else if (mEndTimeRel.isClickable()
                && Integer.parseInt(startTime.split(":")[0]) == Integer.parseInt(endTime.split(":")[0])
                && Integer.parseInt(startTime.split(":")[1]) > Integer.parseInt(endTime.split(":")[1])) {
            // Reached only when the hours are equal: start "08:30" and end "08:15" give 30 > 15
            // and fail, while equal times such as "08:30" to "08:30" pass.
            showToast(getString(R.string.activity_linkage_edit_time_error));
        } else if (TextUtils.isEmpty(mLinkageConditionmBean.getCycle())) {
            showToast(getString(com.ixdavo.lib_sdk.R.string.activity_linkage_period_time));
        } else {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable(KeyConfig.LINKAGE_CONDITION_ITEM, mLinkageConditionmBean);
            mIntent.putExtras(mBundle);
            // The caller gets the edited bean under LINKAGE_CONDITION_ITEM with RESULT_CODE_2000,
            // and the same object is posted to EventBus subscribers before the screen closes.
            setResult(KeyConfig.RESULT_CODE_2000, mIntent);
            EventBus.getDefault().post(mLinkageConditionmBean);
            finish();
        }
    }


    /**
     * 显示Spinner下拉窗口
     */
    private void showSpinWindow() {
        // The popup is sized to the spinner row's current width and shown just below it.
        mSpinerPopWindow.setWidth(mSpinnerRel.getWidth());
        mSpinerPopWindow.showAsDropDown(mSpinnerRel);
    }

    @OnItemClick(R.id.period_gv)
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
        switch (adapterView.getId()) {
            case R.id.period_gv:
                // A tap flips the period's selected flag in mPeriodList only; the bean's cycle
                // changes only when save is pressed.
                mPeriodList.get(postion).setSelect(!mPeriodList.get(postion).isSelect());
                mPeriodAdapter.refreshDate(mPeriodList);
                break;
        }
    }

    @Override
    public void devControlTimeOut() {

    }

    /**
     * 选择时间值
     *
     * @param currentTime
     */
    @Override
    public void timerSelect(String currentTime, int typeFlag) {
        // typeFlag 0 means start time and any other value means end time, matching the flags
        // onClick passes to setValue. Both label and bean are updated, so saveTimeEdit, which
        // reads labels, and the next picker preset, which reads the bean, agree.
        if (typeFlag == 0) {
            mStartTime.setText(currentTime);
            mLinkageConditionmBean.setStartTime(currentTime);
        } else {
            mEndTime.setText(currentTime);
            mLinkageConditionmBean.setEndTime(currentTime);
        }
    }
}
