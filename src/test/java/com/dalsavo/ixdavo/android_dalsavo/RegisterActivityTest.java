package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gardarel.community.app.BaseApplication;
import com.dalsavo.ixdavo.Loop;
import com.gardarel.community.R;
import com.gardarel.community.zxing.decoding.CaptureActivity;
import com.ixdavo.z_gt_library.DeviceComm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** J4: scan the gateway, fetch a code, register the host user; the new account then passes checkUser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RegisterActivityTest {

    @Test
    public void registersTheHostOfTheScannedGateway() throws Exception {
        StandInServer.start();
        final RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        a.scanner(null);
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "GW-REG-1"));

        a.getCode(null);
        final EditText code = (EditText) a.findViewById(R.id.et_code);
        Loop.until(() -> code.getText().length() == 6);

        ((TextView) a.findViewById(R.id.et_name)).setText("李四");
        ((TextView) a.findViewById(R.id.et_phone)).setText("13700000001");
        ((TextView) a.findViewById(R.id.et_password)).setText("abc123");
        ((EditText) a.findViewById(R.id.et_confirmpassword)).setText("abc123");
        ((EditText) a.findViewById(R.id.et_email)).setText("lisi@mail.com");
        a.register(null);

        Loop.until(a::isFinishing);
        assertEquals("ok", new DeviceComm().setcheckUserUrl("13700000001", "abc123").getString("result"));
        assertTrue(new DeviceComm().userLogin("13700000001", "abc123").getBoolean("success"));
        assertEquals("GW-REG-1", DeviceComm.sessionid);
    }
}
