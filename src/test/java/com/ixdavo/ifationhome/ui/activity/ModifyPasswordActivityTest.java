package com.ixdavo.ifationhome.ui.activity;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.gardarel.community.R;
import com.gardarel.community.utils.SharedPreUtils;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.ui.SmartHomeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;

/** J45: a changed password is the one the cloud then accepts at login. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    @Test
    public void newPasswordLogsIn() throws Exception {
        SmartHomeSession.loginWithGateway();
        final String phone = SharedPreUtils.getString("dubracelet_dfkj", KeyConfig.USER_ACCOUNT);
        final ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.modeify_pwd_old_edt)).setText("123456");
        ((EditText) activity.findViewById(R.id.modeify_pwd_new_edt)).setText("654321");
        activity.findViewById(R.id.modeify_pwd_next_btn).performClick();
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        JSONObject relogin = SmartHomeSession.call(new SmartHomeSession.HttpCall() {
            @Override
            public void run(CommonResultListener l) {
                new UserManagerHttp(activity, l).login(new UserInfoBean(phone, "654321"), "test", "imei", 2);
            }
        });
        assertNotNull(relogin);
    }
}
