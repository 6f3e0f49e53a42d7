package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.gardarel.community.R;
import com.ixdavo.ifationhome.bean.http.GatewayListBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.ui.SmartHomeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 (no gateway yet): the gateway code read on the scan screen goes on to naming the home. */
@RunWith(RobolectricTestRunner.class)
public class AddGatewayScanActivityTest {

    @Test
    public void gatewayCodeGoesToEditHome() throws Exception {
        SmartHomeSession.loginWithGateway();
        Intent intent = new Intent()
                .putExtra(KeyConfig.ADD_GATEWAY, new GatewayListBean())
                .putExtra(KeyConfig.IS_LOGIN_GATEWAY, true)
                .putExtra(KeyConfig.IS_WELCOME_GATEWAY, false);
        AddGatewayScanActivity activity = Robolectric.buildActivity(AddGatewayScanActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.add_gateway_udid_edt)).setText("ABCDEF1234567");
        activity.findViewById(R.id.add_gateway_next_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ABCDEF1234567", next.getStringExtra(KeyConfig.UDID));
        assertTrue(next.getBooleanExtra(KeyConfig.IS_LOGIN_GATEWAY, false));
    }
}
