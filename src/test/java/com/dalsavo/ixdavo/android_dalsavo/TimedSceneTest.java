package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;

import com.ValneVia.MyService;
import com.dalsavo.ixdavo.Loop;
import com.dalsavo.ixdavo.Session;
import com.dalsavo.ixdavo.utils.LocalData;
import com.gardarel.community.app.BaseApplication;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** J20: a timed scene's actions, sorted by delay, are sent to the gateway and saved in houseItem.json. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TimedSceneTest {

    @Test
    public void actionsAreSentSortedAndSaved() throws Exception {
        StandInServer.start();
        DeviceComm comm = Session.host("12700000001");
        JSONObject scene = new JSONObject("{\"no\":9,\"name\":\"起床\",\"sceneType\":\"public\",\"roomZoneNo\":\"1\"}");
        scene.put("sequenceSceneActionItems", new JSONArray()
                .put(new JSONObject("{\"deviceNo\":\"2\",\"deviceType\":0,\"roomZoneNo\":\"1\",\"sequenceTimeout\":30}"))
                .put(new JSONObject("{\"deviceNo\":\"3\",\"deviceType\":1,\"roomZoneNo\":\"1\",\"sequenceTimeout\":10}")));
        MyService.houseItem.getJSONArray("sequenceSceneItems").put(scene);
        LocalData.saveData(MyService.houseItem, "houseItem.json");
        SighttimeaddActivity.newSight = scene;

        final SighttimelinkActivity a = Robolectric.buildActivity(SighttimelinkActivity.class).setup().get();
        a.finishOk(null);

        Loop.until(a::isFinishing);
        JSONArray saved = Loop.until(() -> {
            JSONObject data = LocalData.readData("houseItem.json").getJSONObject("data");
            JSONArray actions = data.getJSONArray("sequenceSceneItems").getJSONObject(0).getJSONArray("sequenceSceneActionItems");
            return actions.getJSONObject(0).has("sequenceSceneActionNo") ? actions : null;
        });
        assertEquals(10, saved.getJSONObject(0).getInt("sequenceTimeout"));
        assertEquals(0, saved.getJSONObject(0).getInt("sequenceSceneActionNo"));
        assertEquals("ok", comm.delScene(9).getString("result"));
    }
}
