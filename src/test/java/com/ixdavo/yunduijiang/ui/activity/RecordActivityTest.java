package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.community.R;
import com.ixdavo.yunduijiang.IntercomSession;
import com.ixdavo.yunduijiang.model.CallBacks;
import com.ixdavo.yunduijiang.model.IUserAllMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.IntercomRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    /** J13: the code list shows the user's codes; the swipe menu "失效" revokes one on the cloud. */
    @Test
    public void listsAndRevokesCode() throws Exception {
        IntercomSession.login();
        final boolean[] done = new boolean[1];
        new IUserAllMode().getVisitorInvitationInfo(IntercomSession.context(), 0, IntercomSession.pref("ixdavo_share_app_user_id"),
                1, 1, IntercomSession.pref("ixdavo_share_app_community_code"), IntercomSession.pref("ixdavo_share_app_house_id"),
                IntercomSession.pref("ixdavo_app_authorization"), new CallBacks() {
                    @Override
                    public void onSuccess(Map<String, Object> datas) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(Map<String, Object> datas) {
                        done[0] = true;
                    }
                });
        IntercomSession.waitFor(() -> done[0]);
        final String code = IntercomRoutes.inviteCodes(true).get(0);

        final RecordActivity a = Robolectric.buildActivity(RecordActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.record_lv);
        IntercomSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        assertEquals(code, ((TextView) row.findViewById(R.id.record_visitor_invitecode_tv)).getText().toString());
        // the row's swipe menu: [content, menu]; its one item is "失效"
        ViewGroup menu = (ViewGroup) row.getChildAt(1);
        menu.getChildAt(0).performClick();
        IntercomSession.waitFor(() -> !IntercomRoutes.inviteCodes(true).contains(code));
        assertFalse(IntercomRoutes.inviteCodes(true).contains(code));
    }
}
