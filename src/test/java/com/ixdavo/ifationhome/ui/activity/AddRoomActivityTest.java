package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Looper;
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

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11: a room added on the first floor is saved on the cloud and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class AddRoomActivityTest {

    @Test
    public void addRoomReachesCloud() throws Exception {
        final UserInfoBean user = SmartHomeSession.loginWithGateway();
        final FloorAddActivity floor = Robolectric.buildActivity(FloorAddActivity.class,
                new Intent().putExtra(KeyConfig.ADD_FLOOR, new FloorItemBean())).setup().get();
        ((EditText) floor.findViewById(R.id.floor_name_et)).setText("一楼");
        floor.findViewById(R.id.action_right).performClick();
        SmartHomeSession.waitForFinish(floor);

        final AddRoomActivity activity = Robolectric.buildActivity(AddRoomActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.add_zone_name_edt)).setText("书房");
        activity.findViewById(R.id.action_right).performClick();
        SmartHomeSession.waitForFinish(activity);
        assertTrue(SmartHomeSession.houseList(user).toJSONString().contains("书房"));
    }
}
