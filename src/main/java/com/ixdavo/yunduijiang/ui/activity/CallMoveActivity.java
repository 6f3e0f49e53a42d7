/*
 * Sets a call-forwarding number. The last accepted number is prefilled from shared preferences.
 * Saving sends the number, with the stored app user id and authorization, through
 * CallMovePresenter. showResult then saves the number and closes the screen once the response
 * reports success. The presenter comes from onCreateLoader, built by a PresenterFactory inside a
 * PresenterLoder. The phone field carries the submitted number from saveData to the later result.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.CommonBean;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.CallMovePresenter;
import com.ixdavo.yunduijiang.views.CallMoveView;
import com.gardarel.community.R;

import java.util.Map;

/**
 * 呼叫转移
 */
public class CallMoveActivity extends BaseActivity<CallMovePresenter, CallMoveView> implements CallMoveView {

    @BindView(R.id.call_move_first_edt)
    EditText call_move_first_edt;
    @BindView(R.id.action_title)
    TextView action_title;
    @BindView(R.id.action_back)
    ImageButton action_back;
    @BindView(R.id.action_right)
    TextView action_right;
    /**
     * Holds the number sent by the latest save. showResult stores this value, not the field's
     * current text, so edits made while waiting for the response are not saved.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_move;
    }

    @Override
    protected void initParams() {
        // Reads the key that showResult writes, so the screen reopens with the last number the
        // server accepted.
        String savePhone = getStringShareValue("call_move_phone");
        if (!TextUtils.isEmpty(savePhone)) {
            call_move_first_edt.setText(savePhone);
        }
    }

    @Override
    protected void initView() {
        action_back.setVisibility(View.VISIBLE);
        action_title.setText("呼叫转移");
        action_right.setVisibility(View.VISIBLE);
        action_right.setText("保存");
    }

    @OnClick({R.id.action_back, R.id.action_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                defaultFinish();
                break;
            case R.id.action_right:
                saveData();
                break;
        }
    }

    @Override
    public Loader<CallMovePresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<CallMovePresenter>(this, new PresenterFactory<CallMovePresenter>() {
            @Override
            public CallMovePresenter crate() {
                return new CallMovePresenter(new IUserAllMode());
            }
        });
    }

    private void saveData() {
        phone = call_move_first_edt.getText().toString().trim();
        // Only emptiness is checked here: any non-blank text, such as 12345, is sent as the
        // forwarding number.
        if (!TextUtils.isEmpty(phone)) {
            //获取配置数据
            String appID = getStringShareValue("ixdavo_share_app_user_id");
            String authorization = getStringShareValue("ixdavo_app_authorization");
            // Both credentials are read from shared preferences at the moment of sending, so the
            // latest stored values are used.
            presenter.callForwardingInfo(mContext, appID, phone, authorization);
        } else {
            showToast("请正确填写手机号");
        }
    }

    @Override
    public void showResult(Map<String, Object> data) {
        // A null result, or any tag other than SUCCESS, leaves the screen open and shows no
        // message.
        if (data == null) {
            return;
        }
        String resultTag = (String) data.get("ixdavo_resultTag");
        if (!TextUtils.isEmpty(resultTag) && resultTag.equals(HttpResultCodeConstants.SUCCESS)) {
            CommonBean resultData = (CommonBean) data.get("ixdavo_result_data");
            // The number is saved and the screen closed only when the bean reports success; a
            // false flag is ignored without a message.
            if (resultData.getIsSuccess()) {
                setStringShareValue("call_move_phone", phone);
                showToast("设置成功");
                defaultFinish();
            }
        }
    }
}
