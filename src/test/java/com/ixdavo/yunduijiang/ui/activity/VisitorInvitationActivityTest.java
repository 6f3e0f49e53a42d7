package com.ixdavo.yunduijiang.ui.activity;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.gardarel.community.R;
import com.ixdavo.yunduijiang.IntercomSession;
import com.ixdavo.yunduijiang.bean.DeviceGroupsListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.IntercomRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VisitorInvitationActivityTest {

    /** Pick a door group and room, then "生成邀请码" gets a code the cloud now holds and shows it in a popup. */
    @Test
    public void createsInviteCode() throws Exception {
        IntercomSession.login();
        int before = IntercomRoutes.inviteCodes(false).size();
        final VisitorInvitationActivity a = IntercomSession.openFromHome("访客邀请", VisitorInvitationActivity.class);
        IntercomSession.inviteCode(a);
        IntercomSession.waitFor(() -> IntercomRoutes.inviteCodes(false).size() == before + 1);
        List<String> codes = IntercomRoutes.inviteCodes(true);
        assertEquals(6, codes.get(0).length());
        // the popup shows the code; touching the code keeps it open (a touch above its panel closes it)
        IntercomSession.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View code = pop.getContentView().findViewById(R.id.pop_number_tv);
        assertTrue(codes.contains(((TextView) code).getText().toString()));
        float y = 1;
        for (View v = code; v != pop.getContentView(); v = (View) v.getParent()) {
            y += v.getTop();
        }
        pop.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, y, 0));
        assertTrue(pop.isShowing());
    }

    /** A 1栋1单元 household is offered its own doors (its unit's and the wall's), and its unit's door lists only the room it serves. */
    @Test
    public void offersHouseholdsOwnDoors() throws Exception {
        IntercomSession.login(IntercomSession.TWO_HOMES);
        Dialog d = IntercomSession.doorDialog(IntercomSession.openFromHome("访客邀请", VisitorInvitationActivity.class));
        Spinner doors = (Spinner) d.findViewById(R.id.device_sp);
        assertEquals(2, doors.getCount());
        assertEquals("1栋1单元门口机", ((DeviceGroupsListBean) doors.getItemAtPosition(0)).getDeviceGroupName());
        assertEquals("东门围墙机", ((DeviceGroupsListBean) doors.getItemAtPosition(1)).getDeviceGroupName());
        assertEquals(1, ((Spinner) d.findViewById(R.id.device_houseid_sp)).getCount());
    }
}
