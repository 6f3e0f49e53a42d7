/*
 * Exercises LoginActivity against StandInServer, using an account registered through
 * DeviceCommTest.registerHost. With the right phone and password, the screen starts MainActivity
 * with WHERE set to login. It also leaves the gateway udid, the house data and the phone in
 * MyService's static fields. With a wrong password, it clears the password field and shows
 * 电话号码或密码有误.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.gardarel.community.app.BaseApplication;
import com.ValneVia.MyService;
import com.dalsavo.ixdavo.DeviceCommTest;
import com.dalsavo.ixdavo.Loop;
import com.dalsavo.ixdavo.Tap;
import com.gardarel.community.R;
import com.ixdavo.z_gt_library.DeviceComm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** the gateway login screen checks the account, logs in, loads the house and opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LoginActivityTest {

    @Test
    public void loginLoadsTheHouseAndOpensMain() throws Exception {
        StandInServer.start();
        // registerHost returns the gateway udid that the login must later leave in
        // MyService.gatewayItem.
        String udid = DeviceCommTest.registerHost(new DeviceComm(), "13900000001", "abc123");
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.ed_phone)).setText("13900000001");
        ((EditText) a.findViewById(R.id.ed_password)).setText("abc123");

        Tap.on(a, "登录");

        // Loop.until repeats the read until an Intent is there; that same Intent is then checked
        // for its target class and its WHERE extra.
        Intent next = Loop.until(() -> shadowOf(a).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("login", next.getStringExtra("WHERE"));
        assertEquals(udid, MyService.gatewayItem.getString("udid"));
        // A non-null roomZoneItems array shows the house record was loaded, whatever rooms it
        // holds.
        assertNotNull(MyService.houseItem.getJSONArray("roomZoneItems"));
        assertEquals("13900000001", MyService.phone);
    }

    @Test
    public void wrongPasswordIsToldAndCleared() throws Exception {
        StandInServer.start();
        // This test registers its own phone number, apart from the first test's, so the two
        // accounts do not collide.
        DeviceCommTest.registerHost(new DeviceComm(), "13900000002", "abc123");
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.ed_phone)).setText("13900000002");
        final EditText pwd = (EditText) a.findViewById(R.id.ed_password);
        pwd.setText("nope99");

        Tap.on(a, "登录");

        // The emptied field is the sign the refusal has been handled, so the toast is checked only
        // after it.
        Loop.until(() -> "".equals(pwd.getText().toString()));
        assertEquals("电话号码或密码有误", ShadowToast.getTextOfLatestToast());
    }
}
