/*
 * Unlocks a lock from LockActivity and checks both effects. Read through DeviceComm, the gateway's
 * mlock record for lock 1 turns to status 1. LockinfoActivity's static infos list then holds a
 * record of type app whose remark contains 远程开锁. The lock reaches the screen as a JSON extra
 * giving device type 12 and number 1.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.gardarel.community.app.BaseApplication;
import com.dalsavo.ixdavo.Loop;
import com.dalsavo.ixdavo.Session;
import com.dalsavo.ixdavo.Tap;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** unlocking from LockActivity opens the gateway's lock, and the unlock shows in LockinfoActivity's record list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LockActivityTest {

    @Test
    public void unlockIsSentAndRecorded() throws Exception {
        StandInServer.start();
        DeviceComm comm = Session.host("13600000001");
        Intent intent = new Intent().putExtra("lock", "{\"deviceType\":12,\"deviceNo\":\"1\",\"deviceName\":\"大门\"}");
        final LockActivity lock = Robolectric.buildActivity(LockActivity.class, intent).setup().get();
        // Taps are made only once the screen's isScan flag is false.
        Loop.until(() -> !lock.isScan);

        Tap.on(lock, "开关");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button of the confirm dialog sends the command; optInt gives 0 while status
        // is missing, so the poll keeps going instead of throwing.
        Loop.until(() -> comm.readDevMlock("mlock", 1).optInt("status") == 1);

        Robolectric.buildActivity(LockinfoActivity.class).setup();
        // infos fills after the screen is set up, so the poll returns null until the first record
        // is there and then returns that record.
        JSONObject record = Loop.until(() -> LockinfoActivity.infos.isEmpty() ? null : LockinfoActivity.infos.get(0));
        assertEquals("app", record.getString("type"));
        assertTrue(record.getString("remark"), record.getString("remark").contains("远程开锁"));
    }
}
