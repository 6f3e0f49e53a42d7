/*
 * Landing screen that supplies its layout to BaseActivity and sends the user on to LoginActivity
 * or RegisterActivity, depending on which button is tapped.
 */
package com.gardarel.community.app;

import android.view.View;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

public class WelcomeActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_neighbor_welcome;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initView() {

    }

    /**
     * xUtils routes clicks on both buttons here; any other id falls through the switch and does
     * nothing.
     */
    @OnClick({R.id.login_btn, R.id.register_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                startActivity(LoginActivity.class);
                break;
            case R.id.register_btn:
                startActivity(RegisterActivity.class);
                break;
        }
    }
}
