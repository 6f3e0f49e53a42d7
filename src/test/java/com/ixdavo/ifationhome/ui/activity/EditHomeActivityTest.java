/*
 * Drives the home-rename flow end to end under Robolectric, from the homes list to a check against
 * the cloud. After a gateway login, MyHomeSettingActivity is built and the test waits for its list
 * to fill before tapping the first row. The intent that tap starts must target EditHomeActivity,
 * and that same intent builds the edit screen. A new name is typed, the top-right action is tapped
 * and the test waits for the screen to finish. It then queries the gateway list over HTTP for the
 * same user and expects the new name in the JSON.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.gardarel.community.R;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.ui.SmartHomeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Renaming a home from its row in my homes is saved on the cloud. */
@RunWith(RobolectricTestRunner.class)
public class EditHomeActivityTest {

    @Test
    public void renameReachesCloud() throws Exception {
        final UserInfoBean user = SmartHomeSession.loginWithGateway();
        MyHomeSettingActivity homes = Robolectric.buildActivity(MyHomeSettingActivity.class).setup().get();
        final ListView list = (ListView) homes.findViewById(R.id.my_home_lv);
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Header and footer views count toward the adapter's size, so real rows exist only
                // once the count exceeds them. Clicking row 0 before that would hit a header or an
                // empty list.
                return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(homes).getNextStartedActivity();
        assertEquals(EditHomeActivity.class.getName(), next.getComponent().getClassName());

        // Passing the captured intent on gives EditHomeActivity the extras of the row that was
        // tapped.
        final EditHomeActivity activity = Robolectric.buildActivity(EditHomeActivity.class, next).setup().get();
        ((EditText) activity.findViewById(R.id.gateway_input_name_edt)).setText("新家");
        activity.findViewById(R.id.action_right).performClick();
        SmartHomeSession.waitForFinish(activity);
        // Reading the list back through UserManagerHttp checks the name the cloud stores, not the
        // local copy.
        String cloud = SmartHomeSession.call(new SmartHomeSession.HttpCall() {
            public void run(CommonResultListener l) {
                new UserManagerHttp(RuntimeEnvironment.getApplication(), l).queryGatewayList(user);
            }
        }).toJSONString();
        assertTrue(cloud, cloud.contains("新家"));
    }
}
