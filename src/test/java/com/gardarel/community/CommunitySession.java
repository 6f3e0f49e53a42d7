package com.gardarel.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.community.app.LoginActivity;
import com.gardarel.community.app.NeighborMainActivity;
import com.gardarel.community.model.CommonBean;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.utils.RC4Utils;
import com.gardarel.community.utils.SharedPreUtils;
import com.gardarel.community.utils.net.HttpResultBack;
import com.gardarel.community.utils.net.HttpTaskListener;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import standin.CommunityRoutes;
import standin.QiniuRoutes;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test setup for the community screens: an account registered on the stand-in CAS through the app's
 * own request and logged in on the login screen, whose home screen saves the session.
 */
public final class CommunitySession {

    public static final String PREFS = "ixdavo_yunduijiang";

    private CommunitySession() {
    }

    /** Runs the main looper until the condition holds (the http replies arrive on it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Stops a screen's banner auto-scroll thread (its isStop field): the thread sleeps with
     * SystemClock.sleep, which Robolectric returns from at once, and would flood the main looper.
     */
    public static void stopBanner(Object screen) throws Exception {
        java.lang.reflect.Field stop = screen.getClass().getDeclaredField("isStop");
        stop.setAccessible(true);
        stop.setBoolean(screen, true);
    }

    /** Stops the banner thread of each fragment the activity attaches from now on (tabs without one are left). */
    public static void stopBanners(android.support.v4.app.FragmentActivity activity) {
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new android.support.v4.app.FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentAttached(android.support.v4.app.FragmentManager fm, android.support.v4.app.Fragment f,
                            Context context) {
                        try {
                            stopBanner(f);
                        } catch (Exception noBanner) {
                            // a tab without a banner thread
                        }
                    }
                }, false);
    }

    /** Waits for the program to start an activity of the given class and returns its intent. */
    public static Intent started(final Class<?> cls) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                        found[0] = next;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Runs one of the app's requests and waits for its reply text ("" when there is no network). */
    public static String call(HttpCall call) throws Exception {
        final String[] reply = new String[1];
        call.run(new HttpTaskListener() {
            @Override
            public void onSuccess(boolean success, String msg) {
                reply[0] = msg == null ? "" : msg;
            }

            @Override
            public void NotNet() {
                reply[0] = "";
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply[0] != null;
            }
        });
        return reply[0];
    }

    public interface HttpCall {
        void run(HttpTaskListener listener);
    }

    /** Registers phone/pwd on the CAS through the app's own request. */
    public static void register(final String phone, final String pwd) throws Exception {
        StandInServer.start();
        final Context context = RuntimeEnvironment.getApplication();
        SharedPreUtils.config(context);
        final String param = RC4Utils.encrypt("loginName=" + phone + "&password=" + MD5.getMessageDigest(pwd.getBytes())
                + "&plainPassword=" + pwd, "<RC4_KEY>");
        call(new HttpCall() {
            @Override
            public void run(HttpTaskListener listener) {
                HttpResultBack.getUserRegisterNeighbor(context, param, false, "1", listener);
            }
        });
    }

    /**
     * Runs the main looper until every okgo request the screens sent has answered and its answer has run:
     * okgo's client counts a call until the call has posted its answer to the main looper.
     */
    public static void handleOkGoAnswers() throws Exception {
        final okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean answered = calls.runningCallsCount() + calls.queuedCallsCount() == 0;
                shadowOf(Looper.getMainLooper()).idle(); // runs the answers posted before the count went to 0
                return answered && calls.runningCallsCount() + calls.queuedCallsCount() == 0; // and they sent no other
            }
        });
    }

    /**
     * Registers phone/pwd, logs in on the login screen and opens the home screen it starts (its banner
     * thread stopped) once the home has shown the household it saved and handled its okgo answers (the
     * portal's version check and unread messages); returns the home.
     */
    public static NeighborMainActivity login(String phone, String pwd) throws Exception {
        register(phone, pwd);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.name)).setText(phone);
        ((EditText) login.findViewById(R.id.word)).setText(pwd);
        login.findViewById(R.id.login_lin).performClick();
        ActivityController<NeighborMainActivity> controller = Robolectric.buildActivity(NeighborMainActivity.class,
                started(NeighborMainActivity.class)).create();
        stopBanner(controller.get());
        final NeighborMainActivity home = controller.start().postCreate(null).resume().visible().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) home.findViewById(R.id.action_title_main)).getText().length() > 0
                        && ((android.support.v4.view.ViewPager) home.findViewById(R.id.main_adv_vp)).getAdapter() != null;
            }
        });
        handleOkGoAnswers();
        return home;
    }

    /**
     * On a detail screen with comments (an activity's or a neighbour post's), comments, then taps that comment and
     * replies to it; each time waits for the list the screen reloads, and checks it shows both under the name of
     * the account commenting, the reply with the name replied to, sent with the comment's phone.
     */
    public static void commentAndReply(Activity detail, String name) throws Exception {
        ListView list = (ListView) detail.findViewById(R.id.party_info_lv);
        String[] texts = {"我报名", "好的"};
        for (int i = 0; i < texts.length; i++) {
            waitRows(list, i);
            if (i == 1) {
                list.performItemClick(null, 1, 0); // the comment's row: the field starts with 回复 and its name
            }
            ((EditText) detail.findViewById(R.id.party_info_et)).append(texts[i]);
            detail.findViewById(R.id.party_info_send).performClick();
        }
        waitRows(list, texts.length);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < texts.length; i++) {
            View row = rows.getView(i, null, list);
            Assert.assertEquals(name, ((TextView) row.findViewById(R.id.item_comment_user)).getText().toString());
            Assert.assertEquals(texts[i], ((TextView) row.findViewById(R.id.item_comment_content)).getText().toString());
            TextView replied = (TextView) row.findViewById(R.id.item_becomment_user);
            Assert.assertEquals(i == 0 ? "" : name, replied.getVisibility() == View.VISIBLE ? replied.getText().toString() : "");
        }
        Assert.assertEquals(((CommonBean) rows.getItem(0)).getPLRSJH(),
                CommunityRoutes.COMMENTS.get(CommunityRoutes.COMMENTS.size() - 1).getString("BeCriticPhone"));
    }

    /** Waits until the screen shows the comment list it reloads (800 ms after a comment) with count rows. */
    private static void waitRows(final ListView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == count;
            }
        });
    }

    /**
     * Picks a photo of width x height pixels from the album in the screen's open photo dialog,
     * waits for the screen's upload and returns the key the cloud stand-in keeps it under.
     */
    public static String pickPhoto(Activity screen, int width, int height) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.album_tv).performClick();
        File photo = new File(screen.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int kept = QiniuRoutes.FILES.size();
        ShadowToast.reset();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // the Qiniu SDK's own timeouts and retries can outlast waitFor's 30 s on a busy machine
        long end = System.currentTimeMillis() + 120000;
        // the screen toasts 上传成功 once the cloud has kept the photo; a screen reusing its toast (the profile) may
        // already show its next message over it (提交成功!)
        while (QiniuRoutes.FILES.size() == kept || ShadowToast.shownToastCount() == 0) {
            if (ShadowToast.showedToast("上传失败") || System.currentTimeMillis() > end) {
                throw new AssertionError("upload not done: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return new ArrayList<>(QiniuRoutes.FILES.keySet()).get(QiniuRoutes.FILES.size() - 1);
    }
}
