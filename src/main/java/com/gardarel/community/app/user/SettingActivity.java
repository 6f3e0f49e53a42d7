/*
 * Runs the settings screen: back, a password-check dialog, about, feedback and logout. Logout
 * first tears down local state: it stops MyService networking, clears JPush notifications and
 * resets the JPush alias and tags. It then asks UserInfoPresenter to log out with the stored
 * "login_ticket", and the outcome arrives in getLoginOutResult. Changing the password is gated by
 * PwdModifyDialog: ensurePwd compares the typed value with the stored "login_pwd" before opening
 * ChangePasswordActivity.
 */
package com.gardarel.community.app.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ValneVia.MyService;
import com.ixdavo.yunduijiang.service.SmarthomeService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseActivity;
import com.gardarel.community.app.LoginActivity;
import com.gardarel.community.module.account.ILoginOutView;
import com.gardarel.community.module.account.UserInfoPresenter;
import com.gardarel.community.view.widget.PwdModifyDialog;

import java.util.Map;
import java.util.Set;

public class SettingActivity extends BaseActivity implements ILoginOutView, PwdModifyDialog.PwdInputListener {
    @ViewInject(R.id.action_back)
    private ImageView actionBack;
    @ViewInject(R.id.action_title)
    private TextView actionTitle;
    @ViewInject(R.id.setting_changePassword_rl)
    private RelativeLayout changePasswordRl;
    @ViewInject(R.id.setting_about_us_rl)
    private RelativeLayout aboutUsRl;
    @ViewInject(R.id.setting_suggess_rl)
    private RelativeLayout suggessRl;

    private UserInfoPresenter mUserInfoPresenter;
    /**
     * Created once in initView and reused for every password check; it reports back through
     * ensurePwd or canclePwd.
     */
    private PwdModifyDialog modifyDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initParams() {

        mUserInfoPresenter = new UserInfoPresenter(this);
    }

    @Override
    protected void initView() {
        actionBack.setVisibility(View.VISIBLE);
        actionTitle.setVisibility(View.VISIBLE);
        actionTitle.setText("设置");

        modifyDialog = new PwdModifyDialog(mContext, this);

    }

    @OnClick({R.id.action_back,
            R.id.setting_changePassword_rl,
            R.id.setting_about_us_rl,
            R.id.setting_suggess_rl,
            R.id.setting_exit_tv})
    private void onclick(View v) {

        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.setting_changePassword_rl:
                modifyDialog.show();
                break;

            case R.id.setting_about_us_rl:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.setting_suggess_rl:
                startActivity(SuggestionActivity.class);
                break;
            case R.id.setting_exit_tv:
                // This local teardown happens before the logout request is sent, not in the result
                // callback, so it has already run whatever the server answers.
                MyService.stopNet();
                JPushInterface.clearAllNotifications(mContext);
                // An empty alias and null tags are passed to JPush, and the callback ignores the
                // result code.
                JPushInterface.setAliasAndTags(mContext, "", null, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                    }
                });
                // The ticket saved at login is read from shared preferences and sent as the logout
                // credential.
                mUserInfoPresenter.requestLoginOutNeighbor(mContext, getStringShareValue("login_ticket"));
                break;
        }

    }

    @Override
    public void getLoginOutResult(Map<String, Object> datas) {
        // "1" means success; "0", "2", "3" and "4" show the server's result_msg, and any other
        // code does nothing.
        String code = (String) datas.get("isSuccess");
        switch (code) {
            case "0":
                showToast((String) datas.get("result_msg"));
                break;
            case "1":
                // On success, SmarthomeService is stopped and the login screen is opened.
                Intent mIntentService = new Intent(mContext, SmarthomeService.class);
                stopService(mIntentService);
                showToast(getString(R.string.logout_success_text));
                Intent mIntent = new Intent(mContext, SmarthomeService.class);
                stopService(mIntent);
                startActivity(LoginActivity.class);

                break;
            case "2":
                showToast((String) datas.get("result_msg"));
                break;
            case "3":
                showToast((String) datas.get("result_msg"));
                break;
            case "4":
                showToast((String) datas.get("result_msg"));
                break;
        }
    }

    @Override
    public void ensurePwd(String pwd) {

        // Only an exact match with the stored login password opens the change-password screen; any
        // other input shows the error toast.
        if (getStringShareValue("login_pwd").equals(pwd)) {
            startActivity(ChangePasswordActivity.class);

        } else {
            showToast(getString(R.string.pwd_error_text));
        }
        // The dialog is cancelled on both paths, so a wrong password closes it as well.
        modifyDialog.cancel();

    }

    @Override
    public void canclePwd() {
        modifyDialog.cancel();

    }
}
