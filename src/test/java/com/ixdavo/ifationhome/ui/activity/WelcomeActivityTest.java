/*
 * Checks where the splash screen routes after its delay, depending on the saved login state. One
 * case writes the password preference and expects the community home. The other enters smart home
 * with a gateway login and expects the smart-home main screen. Each case builds the splash,
 * advances the main looper past its delay and reads the next started activity.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Looper;

import com.gardarel.community.app.NeighborMainActivity;
import com.gardarel.community.utils.SharedPreUtils;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.ui.SmartHomeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash routes by the saved password. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void withoutPasswordOpensCommunityHome() {
        // The preference helper must be configured with the application before any value is
        // written.
        SharedPreUtils.config(RuntimeEnvironment.getApplication());
        // The password preference is written before the splash is built, because the splash reads
        // it when it decides where to go.
        SharedPreUtils.setString("", "dubracelet_dfkj", KeyConfig.USER_PWD);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advancing the main looper clock by 2.1 s lets the splash's delayed routing run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NeighborMainActivity.class.getName(), next.getComponent().getClassName());
        // The splash also finishes itself, so back does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withSavedLoginOpensSmartHomeMain() throws Exception {
        SmartHomeSession.enterFromCommunityHome(SmartHomeSession.loginWithGateway());
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With a saved login, 1.1 s of looper time is enough for the route to be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Intents without an explicit component are skipped, so the check looks at the first
        // activity started by class.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
