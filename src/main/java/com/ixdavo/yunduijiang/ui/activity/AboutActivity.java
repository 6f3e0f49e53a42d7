/*
 * Shows the About screen: a title bar with a visible back button, and a label with this app's
 * version name read from the package manager. BaseActivity supplies the layout through getLayoutId
 * and calls the initParams and initView hooks. The back button closes the screen through
 * defaultFinish.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.yunduijiang.base.BaseActivity;
import com.gardarel.community.R;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.about_v_tv)
    TextView about_v_tv;
    @BindView(R.id.action_back)
    ImageView action_back;
    @BindView(R.id.action_title)
    TextView action_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initParams() {
        // getVersionName returns an empty string when the lookup fails, and then the label keeps
        // its layout text; a version name of 1.2 would show as V1.2.
        String versionName = getVersionName(mContext);
        if (!TextUtils.isEmpty(versionName)) {
            about_v_tv.setText("当前版本：V" + versionName);
        }
    }

    @Override
    protected void initView() {
        action_title.setText("关于");
        action_back.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.action_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                defaultFinish();
                break;
        }
    }

    /**
     * Looks up this app's own package by name; on NameNotFoundException the initial empty string
     * is returned instead of the exception.
     */
    private String getVersionName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 1).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verName;
    }
}
