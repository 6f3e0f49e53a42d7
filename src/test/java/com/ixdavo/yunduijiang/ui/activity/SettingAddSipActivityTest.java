/*
 * Drives the SIP-add screen in Robolectric: a save with the id field as built must give the 空
 * toast, then a save with 60010042 typed must give 添加成功 and leave that id in the preference read
 * through IntercomSession.pref.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.widget.EditText;

import com.gardarel.community.R;
import com.ixdavo.yunduijiang.IntercomSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SettingAddSipActivityTest {

    /** An empty id is refused, a typed one is kept for the test account. */
    @Test
    public void savesTestSipId() throws Exception {
        final SettingAddSipActivity a = Robolectric.buildActivity(SettingAddSipActivity.class).setup().get();
        a.findViewById(R.id.sip_add_save_btn).performClick();
        // ShadowToast gives only the newest toast, so this check and the one after the second
        // click each read the toast raised by their own click.
        assertEquals("空", ShadowToast.getTextOfLatestToast());
        IntercomSession.pauseForClick();
        ((EditText) a.findViewById(R.id.sip_add_edts)).setText("60010042");
        a.findViewById(R.id.sip_add_save_btn).performClick();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("60010042", IntercomSession.pref("ixdavo_share_app_sip_id_test"));
    }
}
