/*
 * Shows which camera account is in use and lists that account's cameras by name. The account and
 * token come from the ThirdPartyBean extra when one is passed, and otherwise from stored values.
 * The token is set on the shared SDK instance before GetCameraListTask runs, so the request is
 * made for that account. The list's empty view shows while there is no adapter or no rows, and on
 * a failed request its text is replaced with an error.
 */
package com.ixdavo.ifationhome.ui.video;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.community.app.BaseApplication;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.ThirdPartyBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 萤石摄像头列表。首页带着查到的第三方账号(ThirdPartyBean，extra "thirdpartybean")打开，
 * 或者只在 SharedPreferences 里存好萤石令牌后打开。显示当前使用的萤石账号，
 * 以及萤石 SDK 用该账号令牌取到的摄像头，列表为空时显示“暂无摄像头”。
 */
public class EZCameraListActivity extends BaseActivity {

    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.ez_camera_account_tv)
    private TextView mAccountTv;
    @ViewInject(R.id.ez_camera_lv)
    private ListView mCameraLv;
    @ViewInject(R.id.ez_camera_empty_tv)
    private TextView mEmptyTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ez_camera_list;
    }

    @Override
    protected void initParams() {
        ThirdPartyBean thirdPartyBean = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            thirdPartyBean = bundle.getParcelable("thirdpartybean");
        }
        // This line and the token line below both use the bean when it is present and stored
        // values otherwise, so the account and token always come from the same source.
        String account = thirdPartyBean != null ? thirdPartyBean.getSubAccountId() : getStringShareValue(KeyConfig.YS_ACCOUNTID);
        mAccountTv.setText("萤石账号：" + (TextUtils.isEmpty(account) ? "" : account));
        // Set before the task starts, so the empty text is visible while loading and stays if the
        // account has no cameras.
        mCameraLv.setEmptyView(mEmptyTv);
        BaseApplication.getOpenSDK().setAccessToken(thirdPartyBean != null ? thirdPartyBean.getAccessToken() : getStringShareValue(KeyConfig.YS_ACCESSTOKEN));
        new GetCameraListTask().execute();
    }

    /** 萤石 SDK 的云端请求不能在主线程 */
    private class GetCameraListTask extends AsyncTask<Void, Void, List<EZDeviceInfo>> {
        @Override
        protected List<EZDeviceInfo> doInBackground(Void... voids) {
            try {
                // Requests page 0 with a page size of 50. Any SDK exception becomes null, so
                // onPostExecute can tell a failure from an empty account.
                return BaseApplication.getOpenSDK().getDeviceList(0, 50);
            } catch (BaseException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<EZDeviceInfo> cameras) {
            if (cameras == null) {
                mEmptyTv.setText("获取摄像头列表失败");
                return;
            }
            List<String> rows = new ArrayList<>();
            for (EZDeviceInfo camera : cameras) {
                rows.add(camera.getDeviceName());
            }
            // An empty result gives an adapter with no rows, which keeps the empty view showing.
            mCameraLv.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows));
        }
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText("摄像头");
    }

    @OnClick(R.id.action_back)
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @Override
    public void devControlTimeOut() {

    }
}
