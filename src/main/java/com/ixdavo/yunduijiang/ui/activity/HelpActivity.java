/*
 * Shows the help screen with the shared back button and title, and closes the screen when back is
 * tapped. It also registers as a ViewPager page-change listener, in which only page selection has
 * a body.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.yunduijiang.base.BaseActivity;
import com.gardarel.community.R;

import java.util.List;

public class HelpActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.action_back)
    ImageButton action_back;
    @BindView(R.id.action_title)
    TextView action_title;
    private List<View> pageList;

    private ImageView[] tips;

    private View page1;
    private View page2;
    private View page3;
    private View page4;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initView() {
        action_title.setText("帮助");
        action_back.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.action_back})
    public void onClick(View v) {
        // Only the back button is registered in the annotation, so any other id falls to default
        // and does nothing.
        switch (v.getId()) {
            case R.id.action_back:
                defaultFinish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setImageBackground(position % pageList.size());
    }

    private void setImageBackground(int selectItems) {
    }
}
