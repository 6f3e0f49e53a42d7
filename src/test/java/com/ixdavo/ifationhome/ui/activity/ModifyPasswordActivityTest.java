/*
 * Exercises two account flows against the cloud reached through SmartHomeSession. The first
 * changes the password in ModifyPasswordActivity and proves the new one by a fresh login through
 * UserManagerHttp. The second adds a sub account from SubAccountListActivity through
 * AddChildAccount until the list holds it. Screens are chained by building each next activity from
 * the intent Robolectric recorded, and a result is handed back with receiveResult.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A changed password is the one the cloud then accepts at login; a sub account is added and listed. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    @Test
    public void newPasswordLogsIn() throws Exception {
        SmartHomeSession.loginWithGateway();
        // The phone is read from shared preferences under KeyConfig.USER_ACCOUNT. The re-login
        // below uses this same phone with the new password.
        final String phone = SharedPreUtils.getString("dubracelet_dfkj", KeyConfig.USER_ACCOUNT);
        final ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.modeify_pwd_old_edt)).setText("123456");
        ((EditText) activity.findViewById(R.id.modeify_pwd_new_edt)).setText("654321");
        // The old and new passwords typed above are submitted together by this one click.
        activity.findViewById(R.id.modeify_pwd_next_btn).performClick();
        // The re-login waits until the activity is finishing, which the test takes as the change
        // being done.
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        JSONObject relogin = SmartHomeSession.call(new SmartHomeSession.HttpCall() {
            @Override
            public void run(CommonResultListener l) {
                // A non-null JSON result from this login is the proof that the new password is
                // accepted.
                new UserManagerHttp(activity, l).login(new UserInfoBean(phone, "654321"), "test", "imei", 2);
            }
        });
        assertNotNull(relogin);
    }

    @Test
    public void subAccountIsAddedAndListed() throws Exception {
        SmartHomeSession.loginWithGateway();
        final SubAccountListActivity list = Robolectric.buildActivity(SubAccountListActivity.class).setup().get();
        // The title bar's right icon starts AddChildAccount. Its recorded intent is used twice: to
        // build that screen and to hand its result back.
        list.findViewById(R.id.action_right_img).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        AddChildAccount add = Robolectric.buildActivity(AddChildAccount.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.add_child_account_name_edt)).setText("妈妈");
        ((EditText) add.findViewById(R.id.add_child_account_phone_edt)).setText("13900001111");
        add.findViewById(R.id.action_right).performClick();
        SmartHomeSession.waitForFinish(add);
        // The latest toast must be the success text once the add screen has finished.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Activities built separately are not linked, so the add screen's result code is fed to
        // the list by hand. The list must then reach exactly one row.
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        final ListView subs = (ListView) list.findViewById(R.id.sub_account_listview);
        SmartHomeSession.waitFor(() -> subs.getAdapter().getCount() == 1);
    }
}
