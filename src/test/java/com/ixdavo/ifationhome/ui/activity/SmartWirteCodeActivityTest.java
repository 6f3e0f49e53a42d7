/*
 * Checks that the camera Wi-Fi code screen turns the typed network name and password into a QR
 * image. It fills the form, presses the code button and polls the ImageView until its bitmap
 * decodes with ZXing. It then checks the decoded text for both typed values and an account field,
 * and checks that the password field is hidden.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.gardarel.community.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixdavo.ifationhome.ui.SmartHomeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The camera Wi-Fi code is a QR image holding the Wi-Fi and the camera account from the cloud. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartWirteCodeActivityTest {

    @Test
    public void codeHoldsWifiAndAccount() throws Exception {
        // The screen fetches the camera account from the cloud, so a logged-in session must exist
        // before it is built.
        SmartHomeSession.loginWithGateway();
        SmartWirteCodeActivity activity = Robolectric.buildActivity(SmartWirteCodeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.smart_white_wifi_name_edt)).setText("HomeWifi");
        ((EditText) activity.findViewById(R.id.smart_white_wifi_psw_edt)).setText("pw123456");
        final ImageView codeIv = (ImageView) activity.findViewById(R.id.code_iv);
        // The image is filled in asynchronously after the click, which is why the check below
        // polls instead of reading the view once.
        activity.findViewById(R.id.smart_white_code_btn).performClick();
        // wait until the image reads as a code; it is a pure code, read as one (the plain finder
        // misses about one code in twenty)
        final String[] text = new String[1];
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Until a bitmap is set, the view may hold no drawable or another kind, and the
                // poll keeps waiting.
                if (!(codeIv.getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
                Bitmap bitmap = ((BitmapDrawable) codeIv.getDrawable()).getBitmap();
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                // Copies the pixels row by row, with a stride equal to the width, into the ARGB
                // int layout that RGBLuminanceSource expects.
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                try {
                    text[0] = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                            new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                            Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
                    return true;
                } catch (Exception notYet) {
                    return false;
                }
            }
        });
        // The decoded text is passed as the failure message, so a failed check shows what the code
        // actually held.
        assertTrue(text[0], text[0].contains("HomeWifi") && text[0].contains("pw123456") && text[0].contains("username"));
        assertFalse(SmartHomeSession.shown(activity.findViewById(R.id.smart_white_wifi_psw_edt))); // the form gives way to the code
    }
}
