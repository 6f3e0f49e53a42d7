/*
 * After logging in, sends two submissions through the complaint screen: first a complaint with
 * text and a 40×30 photo, then a repair opened from the repair list's add button. Each one is
 * checked against what the server recorded or what the list and detail screens show, including the
 * room taken from the home title, the photo key and the reporter's phone. Replies come in on the
 * main looper, so each step waits through CommunitySession.waitFor.
 */
package com.gardarel.community.app;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;
import com.gardarel.community.model.RepairDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.CommunityRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A complaint typed on the complaint screen reaches the server; the repair list shows the user's repairs. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintSuggestionActivityTest {

    @Test
    public void submitThenListed() throws Exception {
        // Removing the "阳光花园-" prefix of the home title leaves the room, e.g. "阳光花园-101" gives
        // "101", which FWBH must then hold as "3-2-101".
        String room = ((TextView) CommunitySession.login("13800000028", "pw028").findViewById(R.id.action_title_main)).getText()
                .toString().replace("阳光花园-", ""); // the household's room the home shows
        final ComplaintSuggestionActivity activity = Robolectric.buildActivity(ComplaintSuggestionActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.action_right_img).isShown()); // 提交 is the one submit button
        ((EditText) activity.findViewById(R.id.photocontent)).setText("楼道灯坏了");
        ((GridView) activity.findViewById(R.id.photo_gv)).performItemClick(null, 0, 0);
        // pickPhoto needs the photo dialog that was opened by tapping the grid's first cell on the
        // line above.
        String key = CommunitySession.pickPhoto(activity, 40, 30);
        // Submitting only after the upload has finished lets the request carry the photo's URL;
        // the wait below takes the screen finishing as the sign that it went through.
        activity.findViewById(R.id.action_right).performClick();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("楼道灯坏了", CommunityRoutes.COMPLAINTS.get(0).getString("SJMS"));
        assertEquals("3-2-" + room, CommunityRoutes.COMPLAINTS.get(0).getString("FWBH"));
        assertEquals("http://images.example/" + key, CommunityRoutes.COMPLAINTS.get(0).getString("TP1"));

        // a repair (type 2) needs a photo: the repair list's add button opens the same screen for it
        RepairPropertyActivity repairs = Robolectric.buildActivity(RepairPropertyActivity.class).setup().get();
        repairs.findViewById(R.id.action_right_img).performClick();
        // The add button starts the screen through an intent, so that intent is taken from
        // started() and passed in, keeping any extras it carries.
        final ComplaintSuggestionActivity repair = Robolectric.buildActivity(ComplaintSuggestionActivity.class,
                CommunitySession.started(ComplaintSuggestionActivity.class)).setup().get();
        ((EditText) repair.findViewById(R.id.photocontent)).setText("水管漏水");
        ((GridView) repair.findViewById(R.id.photo_gv)).performItemClick(null, 0, 0);
        String repairKey = CommunitySession.pickPhoto(repair, 40, 30);
        repair.findViewById(R.id.action_right).performClick();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return repair.isFinishing();
            }
        });
        // A new list screen is built so it loads the repairs again; the earlier instance was
        // created before this repair existed.
        RepairPropertyActivity list = Robolectric.buildActivity(RepairPropertyActivity.class).setup().get();
        final ListView lv = (ListView) list.findViewById(R.id.repair_lv);
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lv.getAdapter() != null && lv.getAdapter().getCount() > 0;
            }
        });
        assertEquals("水管漏水", ((RepairDetailBean) lv.getAdapter().getItem(0)).getSJMS());
        assertEquals("http://images.example/" + repairKey, ((RepairDetailBean) lv.getAdapter().getItem(0)).getTP1());
        // a new repair is not handled yet
        list.findViewById(R.id.activity_repair_untreated_tv).performClick();
        // The single repair is still listed under the untreated filter.
        assertEquals(1, lv.getAdapter().getCount());
        // the repair's detail lists who reported it and when
        lv.performItemClick(null, 0, 0);
        // The detail is built from the intent the row tap started, so it loads the chosen repair.
        final RepairDetailActivity detail = Robolectric.buildActivity(RepairDetailActivity.class,
                CommunitySession.started(RepairDetailActivity.class)).setup().get();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) detail.findViewById(R.id.activity_deal_person_tv3)).getText().length() > 0;
            }
        });
        assertEquals("13800000028", ((TextView) detail.findViewById(R.id.activity_deal_person_tv3)).getText().toString());
        // The report step's time must match the repair's own time at the top.
        assertEquals(((TextView) detail.findViewById(R.id.activity_time_tv)).getText().toString(),
                ((TextView) detail.findViewById(R.id.activity_deal_time_tv3)).getText().toString());
        assertEquals("已提交", ((TextView) detail.findViewById(R.id.activity_type_tv3)).getText().toString());
        assertFalse(detail.findViewById(R.id.activity_circle_tv11).isShown()); // not marked 已完成
    }
}
