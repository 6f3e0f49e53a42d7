/*
 * Checks how MainActivity answers key-down events. Each test logs in through SmartHomeSession and
 * then builds the activity through its full lifecycle with Robolectric. A back key must start
 * finishing it, and a volume key must leave it open.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.view.KeyEvent;

import com.ixdavo.ifationhome.ui.SmartHomeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Leaving the main screen with no newer local data closes it without the upload dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityExitTest {

    @Test
    public void backWithNothingToUploadFinishes() throws Exception {
        SmartHomeSession.loginWithGateway();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This guard shows the activity was not finishing before the key, so the later true result
        // comes from the back key alone.
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void volumeKeyKeepsTheScreen() throws Exception {
        SmartHomeSession.loginWithGateway();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
    }
}
