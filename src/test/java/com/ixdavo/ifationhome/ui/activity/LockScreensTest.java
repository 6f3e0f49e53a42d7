/*
 * Drives the door-lock screens under Robolectric against the SmartGatewayDevice model and the
 * cloud HTTP layer. setUp logs in, opens the gateway link, creates a local lock device and uploads
 * it with DeviceManagerHttp, so every test starts with one lock known both locally and remotely.
 * Tests build screens from detailIntent or from intents captured after clicks, then drive sliders,
 * dialogs and lists. They check the lock's channels, users and records on the device model, or the
 * extra attributes saved on the local record. The 600 ms sleeps keep taps apart in real time.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardarel.community.R;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.http.DeviceManagerHttp;
import com.ixdavo.ifationhome.ui.SmartHomeSession;
import com.ixdavo.ifationhome.view.SlideLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import standin.device.SmartGatewayDevice;

import static com.ixdavo.ifationhome.ui.SmartHomeSession.detailIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Door lock screens against the stand-in gateway and cloud: slide to open, lock users and
 * their weekly periods, open-lock records.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {

    /**
     * The shared Application, used for HTTP helpers, drawables, strings and intents started
     * outside any screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private UserInfoBean user;
    /**
     * The lock created in setUp. Its device number keys the device model's channels, users and
     * events, and its id keys the local record.
     */
    private DeviceItemBean lock;

    @Before
    public void setUp() throws Exception {
        user = SmartHomeSession.loginWithGateway();
        SmartHomeSession.startGatewayLink(user);
        lock = SmartHomeSession.addLocalDevice(user, "0E02", "前门锁", 1);
        // The uploaded bean is the one listed() builds, so the cloud holds the same view of the
        // lock that screens receive through detailIntent.
        final AddDeviceBean uploaded = listed();
        SmartHomeSession.call(l -> new DeviceManagerHttp(app, l).addDevice(uploaded));
    }

    /** The lock as DeviceListActivity hands it on (after the account password). */
    private AddDeviceBean listed() {
        return SmartHomeSession.listed(user, lock);
    }

    /**
     * Skips started intents without a component and returns the first explicit one, or null when
     * none is left.
     */
    private Intent next(android.app.Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Reads the local record again on each call, so it reflects saves made by the screens after
     * setUp; the lock field keeps only its state at creation.
     */
    private String extras() {
        return SmartHomeSession.localDevice(user, lock.getDeviceId()).getExtraAttributesJson();
    }

    /**
     * Sends a drag as DOWN at x 5, then MOVE and UP at the full width, 50 ms apart at y 10.
     * getWidth is 0 until the view has been laid out, which is why the slide test builds its
     * activity with visible().
     */
    private static void slide(SlideLockView slider) {
        long t = SystemClock.uptimeMillis();
        int w = slider.getWidth();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w, 10, 0));
    }

    @Test
    public void slidingToTheEndOpensTheLock() throws Exception {
        final LockDetailActivity screen = Robolectric.buildActivity(LockDetailActivity.class,
                detailIntent(LockDetailActivity.class, listed())).setup().visible().get();
        slide((SlideLockView) screen.findViewById(R.id.slideLockView));

        final ImageView icon = (ImageView) screen.findViewById(R.id.iv_lock);
        // The first wait ends when the device model sets channel 1's state to 1. The icon is
        // compared by ConstantState, because each getDrawable call returns a new instance; equal
        // constant states mean the same open-lock resource.
        SmartHomeSession.waitFor(() -> SmartGatewayDevice.device(lock.getDeviceNum()).channels.get(1).getIntValue("state") == 1);
        final android.graphics.drawable.Drawable.ConstantState open = app.getDrawable(R.drawable.round_lock_open).getConstantState();
        SmartHomeSession.waitFor(() -> icon.getDrawable() != null && open.equals(icon.getDrawable().getConstantState()));
        SmartHomeSession.handleGatewayAnswers(); // the lock's answer comes after its lock event
    }

    @Test
    public void temporaryPasswordIsSetOnTheLockForTheTimeShownInThePicker() throws Exception {
        SmartGatewayDevice.enrollLockUser(lock.getDeviceNum(), 1, 8);
        LockDetailActivity screen = Robolectric.buildActivity(LockDetailActivity.class,
                detailIntent(LockDetailActivity.class, listed())).setup().get();
        Thread.sleep(600);
        // the account's phone is linked to the lock's admin user on the user list
        screen.findViewById(R.id.user_manage_layout).performClick();
        LockUserListActivity users = Robolectric.buildActivity(LockUserListActivity.class, next(screen)).setup().get();
        final ListView list = (ListView) users.findViewById(R.id.lampt_light_lv);
        SmartHomeSession.waitFor(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_user_name).performClick();
        android.app.Dialog contact = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) contact.findViewById(R.id.device_phone_dialog_et)).setText(user.getPhone());
        contact.findViewById(R.id.device_delete_dialog_sure).performClick();
        Thread.sleep(600);
        screen.findViewById(R.id.btn_generate_password).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_button).performClick(); // the picker shows 30分钟

        // The temporary user sits at id 255 on the lock. The wait covers both its creation and the
        // later write of endTime.
        SmartHomeSession.waitFor(() -> SmartGatewayDevice.lockUsers(lock.getDeviceNum()).containsKey(255)
                && SmartGatewayDevice.lockUsers(lock.getDeviceNum()).get(255).containsKey("endTime"));
        JSONObject temporary = SmartGatewayDevice.lockUsers(lock.getDeviceNum()).get(255);
        // 30 minutes is 1800 s. With a delta of 2, a start of 1000 and an end of 2801 still pass,
        // which allows for clock readings taken a moment apart.
        assertEquals(30 * 60, temporary.getLongValue("endTime") - temporary.getLongValue("startTime"), 2);
        final String pswd = temporary.getString("pswd");
        // The lookup tolerates no dialog, or a dialog without tv_password, and keeps polling until
        // the shown text equals the password the lock stored.
        SmartHomeSession.waitFor(() -> {
            android.app.Dialog shown = ShadowDialog.getLatestDialog();
            TextView text = shown == null ? null : (TextView) shown.findViewById(R.id.tv_password);
            return text != null && pswd.equals(text.getText().toString());
        });
    }

    @Test
    public void aRenamedLockUserKeepsItsNameWhenTheUserListOpensAgain() throws Exception {
        SmartGatewayDevice.enrollLockUser(lock.getDeviceNum(), 1, 8);
        LockUserListActivity users = Robolectric.buildActivity(LockUserListActivity.class,
                detailIntent(LockUserListActivity.class, listed())).setup().get();
        final ListView list = (ListView) users.findViewById(R.id.lampt_light_lv);
        SmartHomeSession.waitFor(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_user_name).performClick();
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) rename.findViewById(R.id.device_delete_dialog_et)).setText("爸爸");
        ((android.widget.EditText) rename.findViewById(R.id.device_phone_dialog_et)).setText(user.getPhone());
        rename.findViewById(R.id.device_delete_dialog_sure).performClick();

        // The second screen is built from the local record as saved after the rename. So the name
        // has to come from the stored extras, merged with the lock's users.
        AddDeviceBean stored = SmartHomeSession.listed(user, SmartHomeSession.localDevice(user, lock.getDeviceId()));
        LockUserListActivity again = Robolectric.buildActivity(LockUserListActivity.class,
                detailIntent(LockUserListActivity.class, stored)).setup().get();
        SmartHomeSession.handleGatewayAnswers(); // the lock's users, merged with the stored names
        ListView shown = (ListView) again.findViewById(R.id.lampt_light_lv);
        assertEquals(1, shown.getAdapter().getCount());
        assertEquals("爸爸", ((AddDeviceBean.ExtraAttribute.UserDataBean) shown.getAdapter().getItem(0)).getUserName());
        assertTrue(extras().contains("爸爸"));
    }

    @Test
    public void lockUsersGetDefaultNamesAndAPeriodIsSetOnTheLock() throws Exception {
        // Users 1 to 4 are enrolled. The list gives them default names that end in their two-digit
        // id, so id 1 ends in 01 and id 4 ends in 04.
        for (int id = 1; id <= 4; id++) {
            SmartGatewayDevice.enrollLockUser(lock.getDeviceNum(), id, 8); // password users
        }
        LockDetailActivity detail = Robolectric.buildActivity(LockDetailActivity.class,
                detailIntent(LockDetailActivity.class, listed())).setup().get();
        Thread.sleep(600); // BtnClickUtils throttles taps by wall-clock time (500 ms)
        detail.findViewById(R.id.user_manage_layout).performClick();
        final LockUserListActivity users = Robolectric.buildActivity(LockUserListActivity.class, next(detail)).setup().get();
        final ListView list = (ListView) users.findViewById(R.id.lampt_light_lv);
        SmartHomeSession.waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("超级管理员01", ((AddDeviceBean.ExtraAttribute.UserDataBean) list.getAdapter().getItem(0)).getUserName());
        assertTrue(extras().contains("普通用户04"));
        assertFalse(SmartHomeSession.shown(list.getAdapter().getView(0, null, list).findViewById(R.id.curtain_open))); // no curtain on a lock

        Thread.sleep(600);
        // performItemClick with a null view goes straight to the item-click listener. Row 0 is
        // user 1, and row 3 below is user 4.
        list.performItemClick(null, 0, 0);
        LockUserMessageActivity admin = Robolectric.buildActivity(LockUserMessageActivity.class, next(users)).setup().get();
        assertFalse(SmartHomeSession.shown(admin.findViewById(R.id.agnin_back_right_icon))); // an admin opens at any time
        Thread.sleep(600);
        list.performItemClick(null, 3, 3);
        LockUserMessageActivity message = Robolectric.buildActivity(LockUserMessageActivity.class, next(users)).setup().get();
        Thread.sleep(600);
        message.findViewById(R.id.agnin_back_right_icon).performClick();
        Intent periodIntent = next(message);
        final LockPasswordPrescriptionActivity period = Robolectric.buildActivity(LockPasswordPrescriptionActivity.class,
                periodIntent).setup().get();
        period.findViewById(R.id.action_right).performClick(); // no times picked yet
        assertEquals(app.getString(R.string.please_set_start_time), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        period.findViewById(R.id.tv_sel_start_time).performClick();
        // Accepting the start picker untouched gives hour 0. The end picker is moved to hour 1,
        // which stHour 0 and endHour 1 on the lock confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_button).performClick();
        period.findViewById(R.id.tv_sel_end_time).performClick();
        ViewGroup hours = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.hourPicker);
        hours.getChildAt(2).performClick(); // one hour later
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_button).performClick();
        ((ViewGroup) period.findViewById(R.id.add_day_layout)).getChildAt(0).findViewById(R.id.tv_week).performClick();
        period.findViewById(R.id.action_right).performClick();
        SmartHomeSession.waitForFinish(period);

        // Id 4 is the user opened from row 3.
        JSONObject onLock = SmartGatewayDevice.lockUsers(lock.getDeviceNum()).get(4);
        assertEquals(0, onLock.getIntValue("stHour"));
        assertEquals(1, onLock.getIntValue("endHour"));
        assertTrue(onLock.getIntValue("daysMask") > 0);
        // Robolectric does not carry results between activities built on their own, so the period
        // screen's result is fed to the message screen here. Only after that does the local
        // extras' userData index 3 hold an end time of 01:00.
        shadowOf(message).receiveResult(periodIntent, 1, shadowOf(period).getResultIntent());
        JSONObject saved = JSON.parseObject(extras()).getJSONArray("userData").getJSONObject(3);
        assertEquals("01:00", saved.getJSONArray("userLimit").getJSONObject(0).getString("et"));
    }

    @Test
    public void anOpeningAtTheLockIsListedInItsRecords() throws Exception {
        // The event is raised before any screen opens, so the records list must show it when it
        // loads.
        SmartGatewayDevice.lockEvent(lock.getDeviceNum(), "2", 3);
        LockDetailActivity detail = Robolectric.buildActivity(LockDetailActivity.class,
                detailIntent(LockDetailActivity.class, listed())).setup().get();
        Thread.sleep(600);
        detail.findViewById(R.id.open_lock_record_layout).performClick();
        OpenLockRecordActivity records = Robolectric.buildActivity(OpenLockRecordActivity.class, next(detail)).setup().get();
        final ListView list = (ListView) records.findViewById(R.id.alarm_list_lv);
        SmartHomeSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first position after the headers is the first real record, and getView renders it so
        // its message can be read.
        TextView msg = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.alarm_msg);
        assertEquals("警报：您的前门锁上报开锁", msg.getText().toString());
    }

    @Test
    public void duressOpeningPopsTheAlarmThatLeadsToTheLockRecords() throws Exception {
        // No screen is open here, so the app must start the alarm itself; that shows as the next
        // intent started on the Application.
        SmartGatewayDevice.lockEvent(lock.getDeviceNum(), "140", 5);
        final Intent[] started = new Intent[1];
        // The array lets the lambda keep the intent it polled, since a local variable used in a
        // lambda must be effectively final.
        SmartHomeSession.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(started[0].getBooleanExtra("is_lock_xiepo_alarm", false));

        AlarmActivity popup = Robolectric.buildActivity(AlarmActivity.class, started[0]).setup().get();
        // Tapping the alarm body must start the lock records screen, where the duress event is
        // listed.
        popup.findViewById(R.id.dialog_alarm_lin).performClick();
        Intent next = shadowOf(popup).getNextStartedActivity();
        assertEquals(OpenLockRecordActivity.class.getName(), next.getComponent().getClassName());
        OpenLockRecordActivity records = Robolectric.buildActivity(OpenLockRecordActivity.class, next).setup().get();
        final ListView list = (ListView) records.findViewById(R.id.alarm_list_lv);
        SmartHomeSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        TextView msg = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.alarm_msg);
        assertEquals("警报：您的前门锁上报胁迫报警", msg.getText().toString());
    }
}
