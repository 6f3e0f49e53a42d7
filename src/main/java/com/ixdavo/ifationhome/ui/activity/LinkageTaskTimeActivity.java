/*
 * Lets the user choose a delay from 0 to 29 for a linkage task and returns the edited task.
 * initParams builds the thirty options first, then reads the incoming task under SET_ACTION and
 * takes its delay as timeValue. After that it marks the matching option checked and builds the
 * adapter, an order that only works because the options already exist. A tap toggles one option
 * and writes its value and taskType 2 into the bean. Saving requires a checked option and returns
 * the bean under GET_ACTION.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdavo.ifationhome.adapter.LinkageTaskTimeAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.bean.http.TimeBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 联动任务延时编辑
 */
public class LinkageTaskTimeActivity extends BaseActivity implements LinkageTaskTimeAdapter.OnTaskTimeCheckedListener {

    @ViewInject(R.id.task_time_listview)
    private ListView mTimeLv;
    private LinkageTaskTimeAdapter mAdapter;
    @ViewInject(R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_right)
    private TextView mRightText;
    private List<TimeBean> mTimeList = new ArrayList<>();
    private LinkageItemBean.LinkageTaskList mLinkageTaskBean;
    /**
     * Delay as text, matched against option names; "5" checks option 5, and a delay outside 0 to
     * 29 leaves every row unchecked.
     */
    private String timeValue = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkage_task_time;
    }

    @Override
    protected void initParams() {
        // The options must exist before initAdapter marks one of them.
        initTimeData();
        initLinkageDetail();
        initAdapter();
    }

    private void initLinkageDetail(){
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                mLinkageTaskBean = (LinkageItemBean.LinkageTaskList) mBundle.getSerializable(KeyConfig.SET_ACTION);
                timeValue = "" + mLinkageTaskBean.getDelayTime();
                Log.e("初始化时间值",""+timeValue);
            }
        }
    }

    private void initTimeData() {
        // Thirty options named "0" through "29"; each name is also the delay value written to the
        // task.
        for (int i = 0; i < 30; i++) {
            TimeBean mTimeBean = new TimeBean();
            mTimeBean.setTimeName("" + i);
            mTimeList.add(mTimeBean);
        }
    }

    @Override
    protected void initView() {
        mTitle.setText(com.ixdavo.lib_sdk.R.string.time);
        mBackImg.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(com.ixdavo.lib_sdk.R.string.edit_save);
    }

    @Override
    protected void isWifiConnect(boolean connect, String type) {

    }

    @Override
    public void devControlTimeOut() {

    }

    @OnClick({R.id.action_back, R.id.action_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:
                // Once a task has arrived timeValue is set by concatenation and is not empty;
                // saveTimeEdit then checks for a selected row.
                if (!TextUtils.isEmpty(timeValue)) {
                    saveTimeEdit();
                }else {
                    showToast(getString(com.ixdavo.lib_sdk.R.string.activity_linkage_time_null));
                }
                break;
            default:
                break;
        }
    }

    private void initAdapter() {
        initChecked(timeValue);
        mAdapter = new LinkageTaskTimeAdapter(mContext, mTimeList, timeValue, this);
        mTimeLv.setAdapter(mAdapter);


    }

    @Override
    public void itemChecked(int position) {
        updateDeviceList(position);
    }

    /**
     * Toggles like the device screen. Example: option 5 checked, tap 5 gives no checked row while
     * timeValue and the bean still hold "5", so saveTimeEdit refuses to save.
     */
    private void updateDeviceList(int position) {
        for (int i = 0; i < mTimeList.size(); i++) {
            if (i == position) {
                mTimeList.get(i).setCk(!mTimeList.get(i).isCk());
            } else {
                mTimeList.get(i).setCk(false);
            }
        }
        timeValue = mTimeList.get(position).getTimeName();
        mLinkageTaskBean.setDelayTime(timeValue);
        // Marks the task as a delay task, type 2, where the scene screen uses type 1.
        mLinkageTaskBean.setTaskType(2);
        Log.e("时间列表",timeValue);
        mAdapter.refreshDate(mTimeList);
    }

    private void initChecked(String selectId) {
        for (int i = 0; i < mTimeList.size(); i++) {
            if (mTimeList.get(i).getTimeName().equals(selectId)) {
                mTimeList.get(i).setCk(true);
            } else {
                mTimeList.get(i).setCk(false);
            }
        }
    }

    private boolean isHasCheckedItem() {
        boolean isHasCheck = false;
        for (TimeBean mBean : mTimeList) {
            if (mBean.isCk()) {
                isHasCheck = true;
                break;
            }
        }
        return isHasCheck;
    }

    private void saveTimeEdit() {
        if (!isHasCheckedItem()) {
            showToast(getString(com.ixdavo.lib_sdk.R.string.activity_linkage_time_null));
        } else {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            // Returned under GET_ACTION, a different key from the SET_ACTION key it was read from.
            mBundle.putSerializable(KeyConfig.GET_ACTION, mLinkageTaskBean);
            mIntent.putExtras(mBundle);
            setResult(KeyConfig.RESULT_CODE_2000, mIntent);
            Log.e("更新后条件", mLinkageTaskBean.toString());
            finish();
        }
    }
}
