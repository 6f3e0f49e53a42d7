/*
 * Builds the cloud monitor screen: a LoopView picker is made in code with seven area labels and
 * centred in the container layout. Picking any entry only shows the "no device connected" toast,
 * as opening the screen does, and the back button finishes the activity.
 */
package com.gardarel.community.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.ixdavo.ifationhome.view.zxing.view.LoopListener;
import com.ixdavo.ifationhome.view.zxing.view.LoopView;

import java.util.ArrayList;

public class CloudMonitorActivity extends BaseActivity {
    @ViewInject(R.id.action_back)
    private ImageView actionBack;
    @ViewInject(R.id.action_title)
    private TextView actionTitle;
    @ViewInject(R.id.cloud_monitor_rlly)
    private RelativeLayout cloud_monitor_rlly;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_monitor;
    }

    @Override
    protected void initParams() {
        showToast("无设备连接");
        // WRAP_CONTENT with CENTER_IN_PARENT keeps the picker at its own size in the middle of
        // cloud_monitor_rlly.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        LoopView wv = new LoopView(this);
        wv.setNotLoop();
        ArrayList<String> list = new ArrayList<String>();
        // i runs from 1 to 7, so the list holds seven labels numbered 1 to 7.
        for (int i = 1; i < 8; i++) {
            list.add("公共区域" + i);
        }
        wv.setArrayList(list);
        // Every selection gets the same toast; the chosen index is not used.
        wv.setListener(new LoopListener() {
            public void onItemSelect(int item) {
                showToast("无设备连接");
            }
        });
        wv.setPosition(5);
        wv.setTextSize(20);
        cloud_monitor_rlly.addView(wv,lp);
    }

    @Override
    protected void initView() {
        actionBack.setVisibility(View.VISIBLE);
        actionTitle.setText("云监控");
    }

    @OnClick(R.id.action_back)
    private void onClick(View v){
        switch (v.getId()){
            case R.id.action_back:
                finish();
                break;
        }
    }
}
