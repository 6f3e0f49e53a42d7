package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeassageRecordActivityTest {

    /** J14: an app unlock on the cloud shows up in the door-open records, grouped under its day, with its time and outcome. */
    @Test
    public void showsOpenRecords() throws Exception {
        IntercomSession.login();
        final boolean[] done = new boolean[1];
        new IUserAllMode().openUnlock(IntercomSession.context(), "12280A0001", "GC0001",
                IntercomSession.pref("ixdavo_share_app_user_id"), IntercomSession.pref("ixdavo_app_authorization"), new CallBacks() {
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
        MeassageRecordActivity a = Robolectric.buildActivity(MeassageRecordActivity.class).setup().get();
        final ExpandableListView list = (ExpandableListView) a.findViewById(R.id.message_record_lv);
        IntercomSession.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter ad = list.getExpandableListAdapter();
        assertTrue(ad.getChildrenCount(0) >= 1);
        // the row shows the opening's time (HH:mm) and the success icon
        View row = ad.getChildView(0, 0, true, null, list);
        String opened = IntercomRoutes.openRecords().get(0).get("time").substring(11, 16);
        assertEquals(opened, ((TextView) row.findViewById(R.id.item_child_open_time)).getText().toString());
        ImageView icon = (ImageView) row.findViewById(R.id.message_record_child_icon_iv);
        assertEquals(R.mipmap.message_successful, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
