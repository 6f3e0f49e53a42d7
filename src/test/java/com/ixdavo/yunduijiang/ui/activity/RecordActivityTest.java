/*
 * Creates a visitor code on the invitation screen, then checks that RecordActivity lists it and
 * that the row's swipe-menu item 失效 revokes it. The code is taken from
 * IntercomRoutes.inviteCodes(true). The list is measured and laid out by hand so that its rows
 * exist as child views. After the revoke, both the row's state text and the server's list of codes
 * are checked.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.community.R;
import com.ixdavo.yunduijiang.IntercomSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.IntercomRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    /** A code made on the invitation screen is listed under its 记录; the swipe menu "失效" revokes it on the cloud. */
    @Test
    public void listsAndRevokesCode() throws Exception {
        IntercomSession.login();
        final VisitorInvitationActivity v = IntercomSession.openFromHome("访客邀请", VisitorInvitationActivity.class);
        IntercomSession.inviteCode(v);
        // The popup that shows the new code is closed with its pop_closed_iv before moving on.
        IntercomSession.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_closed_iv).performClick();
        final String code = IntercomRoutes.inviteCodes(true).get(0);
        IntercomSession.pauseForClick();
        IntercomSession.tap(v.getWindow(), "记录");
        final RecordActivity a = Robolectric.buildActivity(RecordActivity.class, IntercomSession.started(RecordActivity.class)).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.record_lv);
        // The row checked below is child 1, the second, so the wait asks for more than two items
        // before reading it.
        IntercomSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // Without a measure and layout pass the ListView has no child views to return; 480 by 800
        // gives room for the first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        assertEquals(code, ((TextView) row.findViewById(R.id.record_visitor_invitecode_tv)).getText().toString());
        // the row's swipe menu: [content, menu]; its one item is "失效"
        ViewGroup menu = (ViewGroup) row.getChildAt(1);
        menu.getChildAt(0).performClick();
        final TextView state = (TextView) row.findViewById(R.id.record_visitor_is_use_tv);
        IntercomSession.waitFor(() -> "已失效".contentEquals(state.getText()));
        // The revoked code must also drop out of the server's list of codes.
        assertFalse(IntercomRoutes.inviteCodes(true).contains(code));
    }
}
