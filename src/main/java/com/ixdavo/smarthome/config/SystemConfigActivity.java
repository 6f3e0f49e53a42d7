/*
 * Full-screen settings screen with a menu of buttons on one side. onClick replaces the rightView
 * container with one of four fragment instances, or starts VideoCallActivity. The fragments are
 * created once per activity and reused, so switching back shows the same instance. Tapping the QR
 * view starts SysQR2DReader.
 */
package com.ixdavo.smarthome.config;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.gardarel.community.R;
import com.ixdavo.smarthome.network.VideoCallActivity;

public class SystemConfigActivity extends FragmentActivity {

    private FragmentManager fragmentManager = getSupportFragmentManager();
    Fragment familycfgFragment = new FamilyConfigFragment();//界面切换
    Fragment sipcfgFragment = new SipConfigFragment();
    Fragment othercfgFragment = new OtherConfigFragment();
    Fragment StateQueryFragment = new StateQueryFragment();
    View QR_Code;
    Intent QRIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the framework throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.system_config_activity_layout);
        RadioButton rb = (RadioButton) findViewById(R.id.config_family);
        // performClick runs the button's click handling as a real tap would, so the family entry
        // is selected when the screen opens.
        rb.performClick();

        QRIntent = new Intent(this, SysQR2DReader.class);
        QR_Code = findViewById(R.id.config_QR);
        QR_Code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(QRIntent);
            }
        });
    }

    public void back(View v) {
        finish();
    }

    /**
     * An unmatched view id commits an empty transaction. The call button returns early, so its
     * transaction is never committed.
     */
    public void onClick(View view) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (view.getId()) {
            case R.id.config_family:
                fragmentTransaction.replace(R.id.rightView, familycfgFragment);
                break;

            case R.id.config_sip:
                fragmentTransaction.replace(R.id.rightView, sipcfgFragment);
                break;

            case R.id.config_other:
                fragmentTransaction.replace(R.id.rightView, othercfgFragment);
                break;
            case R.id.config_state:
                fragmentTransaction.replace(R.id.rightView, StateQueryFragment);
                break;
            case R.id.call:
                startActivity(new Intent(this, VideoCallActivity.class));
                return;
        }
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
