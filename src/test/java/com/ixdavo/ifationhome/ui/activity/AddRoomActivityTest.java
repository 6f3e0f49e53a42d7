/*
 * Exercises the add-room screen against the cloud calls reached through SmartHomeSession. The
 * first test creates a floor through the floor screen, then a room through the add-room screen,
 * and looks for the room in the house list returned for the user. The second test creates the
 * floor and the room directly through the HTTP classes and opens the screen in edit mode with the
 * bundle that describes the room. It then changes the name, picks another icon and saves. In both
 * tests success is judged from the cloud's house list, not from the screen.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.gardarel.community.R;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.ixdavo.ifationhome.bean.local.ZoneItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.DeviceManagerHttp;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.ui.SmartHomeSession;
import com.ixdavo.ifationhome.view.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A room added on the first floor is saved on the cloud and the screen closes; a room renamed
 * on the edit screen keeps the typed name when another icon is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class AddRoomActivityTest {

    @Test
    public void addRoomReachesCloud() throws Exception {
        final UserInfoBean user = SmartHomeSession.loginWithGateway();
        final FloorAddActivity floor = Robolectric.buildActivity(FloorAddActivity.class,
                new Intent().putExtra(KeyConfig.ADD_FLOOR, new FloorItemBean())).setup().get();
        ((EditText) floor.findViewById(R.id.floor_name_et)).setText("一楼");
        // The floor is saved first so that the room has a floor to go under. waitForFinish holds
        // the test until the floor screen has closed.
        floor.findViewById(R.id.action_right).performClick();
        SmartHomeSession.waitForFinish(floor);

        final AddRoomActivity activity = Robolectric.buildActivity(AddRoomActivity.class).setup().get();
        // Idling the main looper runs the tasks posted during setup, so the screen has finished
        // its loading before the name is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.add_zone_name_edt)).setText("书房");
        activity.findViewById(R.id.action_right).performClick();
        SmartHomeSession.waitForFinish(activity);
        // The house list is searched as JSON text, so only the presence of the room name is
        // checked, not its floor or icon.
        assertTrue(SmartHomeSession.houseList(user).toJSONString().contains("书房"));
    }

    @Test
    public void renamedRoomKeepsTypedNameWhenAnotherIconIsPicked() throws Exception {
        final UserInfoBean user = SmartHomeSession.loginWithGateway();
        final android.app.Application app = RuntimeEnvironment.getApplication();
        // SmartHomeSession.call passes a listener into the request and returns its JSON answer.
        // The new floor's id feeds the room request on the next line.
        final String floorId = SmartHomeSession.call(l -> new DeviceManagerHttp(app, l).addFloor(user, "一楼")).getString("floorId");
        String zoneId = SmartHomeSession.call(l -> new UserManagerHttp(app, l).addZoneList(user, floorId, "书房", "1", "1", "", "1"))
                .getString("zoneId");
        ZoneItemBean zone = new ZoneItemBean();
        zone.setZoneId(zoneId);
        zone.setZoneName("书房");
        zone.setImgType("1");
        zone.setIsPublic(1);
        zone.setDescription("");
        // The bean's fields mirror the values the room was created with just above, so the edit
        // screen starts from the stored room.
        Bundle bundle = new Bundle(); // as the room's device list opens its edit screen
        bundle.putParcelable(KeyConfig.ZONE_LIST, zone);
        bundle.putBoolean(KeyConfig.IS_EDIT, true);
        bundle.putString(KeyConfig.FLOOR_ID, floorId);
        bundle.putString(KeyConfig.FLOOR_NAME, "一楼");
        final AddRoomActivity edit = Robolectric.buildActivity(AddRoomActivity.class,
                new Intent(app, AddRoomActivity.class).putExtras(bundle)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = (EditText) edit.findViewById(R.id.add_zone_name_edt);
        // The name field shows the name from the ZoneItemBean in the bundle, which shows that edit
        // mode took the room that was passed in.
        assertEquals("书房", name.getText().toString());
        name.setText("主卧");
        ((HorizontalListView) edit.findViewById(R.id.room_icon_lv)).performItemClick(null, 2, 2);
        edit.findViewById(R.id.action_right).performClick();
        SmartHomeSession.waitForFinish(edit);
        assertTrue(SmartHomeSession.houseList(user).toJSONString().contains("主卧"));
    }
}
