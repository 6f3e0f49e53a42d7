/*
 * Shows an alarm banner pinned to the top of the screen and sends a tap on it to the matching
 * screen. onCreate sets up the window and registers with the default EventBus. Each
 * CmtAlarmContextBean that arrives supplies the title, which a main-thread Handler writes into the
 * message view. The boolean extra "is_lock_xiepo_alarm" is read once and decides both where a tap
 * leads and which InitJniEventBusBean code, 20 or 23, is posted on destroy.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.tcp.CmtAlarmContextBean;
import com.ixdavo.ifationhome.bean.tcp.InitJniEventBusBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmActivity extends Activity {

    @ViewInject(R.id.dialog_alarm_img)
    private ImageView mAlarmIcon;
    @ViewInject(R.id.dialog_alarm_msg)
    private TextView mAlarmMsg;

    @ViewInject(R.id.dialog_alarm_lin)
    private LinearLayout mAlarmLin;
    /**
     * Latest alarm title; written by StickyEvent and read by mHandler, both on the main thread.
     */
    private String alert;

    /**
     * Set once from the launching intent and false when the extra is absent.
     */
    private boolean mIsStress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.TOP);
        getWindow().setWindowAnimations(R.style.push_animation_dialog_style);
        // A dim amount of 0 leaves the screen behind the banner undimmed.
        getWindow().setDimAmount(0);
        setContentView(R.layout.dialog_notify);
        ViewUtils.inject(this);
        // The cast requires mAlarmLin's parent to be a LinearLayout; forcing the width to the
        // screen width makes the banner span the whole screen.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mAlarmLin.getLayoutParams();
        linearParams.width = CommonToolUtils.getScreenWidth(this);
        mAlarmLin.setLayoutParams(linearParams);
        // Registration comes after ViewUtils.inject, so the text view exists before any event can
        // reach StickyEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        mIsStress = getIntent().getBooleanExtra("is_lock_xiepo_alarm", false);

    }

    /**
     * The subscription is not marked sticky, so only beans posted while this activity is
     * registered arrive; a null bean is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StickyEvent(CmtAlarmContextBean bean) {
        if (bean != null) {
            alert = bean.getTitle();
            mHandler.sendEmptyMessage(1);
        }
    }
    /**
     * Created on the main thread during construction, so handleMessage runs there; it ignores the
     * message code and shows whatever alert holds at that moment.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mAlarmMsg.setText(alert);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // This static flag is true only while the activity is resumed; onPause clears it.
        BaseApplication.isAlarmActivity = true;
    }

    @OnClick(value = {R.id.dialog_alarm_lin})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.dialog_alarm_lin:
                // With mIsStress set, the tap opens OpenLockRecordActivity with deviceType "0E02";
                // otherwise it posts code 20 and opens AlarmListActivity. Both paths call finish,
                // which then also runs the post in onDestroy.
                if(mIsStress){
                    Intent intent = new Intent(this,OpenLockRecordActivity.class);
                    intent.putExtra("deviceType","0E02");
                    startActivity(intent);
                    finish();
                }else{
                    EventBus.getDefault().post(new InitJniEventBusBean(20, null, null));
                    startActivity(new Intent(this,AlarmListActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseApplication.isAlarmActivity = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts code 20 when mIsStress is false and 23 when it is true; unregistering comes last,
        // after the post.
        if(!mIsStress){
            EventBus.getDefault().post(new InitJniEventBusBean(20, null, null));
        }else{
            EventBus.getDefault().post(new InitJniEventBusBean(23, null, null));
        }
        EventBus.getDefault().unregister(this);

    }
}
