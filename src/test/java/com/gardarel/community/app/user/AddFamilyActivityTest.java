/*
 * Drives the add-family flow end to end: a logged-in user taps the add icon on my family, and the
 * add screen is built from the intent that tap started. The test fills in a name and phone, saves,
 * waits for the screen to finish, then reads the record the server route kept under the user's own
 * phone.
 */
package com.gardarel.community.app.user;

import android.widget.EditText;

import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.CommunityRoutes;

import static org.junit.Assert.assertEquals;

/** A family member added from my family's add button is kept by the server under the user's phone. */
@RunWith(RobolectricTestRunner.class)
public class AddFamilyActivityTest {

    @Test
    public void addFamilyMember() throws Exception {
        CommunitySession.login("13800000041", "pw041");
        Robolectric.buildActivity(MyFamilyActivity.class).setup().get().findViewById(R.id.action_right_img).performClick();
        // Building from the started intent gives the screen the extras the family list put on it,
        // as the app itself would.
        final AddFamilyActivity activity = Robolectric.buildActivity(AddFamilyActivity.class,
                CommunitySession.started(AddFamilyActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.add_family_name_et)).setText("妈妈");
        ((EditText) activity.findViewById(R.id.add_family_phone_et)).setText("13900000041");
        activity.findViewById(R.id.action_right).performClick();
        // Finishing marks that the save reply was handled, so reading the route before it could
        // find no record.
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The list is keyed by the account's phone, while the member's phone sits in ZHSJH of the
        // first entry.
        assertEquals("13900000041", CommunityRoutes.FAMILY.get("13800000041").get(0).getString("ZHSJH"));
    }
}
