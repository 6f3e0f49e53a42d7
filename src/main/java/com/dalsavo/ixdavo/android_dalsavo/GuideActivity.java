/*
 * Shows three swipeable guide pages with a sliding indicator, and a button that records in
 * SharedPreferences that the guide has been seen before opening LoginActivity. Each page is a
 * GuideFragment given its index through the "position" argument. When the launching intent carries
 * appVersionInfo, it also asks MyService.deviceComm for the download address and starts an
 * UpdateManager check over the guide.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.fragment.GuideFragment;
import com.dalsavo.ixdavo.utils.UpdateManager;
import com.dalsavo.ixdavo.weigth.ViewPagerIndicator;

public class GuideActivity extends BaseActivity {
    /**
     * 页卡总数
     */
    public static final int PAGER_COUNT = 3;

    private ViewPagerIndicator viewPagerIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        viewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator);

        findViewById(R.id.button_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存第一次启动标识到本地
                SharedPreferences preferences = getSharedPreferences("isFirst", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                // Stored as false under file and key isFirst; commit writes synchronously before
                // the activity switches.
                edit.putBoolean("isFirst", false);
                edit.commit();

                Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                startActivity(intent);
                // Finishing removes the guide from the back stack, so Back from the login screen
                // does not return here.
                finish();
            }
        });

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        FragmentManager fm = getSupportFragmentManager();

        // The dot count matches PAGER_COUNT.
        viewPagerIndicator.setNum(3);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // The adapter reports PAGER_COUNT pages, so arg0 is already 0–2 and the modulo
                // leaves it unchanged; arg1 is the 0–1 offset toward the next page, which lets the
                // indicator slide between dots.
                int position = arg0 % PAGER_COUNT;
                viewPagerIndicator.move(position, arg1);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        pager.setAdapter(new FragmentPagerAdapter(fm) {

            @Override
            public int getCount() {
                return PAGER_COUNT;
            }

            @Override
            public Fragment getItem(int arg0) {
                // A new fragment is built for each requested index and told which page it is.
                GuideFragment guideFragment = new GuideFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", arg0);
                guideFragment.setArguments(bundle);
                return guideFragment;
            }
        });

        try {
            //版本更新
            String appVersionInfo = getIntent().getStringExtra("appVersionInfo");
            // An absent or empty extra skips the update check.
            if (appVersionInfo != null && !"".equals(appVersionInfo)) {
                UpdateManager.apkUrl = MyService.deviceComm.upAppAdrr(appVersionInfo);            //版本更新地址
                // The downloaded file is saved under savePath with the version string as its name.
                UpdateManager.saveFileName = UpdateManager.savePath
                        + appVersionInfo;
                UpdateManager mUpdateManager = new UpdateManager(GuideActivity.this);
                mUpdateManager.checkUpdateInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
