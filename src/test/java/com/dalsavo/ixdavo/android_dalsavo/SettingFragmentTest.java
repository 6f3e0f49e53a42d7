/*
 * Opens 设置 from MainActivity, taps 上传数据 (relativeLayout_sj), waits for the _uploaded toast, then
 * reads the house back from the server with comm.loadConfig to find the appended 客厅 room.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ValneVia.MyService;
import com.dalsavo.ixdavo.Loop;
import com.dalsavo.ixdavo.Session;
import com.dalsavo.ixdavo.utils.LocalData;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseApplication;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** 设置 → 上传数据 sends the locally saved house (rooms, scenes...) to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SettingFragmentTest {

    @Test
    public void uploadSendsTheSavedHouse() throws Exception {
        StandInServer.start();
        final DeviceComm comm = Session.host("13000000001");
        JSONObject room = new JSONObject("{\"code\":\"1\",\"name\":\"客厅\",\"img\":\"0\",\"imgData\":\"\"}");
        room.put("deviceItems", new JSONArray());
        // The room is appended after one already in roomZoneItems, so the uploaded house holds it
        // at index 1.
        MyService.houseItem.getJSONArray("roomZoneItems").put(room);
        LocalData.saveData(MyService.houseItem, "houseItem.json");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("WHERE", "login")).setup().get();
        main.findViewById(R.id.relativeLayout_setting).performClick();
        // Pending transactions are run so the setting fragment's relativeLayout_sj exists when it
        // is looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.relativeLayout_sj).performClick();

        // The toast is the only signal waited for; reading the config earlier could miss the
        // upload.
        Loop.until(() -> main.getString(R.string._uploaded).equals(ShadowToast.getTextOfLatestToast())); // the reply is handled
        JSONArray rooms = comm.loadConfig().getJSONObject("obj").getJSONObject("houseItem").getJSONArray("roomZoneItems");
        assertEquals("客厅", rooms.getJSONObject(1).getString("name"));
    }
}
