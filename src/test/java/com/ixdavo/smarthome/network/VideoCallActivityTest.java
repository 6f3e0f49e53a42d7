/*
 * Starts the indoor unit and VideoCallActivity, dials with the keypad buttons and follows the call
 * through the number label, V700Device's state and the static fields of talk. A building-unit-room
 * number is looked up in the unit's room directory. An idle room is called and its ring-back
 * starts TalkActivity from the service, a busy room shows the busy text, and an unknown number
 * fails once the query window ends. TalkActivity.intent is static, so it is cleared before each
 * test.
 */
package com.ixdavo.smarthome.network;

import android.content.Intent;
import android.widget.TextView;

import com.gardarel.community.R;
import com.ixdavo.TalkActivity;
import com.ixdavo.smarthome.service.SmarthomeService;
import com.ixdavo.v700.IndoorUnit;
import com.ixdavo.v700.talk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.device.V700Device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Calling a room (building-unit-room) or the management centre through the unit's SIP directory. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallActivityTest {
    private SmarthomeService service;
    private VideoCallActivity screen;
    private TextView shown;

    @Before
    public void setUp() {
        service = IndoorUnit.start();
        TalkActivity.intent = null;
        screen = Robolectric.buildActivity(VideoCallActivity.class).setup().get();
        shown = screen.findViewById(R.id.video_call_no);
    }

    /**
     * Clicks each button by id in the given order, like key presses.
     */
    private void press(int... ids) {
        for (int id : ids) screen.findViewById(id).performClick();
    }

    @Test
    public void roomIsFoundCalledAndTheTalkScreenRingsBack() {
        // The last argument false marks the room as idle, while the busy test passes true for the
        // same room.
        V700Device.addRoom("1020003", "2单元3室", "127.0.0.1", false);
        press(R.id.n1, R.id.build, R.id.n2, R.id.unit, R.id.n3, R.id.call);
        // The label shows the dashed number and the searching text as soon as the call key is
        // pressed, before the lookup answers.
        assertEquals("1-2-3 正在查找…", shown.getText().toString());

        IndoorUnit.waitFor(() -> V700Device.state() == V700Device.CALLING);
        IndoorUnit.settle();
        // 180 is the SIP Ringing response code, set once the room rings back.
        assertEquals(180, talk.sipResult);
        assertEquals(1, talk.talk_mode);
        // The talk screen is started by the service, not by the call screen, so its Intent is read
        // from the service's shadow.
        Intent started = shadowOf(service).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void busyRoomIsReported() {
        V700Device.addRoom("1020003", "2单元3室", "127.0.0.1", true);
        press(R.id.n1, R.id.build, R.id.n2, R.id.unit, R.id.n3, R.id.call);
        IndoorUnit.waitFor(() -> shown.getText().toString().equals("对方忙"));
    }

    @Test
    public void unknownRoomFailsAfterTheQueryWindow() {
        // A number typed without building or unit keys is still looked up; with no such entry the
        // call fails and the unit returns to IDLE.
        press(R.id.n9, R.id.n9, R.id.call);
        IndoorUnit.waitFor(() -> shown.getText().toString().equals("呼叫失败"));
        assertEquals(V700Device.IDLE, V700Device.state());
    }

    @Test
    public void twoPartNumberIsAnInputError() {
        // Building and unit without a room are rejected at once, with no lookup, so no wait is
        // needed.
        press(R.id.n1, R.id.build, R.id.n2, R.id.call);
        assertEquals("1-2 输入错误", shown.getText().toString());
    }

    @Test
    public void centreIsCalled() {
        // The centre key dials without any typed number.
        press(R.id.center);
        IndoorUnit.waitFor(() -> V700Device.state() == V700Device.CALLING);
        IndoorUnit.settle(); // the unit's ring-back opens the talk screen
        assertEquals("管理中心1正在查找…", shown.getText().toString());
    }
}
