package com.ixdavo.v700;

import android.os.Looper;

import com.ixdavo.smarthome.service.SmarthomeService;

import org.robolectric.Robolectric;

import standin.device.V700Device;

import static org.robolectric.Shadows.shadowOf;

/** Test support: starts the intercom service against the stand-in indoor unit and waits for its replies. */
public final class IndoorUnit {
    private IndoorUnit() {
    }

    /** Starts com.ixdavo.smarthome.service.SmarthomeService and waits until its init thread has configured the unit. */
    public static SmarthomeService start() {
        V700Device.reset();
        SmarthomeService s = Robolectric.buildService(SmarthomeService.class).create().get();
        waitFor(() -> V700Device.commands().contains("/talk/setcfg"));
        settle();
        return s;
    }

    /** Delivers what the unit has sent and runs what it posted to the main thread. */
    public static void settle() {
        V700Device.drain();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(java.util.function.BooleanSupplier c) {
        long end = System.currentTimeMillis() + 30000;
        while (!c.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
