/*
 * Lists the devices the current user holds keys for, under a "钥匙管理" title. initParams reads the
 * house id and token from shared values and asks the presenter for the keys at once. The presenter
 * answers through showResult or showListResult; both build a fresh MyKeyAdpter from the
 * MyKeyBean's devices and put it on the list. The other view callbacks are empty on this screen,
 * so results routed to them change nothing.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.yunduijiang.adpter.MyKeyAdpter;
import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.DevicesBean;
import com.ixdavo.yunduijiang.bean.MyKeyBean;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.MyKeyPresenter;
import com.ixdavo.yunduijiang.views.MyKeyView;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyKeyActivity extends BaseActivity<MyKeyPresenter, MyKeyView> implements MyKeyView {

    @BindView(R.id.action_back)
    ImageButton action_back;

    @BindView(R.id.action_title)
    TextView action_title;

    @BindView(R.id.my_key_lv)
    ListView my_key_lv;

    private List<String> mList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_key;
    }

    @Override
    protected void initParams() {
        // Unlike the message record screen, the request is sent even when the house id is empty;
        // the last argument is always an empty string.
        String houseID = getStringShareValue("ixdavo_share_app_house_id");
        String authorization = getStringShareValue("ixdavo_app_authorization");
        presenter.getMyUserKey(mContext, houseID, authorization,"");

    }

    @Override
    protected void initView() {
        action_back.setVisibility(View.VISIBLE);
        action_title.setText("钥匙管理");
    }

    @OnClick({R.id.action_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                defaultFinish();
                break;
        }
    }

    @Override
    public void showResult(Map<String, Object> map) {
        if (map != null) {
            String tag = (String) map.get("ixdavo_resultTag");
            // A non-success tag or a null map leaves the current list unchanged, with nothing
            // shown to the user.
            if (!TextUtils.isEmpty(tag) && tag.equals(HttpResultCodeConstants.SUCCESS)) {
                // A successful result must carry a MyKeyBean under "ixdavo_result_data". A new
                // adapter replaces the old one on every result, so nothing is appended.
                MyKeyBean loginBean = (MyKeyBean) map.get("ixdavo_result_data");
                // The device list goes straight to the adapter, with no null check here.
                List<DevicesBean> devices = loginBean.getDevices();
                MyKeyAdpter adpter = new MyKeyAdpter(mContext,devices);
                my_key_lv.setAdapter(adpter);
            }
        }
    }

    @Override
    public void showCallOpen(Map<String, Object> map) {

    }

    @Override
    public void showUnlock(Map<String, Object> map) {

    }

    @Override
    public void showListResult(Map<String, Object> map) {
        if (map != null) {
            String tag = (String) map.get("ixdavo_resultTag");
            // Handled the same way as showResult, so whichever callback the presenter uses, the
            // list shows the devices from the latest successful answer.
            if (!TextUtils.isEmpty(tag) && tag.equals(HttpResultCodeConstants.SUCCESS)) {
                MyKeyBean loginBean = (MyKeyBean) map.get("ixdavo_result_data");
                List<DevicesBean> devices = loginBean.getDevices();
                MyKeyAdpter adpter = new MyKeyAdpter(mContext,devices);
                my_key_lv.setAdapter(adpter);
            }
        }
    }

    @Override
    public void showElevatorControl(Map<String, Object> map) {

    }

    @Override
    public void showUserHousehold(Map<String, Object> map) {

    }

    @Override
    public Loader<MyKeyPresenter> onCreateLoader(int id, Bundle args) {
        // The factory builds a MyKeyPresenter over a new IUserAllMode when the loader asks for
        // one.
        return new PresenterLoder<MyKeyPresenter>(this, new PresenterFactory<MyKeyPresenter>() {
            @Override
            public MyKeyPresenter crate() {
                return new MyKeyPresenter(new IUserAllMode());
            }
        });
    }


}
