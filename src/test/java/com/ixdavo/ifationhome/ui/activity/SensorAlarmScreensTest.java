/*
 * Drives the sensor, siren and alarm screens under Robolectric against SmartGatewayDevice and the
 * cloud calls made through SmartHomeSession. Every test first logs in and links the gateway, then
 * registers a device both locally and on the cloud. It pushes readings or alarms into
 * SmartGatewayDevice and waits for the screens to show them. Chart tests also render the chart
 * into a bitmap and read single pixels. Settings tests read state back from the gateway device's
 * channels and from the local device row.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.gardarel.community.R;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.http.DeviceManagerHttp;
import com.ixdavo.ifationhome.ui.SmartHomeSession;
import com.ixdavo.ifationhome.view.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.device.SmartGatewayDevice;

import static com.ixdavo.ifationhome.ui.SmartHomeSession.detailIntent;
import static com.ixdavo.ifationhome.ui.SmartHomeSession.listed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sensor screens and alarms against the stand-in gateway and cloud: temperature/humidity history
 * charts, siren settings, alarm popup, list and detail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SensorAlarmScreensTest {

    /**
     * Robolectric's application object, needed as the context for the cloud HTTP helper and for
     * the display density in the pixel check.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private UserInfoBean user;

    @Before
    public void setUp() throws Exception {
        // Login has to come before the gateway link, because the link is started for the user
        // returned here; each test runs with a fresh session.
        user = SmartHomeSession.loginWithGateway();
        SmartHomeSession.startGatewayLink(user);
    }

    /** A device kept locally and on the cloud, as the add-device screens leave it. */
    private AddDeviceBean device(String type, String name) throws Exception {
        // The local row comes first because listed derives the cloud bean from it; that bean's
        // device number is what SmartGatewayDevice is keyed by, as an int.
        DeviceItemBean row = SmartHomeSession.addLocalDevice(user, type, name, 1);
        final AddDeviceBean bean = listed(user, row);
        // The cloud add runs through SmartHomeSession.call, which hands in the listener l that
        // DeviceManagerHttp reports back to.
        SmartHomeSession.call(l -> new DeviceManagerHttp(app, l).addDevice(bean));
        return bean;
    }

    /**
     * Temperature and humidity are given in hundredths, so 2200 shows as 22.0 and 5600 as 56.0;
     * the battery level is fixed at 80 in every reading.
     */
    private static JSONObject readings(int temp, int humi) {
        JSONObject r = new JSONObject();
        r.put("temp", temp);
        r.put("humi", humi);
        r.put("lowBat", 80);
        return r;
    }

    @Test
    public void temperatureHistoryIsKeptAndDrawnOnTheChart() throws Exception {
        AddDeviceBean sensor = device("0C00", "卧室温湿度");
        SmartGatewayDevice.sense(Integer.parseInt(sensor.getDeviceNum()), readings(2200, 5000));
        SmartGatewayDevice.sense(Integer.parseInt(sensor.getDeviceNum()), readings(2350, 5600));

        // The screen is built only after both readings are sent, so its history request returns
        // two points.
        TempWetDetailActivity screen = Robolectric.buildActivity(TempWetDetailActivity.class,
                detailIntent(TempWetDetailActivity.class, sensor)).setup().get();
        final TextView now = (TextView) screen.findViewById(R.id.tempwet_temperature_tv);
        // 2350 hundredths is 23.5, the second and latest reading.
        SmartHomeSession.waitFor(() -> "23.5℃".equals(now.getText().toString()));
        LineChart chart = (LineChart) screen.findViewById(R.id.anfang_temperature_value_chart);
        assertEquals(2, chart.getData().getEntryCount());
        // Entry index 1 is the second reading, 23.5; a tolerance is used because chart values are
        // floats.
        assertEquals(23.5f, chart.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.01f);

        int w = 600, h = 300;
        chart.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        // The chart has no parent here, so it is measured and laid out at a fixed 600 by 300 by
        // hand before drawing; without that it would draw at zero size.
        chart.layout(0, 0, w, h);
        Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLACK);
        chart.draw(new Canvas(picture));
        // the first point (22.0 on the -50..100 axis) is drawn as a white dot at the left of the plot
        float pad = 32 * app.getResources().getDisplayMetrics().density;
        int x = (int) pad;
        // With a density of 1, pad is 32, so x is 32 and y is 268 - 236 * 72 / 150 = 154.72, which
        // truncates to 154.
        int y = (int) (h - pad - (h - 2 * pad) * (22.0f + 50) / 150);
        // ORing in the alpha byte makes the check compare only the RGB channels, whatever the
        // alpha of the drawn dot.
        assertEquals(Color.WHITE, picture.getPixel(x, y) | 0xFF000000);
    }

    @Test
    public void sensorSwitchShowsTheStateTheGatewayTook() throws Exception {
        final AddDeviceBean sensor = device("0C00", "卧室温湿度");
        SmartGatewayDevice.sense(Integer.parseInt(sensor.getDeviceNum()), readings(2200, 5000));
        TempWetDetailActivity screen = Robolectric.buildActivity(TempWetDetailActivity.class,
                detailIntent(TempWetDetailActivity.class, sensor)).setup().get();
        // The switch is tapped only once the history has loaded, so the screen's later refresh
        // cannot overwrite the result being checked.
        SmartHomeSession.waitForLoaded(); // the history is in
        SwitchButton power = (SwitchButton) screen.findViewById(R.id.temp_detail_cofig_switch);
        power.performClick();
        // Polls the gateway's own device record until it is armed, which proves the tap reached
        // the gateway rather than only flipping the widget.
        SmartHomeSession.waitFor(() -> SmartGatewayDevice.device(Integer.parseInt(sensor.getDeviceNum())).armed);
        SmartHomeSession.waitForLoaded(); // the screen has the gateway's answer
        assertTrue(power.isOpen());
    }

    @Test
    public void airBoxShowsTheGatewayReadingsInWholeUnits() throws Exception {
        // The air box reuses the temperature and humidity fields and adds a pm2.5 value, which is
        // sent unscaled.
        AddDeviceBean box = device("0B00", "空气盒子");
        JSONObject readings = readings(2350, 5600);
        readings.put("pm2.5", 35);
        SmartGatewayDevice.sense(Integer.parseInt(box.getDeviceNum()), readings);

        AirBoxDetailActivity screen = Robolectric.buildActivity(AirBoxDetailActivity.class,
                detailIntent(AirBoxDetailActivity.class, box)).setup().get();
        final TextView temp = (TextView) screen.findViewById(R.id.tv_temp);
        SmartHomeSession.waitFor(() -> "23.5".equals(temp.getText().toString()));
        SmartHomeSession.handleGatewayAnswers(); // the box's switch state, read after its readings
        // Humidity 5600 shows as 56.0, but pm2.5 35 shows as 35.0, so only temperature and
        // humidity are divided by 100.
        assertEquals("56.0", ((TextView) screen.findViewById(R.id.tv_humi)).getText().toString());
        assertEquals("35.0", ((TextView) screen.findViewById(R.id.tv_pm)).getText().toString());
        final LineChart pm = (LineChart) screen.findViewById(R.id.airbox_pm_value_chart);
        // One reading was sent, so the PM chart fills with exactly one entry; its data stays null
        // until the history arrives.
        SmartHomeSession.waitFor(() -> pm.getData() != null && pm.getData().getEntryCount() == 1);
    }

    @Test
    public void sirenSettingsReachTheGatewayAndAreKeptLocally() throws Exception {
        AddDeviceBean siren = device("1000", "声光报警器");
        final NoiseAlarmDetailActivity screen = Robolectric.buildActivity(NoiseAlarmDetailActivity.class,
                detailIntent(NoiseAlarmDetailActivity.class, siren)).setup().get();
        // Two presses of the volume-add button lead to sirenLevel 2 on the gateway and soundVolume
        // "2" locally.
        screen.findViewById(R.id.volume_add_iv).performClick();
        screen.findViewById(R.id.volume_add_iv).performClick();
        screen.findViewById(R.id.noise_switch).performClick();
        // The right action button saves the settings and closes the screen; the checks run only
        // after it has finished.
        screen.findViewById(R.id.action_right).performClick();
        SmartHomeSession.waitForFinish(screen);

        // The siren settings sit on channel index 1 of the gateway device, under the siren object.
        JSONObject onGateway = SmartGatewayDevice.device(Integer.parseInt(siren.getDeviceNum())).channels.get(1).getJSONObject("siren");
        assertEquals(2, onGateway.getIntValue("sirenLevel"));
        assertEquals(1, onGateway.getIntValue("warningMode"));
        // Locally the same settings are kept as strings in the device's extra-attributes JSON.
        String extras = SmartHomeSession.localDevice(user, siren.getDeviceId()).getExtraAttributesJson();
        assertEquals("2", JSON.parseObject(extras).getString("soundVolume"));
        assertEquals("1", JSON.parseObject(extras).getString("voiceFlag"));
    }

    /** The label a bottom picker in the dialog shows. */
    private static String pickerShows(android.app.Dialog dialog, int pickerId) {
        // Assumes the picker is a view group whose second child is a TextView holding the label;
        // any other layout throws a cast error.
        return ((TextView) ((android.view.ViewGroup) dialog.findViewById(pickerId)).getChildAt(1)).getText().toString();
    }

    @Test
    public void humidityScheduleTakesTheChoiceThePickerShows() throws Exception {
        AddDeviceBean sensor = device("0C00", "卧室温湿度");
        SmartGatewayDevice.sense(Integer.parseInt(sensor.getDeviceNum()), readings(2200, 5000));
        TempWetDetailActivity screen = Robolectric.buildActivity(TempWetDetailActivity.class,
                detailIntent(TempWetDetailActivity.class, sensor)).setup().get();
        SmartHomeSession.waitForLoaded();

        screen.findViewById(R.id.tempwet_humidity_schedule_click).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        // The label is read before confirming, so the check below compares the screen against what
        // the picker displayed, whatever the default is.
        String shown = pickerShows(picker, R.id.conditionAddPicker);
        SmartHomeSession.tap(picker.getWindow().getDecorView(), "确定");
        // Confirming triggers a new history request, so the schedule text is read only once that
        // request has loaded.
        SmartHomeSession.waitForLoaded(); // the history is read again for the new schedule
        assertEquals(shown, ((TextView) screen.findViewById(R.id.tempwet_humidity_schedule_tv)).getText().toString());
    }

    @Test
    public void sirenTimeTakesTheSecondsThePickerShowsWhenOpenedAgain() throws Exception {
        AddDeviceBean siren = device("1000", "声光报警器");
        NoiseAlarmDetailActivity screen = Robolectric.buildActivity(NoiseAlarmDetailActivity.class,
                detailIntent(NoiseAlarmDetailActivity.class, siren)).setup().get();
        TextView time = (TextView) screen.findViewById(R.id.anfang_time_tv);

        screen.findViewById(R.id.anfang_time_rel).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        // A single tap on the down arrow moves the picker one step, which the screen then shows as
        // 1s.
        SmartHomeSession.tap(picker.getWindow().getDecorView(), "▼");
        SmartHomeSession.tap(picker.getWindow().getDecorView(), "确定");
        assertEquals("1s", time.getText().toString());

        screen.findViewById(R.id.anfang_time_rel).performClick();
        // This checks the dialog object captured on the first open, so it relies on the screen
        // reusing its picker dialog; when reopened, that dialog shows 00s rather than the earlier
        // 1s.
        assertEquals("00s", pickerShows(picker, R.id.alarmTimePicker));
        SmartHomeSession.tap(picker.getWindow().getDecorView(), "确定");
        // The screen drops the leading zero, so 00s in the picker becomes 0s.
        assertEquals("0s", time.getText().toString());
    }

    @Test
    public void smokeAlarmPopsUpAndIsListedWithItsDetail() throws Exception {
        AddDeviceBean smoke = device("0D06", "厨房烟感");
        // Raising alarm code 1 on the gateway makes the app start the alarm popup by itself; the
        // test only watches the activities started on the application.
        SmartGatewayDevice.alarm(Integer.parseInt(smoke.getDeviceNum()), 1);
        final Intent[] started = new Intent[1];
        // The one-element array lets the lambda store the intent it found, since a lambda cannot
        // assign a local variable.
        SmartHomeSession.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(AlarmActivity.class.getName(), started[0].getComponent().getClassName());

        AlarmActivity popup = Robolectric.buildActivity(AlarmActivity.class, started[0]).setup().get();
        // Advances the main looper by 200 ms so the popup's delayed work runs before its text is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        final TextView title = (TextView) popup.findViewById(R.id.dialog_alarm_msg);
        SmartHomeSession.waitFor(() -> "烟雾报警".equals(title.getText().toString()));

        popup.findViewById(R.id.dialog_alarm_lin).performClick();
        Intent next = shadowOf(popup).getNextStartedActivity();
        assertEquals(AlarmListActivity.class.getName(), next.getComponent().getClassName());
        AlarmListActivity alarms = Robolectric.buildActivity(AlarmListActivity.class, next).setup().get();
        final ListView list = (ListView) alarms.findViewById(R.id.alarm_list_lv);
        // Waits until the adapter holds at least one row besides the header and footer views,
        // which means the alarm has been loaded.
        SmartHomeSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        // Position headerCount is the first real row; a null view and id 0 are enough to fire the
        // item click.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        AlarmInfoActivity info = Robolectric.buildActivity(AlarmInfoActivity.class, shadowOf(alarms).getNextStartedActivity())
                .setup().get();
        // The detail text is built from the device name given when the device was added.
        assertEquals("警报：您的厨房烟感烟雾发生事件",
                ((TextView) info.findViewById(R.id.alarm_info_context_tv)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.alarm_state_tv)).getText().length() > 0);
    }
}
