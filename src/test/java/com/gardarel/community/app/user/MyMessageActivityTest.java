/*
 * Checks the message list against the server in two ways. The first page shows the newest title
 * and a time in a fixed format, and load-more past the last message adds no row. Each test logs in
 * a different account. Each reads the list only after waiting for the adapter to hold rows,
 * because the first page arrives asynchronously.
 */
package com.gardarel.community.app.user;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;
import com.gardarel.community.model.MessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message list shows the user's messages from the server, with their time. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    @Test
    public void listsMessages() throws Exception {
        CommunitySession.login("13800000042", "pw042");
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        final ListView lv = (ListView) activity.findViewById(R.id.message_refresh_lv);
        // The adapter may be unset or empty at first, so both are checked before any row is read.
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lv.getAdapter() != null && lv.getAdapter().getCount() > 0;
            }
        });
        assertEquals("欢迎入住阳光花园", ((MessageBean) lv.getAdapter().getItem(0)).getXXBT());
        String time = ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_time_tv)).getText().toString();
        // The pattern wants a four-digit year, two-digit month and day joined by hyphens, exactly
        // two spaces, then hours and minutes; a single space or added seconds fail it, and the
        // time itself is the assert message.
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2}  \\d{2}:\\d{2}"));
    }

    /** Loading more twice after the last message lists no message twice. */
    @Test
    public void loadMoreListsNoMessageTwice() throws Exception {
        CommunitySession.login("13800000142", "pw142");
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        final ListView lv = (ListView) activity.findViewById(R.id.message_refresh_lv);
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lv.getAdapter() != null && lv.getAdapter().getCount() > 0;
            }
        });
        // The count after the first page is the baseline that both load-more rounds must leave
        // unchanged.
        int count = lv.getAdapter().getCount();
        for (int i = 0; i < 2; i++) {
            // The handler is called directly with null in place of its argument.
            activity.onLoadMore(null);
            final Dialog loading = ShadowDialog.getLatestDialog();
            // Each load-more shows a loading dialog, and its closing is the only sign the reply
            // was handled, since a reply with no new messages changes nothing else on screen.
            assertTrue(loading.isShowing());
            CommunitySession.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !loading.isShowing();
                }
            });
        }
        // Equal counts mean neither round appended rows already listed, even though the request
        // was sent twice.
        assertEquals(count, lv.getAdapter().getCount());
    }
}
