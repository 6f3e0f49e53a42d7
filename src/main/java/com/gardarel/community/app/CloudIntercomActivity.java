/*
 * Runs the cloud intercom screen: it fills two wheel pickers with fixed choices, sets up the title
 * bar, and sends every click through one handler. No device is contacted here; actions that would
 * need one only show the "no device connected" toast. The only state the clicks change is whether
 * the control panel is shown, which one button opens and another closes.
 */
package com.gardarel.community.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.view.widget.wheel.WheelView;
import com.gardarel.community.view.widget.wheel.adapters.ArrayWheelAdapter;

public class CloudIntercomActivity extends BaseActivity {
    @ViewInject(R.id.action_back)
    private ImageView actionBack;
    @ViewInject(R.id.action_title)
    private TextView actionTitle;
    @ViewInject(R.id.action_right_img)
    private ImageView actionRight;
    @ViewInject(R.id.cloud_inspector_control_view)
    private LinearLayout cloud_inspector_control_view;
    @ViewInject(R.id.cloud_inspector_unit_phone_wheel)
    private WheelView cloud_inspector_unit_phone_wheel;
    @ViewInject(R.id.cloud_inspector_unit_wheel)
    private WheelView cloud_inspector_unit_wheel;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_intercom;
    }

    @Override
    protected void initParams() {
        initWheel();
        // The toast appears once on every start, before the user has touched either wheel.
        showToast("无设备连接");
    }

    /**
     * The first wheel gets two choices and the second six; both show three rows at a time and
     * start on their first entry, index 0.
     */
    private void initWheel(){
        String unitPhone[]={"二次机","单元机"};
        String unit[]={"一单元","二单元","三单元","四单元","五单元","六单元"};
        cloud_inspector_unit_phone_wheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext,unitPhone));
        cloud_inspector_unit_wheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext,unit));
        cloud_inspector_unit_phone_wheel.setVisibleItems(3);
        cloud_inspector_unit_wheel.setVisibleItems(3);
        cloud_inspector_unit_phone_wheel.setCurrentItem(0);
        cloud_inspector_unit_wheel.setCurrentItem(0);
    }
    @Override
    protected void initView() {
        actionBack.setVisibility(View.VISIBLE);
        actionTitle.setText("云对讲");
        actionRight.setVisibility(View.VISIBLE);
        actionRight.setImageResource(R.mipmap.icon_set_user_info);
    }

    /**
     * One handler serves all five ids; a click from any other view falls through the switch and
     * does nothing.
     */
    @OnClick({R.id.action_back,R.id.action_right_img,R.id.cloud_inspector_btn,R.id.cloud_inspector_control_lock_ibtn,
                R.id.cloud_inspector_control_off_ibtn
            })
    private void onclick(View v){
        switch (v.getId()){
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right_img:
                showToast("无设备连接");
                break;
            case R.id.cloud_inspector_btn:
                // The panel only changes visibility here and on the off button, so opening it
                // twice has no further effect.
                cloud_inspector_control_view.setVisibility(View.VISIBLE);
                break;
            case R.id.cloud_inspector_control_lock_ibtn:
                showToast("无设备连接");
                break;
            case R.id.cloud_inspector_control_off_ibtn:
                cloud_inspector_control_view.setVisibility(View.GONE);
                break;
        }
    }
}
