/*
 * Follows a scanned door card from activation to the open-door screen. The activation screen gets
 * the scan as the result_data extra, and its button registers the card, after which
 * CommunityRoutes.CARDS maps the phone to the part after the comma. The bluetooth entry of the
 * open-door menu then starts OpenDoorActivity, whose first fragment must receive that number as
 * its cardNo argument.
 */
package com.gardarel.community.app;

import android.content.Intent;

import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.CommunityRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A scanned card is activated on the server; the menu's bluetooth entry then fetches it
 * and the open-door screen hands it to its fragment (read from the saved card_list).
 */
@RunWith(RobolectricTestRunner.class)
public class OpendoorActivateCodeActivityTest {

    @Test
    public void activateThenOpenDoorGetsCard() throws Exception {
        CommunitySession.login("13800000026", "pw026");
        // The extra mimics a scanner result. With "DNK,4660" the card stored for this phone is
        // expected to be "4660".
        Intent scan = new Intent().putExtra("result_data", "DNK,4660");
        final OpendoorActivateCodeActivity activity = Robolectric.buildActivity(OpendoorActivateCodeActivity.class, scan).setup().get();
        activity.findViewById(R.id.activity_btn).performClick();
        // Activation answers asynchronously, and a started activity is the sign that it has
        // finished. Polling getNextStartedActivity also takes that intent off the queue.
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).getNextStartedActivity() != null;
            }
        });
        // CARDS is keyed by the logged-in phone number.
        assertEquals("4660", CommunityRoutes.CARDS.get("13800000026"));

        final OpenDoorMenuActivity menu = Robolectric.buildActivity(OpenDoorMenuActivity.class).setup().get();
        menu.findViewById(R.id.blue_opendoor_rl).performClick();
        // A one-element array lets the anonymous Callable pass out the intent it took. Calling
        // getNextStartedActivity again would not return that same intent.
        final Intent[] next = new Intent[1];
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(menu).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(OpenDoorActivity.class.getName(), next[0].getComponent().getClassName());
        // Only create, start and resume are run, and the fragment's arguments are read straight
        // after.
        OpenDoorActivity door = Robolectric.buildActivity(OpenDoorActivity.class, next[0]).create().start().resume().get();
        // get(0) reads the first fragment attached, which must be the one holding the card.
        assertEquals("4660", door.getSupportFragmentManager().getFragments().get(0).getArguments().getString("cardNo"));
    }
}
