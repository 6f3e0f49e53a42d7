/*
 * Shows a screen with a back button, a fixed title and a slider whose every progress value is
 * shown as a toast. Apart from back, which finishes the activity, the other overrides are empty.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixdavo.ifationhome.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

public class LampDetailsActivity extends BaseActivity {

    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.light_sb)
    private SeekBar mLightSb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lamp_details;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        // The title is a fixed literal rather than a string resource.
        mTitle.setText("灯");
        mLightSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b)
            {
                // Fires for every progress change, whether from the user or from code, because the
                // fromUser flag is ignored. Dragging across the range therefore queues one toast
                // per step.
                showToast(i + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });
    }

    @Override
    protected void isWifiConnect(boolean NetMode, String SSID) {

    }

    @OnClick({R.id.action_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
        }
    }

    @Override
    public void devControlTimeOut() {

    }

}
