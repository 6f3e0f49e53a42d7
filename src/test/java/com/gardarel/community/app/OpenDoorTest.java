package com.gardarel.community.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;
import com.gardarel.community.model.CardBean;
import com.gardarel.community.service.UartService;
import com.lovely3x.demo.UnlockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The slide-to-unlock door screen with its Nordic UART service, on a phone with Bluetooth but no lock in range. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorTest {

    private OpenDoorActivity door;
    private UnlockView slider;

    @Before
    public void openDoorScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the fragment binds UartService: hand it the real service's binder
        UartService service = Robolectric.setupService(UartService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UartService.class), service.onBind(null));
        // the card scanned at the property office is activated, saved, and the door screen opens
        CommunitySession.login("13800000025", "pw025");
        Robolectric.buildActivity(OpendoorActivateCodeActivity.class, new Intent().putExtra("result_data", "DNK,4660"))
                .setup().get().findViewById(R.id.activity_btn).performClick();
        door = Robolectric.buildActivity(OpenDoorActivity.class, CommunitySession.started(OpenDoorActivity.class)).setup().get();
        // the first open asks to switch Bluetooth on; the user agrees and the scan starts
        ShadowActivity.IntentForResult ask;
        do { // past the activation screen's start of this one
            ask = shadowOf(door).getNextStartedActivityForResult();
        } while (ask != null && ask.intent.getAction() == null);
        if (ask != null) {
            assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
            shadowOf(door).receiveResult(ask.intent, Activity.RESULT_OK, null);
        }
        slider = (UnlockView) door.findViewById(R.id.uv_activity_main_1);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private void slide() {
        float y = slider.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slider.getWidth() - 1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, slider.getWidth() - 1, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The 5 s scan finds no lock; sliding then offers a new search; the lock's answer over UART unlocks. */
    @Test
    public void slideWithNoLockThenLockAnswers() {
        assertTrue(dialogText().contains("搜索设备中..."));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("未查询到硬件设备,请检查设备和您的距离", ShadowToast.getTextOfLatestToast());
        assertTrue(slider.getWidth() > 0);

        slide();
        assertTrue(dialogText().startsWith("未搜索到设备|请重新进行搜索|"));
        assertTrue(OpenDoorFragment.isHaveCard);

        // the lock answers the card number: UartService reports the opening
        LocalBroadcastManager.getInstance(door).sendBroadcast(new Intent(UartService.DEVICE_DOES_OPEN_SUCCESS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen answers after its pause, without blocking
        assertEquals("开锁成功", ShadowToast.getTextOfLatestToast());
        assertTrue(OpenDoorFragment.isCanStarOpenDoor);
        assertTrue(slider.isEnabled());

        // the cards button lists the bound card
        door.findViewById(R.id.action_right_img).performClick();
        OpenDoorCardsActivity cards = Robolectric.buildActivity(OpenDoorCardsActivity.class,
                shadowOf(door).getNextStartedActivity()).setup().get();
        ListView list = (ListView) cards.findViewById(R.id.open_door_cards_lv);
        assertEquals("4660", ((CardBean) list.getAdapter().getItem(0)).getCardNo());
    }

    /** A connection lost during an attempt is reported and a new search offered. */
    @Test
    public void disconnectDuringAttempt() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        slide();
        LocalBroadcastManager.getInstance(door).sendBroadcast(new Intent(UartService.ACTION_GATT_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen answers after its pause, without blocking
        assertEquals("蓝牙连接失败", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogText().startsWith("蓝牙连接失败|"));
    }
}
