/*
 * Opens the other-settings screen after a gateway login, taps its help row and checks that the
 * started intent targets HelpActivity. That intent then builds HelpActivity. The shadow WebView
 * records the last URL handed to it, so the test can compare the help page address without loading
 * anything over the network.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.gardarel.community.R;
import com.ixdavo.ifationhome.ui.SmartHomeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The help row of the other settings opens the help web page. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void helpRowOpensHelpPage() throws Exception {
        SmartHomeSession.loginWithGateway();
        OtherSettingActivity other = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        other.findViewById(R.id.activity_other_help_rel).performClick();
        // The first started intent is taken as is, so the help row must start HelpActivity before
        // any other activity.
        Intent next = shadowOf(other).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next).setup().get();
        WebView web = (WebView) help.findViewById(R.id.web_view_help);
        assertEquals("http://203.0.113.10/smartHome/helpList.jsp", shadowOf(web).getLastLoadedUrl());
    }
}
