/*
 * Shows the live-watch screen with a title, a time text and a surface view bound from its layout.
 * Its only action is to finish when the back button is tapped.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.yunduijiang.base.BaseActivity;
import com.gardarel.community.R;

public class LiveWatchActivity extends BaseActivity {
    @BindView(R.id.live_watch_title_tv)
    TextView live_watch_title_tv;
    @BindView(R.id.live_watch_time_tv)
    TextView live_watch_time_tv;
    @BindView(R.id.live_watch_SurfaceView)
    SurfaceView live_watch_SurfaceView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_watch;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initView() {

    }
    /**
     * The title and time views are also registered, but their ids fall to default, so tapping them
     * does nothing.
     */
    @OnClick({R.id.live_watch_back_ibtn, R.id.live_watch_title_tv, R.id.live_watch_time_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_watch_back_ibtn:
                defaultFinish();
                break;
            default:
                break;
        }
    }
}
