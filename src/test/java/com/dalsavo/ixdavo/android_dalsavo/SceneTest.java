package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ValneVia.MyService;
import com.dalsavo.ixdavo.Loop;
import com.dalsavo.ixdavo.Session;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.gardarel.community.app.BaseApplication;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import standin.StandInServer;

/** J19 + J8: a scene saved from ArealistActivity is stored on the gateway, and running it switches its light. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SceneTest {

    @Test
    public void savedSceneRunsItsLight() throws Exception {
        StandInServer.start();
        final DeviceComm comm = Session.host("13100000001");
        final JSONObject light = new JSONObject("{\"deviceNo\":\"2\",\"deviceName\":\"吊灯\",\"deviceType\":0,"
                + "\"roomZoneNo\":\"1\",\"action\":1}");
        JSONObject scene = new JSONObject("{\"no\":3,\"name\":\"回家\",\"roomZoneNo\":\"1\",\"sceneType\":\"public\"}");
        scene.put("sceneConfigItems", new JSONArray().put(light));
        MyService.houseItem.getJSONArray("sceneItems").put(scene);
        SightaddActivity.newSight = scene;

        final ArealistActivity a = Robolectric.buildActivity(ArealistActivity.class,
                new Intent().putExtra("ADD", "new").putExtra("sceneType", "public")).setup().get();
        a.setting(null);
        Loop.until(() -> "ok".equals(comm.ctrlScene(3).getString("result")));
        comm.ctrlDevLight(1, 2, 0);

        new HttpAsyncTask("scene").execute(new JSONObject().put("no", 3));
        final ArrayList<JSONObject> devices = new ArrayList<>();
        devices.add(light);
        Loop.until(() -> comm.readDev(devices).getJSONArray("devList").getJSONObject(0).getInt("status") == 1);
        assertEquals(104, comm.delScene(4).getInt("errno"));
    }
}
