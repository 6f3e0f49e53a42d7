package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ValneVia.MyService;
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

/** a new timer linkage with one light action (picked through 设备, switched on in its row), run on the days chosen in its 自定义 cycle, is stored on the gateway (its timer can then be deleted there). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LinkageTest {

    @Test
    public void timerLinkageIsStored() throws Exception {
        StandInServer.start();
        DeviceComm comm = Session.host("12400000001");
        MyService.houseItem.getJSONArray("roomZoneItems").put(new JSONObject("{\"code\":\"1\",\"name\":\"客厅\",\"img\":\"0\",\"imgData\":\"\","
                + "\"deviceItems\":[{\"deviceNo\":\"2\",\"deviceType\":0,\"deviceName\":\"吊灯\",\"roomZoneName\":\"客厅\"}]}"));
        final NewtimerlinkActivity a = Robolectric.buildActivity(NewtimerlinkActivity.class,
                new Intent().putExtra("ADD", "new")).setup().get();
        assertEquals(104, comm.delTimer(0).getInt("errno"));

        // 设备 → 客厅 → 吊灯 ticked → 完成 lists the light, switched on by its row's switch
        Tap.on(a, "设备");
        AreaallActivity rooms = DeviceScreensTest.next(a, AreaallActivity.class);
        ((ListView) rooms.findViewById(R.id.lv_area)).performItemClick(null, 0, 0);
        final LinktimersightActivity pick = DeviceScreensTest.next(rooms, LinktimersightActivity.class);
        ((ListView) pick.findViewById(R.id.lv_link_sight)).getChildAt(0).findViewById(R.id.checkBox1).performClick();
        Tap.on(pick, "完成");
        ListView devices = (ListView) a.findViewById(R.id.lv_linkDivice);
        Loop.until(() -> devices.getChildAt(0)).findViewById(R.id.switchButton).performClick();

        // the week list shows once 自定义 is chosen (not for 单个): 周一 ticked and 确定 make the timer run on Mondays
        ListView week = (ListView) a.findViewById(R.id.lv_cycle);
        Loop.until(() -> !week.isShown());
        ((Spinner) a.findViewById(R.id.spinner1)).setSelection(1);
        Loop.until(week::isShown);
        Loop.until(() -> week.getChildAt(0)).findViewById(R.id.checkBox1).performClick();
        Tap.on(a, "确定");
        assertEquals("周一", ((TextView) a.findViewById(R.id.tv_cycle)).getText().toString().trim());
        Tap.on(a, "完成");
        Loop.until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        com.alibaba.fastjson.JSONObject timer = DeviceScreensTest.gateway().getJSONObject("links").getJSONObject("Timer:0");
        assertEquals("1", timer.getString("cycle"));
        assertEquals("客厅-吊灯", timer.getJSONArray("linkItems").getJSONObject(0).getString("devName"));
        assertEquals(1, timer.getJSONArray("linkItems").getJSONObject(0).getIntValue("actionValue"));
        assertEquals("ok", comm.delTimer(0).getString("result"));
    }
}
