/*
 * Holds two switches for cloud and Bluetooth unlock, saved as the yunCheck and bluetoothCheck
 * boolean shared values. initParams restores the switch states from those values and then installs
 * the listeners. Each listener sets both switches and writes both flags, so a change to one mode
 * always updates the other.
 */
package com.gardarel.community.app;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.ifationhome.view.SwitchButton;
import com.gardarel.community.R;

/**
 * <p>
 * 开锁模式设置页面
 */
public class OpenDoorModeSettingActivity extends com.ixdavo.yunduijiang.base.BaseActivity {

    /**
     * 界面控件
     */
    @BindView(R.id.action_back)
    ImageView mBack;
    @BindView(R.id.opendoor_yun_switch_btn)
    SwitchButton mYunSwitchBtn;
    @BindView(R.id.opendoor_bluetooth_switch_btn)
    SwitchButton mBluetoothBtn;
    @BindView(R.id.action_title)
    TextView mTitle;

    @Override
    protected int getLayoutId() {

        //开门模式设置布局
        return R.layout.activity_open_door_mode_set;
    }

    @Override
    protected void initParams() {

        //两种方式都未选择时默认选中云开锁
        if (!getBooleanShareValue("yunCheck") && !getBooleanShareValue("bluetoothCheck")) {
            mYunSwitchBtn.setSwitch(true);
            setBooleanShareValue("yunCheck", true);
        } else if (!getBooleanShareValue("bluetoothCheck")) {
            mYunSwitchBtn.setSwitch(getBooleanShareValue("yunCheck"));
        }
        mBluetoothBtn.setSwitch(getBooleanShareValue("bluetoothCheck"));

        //初始化切换监听器
        initSwitchListener();

    }

    @Override
    protected void initView() {
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText("开锁设置");

    }

    @OnClick(R.id.action_back)
    public void onClick(View v) {
        switch (v.getId()) {

            //返回按钮
            case R.id.action_back:
                finish();
                break;
        }
    }

    /**
     * Called at the end of initParams, after the saved states are applied.
     */
    private void initSwitchListener() {

        //同步切换监听器
        mYunSwitchBtn.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public boolean onSwitch(SwitchButton v, boolean isRight) {
                // The cloud switch is set to the opposite of isRight, the Bluetooth switch copies
                // the cloud switch's resulting isRight, then yunCheck stores isRight and
                // bluetoothCheck stores the cloud switch's isRight.
                mYunSwitchBtn.setSwitch(!isRight);

                //切换按钮
                mBluetoothBtn.setSwitch(mYunSwitchBtn.isRight == true);

               //保存两种开锁方式的状态
                setBooleanShareValue("yunCheck", isRight);
                setBooleanShareValue("bluetoothCheck", mYunSwitchBtn.isRight);
                Log.e("点击", getBooleanShareValue("yunCheck") + " " + getBooleanShareValue("bluetoothCheck"));
                return false;
            }
        });

        //同步切换
        mBluetoothBtn.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public boolean onSwitch(SwitchButton v, boolean isRight) {
                // Mirror of the cloud listener with the roles swapped: bluetoothCheck takes
                // isRight and yunCheck takes this switch's isRight after it is set.
                mBluetoothBtn.setSwitch(!isRight);
                mYunSwitchBtn.setSwitch(mBluetoothBtn.isRight == true);
                setBooleanShareValue("yunCheck", mBluetoothBtn.isRight);
                setBooleanShareValue("bluetoothCheck", isRight);
                return false;
            }
        });


    }

}
