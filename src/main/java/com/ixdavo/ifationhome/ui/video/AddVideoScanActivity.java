/*
 * Reuses the gateway scan screen to add a camera. It replaces the hint, tip, title and empty-input
 * text, and a scanned or typed code is split into serial and verify code and sent to the camera
 * SDK on a background thread instead of opening EditHomeActivity.
 */
package com.ixdavo.ifationhome.ui.video;

import android.os.AsyncTask;

import com.gardarel.community.app.BaseApplication;
import com.ixdavo.ifationhome.ui.activity.AddGatewayScanActivity;
import com.videogo.exception.BaseException;

/**
 * 扫码添加萤石摄像头：与扫码添加网关同一个扫码界面，扫描摄像头机身二维码（内容按行排列，
 * 第二行是序列号，第三行是验证码）或手动输入序列号，由萤石 SDK 把摄像头添加到账号。
 */
public class AddVideoScanActivity extends AddGatewayScanActivity {

    @Override
    protected void initParams() {
        mUdidEdt.setHint("或手动输入摄像头序列号");
        mScanTip.setText("将摄像头机身的二维码放入框内");
    }

    @Override
    protected String getTitleText() {
        return "添加摄像头";
    }

    @Override
    protected String getEmptyCodeText() {
        return "添加摄像头失败";
    }

    @Override
    protected void onCodeScanned(String code) {
        // Example: "a\nSER\nCODE" gives serial "SER" and code "CODE". A single line is taken as
        // the serial, with an empty code.
        String[] lines = code.split("\\r?\\n");
        String serial = (lines.length > 1 ? lines[1] : lines[0]).trim();
        mUdidEdt.setText(serial);
        new AddCameraTask().execute(serial, lines.length > 2 ? lines[2].trim() : "");
    }

    /** 萤石 SDK 把摄像头（序列号、验证码）加到当前令牌的账号，云端请求不能在主线程 */
    private class AddCameraTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... serialAndCode) {
            try {
                // Returns null on success and an error text otherwise. The screen closes only on
                // success.
                return BaseApplication.getOpenSDK().addDevice(serialAndCode[0], serialAndCode[1]) ? null : "添加失败";
            } catch (BaseException e) {
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String error) {
            if (error == null) {
                showToast("添加成功");
                finish();
            } else {
                showToast(error);
            }
        }
    }
}
