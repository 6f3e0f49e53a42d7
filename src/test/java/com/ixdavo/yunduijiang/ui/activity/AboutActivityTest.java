/*
 * Builds AboutActivity and checks that its version label includes the version name.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.widget.TextView;

import com.gardarel.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** The about screen shows the app's version name. */
    @Test
    public void showsVersion() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The check uses contains rather than equals, so any wording around the version name in
        // the label does not fail the test.
        assertTrue(((TextView) a.findViewById(R.id.about_v_tv)).getText().toString().contains("1.0.0"));
    }
}
