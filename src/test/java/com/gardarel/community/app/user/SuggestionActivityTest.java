/*
 * Types feedback on the suggestion screen, sends it with the title bar's right button, waits until
 * the screen finishes, and checks the newest entry the suggestions route kept holds the text under
 * info.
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

/** Feedback typed on the suggestion screen reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {

    @Test
    public void sendsFeedback() throws Exception {
        CommunitySession.login("13800000043", "pw043");
        final SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.suggestion_et)).setText("希望增加快递柜");
        activity.findViewById(R.id.action_right).performClick();
        // Finishing is the signal that the reply came back; the route entry is read only
        // afterwards.
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The route list is static and other sends in the same run may add to it, so the newest
        // entry, at the end, is read instead of the first.
        assertEquals("希望增加快递柜", CommunityRoutes.SUGGESTIONS.get(CommunityRoutes.SUGGESTIONS.size() - 1).getString("info"));
    }
}
