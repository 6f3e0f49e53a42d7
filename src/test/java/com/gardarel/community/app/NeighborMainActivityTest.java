package com.gardarel.community.app;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;
import com.gardarel.community.app.user.ChangePasswordActivity;
import com.gardarel.community.utils.SharedPreUtils;
import com.ixdavo.yunduijiang.ui.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import standin.CommunityRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8, J11, J16, J17, J18: the home dashboard the neighbour login opens, and its side menu. */
@RunWith(RobolectricTestRunner.class)
public class NeighborMainActivityTest {

    /** The stand-in cloud-intercom account (password 123456), also made a CAS account. */
    private static final String PHONE = "13800138000";

    /** Logs in on the real login screen and opens the home screen it starts (J1 → J8). */
    private static NeighborMainActivity home() throws Exception {
        CommunitySession.login(PHONE, "123456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.name)).setText(PHONE);
        ((EditText) login.findViewById(R.id.word)).setText("123456");
        login.findViewById(R.id.login_lin).performClick();
        Intent next = CommunitySession.started(NeighborMainActivity.class);
        ActivityController<NeighborMainActivity> controller = Robolectric.buildActivity(NeighborMainActivity.class, next).create();
        // the banner's auto-scroll thread sleeps 5 s with SystemClock.sleep, which Robolectric's clock
        // returns from at once: stop it before it floods the main looper
        java.lang.reflect.Field stop = NeighborMainActivity.class.getDeclaredField("isStop");
        stop.setAccessible(true);
        stop.setBoolean(controller.get(), true);
        final NeighborMainActivity home = controller.start().postCreate(null).resume().visible().get();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) home.findViewById(R.id.action_title_main)).getText().length() > 0
                        && ((android.support.v4.view.ViewPager) home.findViewById(R.id.main_adv_vp)).getAdapter() != null;
            }
        });
        return home;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsVillageAndBanner() throws Exception {
        NeighborMainActivity home = home();
        assertTrue(text(home, R.id.action_title_main).startsWith("阳光花园-50"));
        assertEquals(PHONE, text(home, R.id.menu_userinfo_name_tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.points).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void switchCommunity() throws Exception {
        NeighborMainActivity home = home();
        SharedPreUtils.setString("", CommunitySession.PREFS, "user_data");
        ((TextView) home.findViewById(R.id.action_title_main)).setText("");
        home.findViewById(R.id.community_select_lin).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        assertTrue(popup.isShowing());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(text(home, R.id.action_title_main).startsWith("阳光花园-50"));
        assertTrue(SharedPreUtils.getString(CommunitySession.PREFS, "user_data").contains("阳光花园"));
    }

    @Test
    public void doorModeSwitches() throws Exception {
        NeighborMainActivity home = home();
        home.findViewById(R.id.menu_tenant).performClick();
        OpenDoorModeSettingActivity mode = Robolectric.buildActivity(OpenDoorModeSettingActivity.class,
                CommunitySession.started(OpenDoorModeSettingActivity.class)).setup().get();
        mode.findViewById(R.id.opendoor_bluetooth_switch_btn).performClick();
        assertTrue(SharedPreUtils.getBoolean(false, CommunitySession.PREFS, "bluetoothCheck"));
        assertFalse(SharedPreUtils.getBoolean(false, CommunitySession.PREFS, "yunCheck"));
        mode.findViewById(R.id.opendoor_yun_switch_btn).performClick();
        assertTrue(SharedPreUtils.getBoolean(false, CommunitySession.PREFS, "yunCheck"));
        assertFalse(SharedPreUtils.getBoolean(false, CommunitySession.PREFS, "bluetoothCheck"));
    }

    @Test
    public void sideMenuShortcuts() throws Exception {
        NeighborMainActivity home = home();
        home.findViewById(R.id.menu_car).performClick();
        CommunitySession.started(com.ixdavo.yunduijiang.ui.activity.MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        home.findViewById(R.id.menu_message).performClick();
        CommunitySession.started(AboutActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.menu_family).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pwd_dialog_et)).setText("123456");
        dialog.findViewById(R.id.pwd_dialog_sure).performClick();
        assertEquals(PHONE, CommunitySession.started(ChangePasswordActivity.class).getStringExtra("login_account"));
    }

    @Test
    public void logout() throws Exception {
        NeighborMainActivity home = home();
        final String ticket = home.getIntent().getStringExtra("login_ticket");
        assertTrue(CommunityRoutes.TICKETS.containsKey(ticket));
        home.findViewById(R.id.menu_setting).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认退出登录?", ((TextView) dialog.findViewById(R.id.dialog_phone_number)).getText().toString());
        dialog.findViewById(R.id.dialog_phone_sure).performClick();
        CommunitySession.started(LoginActivity.class);
        assertFalse(CommunityRoutes.TICKETS.containsKey(ticket));
    }
}
