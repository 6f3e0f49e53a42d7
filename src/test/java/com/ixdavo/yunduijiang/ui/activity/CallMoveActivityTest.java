package com.ixdavo.yunduijiang.ui.activity;

import android.widget.EditText;

import com.gardarel.community.R;
import com.ixdavo.yunduijiang.IntercomSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.IntercomRoutes;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CallMoveActivityTest {

    /** "保存" sends the forwarding number; the cloud keeps it and the screen keeps it too. */
    @Test
    public void savesForwardingNumber() throws Exception {
        IntercomSession.login();
        IntercomSession.tap(IntercomSession.home.getWindow(), "我");
        // the Me page has shown the user it fetched (it keeps the forwarding number the cloud held then)
        IntercomSession.waitFor(() -> IntercomSession.shown(IntercomSession.home.getWindow().getDecorView(), IntercomSession.USER) != null);
        CallMoveActivity a = IntercomSession.openFromHome("呼叫转移", CallMoveActivity.class);
        ((EditText) a.findViewById(R.id.call_move_first_edt)).setText("13512345678");
        a.findViewById(R.id.action_right).performClick();
        IntercomSession.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13512345678", IntercomRoutes.sipMobile(IntercomSession.USER));
        assertEquals("13512345678", IntercomSession.pref("call_move_phone"));
    }
}
