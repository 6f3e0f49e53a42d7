package com.ixdavo.ifationhome.ui.video;

import com.ixdavo.ifationhome.ui.activity.AddGatewayScanActivity;

/**
 * 扫码添加萤石摄像头：与扫码添加网关同一个扫码界面，扫描摄像头机身二维码（内容按行排列，
 * 第二行是序列号）或手动输入序列号，显示识别出的序列号。摄像头本身由萤石 SDK 添加到账号。
 */
public class AddVideoScanActivity extends AddGatewayScanActivity {

    @Override
    protected void initParams() {
        mUdidEdt.setHint("或手动输入摄像头序列号");
    }

    @Override
    protected String getTitleText() {
        return "添加摄像头";
    }

    @Override
    protected void onCodeScanned(String code) {
        String[] lines = code.split("\\r?\\n");
        String serial = (lines.length > 1 ? lines[1] : lines[0]).trim();
        mUdidEdt.setText(serial);
        showToast("摄像头序列号：" + serial);
    }
}
