package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.gardarel.community.app.BaseApplication;
import com.ValneVia.MyService;
import com.dalsavo.ixdavo.Loop;
import com.dalsavo.ixdavo.Session;
import com.dalsavo.ixdavo.Tap;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.gardarel.community.R;
import com.gardarel.community.utils.SharedPreUtils;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import standin.StandInServer;

/** a tap on a room's light tile switches the light on at the gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AreaActivityTest {

    @Test
    public void lightTileSwitchesTheLight() throws Exception {
        StandInServer.start();
        final DeviceComm comm = Session.host("13400000001");
        // The light is room zone 1, device 2, type 0, shown as off.
        final JSONObject light = new JSONObject("{\"deviceNo\":\"2\",\"deviceName\":\"吊灯\",\"deviceType\":0,"
                + "\"showLight\":\"false\",\"roomZoneNo\":\"1\",\"deviceImgId\":\"0\"}");
        JSONObject room = new JSONObject("{\"code\":\"1\",\"name\":\"客厅\",\"img\":\"0\",\"imgData\":\"\"}");
        room.put("deviceItems", new org.json.JSONArray().put(light));
        // The room is added only to the in-memory house; Session.host had already written
        // houseItem.json before this.
        MyService.houseItem.getJSONArray("roomZoneItems").put(room);
        SharedPreUtils.config(RuntimeEnvironment.getApplication());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("WHERE", "login")).setup().get();
        // Tile 0 of the home grid opens the new room in AreaActivity.
        Loop.until(() -> (GridView) main.findViewById(R.id.gridView_banner)).performItemClick(null, 0, 0);
        AreaActivity area = DeviceScreensTest.next(main, AreaActivity.class);
        final ViewPager pager = (ViewPager) area.findViewById(R.id.pager0);
        // The room's grid is inside the pager's page, which is made after the activity, so the
        // test waits for it.
        final GridView grid = Loop.until(() -> (GridView) pager.findViewById(R.id.gridView_banner));
        // The tap is made only after the static isScan flag has gone false.
        Loop.until(() -> !AreaActivity.isScan);
        grid.performItemClick(null, 0, 0);
        assertThrows(AssertionError.class, () -> Tap.on(area, "新增")); // adding devices is 设备管理's, not the room's

        final ArrayList<JSONObject> devices = new ArrayList<>();
        devices.add(light);
        Loop.until(() -> !MyPopupWindow.popupWindow.isShowing()); // the screen has handled the gateway's reply
        assertEquals(1, comm.readDev(devices).getJSONArray("devList").getJSONObject(0).getInt("status"));
        // The screen's own record for tile 0 agrees with the gateway.
        assertEquals(1, AreaActivity.currLightState[0]);
    }
}
