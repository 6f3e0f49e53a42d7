/*
 * Builds the splash with StandInServer running and advances the main looper's clock by three
 * seconds so the delayed step runs. It then requires that the splash started the home activity and
 * is finishing.
 */
package com.gardarel.community;

import android.os.Looper;

import com.gardarel.community.app.NeighborMainActivity;
import com.ixdavo.ifationhome.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash → home: with no saved smart-home password the splash opens the home dashboard after its delay. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeSplashTest {

    @Test
    public void noPasswordOpensHome() throws Exception {
        StandInServer.start();
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // idleFor advances the paused looper's clock, so a message posted for up to 3 s later runs
        // at once, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        CommunitySession.started(NeighborMainActivity.class);
        assertTrue(splash.isFinishing());
    }
}
