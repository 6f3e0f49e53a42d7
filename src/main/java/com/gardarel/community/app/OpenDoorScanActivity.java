/*
 * Scans a QR code with a ZXingScannerView placed in a frame layout and acts on it according to the
 * cardDoor extra. In addCard mode the decoded text is passed to OpendoorActivateCodeActivity as
 * result_data and this screen closes. In any other mode the text goes to
 * OpendoorPresenter.requestCodeOpenDoor, and the answer comes back through getCodeCardResult. The
 * camera is started in initParams, stopped in onPause and restarted in onResume only after onPause
 * has stopped it.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.module.opendoor.ICodeCardView;
import com.gardarel.community.module.opendoor.OpendoorPresenter;

import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * 扫码页面（extra cardDoor）："addCard"时扫描门卡二维码，转到激活页面；"openDoor"时二维码内容为开门地址，直接请求开门
 */
public class OpenDoorScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler, ICodeCardView {

    @ViewInject(R.id.action_title)
    private TextView actionTitle;
    @ViewInject(R.id.action_back)
    private ImageView actionBack;
    @ViewInject(R.id.open_door_scan_fl)
    private FrameLayout mScanFl;
    private ZXingScannerView mScannerView;
    private String cardDoor;
    private OpendoorPresenter mPresenter;
    /**
     * Set by onPause and cleared by onResume; onResume restarts the camera only while this is
     * true, and the first start is left to initParams.
     */
    private boolean mCameraStopped;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_door_scan;
    }

    @Override
    protected void initParams() {
        mPresenter = new OpendoorPresenter(this);
        mScannerView = new ZXingScannerView(mContext);
        mScanFl.addView(mScannerView);
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void initView() {
        // Any value other than "addCard", including a missing extra (null), puts the screen in
        // open-door mode.
        cardDoor = getIntent().getStringExtra("cardDoor");
        actionBack.setVisibility(View.VISIBLE);
        actionTitle.setText("addCard".equals(cardDoor) ? "扫码添加门卡" : "扫码开门");
    }

    @OnClick(R.id.action_back)
    private void onBackClick(View v) {
        finish();
    }

    /**
     * The scanner hands over one result and then ignores frames until resumeCameraPreview is
     * called; in open-door mode that happens only on failure in getCodeCardResult.
     */
    @Override
    public void handleResult(Result result) {
        String text = result.getText();
        if ("addCard".equals(cardDoor)) {
            Intent mIntent = new Intent();
            mIntent.putExtra("result_data", text);
            mIntent.setClass(mContext, OpendoorActivateCodeActivity.class);
            startActivityWithIntent(mIntent);
            // Finishing after starting the activation page means going back from there does not
            // return to the scanner.
            finish();
        } else {
            // The loading dialog is dismissed in getCodeCardResult when the presenter answers.
            ShowLoaingViewDialog();
            mPresenter.requestCodeOpenDoor(mContext, text);
        }
    }

    @Override
    public void getCodeCardResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        // "8"为开门成功
        if ("8".equals(datas.get("isSuccess"))) {
            // isSuccess is compared as a string, so only the exact value "8" counts as an opened
            // door.
            showToast("开锁成功");
            finish();
        } else {
            showToast("开锁失败!");
            // Registers this activity as handler again so the next scanned code is delivered and
            // the user can retry.
            mScannerView.resumeCameraPreview(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers a pause or resume before initParams has created the scanner view.
        if (mScannerView != null && mCameraStopped) {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
            mCameraStopped = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mScannerView != null) {
            // Releases the camera while the screen is not in the foreground.
            mScannerView.stopCamera();
            mCameraStopped = true;
        }
    }
}
