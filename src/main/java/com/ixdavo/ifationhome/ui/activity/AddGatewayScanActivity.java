/*
 * Lets the user get a gateway device code from a QR scan or by typing it, then opens
 * EditHomeActivity with that code added to a copy of the caller's extras. Scans and the Next
 * button both end in onCodeScanned, which subclasses override to handle the code another way. The
 * camera view exists only after CAMERA is granted, so each lifecycle step that touches it checks
 * for null first. When EditHomeActivity returns RESULT_CODE_2007, that result goes back to the
 * caller and this screen closes.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.service.OnPermissionListener;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * 扫码添加网关：扫描网关上的二维码得到网关设备码(udid)，也可以手动输入；
 * 然后带着调用方给的 ADD_GATEWAY / IS_LOGIN_GATEWAY / IS_WELCOME_GATEWAY 和 udid 进入 EditHomeActivity
 * 给家庭起名并绑定。EditHomeActivity 返回 RESULT_CODE_2007 时原样交还给调用方。
 * 调用方已知 udid（extra UDID）时预先填好。
 */
public class AddGatewayScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.add_gateway_scan_frame)
    private FrameLayout mScanFrame;
    @ViewInject(R.id.add_gateway_udid_edt)
    protected EditText mUdidEdt;
    @ViewInject(R.id.add_gateway_scan_tip)
    protected TextView mScanTip;

    private ZXingScannerView mScannerView;
    private Bundle mBundle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_gateway_scan;
    }

    @Override
    protected void initParams() {
        // Copying the extras keeps the caller's flags, so they travel on to EditHomeActivity with
        // the udid added. With no extras an empty bundle is used, so later puts never hit null.
        mBundle = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        String udid = mBundle.getString(KeyConfig.UDID);
        if (!TextUtils.isEmpty(udid)) {
            mUdidEdt.setText(udid);
        }
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(getTitleText());
        // The scanner view is built and added to the frame only if the permission is granted. If
        // it is refused, mScannerView stays null and only manual entry works.
        onPermissionRequests(Manifest.permission.CAMERA, new OnPermissionListener() {
            @Override
            public void onPermissionRequest(boolean result) {
                if (result) {
                    mScannerView = new ZXingScannerView(AddGatewayScanActivity.this);
                    mScanFrame.addView(mScannerView);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scanner is null until the permission is granted, so the camera starts here only when
        // the scanner exists. The result handler is set again on each resume, before the camera
        // starts.
        if (mScannerView != null) {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mScannerView != null) {
            mScannerView.stopCamera();
        }
    }

    @Override
    public void handleResult(Result result) {
        // A null result or empty text resumes the preview, so scanning carries on instead of
        // stopping on a blank read. Otherwise the trimmed text is handled the same way as a typed
        // code.
        String udid = result == null ? null : result.getText();
        if (TextUtils.isEmpty(udid)) {
            mScannerView.resumeCameraPreview(this);
            return;
        }
        onCodeScanned(udid.trim());
    }

    protected String getTitleText() {
        return getString(R.string.activity_scan_add_gateway_title);
    }

    /** 没有输入设备码时的提示 */
    protected String getEmptyCodeText() {
        return getString(R.string.add_gateway_error);
    }

    /** 得到二维码内容（或手动输入的内容）后的处理：网关设备码交给 EditHomeActivity */
    protected void onCodeScanned(String udid) {
        mUdidEdt.setText(udid);
        gotoEditHome(udid);
    }

    @OnClick({R.id.action_back, R.id.add_gateway_next_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.add_gateway_next_btn:
                // Typed input is trimmed, so input made only of spaces counts as empty and shows
                // the empty-code toast instead of moving on.
                String udid = mUdidEdt.getText().toString().trim();
                if (TextUtils.isEmpty(udid)) {
                    showToast(getEmptyCodeText());
                } else {
                    onCodeScanned(udid);
                }
                break;
            default:
                break;
        }
    }

    private void gotoEditHome(String udid) {
        // This overwrites any udid the caller passed, so EditHomeActivity always sees the code
        // that was just scanned or typed.
        mBundle.putString(KeyConfig.UDID, udid);
        startActivityWithCodeAndBundle(EditHomeActivity.class, mBundle, KeyConfig.REQUEST_CODE_207);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair is forwarded. Any other result, such as backing out of
        // EditHomeActivity, leaves this screen open to scan again.
        if (requestCode == KeyConfig.REQUEST_CODE_207 && resultCode == KeyConfig.RESULT_CODE_2007) {
            setResult(KeyConfig.RESULT_CODE_2007, data);
            finish();
        }
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @Override
    public void devControlTimeOut() {

    }
}
