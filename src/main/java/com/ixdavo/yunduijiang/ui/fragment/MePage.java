/*
 * Shows the signed-in user's profile page. It reads the stored authorization, community and user
 * IDs and asks UserInfoPresenter for the user's details. When a successful result comes back
 * through showResult, mHandler fills in the name, phone and avatar. Three switches save their
 * state to shared values: two also send the combined call-forwarding state to the presenter, and
 * the third starts or stops LogCatHelper. Menu rows open other activities, gated by BtnClickUtils
 * so that a click within 500 ms of the previous gated click does nothing.
 */
package com.ixdavo.yunduijiang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.yunduijiang.base.BaseFragment;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.UserInfoBean;
import com.ixdavo.yunduijiang.config.BundleKey;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.UserInfoPresenter;
import com.ixdavo.yunduijiang.ui.activity.AboutActivity;
import com.ixdavo.yunduijiang.ui.activity.CallMoveActivity;
import com.ixdavo.yunduijiang.ui.activity.HelpActivity;
import com.ixdavo.yunduijiang.ui.activity.MyKeyActivity;
import com.ixdavo.yunduijiang.ui.activity.SettingActivity;
import com.ixdavo.yunduijiang.ui.activity.UserInfoActivity;
import com.ixdavo.yunduijiang.utils.BtnClickUtils;
import com.ixdavo.yunduijiang.utils.LogCatHelper;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.ixdavo.yunduijiang.views.UserInfoView;
import com.gardarel.community.R;
import com.gardarel.community.utils.imageloader.ImgUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

/**
 * 我
 */

public class MePage extends BaseFragment<UserInfoPresenter, UserInfoView> implements UserInfoView {

    @BindView(R.id.action_title)
    TextView action_title;

    @BindView(R.id.action_right_img)
    ImageButton action_right_img;

    @BindView(R.id.fragment_me_head_iv)
    CircleImageView fragment_me_head_iv;

    @BindView(R.id.mepage_user_name_tv)
    TextView mepage_user_name_tv;

    @BindView(R.id.mepage_user_telnum_tv)
    TextView mepage_user_telnum_tv;

    @BindView(R.id.switch_call_phone)
    SwitchButton switch_call_phone;

    @BindView(R.id.switch_call_app)
    SwitchButton switch_call_app;

    @BindView(R.id.switch_btn)
    SwitchButton mSwitchBtn;

    /**
     * Filled by initParams from shared values. authorization starts as an empty string and the two
     * IDs start as null.
     */
    private String appuserid, communityId, authorization = "";

    /**
     * Local copies of the two call switches, kept so that each switch listener can send both
     * states together.
     */
    private boolean callAppState, callPhoneState;

    /**
     * Null until the first successful showResult, and passed unchanged to UserInfoActivity.
     */
    private UserInfoBean userInfoBean;

