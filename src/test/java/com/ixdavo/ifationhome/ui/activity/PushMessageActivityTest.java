/*
 * Checks that tapping the message switch in PushMessageActivity changes the account's notify
 * status kept in the cloud. notifyStatus fetches the current config through UserManagerHttp with
 * the logged-in user's account id and token. The test waits for the switch to match that value,
 * taps it, and waits for the cloud value to change. Switch and cloud must then agree.
 */
package com.ixdavo.ifationhome.ui.activity;

import com.alibaba.fastjson.JSONObject;
import com.gardarel.community.R;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.ui.SmartHomeSession;
import com.ixdavo.ifationhome.view.SwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** The push switch changes the account's notify setting on the cloud. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageActivityTest {

    @Test
    public void messageSwitchChangesCloudSetting() throws Exception {
        final UserInfoBean user = SmartHomeSession.loginWithGateway();
        final PushMessageActivity activity = Robolectric.buildActivity(PushMessageActivity.class).setup().get();
        final SwitchView msgSwitch = (SwitchView) activity.findViewById(R.id.message_switch);
        final String before = notifyStatus(activity, user);
        // Waiting until the switch shows the fetched value keeps the tap from acting on the
        // switch's initial state.
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(msgSwitch.getState()).equals(before);
            }
        });
        msgSwitch.performClick();
        // The cloud is queried again on each check until its status differs from the one read
        // before the tap.
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !before.equals(notifyStatus(activity, user));
            }
        });
        assertEquals(String.valueOf(msgSwitch.getState()), notifyStatus(activity, user));
    }

    private static String notifyStatus(final PushMessageActivity activity, final UserInfoBean user) throws Exception {
        JSONObject config = SmartHomeSession.call(new SmartHomeSession.HttpCall() {
            @Override
            public void run(CommonResultListener l) {
                new UserManagerHttp(activity, l).getNotifyConfigInfo(user.getAccountId() + "", user.getToken());
            }
        });
        // The switch state and notifyStatus are compared as strings, so both must share one
        // textual form. A missing field becomes the string "null" here rather than throwing.
        return String.valueOf(config.getString("notifyStatus"));
    }
}
