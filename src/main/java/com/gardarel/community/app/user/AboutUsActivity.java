/*
 * Static about-us screen: it only reveals the shared back button and title, sets the title text,
 * and closes itself when back is tapped.
 */
package com.gardarel.community.app.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseActivity;

public class AboutUsActivity extends BaseActivity {
    @ViewInject(R.id.action_back)
    private ImageView actionBack;
    @ViewInject(R.id.action_title)
    private TextView actionTitle;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initView() {
          actionBack.setVisibility(View.VISIBLE);
          actionTitle.setVisibility(View.VISIBLE);
          actionTitle.setText("关于我们");

    }

    /**
     * This private handler is reached through xUtils' annotation binding rather than a direct
     * call; only the back id is registered, so the switch has one case.
     */
    @OnClick(R.id.action_back)
    private void onclick(View view){
           switch (view.getId()){
                 case R.id.action_back:
                     finish();
                     break;
           }
    }


}
