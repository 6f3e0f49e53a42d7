/*
 * Drives one door-station call through the talk screen. setUp starts the indoor unit's service and
 * clears TalkActivity's static intent. ring() makes V700Device ring and settles the unit so the
 * service launches TalkActivity, and each test builds that activity from the launched intent. The
 * tests then check that the screen's buttons move V700Device through its states, and that a
 * hang-up from either side finishes the screen and clears AppContextHelper.isVideoCalling.
 */
package com.ixdavo;

import android.content.Intent;
import android.widget.Button;

import com.gardarel.community.R;
import com.ixdavo.smarthome.service.SmarthomeService;
import com.ixdavo.smarthome.util.AppContextHelper;
import com.ixdavo.v700.IndoorUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.device.V700Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A call from the door station opens the talk screen; answer, unlock and hang up reach the unit. */
@RunWith(RobolectricTestRunner.class)
public class TalkActivityTest {
    private SmarthomeService service;

    @Before
    public void setUp() {
        service = IndoorUnit.start();
        // TalkActivity.intent is static, so without this reset a value left by an earlier test
        // would carry over into the next one.
        TalkActivity.intent = null;
    }

    private TalkActivity ring() {
        V700Device.ring("1010101");
        // The ring is settled before the call flag and the started-activity queue are checked
        // below.
        IndoorUnit.settle();
        assertTrue(AppContextHelper.isVideoCalling);
        // getNextStartedActivity takes the oldest intent the service started from Robolectric's
        // queue, so the talk screen's launch must be the first start after the ring.
        Intent started = shadowOf(service).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tests look them up.
        return Robolectric.buildActivity(TalkActivity.class, started).setup().get();
    }

    @Test
    public void answerUnlockAndHangUp() {
        TalkActivity screen = ring();
        Button answer = screen.findViewById(R.id.talk_answer);
        assertEquals("接听", answer.getText().toString());

        // The answer button also serves as hang-up once the call is taken, which the label check
        // after the click confirms.
        answer.performClick();
        assertEquals(V700Device.TALKING, V700Device.state());
        assertEquals("挂断", answer.getText().toString());

        screen.findViewById(R.id.talk_unlock).performClick();
        // One click on unlock must reach the device exactly once.
        assertEquals(1, V700Device.unlocks());

        screen.findViewById(R.id.talk_close).performClick();
        assertEquals(V700Device.IDLE, V700Device.state());
        assertFalse(AppContextHelper.isVideoCalling);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void doorHangingUpClosesTheScreen() {
        TalkActivity screen = ring();
        // Here the door ends the call instead of the screen.
        V700Device.hangUp();
        IndoorUnit.settle();
        assertTrue(screen.isFinishing());
        assertFalse(AppContextHelper.isVideoCalling);
    }
}
