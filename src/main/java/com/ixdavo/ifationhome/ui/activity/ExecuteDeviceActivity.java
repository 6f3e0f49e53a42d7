/*
 * A scene-building screen with a gray title bar and a row of three tab buttons. initParams fetches
 * the support FragmentManager and then selects tab 1. Each tab button calls selectTab with index 1
 * to 3. selectButton maps the same index to the focus background on exactly one of the three
 * buttons. The back arrow and the left-side text both close the screen.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

public class ExecuteDeviceActivity extends BaseActivity {

    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_left_tv)
    private TextView mBackTv;
    @ViewInject(R.id.title_view)
    private RelativeLayout mTitleV;
    @ViewInject(R.id.room_first_btn)
    private Button mFirstV;
    @ViewInject(R.id.room_second_btn)
    private Button mSecondV;
    @ViewInject(R.id.room_thirdt_btn)
    private Button mThirdV;

    /**
     * Must be set by initMainFragmenr before selectTab runs, which is why initParams calls that
     * method first.
     */
    private FragmentManager fragmentManager;  // Fragment管理器
    /**
     * The tab shown first. Tabs are numbered from 1, matching the click cases and selectButton.
     */
    private int fragmentIndex = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_execute_device;
    }

    @Override
    protected void initParams() {
        initMainFragmenr();
        selectTab(fragmentIndex);
    }

    /**
     * 初始化Fragment管理器
     */
    private void initMainFragmenr() {
        fragmentManager = getSupportFragmentManager();
    }

    public void selectTab(int index) {
        // Uses fragmentManager, so it must not be called before initParams has set it.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.commit();
    }

    private void selectButton(int index) {
        // For example, index 2 gives the second button the focus background and the other two the
        // unfocus one. Any index outside 1 to 3 leaves all three backgrounds unchanged.
        switch (index) {
            case 1:
                mFirstV.setBackground(getResources().getDrawable(R.drawable.floor_focus_bg));
                mSecondV.setBackground(getResources().getDrawable(R.drawable.floor_unfocus_bg));
                mThirdV.setBackground(getResources().getDrawable(R.drawable.floor_unfocus_bg));
                break;
            case 2:
                mFirstV.setBackground(getResources().getDrawable(R.drawable.floor_unfocus_bg));
                mSecondV.setBackground(getResources().getDrawable(R.drawable.floor_focus_bg));
                mThirdV.setBackground(getResources().getDrawable(R.drawable.floor_unfocus_bg));
                break;
            case 3:
                mFirstV.setBackground(getResources().getDrawable(R.drawable.floor_unfocus_bg));
                mSecondV.setBackground(getResources().getDrawable(R.drawable.floor_unfocus_bg));
                mThirdV.setBackground(getResources().getDrawable(R.drawable.floor_focus_bg));
                break;
            default:
                break;
        }
    }


    @Override
    protected void initView() {
        // Gives the title bar a gray background for this scene screen.
        mTitleV.setBackgroundColor(getResources().getColor(R.color.scene_gray_tv_color));
        mBack.setVisibility(View.VISIBLE);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setText("新增场景");
        mTitle.setText("执行设备");
    }


    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @OnClick({R.id.action_back, R.id.action_left_tv, R.id.room_first_btn, R.id.room_second_btn, R.id.room_thirdt_btn})
    public void onClick(View v) {
        // The back arrow and the left-side label share one case, so either of them finishes the
        // activity.
        switch (v.getId()) {
            case R.id.action_back:
            case R.id.action_left_tv:
                finish();
                break;
            case R.id.room_first_btn:
                selectTab(1);
                break;
            case R.id.room_second_btn:
                selectTab(2);
                break;
            case R.id.room_thirdt_btn:
                selectTab(3);
                break;
            default:
                break;
        }
    }


    @Override
    public void devControlTimeOut() {

    }
}
