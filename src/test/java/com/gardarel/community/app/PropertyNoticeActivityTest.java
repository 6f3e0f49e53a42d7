/*
 * Checks the property notice list. After login it waits for the adapter to fill from the server,
 * then checks the first notice's title and the date-only time in its row. Tapping the row must
 * start the detail screen, which shows the date and the time separated by two spaces.
 */
package com.gardarel.community.app;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The property notice list shows the village's notices from the server, dated; a notice opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class PropertyNoticeActivityTest {

    @Test
    public void showsNotices() throws Exception {
        // The notices are requested for the logged-in household, so login comes before the
        // activity is built.
        CommunitySession.login("13800000029", "pw029");
        final PropertyNoticeActivity activity = Robolectric.buildActivity(PropertyNoticeActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.proprty_notice_listview);
        // The list fills asynchronously. Requiring both a non-null adapter and a positive count
        // avoids reading an adapter that was set before data arrived.
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        assertFalse(activity.findViewById(R.id.action_right_img).isShown()); // the notices have nothing to publish
        assertEquals("停水通知", ((com.gardarel.community.model.PropertyNoticeBean) list.getAdapter().getItem(0)).getFBBT());
        // getView with a null convertView builds a fresh row, so the check does not depend on the
        // list having laid out its children.
        View row = list.getAdapter().getView(0, null, list);
        // The row shows only the date part, while the detail below shows the date and the time.
        assertEquals("2016-10-15", ((TextView) row.findViewById(R.id.item_property_notice_time_tv)).getText().toString());
        // The click goes through the list, so the activity's item listener starts the detail
        // screen.
        list.performItemClick(row, 0, 0);
        // The intent that the row click started is reused, so the detail screen gets the notice it
        // was passed.
        PropertyNoticeDetailActivity detail = Robolectric.buildActivity(PropertyNoticeDetailActivity.class,
                CommunitySession.started(PropertyNoticeDetailActivity.class)).setup().get();
        assertEquals("2016-10-15  09:00:00", ((TextView) detail.findViewById(R.id.property_notice_detail_time_tv)).getText().toString());
    }
}
