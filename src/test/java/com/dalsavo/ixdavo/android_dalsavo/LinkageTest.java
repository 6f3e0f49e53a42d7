package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalsavo.ixdavo.Loop;
import com.dalsavo.ixdavo.Session;
import com.dalsavo.ixdavo.Tap;
import com.gardarel.community.R;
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

/** J25: a new timer linkage with one light action, run on the days chosen in its 自定义 cycle, is stored on the gateway (its timer can then be deleted there). */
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

        // the week list shows once 自定义 is chosen (not for 单个): 周一 ticked and 确定 make the timer run on Mondays
        ListView week = (ListView) a.findViewById(R.id.lv_cycle);
        Loop.until(() -> !week.isShown());
        ((Spinner) a.findViewById(R.id.spinner1)).setSelection(1);
        Loop.until(week::isShown);
        Loop.until(() -> week.getChildAt(0)).findViewById(R.id.checkBox1).performClick();
        Tap.on(a, "确定");
        assertEquals("周一", ((TextView) a.findViewById(R.id.tv_cycle)).getText().toString().trim());
        a.finishOk(null);
        Loop.until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", DeviceScreensTest.gateway().getJSONObject("links").getJSONObject("Timer:0").getString("cycle"));
        assertEquals("ok", comm.delTimer(0).getString("result"));
    }
}
