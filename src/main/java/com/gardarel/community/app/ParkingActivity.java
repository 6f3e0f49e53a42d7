/*
 * Parking screen with a back button, a My Cars entry in the title bar and a barrier button; it
 * reports that no device is connected both on start and whenever the barrier button is pressed.
 */
package com.gardarel.community.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.app.user.MyCarActivity;

/**
 *停车页面
 */
public class ParkingActivity extends BaseActivity{
    //返回按钮
    @ViewInject((R.id.action_back))
    private ImageView actionBack;

    //顶部标题
    @ViewInject(R.id.action_title)
    private TextView actionTitle;

    //右侧标题
    @ViewInject(R.id.action_right)
    private TextView actionRight;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_parking;
    }

    @Override
    protected void initParams() {

        // Shown each time the screen is set up, before any button is pressed.
        showToast("无设备连接");
    }

    @Override
    protected void initView() {

        //使返回按钮显示可见
        actionBack.setVisibility(View.VISIBLE);
        //设置标题
        actionTitle.setText("停车");
        //设置右按钮显示可见
        actionRight.setVisibility(View.VISIBLE);
        //设置右按钮改为“我的车辆”
        actionRight.setText("我的车辆");
    }

    /**
     * All three ids route here, and the right title button opens MyCarActivity.
     */
    @OnClick({R.id.action_back,R.id.action_right,R.id.parking_boom_llay})
    private void onclick(View v) {
        switch (v.getId()){
            //返回按钮
            case R.id.action_back:
                finish();
                break;
            //右按钮
            case R.id.action_right:
                startActivity(MyCarActivity.class);
                break;
            //道闸按钮
            case R.id.parking_boom_llay:
                //无设备连接
                showToast("无设备连接");
                break;

        }
    }
}
