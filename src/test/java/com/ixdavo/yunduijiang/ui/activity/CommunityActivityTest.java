package com.ixdavo.yunduijiang.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.community.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixdavo.yunduijiang.IntercomSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.IntercomRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityActivityTest {

    /** A scanned door station shows its place and config; its 区域/楼栋/单元 rows pick the place; "提交" uploads it and "重启设备" reboots it on the cloud; 设备配置 edits its settings. */
    @Test
    public void scanConfigureAndReboot() throws Exception {
        IntercomSession.login();
        ScanningDeviceActivity scan = Robolectric.buildActivity(ScanningDeviceActivity.class).setup().get();
        scan.handleResult(new Result("12280A0002,GC0001,1," + System.currentTimeMillis(), null, null, BarcodeFormat.QR_CODE));
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(CommunityActivity.class.getName(), next.getComponent().getClassName());

        final CommunityActivity a = Robolectric.buildActivity(CommunityActivity.class, next).setup().get();
        final TextView number = (TextView) a.findViewById(R.id.community_number_tv);
        IntercomSession.waitFor(() -> "1".equals(number.getText().toString()));
        // the zone, building and unit the cloud keeps for this station
        assertEquals("二区5栋2单元", ((TextView) a.findViewById(R.id.community_area_tv)).getText().toString()
                + ((TextView) a.findViewById(R.id.community_building_tv)).getText() + ((TextView) a.findViewById(R.id.community_unit_tv)).getText());
        // 区域, 楼栋 and 单元 each offer the cloud's list for the row above; 确定 keeps the one picked
        for (final String row : new String[] {"区域", "楼栋", "单元"}) {
            IntercomSession.waitFor(() -> {
                IntercomSession.pauseForClick();
                IntercomSession.tap(a.getWindow(), row);
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.device_sp) != null;
            });
            IntercomSession.tap(ShadowDialog.getLatestDialog().getWindow(), "确定");
        }
        IntercomSession.pauseForClick();
        IntercomSession.tap(a.getWindow(), "提交");
        // the screen has handled the upload's answer: dismissing its loading dialog drops the screen's requests
        // still out, so 重启设备 waits for it
        IntercomSession.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> up = IntercomRoutes.uploadedConfig("12280A0002");
        assertEquals("GC0001", up.get("communityCode"));
        assertEquals("M", up.get("deviceType"));
        assertEquals("金山小区5栋2单元", up.get("gpsAddress"));

        IntercomSession.pauseForClick();
        IntercomSession.tap(a.getWindow(), "重启设备");
        IntercomSession.pauseForClick();
        IntercomSession.waitFor(() -> IntercomRoutes.reboots("12280A0002") == 1);
        IntercomSession.waitFor(() -> "重启成功".equals(ShadowToast.getTextOfLatestToast()));

        // 设备设置: a text setting's edit dialog shows neither the radio choices nor the four IP boxes
        IntercomSession.tap(a.getWindow(), "设备配置");
        DeviceSettingActivity set = Robolectric.buildActivity(DeviceSettingActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) ((ViewGroup) ((ViewGroup) set.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        rows.performItemClick(null, 0, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit.findViewById(R.id.device_et).isShown());
        assertFalse(edit.findViewById(R.id.device_radio1_cb).isShown() || edit.findViewById(R.id.device_ip1_et).isShown());
    }
}
