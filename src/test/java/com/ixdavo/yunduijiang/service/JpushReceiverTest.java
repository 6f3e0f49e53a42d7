/*
 * Feeds push intents straight to JpushReceiver and checks what each kind produces. A message
 * containing 登录 sends the accountAction broadcast and adds no notification. Any other message
 * posts a notification whose tap intent carries the percent-decoded linkUrl as web_path. The
 * second test posts two pushes and opens WebActivity from the notification's intent to check that
 * the latest link is loaded.
 */
package com.ixdavo.yunduijiang.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.gardarel.community.R;
import com.gardarel.community.app.WebActivity;
import com.gardarel.community.config.BundleKey;
import com.ixdavo.yunduijiang.IntercomSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {

    /** A "登录" push tells the app its account was taken over; any other push becomes a notification. */
    @Test
    public void handlesPushMessages() throws Exception {
        Context ctx = IntercomSession.context();
        new JpushReceiver().onReceive(ctx, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "您的账号已在其他设备登录"));
        boolean sent = false;
        // Every broadcast sent so far is scanned, and the flag stays true once any of them carries
        // the account action.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent |= "com.gardarel.community.accountAction".equals(i.getAction());
        }
        assertTrue(sent);

        new JpushReceiver().onReceive(ctx, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "物业通知：明天停水")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"linkUrl\":\"http%3A%2F%2Fwww.example.com%2Fn%3Fid%3D1\"}"));
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification after both pushes shows that the account push added none.
        assertEquals(1, shadowOf(nm).size());
        assertEquals("物业通知：明天停水", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());
        // The percent-encoded linkUrl in the extra is stored decoded in the tap intent.
        assertEquals("http://www.example.com/n?id=1", shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent().getStringExtra("web_path"));
    }

    /** Tapping the notification of the latest push opens its link, even in a fresh process (static address empty). */
    @Test
    public void notificationOpensLatestLink() throws Exception {
        Context ctx = IntercomSession.context();
        for (String id : new String[]{"1", "2"}) {
            new JpushReceiver().onReceive(ctx, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                    .putExtra(JPushInterface.EXTRA_MESSAGE, "物业通知" + id)
                    .putExtra(JPushInterface.EXTRA_EXTRA, "{\"linkUrl\":\"http%3A%2F%2Fwww.example.com%2Fn%3Fid%3D" + id + "\"}"));
        }
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification(0) reads the notification kept under id 0, and its tap intent must point
        // at the second push's link.
        Intent tap = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
        // Clearing the static address forces WebActivity to take the link from the intent, as it
        // must in a fresh process.
        BundleKey.WEB_PATH = "";
        WebActivity web = Robolectric.buildActivity(WebActivity.class, tap).setup().get();
        assertEquals("http://www.example.com/n?id=2", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
