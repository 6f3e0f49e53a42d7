/*
 * Renders a QR code into a camera preview frame, passes it to SysQR2DReader.onPreviewFrame and,
 * after IndoorUnit.settle, checks the toast, that the reader finishes, and the config that
 * V700Device holds. The code text is a SIP proxy, a bar and comma-separated numbers. By the
 * assertions, the first, fifth and sixth numbers become the building, sync and server values. A
 * code with no sixth field keeps the server address already stored in preferences.
 */
package com.ixdavo.smarthome.config;

import android.hardware.Camera;
import android.preference.PreferenceManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixdavo.v700.IndoorUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.device.V700Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A provisioning QR code seen by the camera configures the indoor unit. */
@RunWith(RobolectricTestRunner.class)
public class SysQR2DReaderTest {

    /**
     * Builds a YUV 4:2:0-sized buffer whose luma plane is the QR bitmap, with dark modules 0 and
     * light modules 255, while the chroma bytes stay 0. For size 240 the buffer holds 240*240*3/2
     * = 86400 bytes.
     */
    private static byte[] frame(String text, int size) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] yuv = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++)
            for (int x = 0; x < size; x++)
                yuv[y * size + x] = (byte) (m.get(x, y) ? 0 : 255);
        return yuv;
    }

    @Test
    public void scannedCodeConfiguresTheUnit() throws Exception {
        IndoorUnit.start();
        SysQR2DReader reader = Robolectric.buildActivity(SysQR2DReader.class).setup().get();
        // Called directly so that the reader sets up its camera before mCamera is read by
        // reflection.
        reader.surfaceCreated(null);
        Camera camera = ReflectionHelpers.getField(reader, "mCamera");
        Camera.Parameters p = camera.getParameters();
        // The preview size must match the 240x240 frame, so the reader reads the buffer with the
        // right width and height.
        p.setPreviewSize(240, 240);
        camera.setParameters(p);

        reader.onPreviewFrame(frame("sip:127.0.0.1:5060|3,2,5,4,8866,10.0.0.3", 240), camera);
        // Lets the indoor unit finish the config writes before V700Device is read.
        IndoorUnit.settle();

        assertEquals("配置信息已成功更新", ShadowToast.getTextOfLatestToast());
        assertTrue(reader.isFinishing());
        assertEquals("3", V700Device.config("/sys/talk/building"));
        assertEquals("8866", V700Device.config("/sys/talk/sync"));
        assertEquals("10.0.0.3", V700Device.config("/sys/talk/server"));
        assertEquals("sip:127.0.0.1:5060", V700Device.config("/sys/sip/proxy"));
    }

    @Test
    public void codeWithoutTheServerAddressKeepsTheStoredAddress() throws Exception {
        IndoorUnit.start();
        // Stores a server address first, so the check below can show that a code without a sixth
        // field leaves it in place; commit writes it synchronously.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("manage.server.ip", "10.0.0.9").commit();
        SysQR2DReader reader = Robolectric.buildActivity(SysQR2DReader.class).setup().get();
        reader.surfaceCreated(null);
        Camera camera = ReflectionHelpers.getField(reader, "mCamera");
        Camera.Parameters p = camera.getParameters();
        p.setPreviewSize(240, 240);
        camera.setParameters(p);

        reader.onPreviewFrame(frame("sip:127.0.0.1:5060|1,2,3,4,8866", 240), camera);
        IndoorUnit.settle();

        assertEquals("配置信息已成功更新", ShadowToast.getTextOfLatestToast());
        assertEquals("10.0.0.9", V700Device.config("/sys/talk/server"));
        assertEquals("sip:127.0.0.1:5060", V700Device.config("/sys/sip/proxy"));
    }
}
