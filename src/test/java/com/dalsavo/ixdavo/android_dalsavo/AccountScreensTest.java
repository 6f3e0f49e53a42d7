package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsavo.ixdavo.Loop;
import com.dalsavo.ixdavo.Session;
import com.dalsavo.ixdavo.Tap;
import com.gardarel.community.utils.SharedPreUtils;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseApplication;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** the account screens reach the stand-in's user store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AccountScreensTest {

    private DeviceComm comm;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // The suffix is nanoTime's last four digits plus 10000, always five digits. A remainder of
        // 1234 gives 11234 and phone 133000011234, so each test registers a different host.
        comm = Session.host("1330000" + (System.nanoTime() % 10000 + 10000));
    }

    /** a household member added on NewcongjiActivity is listed by the gateway's loadNoHost. */
    @Test
    public void addedMemberIsListed() throws Exception {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the fields are filled.
        final NewcongjiActivity a = Robolectric.buildActivity(NewcongjiActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText("13311112222");
        ((EditText) a.findViewById(R.id.et_name)).setText("王五");
        Tap.on(a, "完成");

        Loop.until(a::isFinishing); // the screen has handled the platform's reply
        JSONArray members = comm.getNoHost().getJSONArray("obj");
        assertEquals("13311112222", members.getJSONObject(0).getString("telephone"));
        assertEquals("王五", members.getJSONObject(0).getString("name"));
    }

    /** ChangepwdActivity changes the password at the server and returns to LoginActivity. */
    @Test
    public void passwordChangeLogsOut() throws Exception {
        final ChangepwdActivity a = Robolectric.buildActivity(ChangepwdActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_oldpwd)).setText("abc123");
        ((EditText) a.findViewById(R.id.et_newpwd)).setText("xyz789");
        Tap.on(a, "确定");

        // getNextStartedActivity stays null until the screen starts its next activity, so
        // Loop.until waits for the logout.
        Intent next = Loop.until(() -> shadowOf(a).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The new password is accepted at the server.
        assertEquals("ok", comm.setcheckUserUrl(com.ValneVia.MyService.phone, "xyz789").getString("result"));
    }

    /** 我的账号 → head → 默认 → 完成 uploads the head picture for the user's phone. */
    @Test
    public void headPictureIsUploaded() throws Exception {
        // SharedPreUtils is configured with the test application before MainActivity is built.
        SharedPreUtils.config(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("WHERE", "login")).setup().get();
        main.findViewById(R.id.relativeLayout_geren).performClick();
        // The fragment transaction is run at once, so the account page's head and name views can
        // be found.
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.head).performClick();
        final HeadphotoActivity a = DeviceScreensTest.next(main, HeadphotoActivity.class);
        Tap.on(a, "默认");
        Tap.on(a, "完成");
        Loop.until(a::isFinishing);
        assertEquals("已上传", ShadowToast.getTextOfLatestToast());
    }

    /** 我的账号 → name: the highlighted sex is the one kept, and tapping 男 saves "M" at the server. */
    @Test
    public void maleIsSavedAsM() throws Exception {
        SharedPreUtils.config(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("WHERE", "login")).setup().get();
        main.findViewById(R.id.relativeLayout_geren).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.name).performClick();
        final ChangeinfoActivity a = DeviceScreensTest.next(main, ChangeinfoActivity.class);
        final GridView sexes = (GridView) a.findViewById(R.id.gv_sex);
        // The grid has no children until it is laid out, so the test waits for the first item.
        View male = Loop.until(() -> sexes.getChildAt(0));
        assertEquals("男", ((TextView) male.findViewById(R.id.tv_name)).getText().toString());
        // the new user has no sex yet: the screen keeps "F", so 女 is the highlighted item
        assertEquals(R.drawable.tuoyuan, shadowOf(((ImageView) sexes.getChildAt(1).findViewById(R.id.iv_tuoyuan)).getDrawable()).getCreatedFromResId());
        // Item 0 is 男; tapping it changes the kept value from F to M.
        sexes.performItemClick(male, 0, 0);
        ((EditText) a.findViewById(R.id.et_name)).setText("张三");
        Tap.on(a, "保存");

        Loop.until(a::isFinishing);
        // Logging in again reads the saved sex back from the server.
        assertEquals("M", comm.userLogin(com.ValneVia.MyService.phone, "abc123").getJSONObject("obj").getString("sex"));
    }

    /** FindpwdActivity asks the server to mail the password of the scanned gateway's user. */
    @Test
    public void passwordIsMailed() throws Exception {
        final FindpwdActivity a = Robolectric.buildActivity(FindpwdActivity.class).setup().get();
        Tap.on(a, "扫描");
        // The scanner the tap started is answered with the session id, which holds the host's
        // gateway udid, as the scanned result.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", DeviceComm.sessionid));
        ((EditText) a.findViewById(R.id.et_phone)).setText(com.ValneVia.MyService.phone);
        ((EditText) a.findViewById(R.id.et_email)).setText(com.ValneVia.MyService.phone + "@mail.com");
        Tap.on(a, "找回密码");

        Loop.until(a::isFinishing);
        assertEquals("密码将发送到您的邮箱", ShadowToast.getTextOfLatestToast());
    }

    /** PushActivity lists the house's users and saves the push switches. */
    @Test
    public void pushListIsLoadedAndSaved() throws Exception {
        final PushActivity a = Robolectric.buildActivity(PushActivity.class).setup().get();
        // pushs is a static list filled after the server answers, so the test waits until it has
        // an entry.
        Loop.until(() -> !PushActivity.pushs.isEmpty());
        assertEquals(com.ValneVia.MyService.phone, PushActivity.pushs.get(0).getString("telephone"));
        ListView users = (ListView) a.findViewById(R.id.lv_congji);
        // The first row's switch is tapped once the list has drawn it, turning push off for the
        // host.
        Loop.until(() -> users.getChildAt(0)).findViewById(R.id.switchButton).performClick();
        Tap.on(a, "完成");

        Loop.until(a::isFinishing);
        // After 完成 the server holds isPush false for the first user.
        assertTrue("false".equals(comm.loadPushConfig().getJSONArray("obj").getJSONObject(0).getString("isPush")));
    }
}
