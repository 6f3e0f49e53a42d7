/*
 * Hosts the two main tabs, HomePage and MePage, as fragments in one container and switches between
 * them by posting PAGE_TAG or ME_TAG to mHandler. It reads the role id from the login JSON stored
 * by LoginActivity and allows the unlock button only for the right role and SIP registration
 * status. SIP registration events from EventBus are passed to a handler supplied through
 * setHandler. Each resume checks the stored session with the server again, and a double back press
 * logs out of SIP and stops SmarthomeService.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavo.evertalk.communication.talk;
import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.bean.LoginInfoBean;
import com.ixdavo.yunduijiang.bean.SipRegistBean;
import com.ixdavo.yunduijiang.bean.ValidateBean;
import com.ixdavo.yunduijiang.service.SmarthomeService;
import com.ixdavo.yunduijiang.ui.fragment.HomePage;
import com.ixdavo.yunduijiang.ui.fragment.MePage;
import com.ixdavo.yunduijiang.utils.SystemCurrConfig;
import com.ixdavo.yunduijiang.utils.net.HttpResultBack;
import com.ixdavo.yunduijiang.utils.net.HttpTaskValidateListener;
import com.gardarel.community.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 首页
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.main_llay_bbs_img)
    ImageView main_llay_bbs_img;

    @BindView(R.id.main_llay_my_img)
    ImageView main_llay_my_img;

    @BindView(R.id.main_home_tv)
    TextView main_home_tv;

    @BindView(R.id.main_door_tv)
    TextView main_door_tv;

    @BindView(R.id.main_llay_my_tv)
    TextView main_llay_my_tv;

    private HomePage mainFragment;

    private MePage meFragment;

    private FragmentManager fragmentManager;

    /**
     * Set from outside through setHandler; ononMoonStickyEvent uses it without a null check, so it
     * must be set before the first SipRegistBean is posted.
     */
    private Handler sendHandler;// 接收监听Sip状态的handler
    /**
     * PAGE_TAG and ME_TAG are the message codes for both mHandler and sendHandler; changeTextColor
     * has its own codes, in which 2 means the door tab.
     */
    private final int PAGE_TAG = 1;//HomePage标签
    private final int ME_TAG = 2;//MePage标签
    /**
     * Stays false when the activity starts without extras.
     */
    private boolean isCofigSip;//是否首次登录
    /**
     * Stays 0 when no login JSON is stored; the value 2 blocks unlocking in onClick.
     */
    private int roleId;//角色id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_yun;
    }

    @Override
    protected void initParams() {
        //读取角色id
        String json = getStringShareValue("ixdavo_share_result_data_str");
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // LoginActivity sets this extra to true when it opens this screen after a successful
            // login.
            isCofigSip = extra.getBoolean("user_first_login");
        }

        if (!TextUtils.isEmpty(json)) {
            LoginInfoBean loginInfoBean = JSON.parseObject(json, LoginInfoBean.class);
            if (loginInfoBean != null) {
                roleId = loginInfoBean.getRoleId();
            }
        }

        // The EventBus registration right after this is undone in onDestroy.
        initMainFragmenr();

        // 注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {

    }


    /**
     * First unregisters SIP, then copies the stored SIP account and password into the "sip.user"
     * and "sip.password" preferences and SystemCurrConfig, and then talk.setConfig applies them.
     * Registration status is set to 2, and onClick refuses to unlock unless it reads 3. If the
     * account is empty, only a toast is shown and nothing is configured.
     */
    private void configInfo() {

        //动态注册Sip
        talk.setUnRegister(mContext);
        String sipAccount = getStringShareValue("ixdavo_share_app_sip_account");
        String sipPassword = getStringShareValue("ixdavo_share_app_sip_password");
        if (TextUtils.isEmpty(sipAccount)) {
            showToast("SIP账号为空");
        } else {
            setStringShareValue("sip.user", sipAccount);
            setStringShareValue("sip.password", sipPassword);
            SystemCurrConfig.setSipServer("sipproxy.ucpaas.com:25060");
            SystemCurrConfig.setRegistStatus(2);
            SystemCurrConfig.setAppId(sipAccount);
            SystemCurrConfig.setAppPwd(sipPassword);
            talk.setConfig();
        }
    }

    /**
     * 接受状态
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ononMoonStickyEvent(SipRegistBean bean) {
        // State 3 maps to PAGE_TAG and any other state to ME_TAG; what those codes do depends on
        // the handler passed to setHandler.
        if (bean.getStates() == 3) {
            sendHandler.sendEmptyMessage(PAGE_TAG);
        } else {
            sendHandler.sendEmptyMessage(ME_TAG);
        }
    }


    public void setHandler(Handler sendHandler) {
        this.sendHandler = sendHandler;
    }

    @OnClick({R.id.main_home_click, R.id.main_unlock_click, R.id.main_me_click})
    public void onClick(View v) {
        // Home and me taps go through mHandler instead of calling selectTab directly, then update
        // the tab styling.
        switch (v.getId()) {
            case R.id.main_home_click://home
                mHandler.sendEmptyMessage(PAGE_TAG);
                changeTextColor(PAGE_TAG);
                break;

            case R.id.main_unlock_click://开门

                // Role 2 can never open the unlock screen; other roles need SystemCurrConfig
                // registration status 3.
                if (roleId == 2) {
                    showToast("当前工程账号");
                } else {

                    if (SystemCurrConfig.getRegistStatus() == 3) {
                        // ME_TAG equals 2, which changeTextColor treats as the door tab, so this
                        // highlights the unlock label, not the me tab.
                        changeTextColor(ME_TAG);
                        startActivity(UnlockActivity.class);
                        overridePendingTransition(R.anim.main_open_door_enter_anim, R.anim.main_open_door_exit_anim);
                    } else {
                        showToast("设备不在线");
                    }
                }
                break;

            case R.id.main_me_click://我的
                mHandler.sendEmptyMessage(ME_TAG);
                // The me tab is style 3 in changeTextColor; passing ME_TAG here would colour the
                // door label instead.
                changeTextColor(3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Validation runs only when all four values are non-empty; uid is the stored SIP account,
        // and the token is the same push token LoginActivity sends at login.
        String authorization = getStringShareValue("ixdavo_app_authorization");
        String registration_id = getStringShareValue("ixdavo_app_push_toke");
        String phone = getStringShareValue("ixdavo_share_app_user_tel");
        String uid = getStringShareValue("ixdavo_share_app_sip_account");

        if (!TextUtils.isEmpty(authorization) && !TextUtils.isEmpty(registration_id)
                && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(uid)) {
            HttpResultBack.validate(this, authorization, uid, registration_id, phone, new HttpTaskValidateListener() {
                @Override
                public void onSuccess(ValidateBean content) {
                    String isReceived = content.getIsReceived();
                    // Comparing from the literal side means a null isReceived just skips the
                    // toast.
                    if ("1".equals(isReceived)) {
                        showToast("已接听");
                    }
                }
            });
        }
    }

    /**
     * Style codes are 1 home, 2 door and 3 me. Only 1 and 3 swap the two icons; 2 changes the
     * label colours and leaves the icons as they were.
     */
    private void changeTextColor(int type) {
        switch (type) {
            case 1://home tap

                main_llay_bbs_img.setImageResource(R.mipmap.icon_home_in);
                main_llay_my_img.setImageResource(R.mipmap.icon_me);
                main_home_tv.setTextColor(Color.parseColor("#0092cd"));
                main_door_tv.setTextColor(Color.parseColor("#4b4b4b"));
                main_llay_my_tv.setTextColor(Color.parseColor("#4b4b4b"));

                break;
            case 2://door tap
                main_home_tv.setTextColor(Color.parseColor("#4b4b4b"));
                main_door_tv.setTextColor(Color.parseColor("#0092cd"));
                main_llay_my_tv.setTextColor(Color.parseColor("#4b4b4b"));
                break;

            case 3://my tap
                main_llay_bbs_img.setImageResource(R.mipmap.icon_home);
                main_llay_my_img.setImageResource(R.mipmap.icon_me_in);
                main_home_tv.setTextColor(Color.parseColor("#4b4b4b"));
                main_door_tv.setTextColor(Color.parseColor("#4b4b4b"));
                main_llay_my_tv.setTextColor(Color.parseColor("#0092cd"));
                break;
            default:
                break;
        }
    }

    /*=================================退出============================*/
    @Override
    protected synchronized void onDestroy() {
        // Matches the register call in initParams so the bus stops delivering to this activity
        // once it is destroyed.
        super.onDestroy();
        // EventBus反注册
        EventBus.getDefault().unregister(this);
    }


    /**
     * 退出app按钮时间间隔
     */
    private boolean isExit = false;

    @Override
    public void onBackPressed() {
        // When the "device_cofig_code" flag is false or unset, back just finishes, without the SIP
        // logout or stopping the service.
        boolean sipNet = getBooleanShareValue("device_cofig_code");

        if (sipNet) {
            if (isExit) {
                super.onBackPressed();
                initLogOut();
                finish();

            } else {
                // The first press sets isExit and a main-thread timer clears it after 2000 ms; a
                // second press in that window logs out and exits. Example: presses at 0 ms and
                // 1500 ms exit, while presses at 0 ms and 2500 ms only set the flag again.
                isExit = true;
                showToast("再按一次退出邻居1+1");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
            }
        } else {
            finish();
        }
    }

    private void initLogOut() {
        // The stored SIP credentials are given to talk before unregistering, and then the
        // SmarthomeService started by LoginActivity is stopped.
        talk.setConfig(getStringShareValue("ixdavo_share_app_sip_account"), getStringShareValue("ixdavo_share_app_sip_password"));
        talk.setUnRegister();
        Intent service = new Intent(mContext, SmarthomeService.class);
        stopService(service);
    }

    /**
     * Returning true marks every message as handled; codes other than PAGE_TAG and ME_TAG do
     * nothing.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case PAGE_TAG:
                    selectTab(0);
                    break;
                case ME_TAG:
                    selectTab(1);
                    break;
            }
            return true;
        }
    });


    /**
     * 初始显示的fragment下标
     */
    private int fragmentIndex = 0;

    /**
     * 初始化fragment
     */
    private void initMainFragmenr() {
        // Fragments are looked up by the same tags selectTab uses when adding them, so a recreated
        // activity reuses the existing instances instead of adding them again.
        fragmentManager = getSupportFragmentManager();
        mainFragment = (HomePage) fragmentManager.findFragmentByTag("HomePage");
        meFragment = (MePage) fragmentManager.findFragmentByTag("MePage");
        selectTab(fragmentIndex);
    }


    /**
     * 切换fragment
     */
    public void selectTab(int index) {
        // Both fragments are hidden first, then the chosen one is added on first use or shown; an
        // index other than 0 or 1 leaves both hidden.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case 0:// 首页

                if (mainFragment == null) {
                    mainFragment = new HomePage();
                    transaction.add(R.id.main_framelayout, mainFragment, "HomePage");

                } else {
                    transaction.show(mainFragment);
                }

                break;

            case 1://我的界面

                if (meFragment == null) {
                    meFragment = new MePage();
                    transaction.add(R.id.main_framelayout, meFragment, "MePage");

                } else {
                    transaction.show(meFragment);
                }
                break;
            default:
                break;

        }
        // commitAllowingStateLoss does not throw once the state has been saved, which matters
        // because selectTab also runs from handler messages.
        transaction.commitAllowingStateLoss();
    }


    // 隐藏所有Fragment
    private void hideFragment(FragmentTransaction transaction) {
        // The null checks cover fragments that have not been created yet.
        if (mainFragment != null) {
            transaction.hide(mainFragment);
        }

        if (meFragment != null) {
            transaction.hide(meFragment);
        }

    }

}
