package com.gardarel.community.app;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;
import com.gardarel.community.model.RepairDetailBean;
import com.gardarel.community.utils.net.HttpResultBack;
import com.gardarel.community.utils.net.HttpTaskListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.Callable;

import standin.CommunityRoutes;

import static org.junit.Assert.assertEquals;

/** J28: a complaint typed on the complaint screen reaches the server; J27: the repair list shows the user's repairs. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintSuggestionActivityTest {

    @Test
    public void submitThenListed() throws Exception {
        CommunitySession.login("13800000028", "pw028");
        final ComplaintSuggestionActivity activity = Robolectric.buildActivity(ComplaintSuggestionActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.photocontent)).setText("楼道灯坏了");
        activity.findViewById(R.id.action_right).performClick();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("楼道灯坏了", CommunityRoutes.COMPLAINTS.get(0).getString("SJMS"));
        assertEquals("3-2-501", CommunityRoutes.COMPLAINTS.get(0).getString("FWBH"));

        // a repair (type 2, with a photo already uploaded) sent the way the repair screen sends it
        final String[] reply = new String[1];
        HttpResultBack.submitSuggestion(activity, "1001", "13800000028", "13800000028", "3-2-501", "2", "水管漏水",
                Collections.singletonList("http://images.example/k1"), "", "20161015120000", "13800000028", "md5",
                new HttpTaskListener() {
                    @Override
                    public void onSuccess(boolean success, String msg) {
                        reply[0] = msg;
                    }

                    @Override
                    public void NotNet() {
                    }
                });
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply[0] != null;
            }
        });
        RepairPropertyActivity list = Robolectric.buildActivity(RepairPropertyActivity.class).setup().get();
        final ListView lv = (ListView) list.findViewById(R.id.repair_lv);
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lv.getAdapter() != null && lv.getAdapter().getCount() > 0;
            }
        });
        assertEquals("水管漏水", ((RepairDetailBean) lv.getAdapter().getItem(0)).getSJMS());
        // the repair's detail lists who reported it and when
        lv.performItemClick(null, 0, 0);
        final RepairDetailActivity detail = Robolectric.buildActivity(RepairDetailActivity.class,
                CommunitySession.started(RepairDetailActivity.class)).setup().get();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) detail.findViewById(R.id.activity_deal_person_tv3)).getText().length() > 0;
            }
        });
        assertEquals("13800000028", ((TextView) detail.findViewById(R.id.activity_deal_person_tv3)).getText().toString());
        assertEquals(((TextView) detail.findViewById(R.id.activity_time_tv)).getText().toString(),
                ((TextView) detail.findViewById(R.id.activity_deal_time_tv3)).getText().toString());
    }
}
