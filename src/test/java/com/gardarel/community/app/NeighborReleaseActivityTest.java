/*
 * Drives the neighbour-release screen through one help post from start to finish. It logs a
 * resident in, picks the help type, types the text, adds a photo through the image grid and
 * publishes with the action bar's text button. Once the activity is finishing, it reads the first
 * post recorded in CommunityRoutes.POSTS and checks that post's fields.
 */
package com.gardarel.community.app;

import android.widget.EditText;
import android.widget.GridView;

import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.CommunityRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A neighbour-help post reaches the server with its type, text, photo and poster's phone. */
@RunWith(RobolectricTestRunner.class)
public class NeighborReleaseActivityTest {

    @Test
    public void releasePost() throws Exception {
        // The session must be logged in before the activity is built, and this phone number is the
        // value FBRSJH is later expected to carry.
        CommunitySession.login("13800000036", "pw036");
        final NeighborReleaseActivity activity = Robolectric.buildActivity(NeighborReleaseActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.action_right_img).isShown()); // only 发布 publishes
        activity.findViewById(R.id.release_help_ll).performClick();
        ((EditText) activity.findViewById(R.id.release_content_et)).setText("谁家有梯子借用一下");
        ((GridView) activity.findViewById(R.id.release_img_gv)).performItemClick(null, 0, 0);
        // pickPhoto answers the picker that the grid click opened, and returns the key that TP1 is
        // later expected to end with.
        String key = CommunitySession.pickPhoto(activity, 40, 30);
        // Publishing is asynchronous, so nothing in POSTS can be read right after this click.
        activity.findViewById(R.id.action_right).performClick();
        // waitFor polls the callable until it returns true. Reading POSTS before the screen
        // finishes could find it still empty.
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing(); // the screen has handled the server's answer
            }
        });
        // Index 0 is read, so this post must be the first one CommunityRoutes recorded in this
        // run.
        assertEquals("谁家有梯子借用一下", CommunityRoutes.POSTS.get(0).getString("SSPNR"));
        // Tapping the help option is expected to store the post type as "1".
        assertEquals("1", CommunityRoutes.POSTS.get(0).getString("SSPLB"));
        assertEquals("13800000036", CommunityRoutes.POSTS.get(0).getString("FBRSJH"));
        // TP1 is expected to be the image host prefix followed by the key that pickPhoto returned.
        assertEquals("http://images.example/" + key, CommunityRoutes.POSTS.get(0).getString("TP1"));
    }
}
