package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gardarel.community.app.BaseApplication;
import com.ValneVia.MyService;
import com.dalsavo.ixdavo.Loop;
import com.dalsavo.ixdavo.Session;
import com.dalsavo.ixdavo.fragment.InfoFragment;
import com.gardarel.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** J6: the main shell starts the gateway link and the menu's 信息 row leads to the unlock records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MainActivityTest {

    @Test
    public void infoMenuOpensUnlockRecords() throws Exception {
        StandInServer.start();
        Session.host("13500000001");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("WHERE", "login")).setup().get();
        Loop.until(() -> "TCP".equals(com.ixdavo.z_gt_library.DeviceComm.protocol.toString()));
        assertTrue(startedServices(main).contains(MyService.class.getName()));

        main.findViewById(R.id.relativeLayout_xinxi).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof InfoFragment);
        main.findViewById(R.id.relativeLayout1).performClick();
        assertEquals(LockinfoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static java.util.List<String> startedServices(MainActivity main) {
        java.util.List<String> names = new java.util.ArrayList<>();
        Intent i;
        while ((i = shadowOf(main).getNextStartedService()) != null) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }
}
