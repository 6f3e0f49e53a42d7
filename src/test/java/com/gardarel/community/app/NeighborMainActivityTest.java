/*
 * Robolectric tests of the dashboard opened by a phone login and of its side menu. Every test logs
 * in through CommunitySession.login, which returns the NeighborMainActivity. Each then clicks a
 * tile or menu entry and checks the outcome through CommunitySession.started (the intent that was
 * started), ShadowDialog, ShadowToast, SharedPreUtils preferences, or the static CommunityRoutes
 * maps (TICKETS, UNREAD, SHOP_SESSIONS). Tests that change CommunityRoutes put the value back,
 * versionCheck in a finally block and unreadBadge at its end. The @After hook idles the main
 * looper so clicks and posted work do not carry over into the next test.
 */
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.CommunityRoutes;
import standin.device.EverTalkDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home dashboard the neighbour login opens, and its side menu. */
@RunWith(RobolectricTestRunner.class)
public class NeighborMainActivityTest {

    /** The stand-in cloud-intercom account (password 123456), also made a CAS account. */
    private static final String PHONE = "13800138000";

    /** Logs in on the real login screen and opens the home screen it starts. */
    private static NeighborMainActivity home() throws Exception {
        // Uses the real login flow, so each test starts from a freshly created dashboard and a new
        // login ticket.
        return CommunitySession.login(PHONE, "123456");
    }

