/*
 * Exercises the cloud-intercom layer end to end against EverTalkDevice. setUp resets the device,
 * initialises RecvMsg4Jni, subscribes this test to EventBus, and configures and starts the talk
 * engine with account 8001. It then waits for the first SipRegistBean. Tests send door-station
 * requests through SendMsg2Jni and read parsed answers back from RecvMsg4Jni's static beans, or
 * watch broadcasts and BaseApplication.isVideoCalling for call events. The engine works off the
 * test thread, so every check polls through waitFor.
 */
package com.ixdavo.evertalk.communication;

import android.content.Intent;
import android.os.Looper;

import com.gardarel.community.app.BaseApplication;
import com.ixdavo.yunduijiang.bean.SipRegistBean;
import com.ixdavo.yunduijiang.utils.SystemCurrConfig;
import com.ixdavo.yunduijiang.utils.dxml;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.device.EverTalkDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cloud-intercom SIP account, door-station requests and call events against the stand-in engine. */
@RunWith(RobolectricTestRunner.class)
public class DoorStationTest {
    /**
     * Holds the state of each SipRegistBean posted on EventBus, in arrival order, so index 0 is
     * the first registration result.
     */
    private final List<Integer> registrations = new ArrayList<>();

    /**
     * EventBus delivers here only because setUp registers this instance; without that the list
     * stays empty and setUp times out.
     */
    @Subscribe
    public void onEvent(SipRegistBean bean) {
        registrations.add(bean.getStates());
    }

    /**
     * Polls the condition for up to 30 seconds. On each miss it drains queued device work and runs
     * pending main-looper tasks, so engine callbacks posted to the main thread can happen. Past
     * the deadline it fails with "timed out".
     */
    private static void waitFor(java.util.function.BooleanSupplier c) {
        long end = System.currentTimeMillis() + 30000;
        while (!c.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            EverTalkDevice.drain();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void setUp() {
        EverTalkDevice.reset();
        RecvMsg4Jni.init(RuntimeEnvironment.getApplication());
        // The subscriber is registered before talk.init(); an EventBus event posted before
        // registration would not reach this test.
        EventBus.getDefault().register(this);
        talk.setConfig("8001", "pw");
        talk.init();
        // Every test therefore starts with the account's first registration already reported.
        waitFor(() -> !registrations.isEmpty());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        talk.exit();
    }

    @Test
    public void accountRegistersAndUnregisters() {
        // The first event carries state 3, the same value the stored status must reach below;
        // unregistering then brings a second event and status 1.
        assertEquals(3, (int) registrations.get(0));
        // the engine's thread posts the registration before it files the status
        waitFor(() -> SystemCurrConfig.getRegistStatus() == 3);
        assertEquals("8001", EverTalkDevice.config("/sys/sip/ex_user"));

        talk.setUnRegister();
        waitFor(() -> registrations.size() == 2 && SystemCurrConfig.getRegistStatus() == 1);
    }

    @Test
    public void doorUsersAreReadBack() {
        EverTalkDevice.addDoor("door-1").users.put("13800000001", "1");
        // Request parameters travel in RecvMsg4Jni's static beans and must be set before
        // execute(); the callback adds the request path once the answer has been parsed.
        RecvMsg4Jni.userInfo.setDevId("door-1");
        RecvMsg4Jni.userInfo.setAppId("8001");
        final List<String> result = new ArrayList<>();
        new SendMsg2Jni(RuntimeEnvironment.getApplication(), result::add, "/wifi/user/get").execute();
        waitFor(() -> !result.isEmpty());

        assertEquals("/wifi/user/get", result.get(0));
        // Db holds the users read back: the one user added on the door.
        assertEquals(1, RecvMsg4Jni.userInfo.Db.size());
        assertEquals("200", RecvMsg4Jni.userInfo.getRes());
    }

    @Test
    public void wrongAdminPasswordIsRefusedByTheDoor() {
        EverTalkDevice.addDoor("door-2");
        RecvMsg4Jni.devAddUser.setDevId("door-2");
        // The door answers this admin password with 401 and adds no user.
        RecvMsg4Jni.devAddUser.setPasswd("000000");
        RecvMsg4Jni.devAddUser.setUserId("13800000002");
        final List<String> result = new ArrayList<>();
        new SendMsg2Jni(RuntimeEnvironment.getApplication(), result::add, "/wifi/user/add").execute();
        waitFor(() -> !result.isEmpty());

        assertEquals("401", RecvMsg4Jni.devAddUser.getRes());
        assertTrue(EverTalkDevice.getDoor("door-2").users.isEmpty());
    }

    @Test
    public void refusedRemoteUnlockIsReportedAsFailed() {
        // The account is unregistered first, so the unlock below goes out through sendImsg with no
        // registered account.
        talk.setUnRegister();
        waitFor(() -> registrations.size() == 2 && SystemCurrConfig.getRegistStatus() == 1);

        dxml info = new dxml();
        info.setText("/params/event_url", "/talk/unlock");
        info.setText("/params/event", "unlock");
        info.setText("/params/app", "talk");
        info.setText("/params/sip_id", "8001");
        talk.sendImsg("1020001", info.toString()); // a door number holding the digits 200
        waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        Intent unlock = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.ixdavo.evertalk.unlockStateAction", unlock.getAction());
        // The default is true, so only a broadcast that explicitly carries false passes.
        assertFalse(unlock.getBooleanExtra("sipUnlock", true));
    }

    @Test
    public void doorCallMarksTheCallAndUnlockIsReported() {
        EverTalkDevice.ring("door-3");
        // the engine's thread marks the call before it files the calling door
        waitFor(() -> BaseApplication.isVideoCalling && "door-3".equals(RecvMsg4Jni.callData.getDevId()));

        talk.request("/talk/unlock", null);
        waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        Intent unlock = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.ixdavo.evertalk.unlockStateAction", unlock.getAction());
        // The default is false, so only an explicit true passes; the door must also count exactly
        // one unlock.
        assertTrue(unlock.getBooleanExtra("sipUnlock", false));
        assertEquals(1, EverTalkDevice.getDoor("door-3").unlocks);

        EverTalkDevice.hangUp();
        // A hang-up at the door clears the call flag.
        waitFor(() -> !BaseApplication.isVideoCalling);
    }
}
