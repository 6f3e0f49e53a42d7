/*
 * Entry guide page. When the hosting activity was started with a non-empty "appVersionInfo" extra,
 * it points UpdateManager at the download address and local file name for that value and starts
 * its update check. Its one button moves on to the login screen.
 */
package com.gardarel.community.app;

import android.view.View;

import com.ValneVia.MyService;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.UpdateManager;

public class EntryFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_entry;
    }

    @Override
    protected void initParams() {

        // Any exception while setting up the update check is only printed, so the page still
        // opens.
        try {
            String appVersionInfo = getActivity().getIntent().getStringExtra("appVersionInfo");
            if(appVersionInfo!=null&&!"".equals(appVersionInfo)){
                UpdateManager.apkUrl = MyService.deviceComm.upAppAdrr(appVersionInfo);
                UpdateManager.saveFileName = UpdateManager.savePath + appVersionInfo;
                UpdateManager mUpdateManager = new UpdateManager(mContext);
                mUpdateManager.checkUpdateInfo();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        
    }

    @OnClick({R.id.experience_now})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.experience_now:
                // Stores 100 under "guideFlag", then replaces this screen with the login screen.
                setIntShareValue("guideFlag",100);
                startActivityAndFinish(LoginActivity.class);
                break;
            default:
                break;
        }
    }
}
