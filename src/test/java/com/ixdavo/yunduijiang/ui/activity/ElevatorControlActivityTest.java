/*
 * Logs in, opens 梯控 from the home, picks the single unit listed and presses 上 on the detail
 * screen. It then checks the elevator request the cloud received and the floor the screen shows.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.gardarel.community.R;
import com.ixdavo.yunduijiang.IntercomSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.IntercomRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ElevatorControlActivityTest {

    /** Pick the unit, press "上": the cloud gets an elevator call to the room's floor, going up. */
    @Test
    public void callsElevatorUp() throws Exception {
        IntercomSession.login();
        final ElevatorControlActivity a = IntercomSession.openFromHome("梯控", ElevatorControlActivity.class);
        final GridView grid = (GridView) a.findViewById(R.id.elevator_gv);
        // The grid's adapter arrives with the cloud's reply, and exactly one unit is expected for
        // this account.
        IntercomSession.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ElevatorControlDetailActivity.class.getName(), next.getComponent().getClassName());

        ElevatorControlDetailActivity d = Robolectric.buildActivity(ElevatorControlDetailActivity.class, next).setup().get();
        // Counting before the press lets the test find its own request even if earlier ones are
        // already recorded.
        final int before = IntercomRoutes.elevatorRequests().size();
        d.findViewById(R.id.elevator_up).performClick();
        IntercomSession.waitFor(() -> IntercomRoutes.elevatorRequests().size() == before + 1);
        List<Map<String, String>> reqs = IntercomRoutes.elevatorRequests();
        Map<String, String> req = reqs.get(reqs.size() - 1);
        assertEquals("appoint", req.get("kind"));
        // direct 1 is the up direction, and appoint is the kind sent for this press.
        assertEquals("1", req.get("direct"));
        assertEquals("12280A0001", req.get("deviceList"));
        String room = req.get("floor");
        // The shown floor is the room number divided by 100 in integer arithmetic, so a room 1201
        // gives 12.
        assertEquals(Integer.parseInt(room) / 100 + "", ((TextView) d.findViewById(R.id.elevator_show_tv)).getText().toString());
    }
}
