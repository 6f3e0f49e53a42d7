/*
 * Shows a large, zoomable image from a URL passed in the intent extras. returnBitMap downloads and
 * decodes it on the BaseActivity executor, stores the result in sipBitmap and posts a message. The
 * Handler then hides the loading indicator on the main thread and shows the bitmap, or a failure
 * toast if nothing was decoded. onDestroy recycles the bitmap.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.view.TouchImageView;
import com.gardarel.community.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CheckDetailsImgActivity extends BaseActivity {

    @BindView(R.id.check_details_img_iv)
    TouchImageView check_details_img_iv;

    @BindView(R.id.action_title)
    TextView action_title;
    @BindView(R.id.action_back)
    ImageButton action_back;

    private String img_url;
    /**
     * Shared by the download task and the main-thread Handler; null means nothing was decoded.
     */
    private Bitmap sipBitmap;

    /**
     * Ignores the message's what value: every message shows whatever sipBitmap currently holds.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoding();
            check_details_img_iv.setImageBitmap(sipBitmap);
            // setImageBitmap is called even with null, which clears the view before the failure
            // toast appears.
            if (sipBitmap == null) {
                Toast.makeText(CheckDetailsImgActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_details_img;
    }

    @Override
    protected void initParams() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras nothing is downloaded and the loading indicator is never shown.
            img_url = extras.getString("user_check_big_img_key");
            returnBitMap(img_url);
        }
    }

    // 后台下载图片，完成后通知界面显示
    public void returnBitMap(final String url) {
        showLoding("");
        // Network access is not allowed on Android's main thread, so the download runs as a task
        // on mExcutorService.
        mExcutorService.execute(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // decodeStream returns null for data it cannot decode, and the Handler reports
                    // that as a failure.
                    sipBitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Sent after both success and IOException, so the loading indicator is hidden in
                // every case.
                mHandler.sendEmptyMessage(7);
            }
        });
    }

    @Override
    protected void initView() {
        action_title.setText("查看大图");
        action_back.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.action_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                defaultFinish();
                break;
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // recycle frees the pixel memory at once; setting the field to null keeps later code from
        // using the recycled bitmap.
        if (sipBitmap != null) {
            sipBitmap.recycle();
            sipBitmap = null;
        }
    }
}
