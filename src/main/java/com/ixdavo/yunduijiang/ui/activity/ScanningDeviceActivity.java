/*
 * Scans a QR code with ZXingScannerView and opens CommunityActivity with fields taken from it.
 * initParams asks for the camera permission if needed and adds the scanner view to the content
 * frame. onResume starts the camera only when the permission is granted, and onPause stops it. A
 * decoded text with exactly four comma-separated parts is forwarded and the screen finishes; any
 * other part count shows an error and finishes, and an empty text resumes scanning after a delay.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.google.zxing.Result;
import com.gardarel.community.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * 扫一扫设备界面
 */

public class ScanningDeviceActivity extends BaseActivity implements ZXingScannerView.ResultHandler{
    @BindView(R.id.content_frame)
    ViewGroup contentFrame;

    /**
     * Created in initParams, and checked for null in onResume and onPause.
     */
    private ZXingScannerView mScannerView;
    private static final String FLASH_STATE = "FLASH_STATE";
    /**
     * Applied each time the camera starts in onResume, and written to the saved state under
     * FLASH_STATE.
     */
    private boolean mFlash;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scanning_device;
    }

    @Override
    protected void initParams() {
        initAndroidSdkPermissions();
        mScannerView = new ZXingScannerView(this);
        contentFrame.addView(mScannerView);
    }

    @Override
    protected void initView() {

    }

    private void initAndroidSdkPermissions() {
        boolean hasCameraPermission = CommonToolUtils.selfPermissionGranted(mContext,"android.permission.CAMERA");
        if (!hasCameraPermission) { // Don't have permission, do the runtime check
            String[] permissions = {"android.permission.CAMERA"};
            // If the permission is missing, only a request is made here; the camera starts in a
            // later onResume once the permission is granted.
            ActivityCompat.requestPermissions(this, permissions, 10);
        }
    }

    @OnClick(R.id.scanning_back_ibtn)
    public void onClick(View v){
        switch (v.getId()){
            case R.id.scanning_back_ibtn://返回
               finish();
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Begin listening for scan results
        boolean hasCameraPermission = CommonToolUtils.selfPermissionGranted(mContext,"android.permission.CAMERA");
        // Setting this activity as the result handler makes the scanner call handleResult for each
        // decode.
        if (hasCameraPermission && mScannerView != null) {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
            mScannerView.setFlash(mFlash);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mScannerView != null) {
            mScannerView.stopCamera();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putBoolean(FLASH_STATE, mFlash);
    }

    @Override
    public void handleResult(Result rawResult) {
        String code = rawResult.getText();
        if(TextUtils.isEmpty(code)){

            Handler handler = new Handler();
            // After 2000 ms the toast is shown and the preview resumes with this activity as
            // handler, so the next decode is delivered again.
            handler.postDelayed(new Runnable() {
                public void run() {
                    showToast("请重新扫描");
                    mScannerView.resumeCameraPreview(ScanningDeviceActivity.this);
                }
            }, 2000);

        }else {
            // For example, "a,b,c,d" gives uid "a", communityCode "b" and timeStamp "d", and "c"
            // is not passed on. "a,b,c," splits to three parts, because Java drops trailing empty
            // strings, so it is rejected.
            String[] strs = code.split(",");
            if(strs.length != 4){
                showToast("非法二维码未能识别!");
                defaultFinish();
            }else{
                String uid = strs[0];
                String communityCode = strs[1];
                String timeStamp = strs[3];
                Intent intent = new Intent(mContext, CommunityActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("communityCode", communityCode);
                intent.putExtra("timeStamp", timeStamp);
                startActivity(intent);
                defaultFinish();
            }
        }
    }
}
