/*
 * Checks that 我的钥匙, reached from the home's 我 tab, lists the logged-in household's two door
 * stations, with the unit's one first.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.widget.ListView;

import com.gardarel.community.R;
import com.ixdavo.yunduijiang.IntercomSession;
import com.ixdavo.yunduijiang.bean.DevicesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyKeyActivityTest {

    /** The household's door stations (its unit's and the wall's) are listed. */
    @Test
    public void listsKeys() throws Exception {
        IntercomSession.login();
        // The 我 tab is tapped first, so that 我的钥匙 can be reached from it.
        IntercomSession.tap(IntercomSession.home.getWindow(), "我");
        MyKeyActivity a = IntercomSession.openFromHome("我的钥匙", MyKeyActivity.class);
        final ListView list = (ListView) a.findViewById(R.id.my_key_lv);
        // Only the adapter is waited for; the count of 2 is expected to be complete as soon as it
        // is set.
        IntercomSession.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1栋1单元门口机", ((DevicesBean) list.getAdapter().getItem(0)).getDeviceName());
    }
}
