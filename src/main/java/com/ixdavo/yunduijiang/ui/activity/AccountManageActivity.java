/*
 * Edits the SIP account settings used for calls. The three fields start with default values.
 * Saving writes the trimmed user id, password and server into SystemCurrConfig, then calls
 * talk.setConfig and closes the screen.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.evertalk.communication.talk;
import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.utils.SystemCurrConfig;
import com.gardarel.community.R;

public class AccountManageActivity extends BaseActivity {

    @BindView(R.id.sip_userid_edts)
    EditText sip_userid_edts;
    @BindView(R.id.sip_password_edts)
    EditText sip_password_edts;
    @BindView(R.id.sip_ip_edts)
    EditText sip_ip_edts;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_sip_setting;
    }

    @Override
    protected void initParams() {
        sip_userid_edts.setText("YOUR_SIP_USER_ID");
        sip_password_edts.setText("YOUR_SIP_PASSWORD");
        sip_ip_edts.setText("sipproxy.ucpaas.com:25060");
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.sip_save_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sip_save_btn:
                saveData();
                break;
            default:
                break;
        }
    }

    /**
     * talk.setConfig runs only after every value has been stored. No field is validated here, so
     * an empty field is saved as an empty string.
     */
    private void saveData() {
        SystemCurrConfig.setRegistStatus(2);
        // The server is stored as host:port text exactly as typed, minus surrounding spaces.
        String account = sip_ip_edts.getText().toString().trim();
        SystemCurrConfig.setSipServer(account);

        SystemCurrConfig.setAppId(sip_userid_edts.getText().toString().trim());
        SystemCurrConfig.setAppPwd(sip_password_edts.getText().toString().trim());
        talk.setConfig();
        showToast("更新配置成功");
        defaultFinish();
    }
}
