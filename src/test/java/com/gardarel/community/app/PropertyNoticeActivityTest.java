package com.gardarel.community.app;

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

/** J29: the property notice list shows the village's notices from the server. */
@RunWith(RobolectricTestRunner.class)
public class PropertyNoticeActivityTest {

    @Test
    public void showsNotices() throws Exception {
        CommunitySession.login("13800000029", "pw029");
        final PropertyNoticeActivity activity = Robolectric.buildActivity(PropertyNoticeActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.proprty_notice_listview);
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        assertEquals("停水通知", ((com.gardarel.community.model.PropertyNoticeBean) list.getAdapter().getItem(0)).getFBBT());
    }
}
