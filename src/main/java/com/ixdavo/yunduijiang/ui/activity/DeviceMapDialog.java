/*
 * Collects a location as two free-text fields in a layout built in code: a title, a coordinates
 * box, an address box and a confirm button. Confirming returns both texts as the extras "lat" and
 * "address" with RESULT_OK; leaving any other way gives the Activity default of RESULT_CANCELED
 * with no data.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 门口机位置：输入经纬度(“经度,纬度”)和地址，确定后把 lat 与 address 交回设备配置界面。
 */
public class DeviceMapDialog extends Activity {
    private EditText latEdt;
    private EditText addressEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp converted to pixels; at density 2.0 this gives 32 px, truncated to int.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("设备位置");
        layout.addView(title);
        latEdt = new EditText(this);
        latEdt.setHint("经度,纬度");
        layout.addView(latEdt);
        addressEdt = new EditText(this);
        addressEdt.setHint("地址");
        layout.addView(addressEdt);
        Button sure = new Button(this);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lat = latEdt.getText().toString().trim();
                // Only emptiness after trim is checked, so spaces alone count as empty and the
                // screen stays open; the text is not split or parsed as numbers.
                if (TextUtils.isEmpty(lat)) {
                    Toast.makeText(DeviceMapDialog.this, "请输入经纬度", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("lat", lat);
                // The address may be empty; it is sent trimmed either way.
                data.putExtra("address", addressEdt.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(sure);
        setContentView(layout);
    }
}
