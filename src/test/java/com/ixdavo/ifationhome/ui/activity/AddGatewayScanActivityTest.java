/*
 * Drives the gateway scan screen through Robolectric in two ways: typing a gateway code and
 * tapping next, and opening the camera scanner. Both tests log in with a gateway first and build
 * the screen from an intent that carries an empty gateway bean and the two gateway flags. Only the
 * IS_LOGIN_GATEWAY flag differs between the two intents, and the first test checks that the flag
 * is handed on to the next screen.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gardarel.community.R;
import com.ixdavo.ifationhome.bean.http.GatewayListBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.ui.SmartHomeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With no gateway yet, the gateway code read on the scan screen goes on to naming the home; the scanner asks for the camera. */
@RunWith(RobolectricTestRunner.class)
public class AddGatewayScanActivityTest {

    @Test
    public void gatewayCodeGoesToEditHome() throws Exception {
        SmartHomeSession.loginWithGateway();
        // The extras are put in before buildActivity because setup() runs the screen's create and
        // resume steps with this very intent.
        Intent intent = new Intent()
                .putExtra(KeyConfig.ADD_GATEWAY, new GatewayListBean())
                .putExtra(KeyConfig.IS_LOGIN_GATEWAY, true)
                .putExtra(KeyConfig.IS_WELCOME_GATEWAY, false);
        AddGatewayScanActivity activity = Robolectric.buildActivity(AddGatewayScanActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.add_gateway_udid_edt)).setText("ABCDEF1234567");
        // Robolectric records the start of the next screen instead of running it, so
        // getNextStartedActivity hands back that intent for inspection.
        activity.findViewById(R.id.add_gateway_next_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditHomeActivity.class.getName(), next.getComponent().getClassName());
        // The typed code must arrive unchanged as the UDID extra, and the true login flag set
        // above must be forwarded with it.
        assertEquals("ABCDEF1234567", next.getStringExtra(KeyConfig.UDID));
        assertTrue(next.getBooleanExtra(KeyConfig.IS_LOGIN_GATEWAY, false));
    }

    @Test
    public void scannerAsksForCameraAndStartsOnceGranted() throws Exception {
        SmartHomeSession.loginWithGateway();
        Intent intent = new Intent()
                .putExtra(KeyConfig.ADD_GATEWAY, new GatewayListBean())
                .putExtra(KeyConfig.IS_LOGIN_GATEWAY, false)
                .putExtra(KeyConfig.IS_WELCOME_GATEWAY, false);
        AddGatewayScanActivity activity = Robolectric.buildActivity(AddGatewayScanActivity.class, intent).setup().get();
        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.add_gateway_scan_frame);
        // setup() alone has already produced a camera permission request, before any grant is
        // given.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, frame.getChildCount()); // only the tip
        // The grant is recorded on the application shadow first. The result callback is then fed
        // by hand with the same request code the screen used, after which the scanner must be the
        // frame's second child, at index 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(frame.getChildAt(1) instanceof ZXingScannerView);
    }
}
