/*
 * Runs MainActivity and the screens around it under Robolectric against StandInServer. Covered are
 * the shell started from login, its dashboard grid and menu, the info and alarm-address screens,
 * frozen-account logout, the splash picture download, the first-run guide, and the way in from the
 * community app's NeighborMainActivity. Most tests start the server and host a session for their
 * own phone number before opening MainActivity through open. Platform data is read or changed by
 * reflection on static fields of standin.DalsavoRoutes: users, houses, pictures and splash.
 * Loop.until polls for results that appear later, and Loop.settle runs after every test.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ValneVia.MyService;
import com.dalsavo.ixdavo.Loop;
import com.dalsavo.ixdavo.Session;
import com.dalsavo.ixdavo.Tap;
import com.dalsavo.ixdavo.fragment.InfoFragment;
import com.dalsavo.ixdavo.utils.LocalData;
import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseApplication;
import com.gardarel.community.app.NeighborMainActivity;
import com.gardarel.community.utils.SharedPreUtils;
import com.gardarel.community.zxing.decoding.CaptureActivity;
import com.ixdavo.smarthome.security.SecurityArrangeActivity;
import com.ixdavo.smarthome.service.SmarthomeService;
import com.ixdavo.z_gt_library.DeviceComm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * the way in from the community app, the guide, the main shell
 * and what it does with the platform's replies, the home dashboard's tiles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MainActivityTest {

    @After
    public void tearDown() throws Exception {
        // Called after every test, before the next one builds its screens.
        Loop.settle();
    }

    /**
     * the main shell starts the gateway link and the intercom service (which unpacks its keeplive
     * helper), and the menu's 信息 row leads to the unlock records.
     */
    @Test
    public void infoMenuOpensUnlockRecords() throws Exception {
        StandInServer.start();
        Session.host("13500000001");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("WHERE", "login")).setup().get();
        // The service checks wait until DeviceComm.protocol reads TCP.
        Loop.until(() -> "TCP".equals(com.ixdavo.z_gt_library.DeviceComm.protocol.toString()));
        // The intents are read only after that wait, so the list holds the services started by
        // then.
        java.util.List<String> services = startedServices(main);
        assertTrue(services.contains(MyService.class.getName()));
        assertTrue(services.contains(SmarthomeService.class.getName()));
        // The service built here supplies getFilesDir, where keeplive is expected; the loop ends
        // once the file can be executed.
        final File keeplive = new File(Robolectric.buildService(SmarthomeService.class).create().get().getFilesDir(), "keeplive");
        Loop.until(keeplive::canExecute);

        main.findViewById(R.id.relativeLayout_xinxi).performClick();
        // Applies the fragment switch at once, so findFragmentById sees InfoFragment.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof InfoFragment);
        main.findViewById(R.id.relativeLayout1).performClick();
        assertEquals(LockinfoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static java.util.List<String> startedServices(MainActivity main) {
        java.util.List<String> names = new java.util.ArrayList<>();
        Intent i;
        // getNextStartedService removes each intent it returns, so the loop ends at null once all
        // have been read, and a second call would return an empty list.
        while ((i = shadowOf(main).getNextStartedService()) != null) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Starts the server, hosts a session for the phone and opens the shell. Tests that change
     * platform or house data between those steps call them one by one instead.
     */
    private static MainActivity main(String phone) throws Exception {
        StandInServer.start();
        Session.host(phone);
        return open();
    }

    /** MainActivity as the community app opens it (its screens have set up the shared preferences). */
    private static MainActivity open() {
        SharedPreUtils.config(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("WHERE", "login")).setup().get();
    }

    private static GridView grid(final MainActivity main) throws Exception {
        // Polled so that a null result, while gridView_banner is not yet in the view tree, is
        // tried again.
        return Loop.until(() -> (GridView) main.findViewById(R.id.gridView_banner));
    }

    private static String tile(GridView grid, int i) {
        // Reads the text from a view the adapter builds fresh for position i, not from the grid's
        // laid-out children, so any position can be read.
        return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.textView1)).getText().toString();
    }

    /**
     * pos counts the menu layout's children from 0. These tests use 2 for the security tiles, 3 to
     * leave for the community app and 5 for the scenes.
     */
    private static void menu(MainActivity main, int pos) {
        ((ViewGroup) main.findViewById(R.id.id_menulayout)).getChildAt(pos).performClick();
    }

    /** The stand-in platform's record of a map (users, houses...). */
    @SuppressWarnings("unchecked")
    private static <T> T standIn(String field) throws Exception {
        // Looks the field up by name; the cast to T is unchecked, so a wrong type shows up only as
        // a ClassCastException where the caller uses the value.
        Field f = Class.forName("standin.DalsavoRoutes").getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(null);
    }

    private static Intent next(final MainActivity main, final Class<?> cls) throws Exception {
        return Loop.until(() -> {
            Intent i = shadowOf(main).getNextStartedActivity();
            // Started intents are taken in order, and those for other classes are dropped for
            // good. A null ends this loop, so Loop.until tries again later.
            while (i != null && !cls.getName().equals(i.getComponent().getClassName())) {
                i = shadowOf(main).getNextStartedActivity();
            }
            return i;
        });
    }

    /** rooms and public scenes of the house are the dashboard's tiles; 首页 goes back to the community app. */
    @Test
    public void dashboardTiles() throws Exception {
        StandInServer.start();
        Session.host("13400000001");
        // House data is changed after the session is hosted and before open, so the dashboard is
        // built from it.
        MyService.houseItem.getJSONArray("roomZoneItems").put(new JSONObject(
                "{\"code\":\"1\",\"name\":\"客厅\",\"img\":\"0\",\"imgData\":\"\",\"deviceItems\":[]}"));
        // One public and one private scene are added; the scenes grid's first tile is checked to
        // be the public 回家.
        MyService.houseItem.getJSONArray("sceneItems").put(new JSONObject(
                "{\"no\":3,\"name\":\"回家\",\"icon\":\"0\",\"imgData\":\"\",\"sceneType\":\"public\"}")).put(new JSONObject(
                "{\"no\":4,\"name\":\"私密\",\"icon\":\"0\",\"imgData\":\"\",\"sceneType\":\"private\"}"));
        MainActivity main = open();
        GridView grid = grid(main);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("客厅", tile(grid, 0));
        grid.performItemClick(null, 0, 0);
        // The room tile at position 0 must start AreaActivity with NUM 0; the default of -1 makes
        // a missing extra fail.
        assertEquals(0, next(main, AreaActivity.class).getIntExtra("NUM", -1));

        menu(main, 5);
        assertEquals(2, grid(main).getAdapter().getCount());
        assertEquals("回家", tile(grid(main), 0));

        menu(main, 3);
        // Menu entry 3 leaves for the community app by finishing the shell.
        assertTrue(main.isFinishing());
    }

    /** the centre button hides the menu; back on 家居 from 场景 the menu shows again and the first tap hides it again. */
    @Test
    public void centreButtonHidesMenuAfterReturningHome() throws Exception {
        StandInServer.start();
        Session.host("13400000011");
        MainActivity main = open();
        grid(main);
        main.findViewById(R.id.iv_center).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.id_menulayout).getVisibility());
        main.findViewById(R.id.relativeLayout_changjing).performClick();
        // Each tab click is followed by executePendingTransactions, so the fragment change is done
        // before the menu's visibility is checked.
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.relativeLayout_jiaju).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_menulayout).getVisibility());
        main.findViewById(R.id.iv_center).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.id_menulayout).getVisibility());
    }

    /** the security tiles open the camera apps (or say they are missing) and the security layout. */
    @Test
    public void securityTiles() throws Exception {
        MainActivity main = main("13400000002");
        menu(main, 2);
        GridView grid = grid(main);
        assertEquals(main.getString(R.string.family_protection), tile(grid, 0));
        grid.performItemClick(null, 1, 1);
        // The toast for position 1 is the lechange_app string, the message shown when that camera
        // app is missing.
        assertEquals(main.getString(R.string.lechange_app), ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 3, 3);
        // Position 3 must start SecurityArrangeActivity; next fails if no such intent ever
        // appears.
        next(main, SecurityArrangeActivity.class);
    }

    /** 信息 → 报警地址 saves the house address at the platform and in building.json. */
    @Test
    public void alarmAddressIsSaved() throws Exception {
        MainActivity main = main("13400000003");
        main.findViewById(R.id.relativeLayout_xinxi).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.relativeLayout3).performClick();
        // InfoActivity is built from the intent the shell started, so it gets the same extras.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, next(main, InfoActivity.class)).setup().get();
        // All nine fields get 8, except the project name, which gets 阳光花园; one is then blanked to
        // test the check.
        int[] ids = {R.id.et_project, R.id.et_build, R.id.et_unit, R.id.et_no, R.id.et_username, R.id.et_userphone,
                R.id.et_propertyname, R.id.et_propertyphone1, R.id.et_propertyphone2};
        for (int id : ids) {
            ((EditText) info.findViewById(id)).setText(id == R.id.et_project ? "阳光花园" : "8");
        }
        // every field but the third property phone is required
        ((EditText) info.findViewById(R.id.et_unit)).setText(" ");
        Tap.on(info, "完成");
        // A unit made of a single space counts as empty: the toast names the unit, and the screen
        // stays open.
        assertEquals("单元不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        ((EditText) info.findViewById(R.id.et_unit)).setText("8");
        Tap.on(info, "完成");
        // With every field filled in, the screen finishes. The platform copy is then polled for,
        // and the local building.json is checked after it.
        assertTrue(info.isFinishing());
        final Map<String, com.alibaba.fastjson.JSONObject> houses = standIn("houses");
        final String udid = MyService.gatewayItem.getString("udid");
        // houses is keyed by gateway udid; the poll returns null until alarmUser has been stored
        // for this house.
        com.alibaba.fastjson.JSONObject alarm = Loop.until(() -> houses.get(udid).getJSONObject("alarmUser"));
        assertEquals("阳光花园", alarm.getString("projectName"));
        assertEquals("阳光花园", LocalData.readData("building.json").getJSONObject("data").getString("projectName"));
    }

    /** a frozen account is logged out of the smart home and sent back to the community home screen. */
    @Test
    public void frozenAccountIsLoggedOut() throws Exception {
        StandInServer.start();
        Session.host("13400000004");
        Map<String, com.alibaba.fastjson.JSONObject> users = standIn("users");
        // The user is disabled in the platform's users map before the shell opens, so the shell's
        // requests are answered as for a frozen account.
        users.get("13400000004").put("disable", true);
        MainActivity main = open();
        next(main, NeighborMainActivity.class);
        // The community login flag stays true: only the smart-home side is logged out.
        assertTrue(main.getSharedPreferences("isLogin", Context.MODE_PRIVATE).getBoolean("isLogin", false));
        // The shell finishes after starting NeighborMainActivity, so its finishing is polled for.
        Loop.until(main::isFinishing);
    }

    /** a gateway command refused for a frozen account, sent from a screen opened before any LockActivity, still logs out and closes the screen. */
    @Test
    public void frozenDuringGatewayCommandClosesScreens() throws Exception {
        StandInServer.start();
        DeviceComm comm = Session.host("13400000006");
        MainActivity main = open();
        menu(main, 5);
        grid(main).performItemClick(null, 0, 0);
        // SightaddActivity is built from the intent of the scenes grid's first tile while the
        // account is still active.
        SightaddActivity add = Robolectric.buildActivity(SightaddActivity.class, next(main, SightaddActivity.class)).setup().get();
        Loop.until(() -> "TCP".equals(DeviceComm.protocol.toString())); // the main shell's LAN probe has answered, so it cannot switch back later
        comm.stopCheck(); // through the platform's relay
        Map<String, com.alibaba.fastjson.JSONObject> users = standIn("users");
        // The account is disabled only now, so the refusal falls on the save made from
        // ArealistActivity.
        users.get("13400000006").put("disable", true);
        ((EditText) add.findViewById(R.id.ed_name)).setText("回家");
        Tap.on(add, "下一步");
        final ArealistActivity save = DeviceScreensTest.next(add, ArealistActivity.class);
        Tap.on(save, "保存");
        // The refused command closes ArealistActivity; the community login flag stays set, as in
        // the test above.
        Loop.until(save::isFinishing);
        assertTrue(save.getSharedPreferences("isLogin", Context.MODE_PRIVATE).getBoolean("isLogin", false));
    }

    /** a start-up picture the platform publishes for today is downloaded and recorded in picdata.json. */
    @Test
    public void splashPictureIsFetched() throws Exception {
        StandInServer.start();
        // The window runs from today to today, formatted yyyy-MM-dd and joined by ~, so it covers
        // only the day the test runs.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×4 bitmap compressed to PNG gives the platform non-empty bytes to serve under
        // spring.jpg.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Map<String, byte[]> pictures = standIn("pictures");
        pictures.put("spring.jpg", png.toByteArray());
        Field splash = Class.forName("standin.DalsavoRoutes").getDeclaredField("splash");
        splash.setAccessible(true);
        // splash is replaced through reflection with a record naming the picture and its window.
        splash.set(null, new com.alibaba.fastjson.JSONObject().fluentPut("limitTime", today + "~" + today)
                .fluentPut("picName", "spring.jpg"));

        // The shell is opened only after the platform data is set, so its start-up fetch sees the
        // new splash record.
        main("13400000005");
        final File picture = new File(Environment.getExternalStorageDirectory(), "SmartHome/picture/spring.jpg");
        // The picture is expected under SmartHome/picture in external storage, with its published
        // name; a length above zero means bytes have been written.
        Loop.until(() -> picture.length() > 0);
        assertEquals("spring.jpg", LocalData.readData2("picdata.json").getJSONObject("data").getString("picName"));
    }

    /** the guide's button ends the first run and opens the gateway login. */
    @Test
    public void guideLeadsToLogin() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Both reads default isFirst to true, so this passes even when the flag is unset; the
        // button must write false.
        assertTrue(guide.getSharedPreferences("isFirst", Context.MODE_PRIVATE).getBoolean("isFirst", true));
        guide.findViewById(R.id.button_guide).performClick();
        assertFalse(guide.getSharedPreferences("isFirst", Context.MODE_PRIVATE).getBoolean("isFirst", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    /** The stand-in cloud-intercom account (password 123456), also a CAS account. */
    private static final String PHONE = "13800138000";

    /**
     * 家居网关 on the community home screen offers to register a gateway account, the user
     * registers on RegisterActivity, and 家居网关 then logs in with the password the CAS hands out.
     */
    @Test
    public void gatewayEntryOpensSmartHome() throws Exception {
        // CommunitySession.login returns the community home screen logged in as PHONE.
        NeighborMainActivity home = CommunitySession.login(PHONE, "123456");

        // no gateway account yet: the bind prompt leads to the gateway registration
        home.findViewById(R.id.enjoy_lin).performClick();
        // Returns false while there is no dialog, no title view or another title, and true once
        // the bind prompt is showing.
        CommunitySession.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView title = d == null ? null : (TextView) d.findViewById(R.id.dialog_phone_number);
            return title != null && d.isShowing() && "您尚未绑定设备,是否前去绑定?".equals(title.getText().toString());
        });
        // The sure button starts RegisterActivity, which is then built from the started intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_phone_sure).performClick();
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                CommunitySession.started(RegisterActivity.class)).setup().get();
        // The phone field comes prefilled with the community account's number.
        assertEquals(PHONE, ((TextView) register.findViewById(R.id.et_phone)).getText().toString());
        Tap.on(register, "扫描");
        Intent scan = shadowOf(register).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // GW-REG-1 is handed back as CaptureActivity's result; it is the gateway udid checked at
        // the end.
        shadowOf(register).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "GW-REG-1"));
        Tap.on(register, "获取验证码");
        // The screen fills in the code itself; the wait ends once et_code holds six characters.
        Loop.until(() -> ((EditText) register.findViewById(R.id.et_code)).length() == 6);
        ((EditText) register.findViewById(R.id.et_name)).setText("李四");
        ((EditText) register.findViewById(R.id.et_email)).setText("lisi@mail.com");
        Tap.on(register, "注册");
        // The registration screen finishing marks the gateway account as created.
        Loop.until(register::isFinishing);

        // The same entry now logs in instead of prompting, and starts MainActivity with WHERE set
        // to login.
        home.findViewById(R.id.enjoy_lin).performClick();
        Intent smartHome = CommunitySession.started(MainActivity.class);
        assertEquals("login", smartHome.getStringExtra("WHERE"));
        assertEquals("GW-REG-1", MyService.gatewayItem.getString("udid"));
        assertEquals(PHONE, MyService.phone);
    }
}
