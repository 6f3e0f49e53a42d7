package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dalsavo.ixdavo.Loop;
import com.dalsavo.ixdavo.Session;
import com.gardarel.community.app.BaseApplication;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** J25: a new timer linkage with one light action is stored on the gateway (its timer can then be deleted there). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LinkageTest {

    @Test
    public void timerLinkageIsStored() throws Exception {
        StandInServer.start();
        DeviceComm comm = Session.host("12400000001");
        final NewtimerlinkActivity a = Robolectric.buildActivity(NewtimerlinkActivity.class,
                new Intent().putExtra("ADD", "new")).setup().get();
        NewtimerlinkActivity.linkItems.add(new JSONObject(
                "{\"deviceNo\":\"2\",\"deviceType\":0,\"roomZoneNo\":\"1\",\"action\":1,\"deviceName\":\"吊灯\"}"));
        assertEquals(104, comm.delTimer(0).getInt("errno"));

        a.finishOk(null);
        Loop.until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ok", comm.delTimer(0).getString("result"));
    }
}
