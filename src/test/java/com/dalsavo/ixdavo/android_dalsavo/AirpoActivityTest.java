package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dalsavo.ixdavo.Loop;
import com.dalsavo.ixdavo.Session;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseApplication;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** J17: AirpoActivity reads the paired air-quality monitor and shows its PM2.5. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AirpoActivityTest {

    @Test
    public void showsTheMonitorsReadings() throws Exception {
        StandInServer.start();
        DeviceComm comm = Session.host("12600000001");
        comm.bindDevAirDete(7, 1);
        DeviceScreensTest.guarded().put(new JSONObject(
                "{\"deviceNo\":\"7\",\"deviceType\":19,\"deviceName\":\"空气盾\",\"roomZoneNo\":\"-1\"}"));

        org.robolectric.android.controller.ActivityController<AirpoActivity> c =
                Robolectric.buildActivity(AirpoActivity.class).setup();
        final AirpoActivity a = c.get();
        // the first reading goes out before the pager has made its page; the next resume reads again
        Loop.until(() -> a.findViewById(R.id.tv_pm));
        c.pause().resume();
        TextView pm = Loop.until(() -> {
            TextView v = (TextView) a.findViewById(R.id.tv_pm);
            return v != null && v.getText().length() > 0 ? v : null;
        });
        assertEquals(String.valueOf(comm.readDevAirDete(7).getDouble("pm")), pm.getText().toString());
        assertEquals("空气盾", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
    }

    /** J17 tile 1: WaterActivity shows the water-quality wave. */
    @Test
    public void waterScreenShowsTheWave() throws Exception {
        WaterActivity a = Robolectric.buildActivity(WaterActivity.class).setup().get();
        a.getSupportFragmentManager().executePendingTransactions();
        com.dalsavo.ixdavo.weigth.WaterWaveView wave = (com.dalsavo.ixdavo.weigth.WaterWaveView) a.findViewById(R.id.wave_view);
        assertEquals("优", wave.flowNum);
    }
}
