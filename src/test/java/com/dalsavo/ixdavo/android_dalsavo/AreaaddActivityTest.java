/*
 * Checks that a room named on the home's add tile is saved and that a repeated name is refused.
 * The test opens AreaaddActivity from MainActivity, names the room 书房 and waits until
 * houseItem.json holds a second room zone. It then opens the add screen again, enters the same
 * name and expects the 名称已存在 toast.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.ValneVia.MyService;
import com.dalsavo.ixdavo.Loop;
import com.dalsavo.ixdavo.Session;
import com.dalsavo.ixdavo.Tap;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.weigth.ContainsEmojiEditText;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseApplication;
import com.gardarel.community.utils.SharedPreUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** a new room (the home's add tile) is named, checked against existing names and saved into houseItem.json. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AreaaddActivityTest {

    @Test
    public void newRoomIsSavedAndDuplicateRefused() throws Exception {
        StandInServer.start();
        Session.host("12500000001");
        LocalData.saveData(MyService.houseItem, "houseItem.json");
        SharedPreUtils.config(RuntimeEnvironment.getApplication());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("WHERE", "login")).setup().get();
        Loop.until(() -> (GridView) main.findViewById(R.id.gridView_banner)).performItemClick(null, 0, 0); // the home's add tile

        final AreaaddActivity a = DeviceScreensTest.next(main, AreaaddActivity.class);
        ((ContainsEmojiEditText) a.findViewById(R.id.ed_name)).setText("书房");
        Tap.on(a, "下一步");
        // Loop.until retries until the saved house has more than the one room zone a new house
        // starts with.
        JSONArray rooms = Loop.until(() -> {
            JSONObject house = LocalData.readData("houseItem.json"); // null while the screen's background save writes it
            JSONArray list = house == null ? null : house.getJSONObject("data").getJSONArray("roomZoneItems");
            return list != null && list.length() > 1 ? list : null;
        });
        // The new room follows the house's first zone, so it is at index 1.
        assertEquals("书房", rooms.getJSONObject(1).getString("name"));

        // With the new room shown, the add tile is now at position 1.
        Loop.until(() -> (GridView) main.findViewById(R.id.gridView_banner)).performItemClick(null, 1, 1);
        AreaaddActivity b = DeviceScreensTest.next(main, AreaaddActivity.class);
        ((ContainsEmojiEditText) b.findViewById(R.id.ed_name)).setText("书房");
        Tap.on(b, "下一步");
        // The toast is checked right after the tap, without waiting, so the name check runs on the
        // tap itself.
        assertEquals("名称已存在", ShadowToast.getTextOfLatestToast());
    }
}