    /** Runs what the test left on the main looper (ButterKnife re-enables clicks there) before the next test. */
    @After
    public void drainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts the view to TextView, so the id must name a TextView or the cast throws.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsVillageAndBanner() throws Exception {
        NeighborMainActivity home = home();
        // startsWith checks only the village prefix of the title and ignores whatever follows it.
        assertTrue(text(home, R.id.action_title_main).startsWith("阳光花园-50"));
        assertEquals(PHONE, text(home, R.id.menu_userinfo_name_tv));
        // The visible points and the hidden empty view show that the banner received pictures.
        assertEquals(View.VISIBLE, home.findViewById(R.id.points).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void switchCommunity() throws Exception {
        NeighborMainActivity home = home();
        // Saved user data and the title are both cleared, so the checks below prove that picking a
        // village writes them again.
        SharedPreUtils.setString("", CommunitySession.PREFS, "user_data");
        ((TextView) home.findViewById(R.id.action_title_main)).setText("");
        home.findViewById(R.id.community_select_lin).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        assertTrue(popup.isShowing());
        // Clicks the first row of the community popup, passing row 0's view and id 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(text(home, R.id.action_title_main).startsWith("阳光花园-50"));
        assertTrue(SharedPreUtils.getString(CommunitySession.PREFS, "user_data").contains("阳光花园"));
        CommunitySession.handleOkGoAnswers(); // the home asks the portal for the picked village's unread messages
    }

    @Test
    public void doorModeSwitches() throws Exception {
        NeighborMainActivity home = home();
        home.findViewById(R.id.menu_tenant).performClick();
        // The mode screen is built from the intent the tenant entry started.
        OpenDoorModeSettingActivity mode = Robolectric.buildActivity(OpenDoorModeSettingActivity.class,
                CommunitySession.started(OpenDoorModeSettingActivity.class)).setup().get();
        // Each switch sets its own flag and clears the other, so only one opening mode is active
        // at a time.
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
        // The car entry is expected to start this intercom MainActivity, not the app's own one.
        CommunitySession.started(com.ixdavo.yunduijiang.ui.activity.MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        home.findViewById(R.id.menu_message).performClick();
        CommunitySession.started(AboutActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.menu_family).performClick();
        // The family entry asks for the password in a dialog. Confirming it passes the phone on as
        // login_account.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pwd_dialog_et)).setText("123456");
        dialog.findViewById(R.id.pwd_dialog_sure).performClick();
        assertEquals(PHONE, CommunitySession.started(ChangePasswordActivity.class).getStringExtra("login_account"));
    }

    @Test
    public void logout() throws Exception {
        NeighborMainActivity home = home();
        // The ticket is read from the dashboard's intent. The first assertion shows it is live
        // before logout, so its later absence comes from the logout.
        final String ticket = home.getIntent().getStringExtra("login_ticket");
        assertTrue(CommunityRoutes.TICKETS.containsKey(ticket));
        home.findViewById(R.id.menu_setting).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认退出登录?", ((TextView) dialog.findViewById(R.id.dialog_phone_number)).getText().toString());
        // Confirming the logout dialog returns to the login screen and removes the ticket from
        // TICKETS.
        dialog.findViewById(R.id.dialog_phone_sure).performClick();
        CommunitySession.started(LoginActivity.class);
        assertFalse(CommunityRoutes.TICKETS.containsKey(ticket));
    }

    /** From Settings (退出登录): the gateway service the app started stops its check, and the ticket is logged out. */
    @Test
    public void settingsLogout() throws Exception {
        String ticket = home().getIntent().getStringExtra("login_ticket");
        Intent gateway;
        // getNextStartedService consumes started services in order, so the loop skips the others
        // until it reaches MyService.
        do {
            gateway = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!com.ValneVia.MyService.class.getName().equals(gateway.getComponent().getClassName()));
        // The service is created with the exact intent the app used, so it runs on that intent's
        // extras.
        Robolectric.buildService(com.ValneVia.MyService.class, gateway).create();
        // SettingActivity is built directly rather than reached through a click, and its exit
        // entry is clicked.
        Robolectric.buildActivity(com.gardarel.community.app.user.SettingActivity.class).setup().get()
                .findViewById(R.id.setting_exit_tv).performClick();
        CommunitySession.started(LoginActivity.class);
        assertFalse(CommunityRoutes.TICKETS.containsKey(ticket));
    }

    /** The portal holds unread messages for the household's village and another one: the badge shows. */
    @Test
    public void unreadBadge() throws Exception {
        // Unread counts are keyed by village id, with entries for two villages. The badge only has
        // to become visible, no count is checked.
        com.alibaba.fastjson.JSONObject village = new com.alibaba.fastjson.JSONObject();
        village.put("1001", com.alibaba.fastjson.JSON.parseObject("{\"village_id\":\"1001\",\"count\":\"2\"}"));
        village.put("1000", com.alibaba.fastjson.JSON.parseObject("{\"village_id\":\"1000\",\"count\":\"1\"}"));
        CommunityRoutes.UNREAD.put(PHONE, village);
        final NeighborMainActivity home = home();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.main_unread_message_tv).getVisibility() == View.VISIBLE;
            }
        });
        // The unread data is removed after the test so later logins see no unread messages.
        CommunityRoutes.UNREAD.remove(PHONE);
    }

    /** The portal publishes a newer release: the update dialog opens the app store page. */
    @Test
    public void versionCheck() throws Exception {
        // A version above the app's release makes the portal report an update. The finally block
        // restores the earlier value.
        CommunityRoutes.appVersion = "v1.0.1";
        try {
            home();
            // A one-element array lets the anonymous Callable hand the matched dialog back to the
            // test.
            final android.app.Dialog[] shown = new android.app.Dialog[1];
            CommunitySession.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Only a shown dialog whose title holds exactly the update text counts,
                    // because other dialogs may also have been shown.
                    for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                        TextView title = (TextView) d.findViewById(R.id.dialog_phone_number);
                        if (d.isShowing() && title != null && "最新版本v1.0.1，更快更稳定哦！".equals(title.getText().toString())) {
                            shown[0] = d;
                        }
                    }
                    return shown[0] != null;
                }
            });
            shown[0].findViewById(R.id.dialog_phone_sure).performClick();
            Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Other started activities are skipped until the first ACTION_VIEW intent, which must
            // carry the app store page.
            while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) {
                store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.gardarel.community#opened", store.getDataString());
        } finally {
            CommunityRoutes.appVersion = "v1.0.0";
        }
    }

    /** The community-life tile shows the village's page. */
    @Test
    public void communityLife() throws Exception {
        home().findViewById(R.id.community_lin).performClick();
        CommunityLifeActivity life = Robolectric.buildActivity(CommunityLifeActivity.class,
                CommunitySession.started(CommunityLifeActivity.class)).setup().get();
        // The page is loaded with loadDataWithBaseURL, so the poll waits for the shadow to record
        // that call.
        final org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) life.findViewById(R.id.web_view));
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return web.getLastLoadDataWithBaseURL() != null;
            }
        });
        // The loaded HTML contains the household's village name.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("阳光花园"));
    }

    /** The mall tile logs into the shop site with the ticket, gives the web view its session and shows the shop; WeChat pay is not done. */
    @Test
    public void communityMall() throws Exception {
        NeighborMainActivity home = home();
        home.findViewById(R.id.city_lin).performClick();
        CommunityCityActivity city = Robolectric.buildActivity(CommunityCityActivity.class,
                CommunitySession.started(CommunityCityActivity.class)).setup().get();
        final String shopHome = "http://www.shop.example/wap.php?g=Wap&c=Home&a=index";
        final org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) city.findViewById(R.id.webview));
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shopHome.equals(web.getLastLoadedUrl());
            }
        });
        // The mall's login must have put its cookies into the shared CookieManager for the shop's
        // host.
        String cookies = android.webkit.CookieManager.getInstance().getCookie("http://www.shop.example/");
        assertTrue(cookies, cookies.contains("login_name=" + PHONE));
        // The PHPSESSID value is captured so that SHOP_SESSIONS can show the session belongs to
        // this phone.
        java.util.regex.Matcher session = java.util.regex.Pattern.compile("PHPSESSID=(\\w+)").matcher(cookies);
        assertTrue(session.find());
        assertEquals(PHONE, CommunityRoutes.SHOP_SESSIONS.get(session.group(1)));
        // the page calls android.startFunction(json) to pay
        ((CommunityCityActivity) web.getJavascriptInterface("android")).startFunction("{\"result\":{\"weixin_param\":{\"sign\":\"S1\",\"prepay_result\":{\"appid\":\"wx1\","
                + "\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n1\",\"timestamp\":\"1\"}}}}");
        shadowOf(Looper.getMainLooper()).idle();
        // The loaded URL is unchanged, which shows the page was not sent to a result page after
        // the call.
        assertEquals(shopHome, web.getLastLoadedUrl()); // no payment result reported to the page
    }

    /** No smart-home account yet: "去开通" registers one and leads to adding a gateway. */
    @Test
    public void smartHomeEntry() throws Exception {
        NeighborMainActivity home = home();
        home.findViewById(R.id.smart_lin).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog offers the sign-up button, which appears when no smart-home account exists
        // yet.
        assertEquals("去开通", ((TextView) dialog.findViewById(R.id.learn_sure)).getText().toString());
        dialog.findViewById(R.id.learn_sure).performClick();
        Intent scan = CommunitySession.started(com.ixdavo.ifationhome.ui.activity.AddGatewayScanActivity.class);
        // The flag tells the scan screen that it is adding the gateway right after the login.
        assertTrue(scan.getBooleanExtra(com.ixdavo.ifationhome.constant.KeyConfig.IS_LOGIN_GATEWAY, false));
        // The saved user info is JSON, and its phone field must be this household's number.
        assertEquals(PHONE, com.alibaba.fastjson.JSON.parseObject(SharedPreUtils.getString("dubracelet_dfkj",
                com.ixdavo.ifationhome.constant.KeyConfig.USER_INFO)).getString("phone"));
    }

    /** The side menu's profile entry opens the tabbed home on the household the dashboard saved. */
    @Test
    public void tabbedHome() throws Exception {
        NeighborMainActivity home = home();
        home.findViewById(R.id.menu_userinfo).performClick();
        // Built from the intent the profile entry started. Banners are stopped between create and
        // start, as MainActivityTest.open does.
        ActivityController<MainActivity> tabs = Robolectric.buildActivity(MainActivity.class, CommunitySession.started(MainActivity.class)).create();
        CommunitySession.stopBanners(tabs.get());
        MainActivity main = tabs.start().postCreate(null).resume().visible().get();
        // Fragment 0 is the home tab. It must be hidden, not removed, after the switch, and the
        // shop tab becomes fragment 1.
        HomePagerFragment homeTab = (HomePagerFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertEquals("阳光花园", text(main, R.id.action_title_main));
        assertEquals(PHONE, text(main, R.id.menu_userinfo_name_tv));
        main.findViewById(R.id.main_bar_factory_lin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(homeTab.isHidden());
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof ShopPagerFragment);
        final android.widget.GridView goods = (android.widget.GridView) main.findViewById(R.id.shop_mark_gv);
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty goods grid means the shop tab has loaded its data.
                return goods.getAdapter() != null && goods.getAdapter().getCount() > 0; // the shop tab has shown the mall's goods
            }
        });
        // On this screen the car entry opens MyCarActivity.
        main.findViewById(R.id.menu_car).performClick();
        CommunitySession.started(com.gardarel.community.app.user.MyCarActivity.class);
    }

    /** Cloud mode: the unit door and the wall gate of the household's community open. */
    @Test
    public void openDoorAndGate() throws Exception {
        NeighborMainActivity home = home();
        // the talk service the home screen started brings up the SIP engine with the account it saved
        Intent talk = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!com.ixdavo.yunduijiang.service.SmarthomeService.class.getName().equals(talk.getComponent().getClassName())) {
            talk = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // startCommand runs the service's start path with flags 0 and start id 1, which is where
        // registration begins.
        Robolectric.buildService(com.ixdavo.yunduijiang.service.SmarthomeService.class, talk).create().startCommand(0, 1);
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return EverTalkDevice.registered();
            }
        });
        // Unlock counts are taken as a baseline, with 0 for a door not yet known. The test then
        // checks for exactly one more unlock, whatever earlier tests did.
        final int door = EverTalkDevice.getDoor("70010001") == null ? 0 : EverTalkDevice.getDoor("70010001").unlocks;
        final int wall = EverTalkDevice.getDoor("70010002") == null ? 0 : EverTalkDevice.getDoor("70010002").unlocks;
        home.findViewById(R.id.door_rel).performClick();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return EverTalkDevice.getDoor("70010001") != null && EverTalkDevice.getDoor("70010001").unlocks == door + 1
                        && "开锁成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        Thread.sleep(600); // the open-door step ignores a second one within 500 ms
        shadowOf(Looper.getMainLooper()).idle();
        // Resetting the toasts keeps the wall check from matching the door's success toast.
        ShadowToast.reset();
        home.findViewById(R.id.wall_rel).performClick();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return EverTalkDevice.getDoor("70010002") != null && EverTalkDevice.getDoor("70010002").unlocks == wall + 1
                        && "开锁成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        CommunitySession.handleOkGoAnswers(); // the cloud's answers to the unlocks the home also sent it
    }

    /** With neither cloud nor Bluetooth opening chosen, the door buttons ask for a mode first. */
    @Test
    public void openDoorNeedsMode() throws Exception {
        NeighborMainActivity home = home();
        // Clears the cloud flag, so the door click has no opening mode selected and shows the
        // toast asking for one.
        SharedPreUtils.setBoolean(false, CommunitySession.PREFS, "yunCheck");
        home.findViewById(R.id.door_rel).performClick();
        assertEquals("请先选择开锁方式!", ShadowToast.getTextOfLatestToast());
    }
}