    private final String PICASSO_TAG = "me_user_info_head_tag";
    private Intent stateService;
    /**
     * Checked and cleared in onResume; when true, the user info is fetched again.
     */
    public static boolean isUpdataPhoto = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initParams() {
        authorization = getStringShareValue("ixdavo_app_authorization");
        communityId = getStringShareValue("ixdavo_share_app_user_community");
        appuserid = getStringShareValue("ixdavo_share_app_user_id");
        // The request is skipped only when both IDs are empty; with just one of them present it
        // still goes out.
        if (TextUtils.isEmpty(communityId) && TextUtils.isEmpty(appuserid)) {
            showToast("空");
        } else {
            presenter.getUserInfo(mContext, appuserid, communityId, authorization);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before fetching, so each setting of it causes exactly one reload.
        if (isUpdataPhoto) {
            isUpdataPhoto = false;
            presenter.getUserInfo(mContext, appuserid, communityId, authorization);
        }
    }

    @Override
    protected void initView() {
        action_title.setText("我");
        // The settings icon appears only when the stored flag device_cofig_code is true.
        boolean booleanShareValue = getBooleanShareValue("device_cofig_code");
        if (booleanShareValue) {
            action_right_img.setVisibility(View.VISIBLE);
        } else {
            action_right_img.setVisibility(View.GONE);
        }
        action_right_img.setImageResource(R.mipmap.icon_setting);
        initSwitchListener();

        // Each switch is restored from its stored boolean, using the same keys the listeners in
        // initSwitchListener write.
        mSwitchBtn.setSwitch(getBooleanShareValue("check"));

        callAppState = getBooleanShareValue("call_app_state");
        callPhoneState = getBooleanShareValue("call_phone_state");
        switch_call_phone.setSwitch(callPhoneState);
        switch_call_app.setSwitch(callAppState);
    }

    /**
     * fragment_me_other_click is bound but has no case, so its clicks fall to default and do
     * nothing. isFastDoubleClick returns true only when more than 500 ms have passed since its
     * last call, so a row opens its screen only on a spaced-out click.
     */
    @OnClick({R.id.action_right_img, R.id.fragment_me_about_click, R.id.fragment_me_help_click, R.id.fragment_me_call_click, R.id.fragment_me_setting_click, R.id.fragment_me_key_click, R.id.fragment_me_other_click,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_right_img://设置
                if (BtnClickUtils.isFastDoubleClick()) {
                    startActivity(SettingActivity.class);
                }
                break;
            case R.id.fragment_me_about_click://关于
                if (BtnClickUtils.isFastDoubleClick()) {
                    startActivity(AboutActivity.class);
                }
                break;
            case R.id.fragment_me_call_click://呼叫转移
                if (BtnClickUtils.isFastDoubleClick()) {
                    startActivity(CallMoveActivity.class);
                }
                break;
            case R.id.fragment_me_help_click://帮助
                if (BtnClickUtils.isFastDoubleClick()) {
                    startActivity(HelpActivity.class);
                }
                break;
            case R.id.fragment_me_setting_click://个人信息
                if (BtnClickUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(mContext, UserInfoActivity.class);
                    // userInfoBean is still null here if no successful result has arrived yet.
                    intent.putExtra(BundleKey.USER_INOF_KEY, userInfoBean);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_me_key_click://我的钥匙
                if (BtnClickUtils.isFastDoubleClick()) {
                    startActivity(MyKeyActivity.class);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public Loader<UserInfoPresenter> onCreateLoader(int i, Bundle bundle) {
        // The factory builds the presenter around a new IUserAllMode model.
        return new PresenterLoder<>(mContext, new PresenterFactory<UserInfoPresenter>() {
            @Override
            public UserInfoPresenter crate() {
                return new UserInfoPresenter(new IUserAllMode());
            }
        });
    }

    @Override
    public void showResult(Map<String, Object> result) {
        if (result != null) {
            String tag = (String) result.get("ixdavo_resultTag");
            // A null map, or a result without the success tag, leaves the current bean and views
            // unchanged.
            if (!TextUtils.isEmpty(tag) && tag.equals(HttpResultCodeConstants.SUCCESS)) {
                userInfoBean = (UserInfoBean) result.get("ixdavo_result_data");
                // The view updates are handed to mHandler, which runs them on the looper of the
                // thread that created this fragment.
                mHandler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void showCallStateResult(Map<String, Object> result) {
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // An empty nickname shows the fallback label instead.
                    String nickName = userInfoBean.getNickName();
                    if (!TextUtils.isEmpty(nickName)) {
                        mepage_user_name_tv.setText(nickName);
                    } else {
                        mepage_user_name_tv.setText("无名");
                    }
                    String loginName = userInfoBean.getLoginName();
                    mepage_user_telnum_tv.setText(loginName);
                    userInfoBean.getDomain();
                    userInfoBean.getImgUrl();
                    String sipMobile = userInfoBean.getSipMobile();
                    // The SIP mobile number from the bean is saved under call_move_phone.
                    setStringShareValue("call_move_phone", sipMobile);
                    // The avatar is loaded from the stored user_head value, not from the bean's
                    // image URL.
                    String user_head = getStringShareValue("user_head");
                    ImgUtils.displayImagetx(user_head, fragment_me_head_iv);
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Cancels pending Picasso requests that carry PICASSO_TAG when the page leaves the
        // foreground.
        Picasso.with(mContext).cancelTag(PICASSO_TAG);
    }

    private void initSwitchListener() {
        switch_call_phone.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public boolean onSwitch(SwitchButton v, boolean isRight) {
                callPhoneState = isRight;
                // Both states are sent on every change, encoded as 0 for on and 1 for off. For
                // example, phone on and app off sends 1 for the app and 0 for the phone.
                presenter.setCallState(mContext, appuserid, callAppState ? 0 : 1, callPhoneState ? 0 : 1, authorization);
                setBooleanShareValue("call_phone_state", isRight);
                return false;
            }
        });
        switch_call_app.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public boolean onSwitch(SwitchButton v, boolean isRight) {
                callAppState = isRight;
                presenter.setCallState(mContext, appuserid, callAppState ? 0 : 1, callPhoneState ? 0 : 1, authorization);
                setBooleanShareValue("call_app_state", isRight);
                return false;
            }
        });
        mSwitchBtn.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public boolean onSwitch(SwitchButton v, boolean isRight) {
                try {
                    // Logging starts only when the switch is turned on while first is false. Every
                    // other case, including turning it on while first is already true, stops
                    // logging and clears the flag.
                    if (isRight && !getBooleanShareValue("first")) {
                        LogCatHelper.getInstance(mContext, "").start();
                        setBooleanShareValue("first", true);
                    } else {
                        LogCatHelper.getInstance(mContext, "").stop();
                        setBooleanShareValue("first", false);
                    }
                    // check is saved after either branch, so initView can restore the switch
                    // position.
                    setBooleanShareValue("check", isRight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }
}
