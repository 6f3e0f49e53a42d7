/*
 * Checks that adding a floor reaches the cloud. FloorAddActivity is started with an empty
 * FloorItemBean under the add-floor key, a floor name is typed and the top-right action is tapped.
 * Once the activity reports it is finishing, the house list fetched for the logged-in user must
 * contain that name.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.gardarel.community.R;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.ui.SmartHomeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/** Adding a floor saves it on the cloud and closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class FloorAddActivityTest {

    @Test
    public void addFloorReachesCloud() throws Exception {
        final UserInfoBean user = SmartHomeSession.loginWithGateway();
        // The screen reads its floor from this extra, so it is given a fresh FloorItemBean with
        // nothing filled in.
        Intent intent = new Intent().putExtra(KeyConfig.ADD_FLOOR, new FloorItemBean());
        ActivityController<FloorAddActivity> c = Robolectric.buildActivity(FloorAddActivity.class, intent).setup();
        final FloorAddActivity activity = c.get();
        ((EditText) activity.findViewById(R.id.floor_name_et)).setText("二楼");
        activity.findViewById(R.id.action_right).performClick();
        // The house list is read only after isFinishing turns true, so the save callback has
        // already run. Reading it straight after the click could race the upload.
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(SmartHomeSession.houseList(user).toJSONString().contains("二楼"));
    }
}
