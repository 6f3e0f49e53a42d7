/*
 * Manages a list of light panels added through a pairing dialog. The right toolbar icon opens the
 * dialog. When the dialog reports a selection through lightPanelSelect, the bean is appended to
 * the list and the adapter is refreshed with it. The adapter gets this activity as its item-pair
 * listener, but that itemPair callback is empty.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdavo.ifationhome.adapter.LightPanelAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.LightPanelBean;
import com.ixdavo.ifationhome.view.DialogLightPanelPair;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

public class LightPanelActivity extends BaseActivity implements DialogLightPanelPair.LightPanelPairInterface,LightPanelAdapter.OnPanelItemPairListener{
    @ViewInject(R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(R.id.action_right_img)
    private ImageView mRightImg;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.light_panel_list)
    private ListView mLightPanelListView;

    private LightPanelAdapter mAdapter;
    private DialogLightPanelPair mPairDialog;
    /**
     * Grows by one entry per dialog selection and is handed to the adapter on each refresh;
     * nothing here removes entries.
     */
    private List<LightPanelBean> mBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_light_panel;
    }

    @Override
    protected void initParams() {
        // This activity is passed as the dialog's selection callback, which is how
        // lightPanelSelect gets called.
        mPairDialog = new DialogLightPanelPair(mContext,this);

        mAdapter = new LightPanelAdapter(mContext,mBeanList,this);
        mLightPanelListView.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.VISIBLE);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.activity_light_panel);
        mRightImg.setImageResource(R.mipmap.icon_add_white);
    }

    @Override
    protected void isWifiConnect(boolean NetMode, String SSID) {

    }

    @OnClick({R.id.action_back,R.id.action_right_img,R.id.panel_check_btn,R.id.panel_control_btn})
    public void onClick(View v){
        // panel_check_btn and panel_control_btn are bound but have no case, so their taps do
        // nothing.
        switch (v.getId()){
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right_img:
                mPairDialog.show();
                mPairDialog.setValue(1);
                break;
        }
    }
    @Override
    public void lightPanelSelect(LightPanelBean lightPanelBean){
        // Duplicates are not checked, so selecting the same panel twice adds two rows.
        mBeanList.add(lightPanelBean);
        mAdapter.refreshDate(mBeanList);
    }

    @Override
    public void itemPair(int position){
    }

    @Override
    public void devControlTimeOut() {

    }
}
