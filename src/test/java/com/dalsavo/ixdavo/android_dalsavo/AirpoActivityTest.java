package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.dalsavo.ixdavo.Loop;
import com.ValneVia.MyService;
import com.dalsavo.ixdavo.Session;
import com.dalsavo.ixdavo.weigth.WaterWaveView;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseApplication;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.DalsavoRoutes;
import standin.StandInServer;

/** the environment screens read the paired detectors and show what they measure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AirpoActivityTest {

    @Test
    public void showsTheMonitorsReadings() throws Exception {
        StandInServer.start();
        DeviceComm comm = Session.host("12600000001");
        // Detector 7 is bound here, the same number the device entry and the report below use.
        comm.bindDevAirDete(7, 1);
        DeviceScreensTest.guarded().put(new JSONObject(
                "{\"deviceNo\":\"7\",\"deviceType\":19,\"deviceName\":\"空气盾\",\"roomZoneNo\":\"-1\"}"));
        // The reading is reported for the host's gateway udid, so the screen's next read of
        // detector 7 returns these values.
        DalsavoRoutes.report(MyService.gatewayItem.getString("udid"), "airDete", 7,
                Map.of("pm", 88, "co", 1, "coo", 600, "hcho", 0.05, "humi", 40, "quality", 1, "temp", 22));

        org.robolectric.android.controller.ActivityController<AirpoActivity> c =
                Robolectric.buildActivity(AirpoActivity.class).setup();
        final AirpoActivity a = c.get();
        // the first reading goes out before the pager has made its page; the next resume reads again
        Loop.until(() -> a.findViewById(R.id.tv_pm));
        // Pausing and resuming triggers the second read, now that the page exists.
        c.pause().resume();
        // The view exists before the value arrives, so the test waits for non-empty text.
        TextView pm = Loop.until(() -> {
            TextView v = (TextView) a.findViewById(R.id.tv_pm);
            return v != null && v.getText().length() > 0 ? v : null;
        });
        // The integer 88 that was reported is shown as 88.0.
        assertEquals("88.0", pm.getText().toString());
        assertEquals("空气盾", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // closing the screen ends the cloud animation loop
        c.destroy();
        // After destroy the isRun flag is false, which ends the animation loop.
        assertFalse(a.isRun);
    }

    /** WaterActivity reads the paired water detector and the wave shows its quality. */
    @Test
    public void waterScreenShowsTheDetectorsQuality() throws Exception {
        StandInServer.start();
        // Water detector 5 is bound on the new host's gateway, matching deviceNo "5" below.
        Session.host("12600000002").bindDevWaterDete(5, 1);
        DeviceScreensTest.guarded().put(new JSONObject(
                "{\"deviceNo\":\"5\",\"deviceType\":18,\"deviceName\":\"水质\",\"roomZoneNo\":\"-1\"}"));
        DalsavoRoutes.report(MyService.gatewayItem.getString("udid"), "waterDete", 5, Map.of("quality", 2));
        WaterActivity a = Robolectric.buildActivity(WaterActivity.class).setup().get();
        final WaterWaveView wave = (WaterWaveView) a.findViewById(R.id.wave_view);
        // A reported quality of 2 appears on the wave as 差.
        Loop.until(() -> "差".equals(wave.flowNum));
    }
}
