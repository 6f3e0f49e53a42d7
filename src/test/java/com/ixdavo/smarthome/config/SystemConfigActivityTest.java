/*
 * Starts the indoor unit and SystemConfigActivity before each test. Each test types into form
 * fields, switches pages with the radio buttons and presses OK, then checks the toast, the default
 * preferences and the values V700Device holds after IndoorUnit.settle. A rejected input leaves the
 * unit's earlier values, read here as dcode "1" and bitrate "256000". The SIP test also opens the
 * state page, whose poller fills in the SIP and sync states asynchronously.
 */
package com.ixdavo.smarthome.config;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gardarel.community.R;
import com.ixdavo.smarthome.network.VideoCallActivity;
import com.ixdavo.smarthome.util.AppContextHelper;
import com.ixdavo.v700.IndoorUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.device.V700Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The intercom settings screen writes the preferences and configures the indoor unit. */
@RunWith(RobolectricTestRunner.class)
public class SystemConfigActivityTest {
    /**
     * Rebuilt in each setUp, so every test starts from a fresh form.
     */
    private SystemConfigActivity screen;

    @Before
    public void setUp() {
        IndoorUnit.start();
        screen = Robolectric.buildActivity(SystemConfigActivity.class).setup().get();
        // Runs the main-thread work posted during setup, so the form's start-up work is done
        // before any field is typed over.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Idles after the click so that any work the page switch posted has run before that page's
     * fields are typed.
     */
    private void open(int radio) {
        screen.findViewById(radio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses OK for the open page and waits for the indoor unit to take the writes before
     * V700Device is read.
     */
    private void ok() {
        screen.findViewById(R.id.system_config_addressno_setting_okBtn).performClick();
        IndoorUnit.settle();
    }

    @Test
    public void addressIsSavedAndSentToTheIndoorUnit() {
        type(R.id.system_config_talk_loudonghao, "3");
        type(R.id.system_config_talk_danyuanhao, "2");
        type(R.id.system_config_talk_louchenghao, "5");
        type(R.id.system_config_talk_fangjianhao, "4");
        type(R.id.system_config_talk_deviceno, "7");
        // The device-number field is also written to preferences as talk.dcode, which is checked
        // below.
        type(R.id.system_config_talk_synchronizeno, "8866");
        ok();

        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("7", PreferenceManager.getDefaultSharedPreferences(screen).getString("talk.dcode", null));
        assertEquals("3", V700Device.config("/sys/talk/building"));
        assertEquals("7", V700Device.config("/sys/talk/dcode"));
        assertEquals("8866", V700Device.config("/sys/talk/sync"));
        // A successful write marks the app as synchronised with the indoor unit.
        assertTrue(AppContextHelper.isSynchronizedWithIndoor());
    }

    @Test
    public void deviceNumberZeroIsRejected() {
        // 0 fails the greater-than-zero rule, and dcode stays "1", showing that nothing was sent
        // to the unit.
        type(R.id.system_config_talk_deviceno, "0");
        ok();

        assertEquals("设备号必须是大于0的数字", ShadowToast.getTextOfLatestToast());
        assertEquals("1", V700Device.config("/sys/talk/dcode"));
    }

    @Test
    public void deviceNumberTooLargeForAnIntIsRejected() {
        // 12345678901 is larger than Integer.MAX_VALUE (2147483647), so it must get the same
        // rejection as 0 rather than be read as some other number.
        type(R.id.system_config_talk_deviceno, "12345678901");
        ok();

        assertEquals("设备号必须是大于0的数字", ShadowToast.getTextOfLatestToast());
        assertEquals("1", V700Device.config("/sys/talk/dcode"));
    }

    @Test
    public void sipAccountRegistersAndTheStatePageShowsIt() throws Exception {
        open(R.id.config_sip);
        type(R.id.system_config_sip_user, "8001");
        type(R.id.system_config_sip_passwd, "pw");
        // The proxy is typed as "SIP:" in upper case and must be stored as "sip:", so the scheme
        // is lower-cased before it is written.
        type(R.id.system_config_sip_proxy_ip, "SIP:127.0.0.1:5060");
        ((CheckBox) screen.findViewById(R.id.sip_switch_cb)).setChecked(true);
        ok();

        assertEquals("sip:127.0.0.1:5060", V700Device.config("/sys/sip/proxy"));
        assertEquals("1", V700Device.config("/sys/sip/enable"));
        assertTrue(AppContextHelper.isSipConnection());

        open(R.id.config_state);
        TextView sipState = screen.findViewById(R.id.sip_state);
        IndoorUnit.waitFor(() -> sipState.getText().length() > 0); // the state page's poller has shown the states
        assertEquals("SIP已注册", sipState.getText().toString());
        assertEquals("已与室内机同步", ((TextView) screen.findViewById(R.id.device_state)).getText().toString());
    }

    @Test
    public void otherSettingsCheckServerAddressAndBitrate() {
        open(R.id.config_other);
        // 300 is above 255 in the last part, so the address is refused with the address-error
        // toast.
        type(R.id.system_config_other_manage_server_ip, "10.0.0.300");
        ok();
        assertEquals("管理服务器地址错误", ShadowToast.getTextOfLatestToast());

        type(R.id.system_config_other_manage_server_ip, "10.0.0.3");
        // 64000 is below the 128000 lower bound; the 384000 typed next lies inside 128000–512000
        // and is accepted.
        type(R.id.system_config_other_video_bitrate, "64000");
        ok();
        assertEquals("视频码率范围为128000到512000", ShadowToast.getTextOfLatestToast());

        type(R.id.system_config_other_video_bitrate, "384000");
        ok();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10.0.0.3", V700Device.config("/sys/talk/server"));
        assertEquals("384000", V700Device.config("/sys/sip/bitrate"));
    }

    @Test
    public void bitrateTooLargeForAnIntIsRejected() {
        open(R.id.config_other);
        // 99999999999 does not fit in an int, so the range message is shown and the bitrate stays
        // at 256000.
        type(R.id.system_config_other_video_bitrate, "99999999999");
        ok();

        assertEquals("视频码率范围为128000到512000", ShadowToast.getTextOfLatestToast());
        assertEquals("256000", V700Device.config("/sys/sip/bitrate"));
    }

    @Test
    public void callButtonOpensTheCallScreen() {
        screen.findViewById(R.id.call).performClick();
        assertEquals(VideoCallActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The call button starts VideoCallActivity without closing the settings screen.
        assertFalse(screen.isFinishing());
    }
}
