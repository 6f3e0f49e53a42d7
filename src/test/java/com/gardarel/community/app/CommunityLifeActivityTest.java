package com.gardarel.community.app;

import android.content.Intent;
import android.webkit.WebView;

import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: the community-life tile's screen logs into the community site with the ticket and shows the village page. */
@RunWith(RobolectricTestRunner.class)
public class CommunityLifeActivityTest {

    @Test
    public void showsVillagePage() throws Exception {
        String ticket = CommunitySession.login("13800000012", "pw012");
        Intent intent = new Intent().putExtra("villageId", "1001").putExtra("ticket", ticket).putExtra("phone", "13800000012");
        CommunityLifeActivity activity = Robolectric.buildActivity(CommunityLifeActivity.class, intent).setup().get();
        final ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return web.getLastLoadDataWithBaseURL() != null;
            }
        });
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("阳光花园"));
    }
}
