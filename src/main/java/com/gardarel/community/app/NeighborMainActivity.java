/*
 * Home screen shown after login that ties together community, door-access, advertisement and
 * smart-home features. During setup it reads cached login JSON and intent extras, syncs a SIP
 * contact in the background, requests user info through UserInfoPresenter and starts a smart-home
 * account login; results come back through the implemented view callbacks, which chain into
 * advertisement, community and unread-message requests. The selected community index position
 * links userCommunityBeanList to the cloud community list mYunBeans, and the matching house id,
 * community code and ladder flag are copied into shared preferences that the door-opening and SIP
 * unlock paths read later. A smart-home login is followed by a versioned sync of houses, devices
 * and scenes into local SQLite before the smart-home main screen or gateway pairing opens. A
 * double back press, the logout dialog or an account broadcast tears down SIP, services and push
 * state.
 */
package com.gardarel.community.app;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ValneVia.MyService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.ixdavo.evertalk.communication.talk;
import com.ixdavo.ifationhome.bean.http.GatewayListBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceListBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.ixdavo.ifationhome.bean.local.HouseItemBean;
import com.ixdavo.ifationhome.bean.local.HouseListBean;
import com.ixdavo.ifationhome.bean.local.SceneListBean;
import com.ixdavo.ifationhome.bean.local.ZoneItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.LocalManagerHttp;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.tool.ToolToast;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.ui.activity.AddGatewayScanActivity;
import com.ixdavo.ifationhome.view.DialogGotoPair;
import com.ixdavo.smart.jni.jni;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.CommunityListBean;
import com.ixdavo.yunduijiang.bean.DevicesBean;
import com.ixdavo.yunduijiang.bean.LoginInfoBean;
import com.ixdavo.yunduijiang.bean.MessageShowTalk;
import com.ixdavo.yunduijiang.bean.MyKeyBean;
import com.ixdavo.yunduijiang.bean.UserHouseIdBean;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.LoginPresenter;
import com.ixdavo.yunduijiang.service.SmarthomeService;
import com.ixdavo.yunduijiang.ui.activity.AboutActivity;
import com.ixdavo.yunduijiang.ui.activity.RegistActivty;
import com.ixdavo.yunduijiang.ui.activity.UnlockActivity;
import com.ixdavo.yunduijiang.utils.AppManagerUtil;
import com.ixdavo.yunduijiang.utils.BtnClickUtils;
import com.ixdavo.yunduijiang.utils.CommonUtils;
import com.ixdavo.yunduijiang.utils.SystemCurrConfig;
import com.ixdavo.yunduijiang.utils.dxml;
import com.ixdavo.yunduijiang.views.LoginView;
import com.ixdavo.yunduijiang.views.MyKeyView;
import com.ixdavo.z_gt_library.DeviceComm;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.gardarel.community.R;
import com.gardarel.community.adapter.AbstractSpinerAdapter;
import com.gardarel.community.adapter.BannerAdapter;
import com.gardarel.community.adapter.DecoratorViewPager;
import com.gardarel.community.app.user.ChangePasswordActivity;
import com.gardarel.community.model.LinJuAdvBean;
import com.gardarel.community.model.LinJuAdvInfoBean;
import com.gardarel.community.model.MessagePromptBean;
import com.gardarel.community.model.UserCommunityBean;
import com.gardarel.community.model.UserInfoNeighborBean;
import com.gardarel.community.model.UserLoginInfoBean;
import com.gardarel.community.model.VersionBean;
import com.gardarel.community.module.account.IAppLoginView;
import com.gardarel.community.module.account.ILoginOutView;
import com.gardarel.community.module.account.UserInfoPresenter;
import com.gardarel.community.module.advertisement.AdvertisementPresenter;
import com.gardarel.community.module.advertisement.IAdvertisementView;
import com.gardarel.community.module.opendoor.IGetCardView;
import com.gardarel.community.module.opendoor.OpendoorPresenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.ContactMan;
import com.gardarel.community.utils.ContentProviderHelper;
import com.gardarel.community.utils.SHA;
import com.gardarel.community.utils.imageloader.ImgUtils;
import com.gardarel.community.view.widget.CircularImage;
import com.gardarel.community.view.widget.HalfPopwindow;
import com.gardarel.community.view.widget.PercentLinearLayout;
import com.gardarel.community.view.widget.PhoneCallDialog;
import com.gardarel.community.view.widget.PwdModifyDialog;
import com.gardarel.community.view.widget.SlideMenu;
import com.gardarel.community.view.widget.VersionCallDialog;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.utils.SimpleAsyncTaskU;
import com.dalsavo.ixdavo.utils.UpdateManager;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * The activity is the sink for several presenters: the inherited presenter answers door-key and
 * household requests in showResult, showListResult and showUserHousehold, UserInfoPresenter
 * answers login info and logout, AdvertisementPresenter answers advertisement requests and
 * OpendoorPresenter answers card requests. Dialog and popup listeners route user choices back into
 * the same instance, so all of these callbacks share the fields below.
 */
public class NeighborMainActivity extends com.ixdavo.yunduijiang.base.BaseActivity<LoginPresenter, LoginView>
        implements IAppLoginView, PhoneCallDialog.OnKeyEntrustListener, IAdvertisementView,
        AbstractSpinerAdapter.IOnItemSelectListener, PopupWindow.OnDismissListener, SlideMenu.OnSnapToScreenFinishListener, LoginView, IGetCardView, ILoginOutView, PwdModifyDialog.PwdInputListener, MyKeyView,VersionCallDialog.OnKeyEntrustListener, DialogGotoPair.OnLearnClickListener {
    /**
     * Indicator strip: initAdvData fills it with one dot per banner image, or just two dots when
     * the server sent two images, and BannerListener enables the dot of the current page.
     */
    @BindView(R.id.points)
    LinearLayout mLinearLayout;
    /**
     * Banner pager; the touch listener in initView and the auto-scroll loop in initThread both
     * drive it.
     */
    @BindView(R.id.main_adv_vp)
    DecoratorViewPager mViewPager;
    @BindView(R.id.menu_head_iv)
    CircularImage menu_head_iv;
    /**
     * Unread badge whose visibility getMessageInfo sets from the server's per-community unread
     * map.
     */
    @BindView(R.id.main_unread_message_tv)
    TextView main_unread_message_tv;

    @BindView(R.id.menu_userinfo_name_tv)
    TextView menu_userinfo_name_tv;
    @BindView(R.id.menu_userinfo_community_tv)
    TextView mCommunityInfoTv;
    @BindView(R.id.main_slide_menu)
    SlideMenu slideMenu;
    @BindView(R.id.action_title_main)
    TextView mCommunityNameTv;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.empty_tv)
    TextView mEmptyTv;
    /**
     * Image URLs currently shown by the banner; initBannerPic may replace it with a four-entry
     * array, so its length is not always the number of ads the server sent.
     */
    private String[] bannerImages;
    /**
     * Refers to the array as built from the server list before initBannerPic runs, so its length
     * stays the original ad count; BannerListener and initAdvData test it for the two-ad case.
     */
    private String[] bannerTempImages;
    /**
     * Click-target URLs parallel to bannerImages, index for index, read by MyAdvOnclick.
     */
    private String[] bannerUrl;
    private BannerAdapter mAdapter;
    private BannerListener bannerListener;
    /**
     * Index of the selected community in userCommunityBeanList, changed by onItemClick; it also
     * indexes that list for door opening, saving user data and starting other screens, so callers
     * compare it with the list size where the list may be shorter.
     */
    private int position = 0;
    /**
     * Banner height in pixels, written once after the first layout in getAdvHeight; 0 until then.
     */
    public static int height = 0;
    @BindView(R.id.community_select_lin)
    LinearLayout mCommunitySelectLin;
    @BindView(R.id.community_iv)
    ImageView mCommunityIv;
    @BindView(R.id.community_tv)
    TextView mCommunityTv;
    @BindView(R.id.community_lin)
    PercentLinearLayout mCommunityLin;
    @BindView(R.id.city_iv)
    ImageView mCityIv;
    @BindView(R.id.city_lin)
    PercentLinearLayout mCityLin;
    @BindView(R.id.smart_iv)
    ImageView mSmartIv;
    @BindView(R.id.smart_lin)
    PercentLinearLayout mSmartLin;
    @BindView(R.id.door_iv)
    ImageView mDoorIv;
    @BindView(R.id.door_lin)
    PercentLinearLayout mDoorLin;
    private AdvertisementPresenter mAdvPresenter;
    /**
     * Village id of the selected community, compared with the keys of the unread-message map.
     */
    private String village_id;
    private OpendoorPresenter mOpendoorPresenter;
    private String COMMUNITY_ID;
    private Intent serviceIntent = null;
    private boolean isBindService = false;
    /**
     * Chooses what confirming bindDialog does in onKeyClick: 0 opens device registration with the
     * user's details, 1 opens RegistActivty, 2 logs out; -1 means no choice has been set yet.
     */
    private int dialogFlag = -1;
    /**
     * Names of the door devices from each successful key response, appended in arrival order.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Main-thread handler through which callbacks reach the UI: what 1 follows a key response and
     * opens the door or the device picker, what 2 starts the service from initParams, and what 3
     * shows the update prompt after the version check.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandlerYun = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    // devices is set by showResult or showListResult just before they send what 1,
                    // and they send it only for a non-empty list.
                    if (devices != null) {

                        // With several devices the user picks one in UnlockActivity; with exactly
                        // one the picker is skipped and that device is opened directly, so a list
                        // of two or more never reaches openDoor from here.
                        if (devices.size() > 1) {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("isWall", isWall);
                            mIntent.putExtra("isNeighbor", true);
                            mIntent.setClass(mContext, UnlockActivity.class);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.main_open_door_enter_anim,R.anim.main_open_door_exit_anim);
                        } else if (devices.size() == 1) {
                            // openDoor and the unlock callbacks read the chosen device from
                            // devicesBeans, so it has to be set before openDoor runs.
                            devicesBeans = devices.get(0);
                            openDoor();
                        }
                    }
                    break;
                case 2:
                    openService();
                    break;
                case 3:
                    if (phoneCallDialog != null) {
                        // code holds the server version string, set by the version callback in
                        // initVersionData before it sends what 3.
                        phoneCallDialog.setTitle("最新版本" + code + "，更快更稳定哦！");
                        phoneCallDialog.setSure("去更新");
                        phoneCallDialog.show();
                    }
                    break;
            }
        }
    };
    /**
     * Authorization token read from preferences at each door tap and passed to every later door
     * request and to the failure-record upload in the receiver.
     */
    private String authorization = "";
    private boolean isWall = false;
    private List<DevicesBean> devices;
    /**
     * Starts as an empty bean so the broadcast receiver and showUserHousehold can call its getters
     * before any device has been picked.
     */
    private DevicesBean devicesBeans=new DevicesBean();
    private boolean isYun = false;
    private boolean isBluetooth = false;
    /**
     * Cloud communities from the cached login JSON; an entry belongs to the selected community
     * when its thirdPartyId equals that community's village id (door taps, initCommunityData), or
     * in saveUserData when its community name equals the village name.
     */
    private List<CommunityListBean> mYunBeans = new ArrayList<>();
    /**
     * Communities of the neighbourhood account, filled from the advertisement response; its order
     * defines position and the entries of mAreaList.
     */
    private List<UserCommunityBean> userCommunityBeanList = new ArrayList<>();
    /**
     * True for 2000 ms after the first back press; a second press inside that window exits.
     */
    private boolean isExit = false;
    private List<LinJuAdvInfoBean> advBeanInfoList = new ArrayList<>();
    private String userName;
    private String ticket;
    private String houseID="";
    /**
     * Set by parseResult for status 6.
     */
    private UserLoginInfoBean loginInfoBean;
    /**
     * Profile of the selected community, kept by saveUserData and read by getInfoData for the
     * extras it passes on.
     */
    private UserLoginInfoBean mUserloginInfoBean;
    private UserInfoPresenter mPresenter;
    private String userPwd;
    private String udid;
    private boolean isHost;
    private String ERR_MSG;
    private String phone;
    private String code;
    /**
     * These four flags are set by getServerData from the stored and server version numbers and
     * decide which smart-home tables are cleared and fetched again.
     */
    private boolean isGatewayDeviceUpdate = false;
    private boolean isWifiDeviceUpdate = false;
    private boolean isSceneUpdate = false;
    private boolean isLinkageUpdate = false;
    /**
     * Whether the smart-home sync must end at gateway pairing; loginInto clears it when the
     * gateway info has a house id, and saveGatewaySceneToLocal passes it to gotoActivity.
     */
    private boolean isNeedMatch = true;
    private String psw;
    private String headUrl="";
    /**
     * Per-community profiles from the advertisement response, matched to communities by uid.
     */
    private List<UserLoginInfoBean> loginInfoBeanList = new ArrayList<>();
    private boolean isHaveAdv = false;
    private List<ImageView> mlist;
    /**
     * Popup labels "village name-room address", one per entry of userCommunityBeanList, filled by
     * initCommunityData.
     */
    private List<String> mAreaList = new ArrayList<>();
    private long waitTime = 2000L;
    private long touchTime = 0L;
    /**
     * Gateway section of the latest smart-home login response; null until that response arrives,
     * which loginInto accepts.
     */
    private UserInfoBean.GatewayInfo gatewayInfo;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_neighbor;
    }

    @Override
    protected void initParams() {
        // Created before anything can send what 3, so the update prompt has a dialog to show.
        phoneCallDialog=new VersionCallDialog(mContext,this);
        // Queued rather than called, so openService runs on the main thread after initParams
        // returns.
        mHandlerYun.sendEmptyMessage(2);
        // Logs, without failing, any disk or network access made on the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());

        // Any SQLite object finalized without being closed is logged and then kills the process,
        // so every open*Database call below has to be paired with its close call.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
        // Cloud mode becomes the default unless Bluetooth mode was chosen; onClick reads both
        // flags again on every tap.
        if(!getBooleanShareValue("bluetoothCheck")){
            setBooleanShareValue("yunCheck",true);
        }
        JPushInterface.getRegistrationID(mContext);
        // Cached login JSON holding the cloud community list and the SIP contact number and name.
        String json=getStringShareValue("ixdavo_share_result_data_str");
        if(!TextUtils.isEmpty(json)){
            final LoginInfoBean loginInfoBean=JSON.parseObject(json,LoginInfoBean.class);
            if(loginInfoBean!=null){
                mYunBeans=loginInfoBean.getCommunityList();
            }

            // Contact lookups and inserts go through the contacts content provider, so they run on
            // a separate thread; the thread reads only loginInfoBean, which is final so the
            // anonymous class can capture it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(loginInfoBean!=null){
                        String sipNumber = loginInfoBean.getSipNumber();
                        String sipNumberName = loginInfoBean.getSipNumberName();
                        if(!TextUtils.isEmpty(sipNumber)){
                            String[] phoneList = sipNumber.split(",");
                            if(phoneList!=null&&phoneList.length>0){
                                // Hyphens are removed only for the lookup by number; addPhone
                                // stores the number as received.
                                String replace = sipNumber.replace("-", "");
                                String isName = ContentProviderHelper.getContactsName(mContext, sipNumberName);
                                // No contact under that name: insert one. A contact with that name
                                // but without this number: delete it by name and insert it afresh.
                                // Otherwise the contact is left as it is.
                                if(TextUtils.isEmpty(isName)){//不存在
                                    addPhone(sipNumber,sipNumberName);
                                }else {
                                    boolean contactsNumber = ContentProviderHelper.getContactsNumber(mContext, replace);
                                    if(!contactsNumber){
                                        ContentProviderHelper.delData(mContext,sipNumberName);
                                        addPhone(sipNumber,sipNumberName);
                                    }
                                }
                            }
                        }
                    }
                }
            }).start();
        }
        // Presenters are created before the requests below use them.
        mPresenter = new UserInfoPresenter(this, this);
        mAdvPresenter = new AdvertisementPresenter(this);
        mOpendoorPresenter = new OpendoorPresenter(this);

        // The remaining steps run in this order: update check, intent extras and SIP setup, user
        // info request, dialogs, broadcast receiver, cached smart-home user, and a fresh
        // smart-home login.
        initVersionData();//初始化版本数据

        initPhoneMsg();
        getUserLoginData();
        // Built before any result can call bindDialog.show, including the AsyncTaskU binding
        // prompt and the logout menu item.
        bindDialog = new PhoneCallDialog(mContext, this);

        modifyDialog = new PwdModifyDialog(mContext, this);
        slideMenu.setSnapMenuListener(this);

        // Registered here and unregistered in onDestroy.
        registerSipRegStateReceiver();
        initIFationHomeData();
        // The smart-home login starts at once, independent of the neighbourhood requests above.
        getDataFromServer();
    }
    /**
     * Wraps one number and name into the list form that insertContactMen takes.
     */
    private void addPhone(String sipNumber, String name){
        ArrayList<ContactMan> contactMen = new ArrayList<>();
        ContactMan c = new ContactMan();
        c.setName(name);
        c.setNumbers(sipNumber);
        contactMen.add(c);
        ContentProviderHelper.insertContactMen(mContext, contactMen);
    }
    /**
     * Restores the smart-home user saved by loginInto so the smart-home tile works before the new
     * login returns, and makes this activity the default target for push notifications.
     */
    private void initIFationHomeData(){
        String loginUserInfo=getStringShareIHomeValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        PushService.setDefaultPushCallback(this, NeighborMainActivity.class);
    }
    /**
     * Extras come from the login screen; a missing extra leaves its field null, and isCofigSip
     * defaults to false.
     */
    private void initPhoneMsg() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            userName = mIntent.getStringExtra("login_account");
            userPwd = mIntent.getStringExtra("login_pwd");
            ticket = mIntent.getStringExtra("login_ticket");
            isCofigSip=mIntent.getBooleanExtra("user_first_login",false);
            sipAccount=mIntent.getStringExtra("ixdavo_share_app_sip_account");
            sipPassword=mIntent.getStringExtra("ixdavo_share_app_sip_password");
        }
        //订阅
        EventBus.getDefault().register(this);
        // SIP is reconfigured only on the first login; later starts keep the stored registration.
        if(isCofigSip){
            configInfo();
        }
    }
    /**
     * The old registration is dropped first, then the account and password go to preferences and
     * SystemCurrConfig before talk.setConfig applies them; with no account only a toast is shown.
     */
    private void configInfo() {
        talk.setUnRegister(mContext);
        if(TextUtils.isEmpty(sipAccount)){
            showToast("SIP账号为空");
        }else {
            setStringShareValue("sip.user", sipAccount);
            setStringShareValue("sip.password", sipPassword);
            SystemCurrConfig.setSipServer("sipproxy.ucpaas.com:25060");
            SystemCurrConfig.setRegistStatus(2);
            SystemCurrConfig.setAppId(sipAccount);
            SystemCurrConfig.setAppPwd(sipPassword);
            //去设置登录
            talk.setConfig();
        }
    }
    /**
     * Sticky subscription, so a MessageShowTalk posted before initPhoneMsg registered is still
     * delivered, on the main thread, once registration happens.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageShowTalk event) {
        if (event.isShowTalks()) {
            BaseApplication.showTalk();
        }
    }

    /**
     * The listener removes itself on its first call, so the banner height is recorded once, after
     * the pager has been laid out and has a real size.
     */
    private void getAdvHeight() {
        ViewTreeObserver vto = mViewPager.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = mViewPager.getHeight();
                int height2 = mViewPager.getHeight();
                int width = mViewPager.getWidth();
            }
        });

    }

    /**
     * Shows the progress dialog; it is dismissed further along the chain started by the user-info
     * response, in parseResult or the advertisement callback.
     */
    private void getUserLoginData() {
        ShowDialog();
        mPresenter.requestUserLoginInfo(mContext, ticket);
    }

    /**
     * initViewStyle sizes the four feature rows before the banner, popup and pairing dialog are
     * set up.
     */
    @Override
    protected void initView() {
        getAdvHeight();
        initViewStyle();

        // Page-change animation length for the custom pager.
        mViewPager.setSpeed(300);
        // Gives the pager its parent so it can coordinate nested scrolling with it.
        mViewPager.setNestedpParent((ViewGroup) mViewPager.getParent());
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // While a finger is down, the auto-scroll loop in initThread leaves the
                        // page alone.
                        isTouchAdv = true;
                        break;
                    case MotionEvent.ACTION_UP:

                        isTouchAdv = false;
                        break;
                }

                // Returning true consumes the touch so the pager cannot be swiped when there is no
                // banner or just one image; with two or more images the pager handles the gesture.
                return (bannerImages != null && bannerImages.length != 1) ? false : true;
            }
        });
        // Popup listing mAreaList; its item clicks reach onItemClick.
        mSpinerPopWindow = new HalfPopwindow(this);
        mSpinerPopWindow.setItemListener(this);
        mSpinerPopWindow.setOnDismissListener(this);
        mUploadDialog = new DialogGotoPair(mContext, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so an avatar changed in another screen shows when the user
        // returns.
        headUrl = getStringShareValue("user_headurl");
        ImgUtils.displayImagetx(headUrl, menu_head_iv);

    }

    /**
     * One handler for the tiles and menu entries listed above; the unlock-mode flags are read
     * again first, so a change made in settings applies on the next tap.
     */
    @OnClick({R.id.action_head_main, R.id.menu_family, R.id.menu_tenant, R.id.menu_car, R.id.menu_message, R.id.menu_release, R.id.menu_order, R.id.menu_setting,
            R.id.menu_userinfo, R.id.action_head_rel, R.id.community_lin, R.id.city_lin, R.id.smart_lin, R.id.wall_rel, R.id.door_rel, 2131231489, R.id.enjoy_lin,
            R.id.community_select_lin})
    public void onClick(View v) {
        isYun=getBooleanShareValue("yunCheck");
        isBluetooth=getBooleanShareValue("bluetoothCheck");
        switch (v.getId()) {

            case R.id.action_head_main:
                // Toggles the slide menu.
                if (slideMenu.isMainScreenShowing()) {
                    slideMenu.openMenu();
                } else {
                    slideMenu.closeMenu();
                }
                break;
            case R.id.community_select_lin:
                // With the menu open, the first tap only closes it; the community list opens on a
                // tap from the main screen.
                if (!slideMenu.isMainScreenShowing()) {
                    slideMenu.closeMenu();
                } else {
                    // mAreaList stays empty until initCommunityData has run after the community
                    // list arrived.
                    if (mAreaList.size() == 0) {
                        showToast("该用户无小区，请添加小区!");
                    } else {
                        showPopArea(mCommunitySelectLin);
                    }
                }
                break;

            case R.id.community_lin:
                gotoCommunityLife();
                break;
            case R.id.city_lin:
                gotoCommunityCity();
                break;
            case R.id.smart_lin:
                // A smart-home user exists from the cache or a finished login: continue to
                // loginInto. Otherwise offer to open an account; onSureClick registers and then
                // logs in.
                if(mUserInfoBean!=null){
                    loginInto(gatewayInfo);
                }else {
                    if (mUploadDialog != null) {
                        mUploadDialog.show();
                        mUploadDialog.setTitle(getString(R.string.notice), "账号未开通智能家居是否去开通！", "去开通");
                    }
                }
                break;
            case R.id.enjoy_lin:
                // Logs into the second smart-home system through AsyncTaskU; the dialog is
                // dismissed in its onPostExecute.
                ShowDialog();
                smartHomeLogin();
                break;
            case R.id.wall_rel:

                try {
                    // Cloud mode: find the cloud community whose thirdPartyId equals the selected
                    // village id, store its house id and ladder flag, and request the keys with
                    // type "W"; the answer arrives in showResult or showListResult. Bluetooth mode
                    // requests the card list instead, answered in getCardNoResult.
                    if(isYun){
                        if(mYunBeans!=null&&mYunBeans.size()>0){
                            // isWall chooses the empty-list message in the key callbacks and is
                            // passed on to UnlockActivity.
                            isWall = false;
                            authorization = getStringShareValue("ixdavo_app_authorization");
                            if(userCommunityBeanList!=null&& userCommunityBeanList.size()>position){
                                if(!TextUtils.isEmpty(userCommunityBeanList.get(position).getVillage_id())){
                                    for (int i = 0; i < mYunBeans.size(); i++) {
                                        if(mYunBeans.get(i).getThirdPartyId().equals(userCommunityBeanList.get(position).getVillage_id())){

                                            String houseID = "" + mYunBeans.get(i).getHouseholdId();
                                            setStringShareValue("share_app_ladder_control",mYunBeans.get(i).getLadderControlSwitch());
                                            setStringShareValue("ixdavo_share_app_house_id", houseID);
                                            // Sent once per matching cloud community, so duplicate
                                            // thirdPartyIds would send several requests.
                                            presenter.getMyUserKey(mContext, houseID, authorization, "W");
                                        }
                                    }
                                }

                            }
                        }else {
                            showToast("该用户无小区，请添加小区!");
                        }
                    }else if(isBluetooth){
                        ShowDialog();
                        mOpendoorPresenter.requestGetCard(mContext, userName);
                    }else {
                        showToast("请先选择开锁方式!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.door_rel:

                // Same flow as wall_rel but with isWall true and type "M"; here a null
                // thirdPartyId is skipped instead of throwing, and a position past the end of the
                // list shows a toast.
                if(isYun){
                    if(mYunBeans!=null&&mYunBeans.size()>0){
                        isWall = true;
                        authorization = getStringShareValue("ixdavo_app_authorization");
                        if(userCommunityBeanList!=null){
                            if(userCommunityBeanList.size()>position){
                                if(!TextUtils.isEmpty(userCommunityBeanList.get(position).getVillage_id())){
                                    for (int i = 0; i < mYunBeans.size(); i++) {
                                        String thirdPartyId = mYunBeans.get(i).getThirdPartyId();
                                        String village_id = userCommunityBeanList.get(position).getVillage_id();
                                        if(!TextUtils.isEmpty(thirdPartyId)&&village_id!=null){
                                            if(thirdPartyId.equals(village_id)){

                                                String houseID = "" + mYunBeans.get(i).getHouseholdId();
                                                setStringShareValue("ixdavo_share_app_house_id", houseID);
                                                setStringShareValue("share_app_ladder_control",mYunBeans.get(i).getLadderControlSwitch());
                                                presenter.getMyUserKey(mContext, houseID, authorization, "M");
                                            }
                                        }
                                    }
                                }

                            }else {
                                showToast("当前无数据！");
                            }
                        }
                    }else {
                        showToast("该用户无小区，请添加小区!");
                    }
                }else if(isBluetooth){
                        ShowDialog();
                        mOpendoorPresenter.requestGetCard(mContext, userName);
                }else {
                    showToast("请先选择开锁方式!");
                }

                break;
            case R.id.menu_userinfo:
                startActivity(MainActivity.class);
                break;
            case R.id.menu_tenant:
                startActivity(OpenDoorModeSettingActivity.class);
                break;
            case R.id.menu_car:
                startActivity(com.ixdavo.yunduijiang.ui.activity.MainActivity.class);
                break;
            case R.id.menu_family:
                modifyDialog.show();
                break;
            case R.id.menu_message:
                startActivity(AboutActivity.class);
                break;
            case R.id.menu_setting:
                // dialogFlag 2 makes confirming the dialog log out in onKeyClick.
                dialogFlag = 2;
                bindDialog.setTitle("确认退出登录?");
                bindDialog.show();
                break;

        }
    }
    /**
     * Posts the phone number and reads info as a map from community id to unread prompt; the badge
     * ends visible when some key equals village_id. Example: keys 12 and 34 with village_id 34
     * hide the badge at 12, show it at 34 and stop. With an empty village_id, entries with
     * non-empty keys leave the badge unchanged. Parse errors are swallowed.
     */
    private void getMessageInfo(){
        ((PostRequest) OkGo.post("http://www.community-portal.example/appapi.php?g=Appapi&c=AppComm&a=getUnreadList")
                .params(new HttpParams("phone",userName)))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.e("获得未读消息",s+"");
                            JSONObject info = JSON.parseObject(s);
                            String info1 = info.getString("info");
                            Map<String, MessagePromptBean> map = JSON.parseObject(info1, new TypeReference<Map<String, MessagePromptBean>>() {
                            });
                            if (map!=null&&map.size()>0){
                                Set<Map.Entry<String, MessagePromptBean>> m = map.entrySet();
                                for (Iterator<Map.Entry<String, MessagePromptBean>> it = m.iterator(); it.hasNext(); ) {
                                    Map.Entry<String, MessagePromptBean> en = it.next();
                                    String key = en.getKey();
                                    if (!TextUtils.isEmpty(key)){
                                        if (!TextUtils.isEmpty(village_id)){
                                            // The break keeps the badge visible once the selected
                                            // community is found; each earlier non-matching entry
                                            // had hidden it.
                                            if (village_id.equals(key)){
                                                main_unread_message_tv.setVisibility(View.VISIBLE);
                                                break;
                                            }else {
                                                main_unread_message_tv.setVisibility(View.GONE);
                                            }
                                        }
                                    }else {
                                        main_unread_message_tv.setVisibility(View.GONE);
                                    }
                                }
                            }else {
                                main_unread_message_tv.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }
    /**
     * The four feature rows share 63 percent of the screen height minus 75 dp, split evenly.
     * Example: a 1920 px screen where dip2px turns 75 dp into 225 px gives (1209.6 - 225) / 4 =
     * 246.15, cast to 246 px per row.
     */
    private void initViewStyle() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCommunityLin.getLayoutParams();
        params.height = (int) ((CommonToolUtils.getHeight(mContext)*0.63-CommonToolUtils.dip2px(mContext, 75))/4);
        mCommunityLin.setLayoutParams(params);
        // One LayoutParams object is shared by the four rows, so all of them get the same height.
        mCityLin.setLayoutParams(params);
        mSmartLin.setLayoutParams(params);
        mDoorLin.setLayoutParams(params);

        LinearLayout.LayoutParams paramsImg = (LinearLayout.LayoutParams) mCommunityIv.getLayoutParams();
        // Icon width equals the row height; icon height comes from the layout.
        paramsImg.width = params.height;
        mCommunityIv.setLayoutParams(paramsImg);
        mCityIv.setLayoutParams(paramsImg);
        mSmartIv.setLayoutParams(paramsImg);
        mDoorIv.setLayoutParams(paramsImg);
    }

    @Override
    public void getLoginAppResult(Map<String, Object> datas) {
        // Dismisses the dialog before parsing, since this response ends its own request.
        disDialog();
        parseResult(datas);
    }

    /**
     * Shares the status codes of parseResult.
     */
    @Override
    public void getCommunityListResult(Map<String, Object> datas) {
        parseResult(datas);
    }

    @Override
    public void getUserLoginInfo(Map<String, Object> datas) {
            parseResult(datas);
    }


    @Override
    public void getAdvertisementResult(Map<String, Object> datas) {
        // The dialog shown in getUserLoginData is closed here, where the user-info chain ends.
        disDialog();
        parseAdvResult(datas);
    }

    @Override
    public void getAdvInfoResult(Map<String, Object> datas) {
        // A null map is ignored; isSuccess "1" carries the ad list to getAdvPic, any other value
        // shows the empty placeholder.
        if (datas != null) {
            String result = (String) datas.get("isSuccess");
            if ("1".equals(result)) {
                LinJuAdvBean advBean = (LinJuAdvBean) datas.get("result_data");
                advBeanInfoList = advBean.getInfo();
                getAdvPic();
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyTv.setText("暂无广告图片");
            }
        }
    }



    /**
     * Handles UserInfoPresenter results by status: 1 user info, 5 community list, 6 login info, 2
     * error message, 3 server error, 4 network error. isSuccess must hold a decimal integer
     * string; a number outside these cases does nothing.
     */
    private void parseResult(Map<String, Object> datas) {
        String errorMsg = (String) datas.get("result_msg");
        int status = Integer.parseInt((String) datas.get("isSuccess"));
        switch (status) {
            case 5:

                // Community data and ads are used only when the cached login listed cloud
                // communities; otherwise the dialog is closed and the empty placeholder shown.
                if(mYunBeans!=null&&mYunBeans.size()>0){
                    initCommunityData();
                    getAdvData(ticket);
                }else {
                    disDialog();
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("暂无广告图片");
                }

                break;
            case 6:
                loginInfoBean = (UserLoginInfoBean) datas.get("result_data");
                if (loginInfoBean != null) {

                }
                break;
            case 1:
                // Kept for smartHomeLogin, saveUserData and the sign helpers, which read its user
                // id or smart-home password.
                userInfoBean = (UserInfoNeighborBean) datas.get("result_data");
                if (mYunBeans != null && mYunBeans.size() > 0) {
                    getAdvData(ticket);
                } else {
                    disDialog();
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("暂无广告图片");
                }
                break;
            case 2:
                showToast(errorMsg);
                // Only this exact message sends the user back to the login screen.
                if ("密码有误,请重试".equals(errorMsg)) {
                    startActivityAndFinish(LoginActivity.class);
                }
                break;
            case 3:
                showToast(getResources().getString(R.string.error_server_msg));
                break;
            case 4:
                showToast(getResources().getString(R.string.error_net_msg));
                break;
        }
    }


    /**
     * Appends a "name-room" label per community, then selects the first community: its village id
     * and title are set, and the matching cloud community's code, house id, id and ladder flag go
     * to preferences. Labels are appended to whatever mAreaList already holds.
     */
    private void initCommunityData() {
      try{
            for (int i = 0; i < userCommunityBeanList.size(); i++) {
                mAreaList.add(userCommunityBeanList.get(i).getVillage_name() + "-" + userCommunityBeanList.get(i).getRoom_addrss());
            }

            if (mYunBeans.size() > 0) {
                // With an empty community list get(0) throws, and the catch below ends the method
                // with the title unchanged.
                village_id = userCommunityBeanList.get(0).getVillage_id();
                mCommunityNameTv.setText(userCommunityBeanList.get(0).getVillage_name() + "-" + userCommunityBeanList.get(0).getRoom_addrss());
                for (int i = 0; i < mYunBeans.size(); i++) {
                    // Each matching entry writes the preferences again, so the last match wins.
                    if (mYunBeans.get(i).getThirdPartyId().equals(village_id)) {
                        COMMUNITY_ID = mYunBeans.get(i).getThirdPartyId();
                        setStringShareValue("ixdavo_share_app_community_code", mYunBeans.get(i).getCommunityCode());
                        setStringShareValue("ixdavo_share_app_house_id", "" + mYunBeans.get(i).getHouseholdId());
                        setStringShareValue("ixdavo_share_app_community_id", COMMUNITY_ID);
                        setStringShareValue("share_app_ladder_control",mYunBeans.get(i).getLadderControlSwitch());
                    }
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles the advertisement response, whose codes differ from parseResult: 1 success, 2 no
     * ads, 3 server error (also used when isSuccess is empty), 4 server message, 5 network error.
     */
    private void parseAdvResult(Map<String, Object> datas) {
        try {
            String errorMsg = (String) datas.get("result_msg");
            int status;
            if (TextUtils.isEmpty((String) datas.get("isSuccess"))) {
                status = 3;
            } else {
                status = Integer.parseInt((String) datas.get("isSuccess"));
            }
            Log.e("status", "" + status);
            switch (status) {
                case 2:
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("暂无广告图片");
                    break;
                case 4:
                    showToast(errorMsg);
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("暂无广告图片");
                    break;
                case 5:
                    showToast(getResources().getString(R.string.error_net_msg));
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("暂无广告图片");
                    break;
                case 3:
                    showToast(getResources().getString(R.string.error_server_msg));
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("暂无广告图片");
                    break;
                case 1:
                    // Requests the ad pictures; they arrive later in getAdvInfoResult.
                    mAdvPresenter.getAdvInfoResult(mContext);

                    // User and community parts carry their own status; each list is replaced only
                    // when its status is 1, otherwise the previous list stays.
                    int userinfoStatus = Integer.parseInt((String) datas.get("isSuccessuser"));
                    if (userinfoStatus == 1) {
                        loginInfoBeanList = (List<UserLoginInfoBean>) datas.get("result_data_user");
                    }
                    int communityinfoStatus = Integer.parseInt((String) datas.get("isSuccesscom"));
                    if (communityinfoStatus == 1) {
                        userCommunityBeanList = (List<UserCommunityBean>) datas.get("result_data_com");
                    }
                    // Saves the profile whose uid matches the selected community, provided both
                    // lists have data.
                    if (loginInfoBeanList != null && loginInfoBeanList.size() > 0 && userCommunityBeanList != null && userCommunityBeanList.size() > position) {
                        for (int i = 0; i < loginInfoBeanList.size(); i++) {
                            if (loginInfoBeanList.get(i).getUid().equals(userCommunityBeanList.get(position).getUid())) {
                                saveUserData(loginInfoBeanList.get(i));
                            }
                        }
                    }

                    // Runs after the lists are replaced, so initCommunityData sees the new
                    // communities.
                    initCommunityData();
                    getMessageInfo();
                    break;
                default:
                    showToast(getResources().getString(R.string.error_unknow_msg));
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("暂无广告图片");
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the profile to preferences and the menu header, builds the single-entry user_data
     * list that other screens read, and syncs the cloud community preferences again. Any exception
     * skips the remaining writes, for example when userInfoBean has not arrived yet.
     */
    private void saveUserData(UserLoginInfoBean loginInfoBean) {
        mUserloginInfoBean = loginInfoBean;
        try {
            setStringShareValue("user_headurl", loginInfoBean.getHeader_img());
            setStringShareValue("user_head", loginInfoBean.getHeader_img());
            setStringShareValue("user_nickname", loginInfoBean.getName());
            // 物业、商城各界面按UserInfoBean列表读取user_data（项目编号、小区名、邻里标志、手机号、密码、姓名、头像、账号、房屋）
            com.gardarel.community.model.UserInfoBean propertyUser = new com.gardarel.community.model.UserInfoBean();
            // Community fields come from the selected community, not from the profile passed in.
            propertyUser.setXMBH(userCommunityBeanList.get(position).getVillage_id());
            propertyUser.setXQMC(userCommunityBeanList.get(position).getVillage_name());
            propertyUser.setFlAG(userCommunityBeanList.get(position).getFLAG());
            propertyUser.setZHSJH(userName);
            // The password comes from preferences under login_pwd, not from the intent field
            // userPwd.
            propertyUser.setDLMM(getStringShareValue("login_pwd"));
            propertyUser.setZHXM(loginInfoBean.getName());
            propertyUser.setZHNC(loginInfoBean.getName());
            propertyUser.setZHTXURL(loginInfoBean.getHeader_img());
            propertyUser.setUserId(userInfoBean.getUserId());
            propertyUser.setAuthorization(getStringShareValue("ixdavo_app_authorization"));
            com.gardarel.community.model.UserInfoBean.DATA house = propertyUser.new DATA();
            house.setLH(loginInfoBean.getFloor_layer());
            house.setDY(loginInfoBean.getFloor_name());
            house.setFJH(loginInfoBean.getRoom_addrss());
            // The house number joins layer, name and room with hyphens: layer 3, name 2 and room
            // 501 give "3-2-501".
            house.setFWBH(loginInfoBean.getFloor_layer() + "-" + loginInfoBean.getFloor_name() + "-" + loginInfoBean.getRoom_addrss());
            propertyUser.setDATA(Collections.singletonList(house));
            setStringShareValue("user_data", JSON.toJSONString(Collections.singletonList(propertyUser)));
            menu_userinfo_name_tv.setText(loginInfoBean.getName());
            String roomAddress = loginInfoBean.getRoom_addrss();
            // The address line reads floor_name, then floor_layer, then room, each with its unit
            // word; for the numbers above it shows 2单元3号楼501室.
            mCommunityInfoTv.setText(loginInfoBean.getFloor_name() + "单元" + loginInfoBean.getFloor_layer() + "号楼" + roomAddress + "室");
            ImgUtils.displayImagetx(loginInfoBean.getHeader_img(), menu_head_iv);

            if (mYunBeans != null && mYunBeans.size() > 0) {
                mCommunityNameTv.setText(userCommunityBeanList.get(position).getVillage_name() + "-" + userCommunityBeanList.get(position).getRoom_addrss());
                for (int i = 0; i < mYunBeans.size(); i++) {
                    // Cloud communities are matched by name here, not by thirdPartyId as in
                    // initCommunityData.
                    if (mYunBeans.get(i).getCommunityName().equals(userCommunityBeanList.get(position).getVillage_name())) {
                        // Compares the list size with position, not with i, before writing the
                        // community code.
                        if(mYunBeans.size()>position){
                            setStringShareValue("ixdavo_share_app_community_code", mYunBeans.get(i).getCommunityCode());
                        }
                        setStringShareValue("ixdavo_share_app_house_id", "" + mYunBeans.get(i).getHouseholdId());
                        setStringShareValue("ixdavo_share_app_community_id", userCommunityBeanList.get(position).getVillage_id());
                        setStringShareValue("share_app_ladder_control",mYunBeans.get(i).getLadderControlSwitch());
                    }
                }
            }
            setStringShareValue("login_name", loginInfoBean.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAdvData(String ticket) {
        // The answer reaches getAdvertisementResult.
        mAdvPresenter.requestNeighborAdvertisementResult(mContext, ticket);
    }

    /**
     * Passes the stored smart-home password, or the default one when it is empty, to AsyncTaskU;
     * without user info it only shows a toast and closes the dialog.
     */
    private void smartHomeLogin() {
        if (userInfoBean != null) {
            if (TextUtils.isEmpty(userInfoBean.getEnjoyPwd())) {
                AsyncTaskU myTask = new AsyncTaskU();
                myTask.execute(new String[]{userName, "123456"});
            } else {
                AsyncTaskU myTask = new AsyncTaskU();
                myTask.execute(new String[]{userName, userInfoBean.getEnjoyPwd()});
            }
        } else {
            showToast("登录智能家居密码不能为空!");
            disDialog();
        }
    }

    /**
     * Two update paths: the login screen may pass a version file name, which sets UpdateManager's
     * static URL and save path before its check; then the server version is fetched and compared
     * with the installed one.
     */
    private void initVersionData() {
        try {
            String appVersionInfo = getIntent().getStringExtra("appVersionInfo");
            if (appVersionInfo != null && !"".equals(appVersionInfo)) {
                // Needs MyService.deviceComm; any exception here is caught and the server check
                // below still runs.
                UpdateManager.apkUrl = MyService.deviceComm.upAppAdrr(appVersionInfo);
                UpdateManager.saveFileName = UpdateManager.savePath + appVersionInfo;
                UpdateManager mUpdateManager = new UpdateManager(this);
                mUpdateManager.checkUpdateInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.get("http://www.community-portal.example/appapi.php?g=Appapi&c=AppComm&a=getVersion")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        VersionBean versionBean = JSON.parseObject(s, VersionBean.class);
                        code = versionBean.getInfo().getCode();
                        // 服务器版本号按段依次比较高于本地时提示更新
                        if (!TextUtils.isEmpty(code) && code.contains("v") && compareVersion(code, getVersionName()) > 0) {
                            mHandlerYun.sendEmptyMessage(3);
                        }
                    }
                });
    }

    /**
     * Strips each "v", splits on dots and compares segment by segment as integers, padding the
     * shorter side with zeros. Example: "v2.0" against "v2.0.0" returns 0; "v1.10" against
     * "v1.9.3" returns 1 at the second segment, where a string compare would rank 10 below 9. Each
     * segment must parse as an int.
     */
    private int compareVersion(String a, String b) {
        String[] x = a.replace("v", "").split("\\.");
        String[] y = b.replace("v", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * Sums the numeric segments: "v1.2.3" gives 6. An empty string or one without "v" gives 0.
     */
    private int getTotal(String code) {
        int total = 0;
        if (!TextUtils.isEmpty(code) && code.contains("v")) {
            String[] split = code.replace("v", "").split("\\.");
            for (String strNum : split) {
                int num = Integer.parseInt(strNum);
                total += num;
            }
        }
        return total;
    }

    /**
     * Prefixed with "v" so it matches the server's version format for compareVersion.
     */
    private String getVersionName() {
        PackageManager packageManager = getApplication().getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packInfo.versionName;
        return "v" + version;
    }

    /**
     * Remembers the page index so a tap opens that page's URL; with doubled banners the index runs
     * over the four-entry bannerUrl.
     */
    class MyAdvOnclick implements View.OnClickListener {
        private int postion;

        public MyAdvOnclick(int i) {
            postion = i;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(NeighborMainActivity.this, AdvWebActivity.class);
            intent.putExtra("adv_url", bannerUrl[postion]);
            startActivity(intent);
        }
    }

    class BannerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Maps the page to a dot and moves the enabled state from the old dot at pointIndex to it.
         * Two original ads: four pages, two dots, dot = page % 4 % 2, so page 3 lights dot 1.
         * Otherwise dot = page % length; with 5 ads page 7 lights dot 2. Errors such as a missing
         * dot view are caught.
         */
        @Override
        public void onPageSelected(int position) {

            try {
                if (bannerTempImages.length == 2) {
                    int newPosition = position % bannerImages.length;
                    mLinearLayout.getChildAt(newPosition % 2).setEnabled(true);
                    if (mLinearLayout.getChildAt(pointIndex) != null) {
                        mLinearLayout.getChildAt(pointIndex).setEnabled(false);
                    }
                    pointIndex = newPosition % 2;
                } else {
                    int newPosition = position % bannerImages.length;
                    mLinearLayout.getChildAt(newPosition).setEnabled(true);
                    mLinearLayout.getChildAt(pointIndex).setEnabled(false);
                    pointIndex = newPosition;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Index of the currently enabled indicator dot.
     */
    private int pointIndex = 0;
    /**
     * Ends the auto-scroll loop; set in onDestroy or when mContext is null.
     */
    private boolean isStop = false;
    /**
     * Single worker for the auto-scroll loop, so a second submitted loop waits until the first
     * ends.
     */
    private ExecutorService serive = Executors.newSingleThreadExecutor();
    /**
     * Set by the pager touch listener while a finger is down.
     */
    private boolean isTouchAdv = false;

    /**
     * Copies pictures and URLs from the ad list into the banner arrays, doubles a two-ad list, and
     * sends what 1 to mHandler, which builds pages and dots, attaches the listener and starts
     * auto-scroll. A null or empty list, or an exception, ends with the placeholder shown and the
     * dots hidden.
     */
    private void getAdvPic() {
        isHaveAdv = false;
        try {
            if (advBeanInfoList != null && advBeanInfoList.size() > 0) {
                bannerImages = new String[advBeanInfoList.size()];
                bannerUrl = new String[advBeanInfoList.size()];
                for (int i = 0; i < advBeanInfoList.size(); i++) {
                    bannerImages[i] = advBeanInfoList.get(i).getPic();
                    bannerUrl[i] = advBeanInfoList.get(i).getUrl();
                }

                if (advBeanInfoList.size() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("暂无广告图片");
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
                isHaveAdv = true;
                // Taken before initBannerPic replaces bannerImages, so in the two-ad case it still
                // has length 2.
                bannerTempImages = bannerImages;
                if (bannerImages.length == 2) {
                    // initBannerPic sends what 1 as well, so with two ads the banner is built
                    // twice.
                    initBannerPic();
                }
                mLinearLayout.setVisibility(View.VISIBLE);
                // Reset because the rebuilt strip starts on page 0.
                pointIndex = 0;
                mHandler.sendEmptyMessage(1);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyTv.setText("暂无广告图片");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isHaveAdv) {
            mLinearLayout.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyTv.setText("暂无广告图片");
        } else {
            mLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns two ads A and B into A, B, A, B in both arrays, so the pager has four pages to cycle
     * through while the dots still show two.
     */
    private void initBannerPic() {
        if (bannerImages.length == 2) {
            String imgBannerOne = bannerImages[0];
            String imgBannerSecond = bannerImages[1];
            String url1 = bannerUrl[0];
            String url2 = bannerUrl[1];
            bannerImages = new String[4];
            bannerUrl = new String[4];
            for (int i = 0; i < bannerImages.length; i++) {
                if (i % 2 == 0) {
                    bannerImages[i] = imgBannerOne;
                    bannerUrl[i] = url1;
                } else {
                    bannerImages[i] = imgBannerSecond;
                    bannerUrl[i] = url2;
                }
            }
        }
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Rebuilds the pages and dots from bannerImages; each image gets a click listener carrying its
     * index.
     */
    private void initAdvData() {
        try {
            mlist = new ArrayList<ImageView>();

            // Clears the dots of a previous build so they do not pile up.
            mLinearLayout.removeAllViews();
            //设置图片
            for (int i = 0; i < bannerImages.length; i++) {

                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                int width = CommonToolUtils.getWidth(mContext);
                int height = CommonToolUtils.dip2px(mContext, 150);
                ImgUtils.displayImage(bannerImages[i], imageView);
                imageView.setOnClickListener(new MyAdvOnclick(i));
                mlist.add(imageView);
                // When the server sent two or fewer ads, dots are added for the first two images
                // only; two ads doubled to four images give two dots, and three ads give three.
                if (bannerTempImages.length <= 2) {
                    if (i < 2) {
                        View view = new View(mContext);
                        // Dots are 30 by 6 pixels with a 10 pixel left gap, disabled until their
                        // page is selected.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 6);
                        params.leftMargin = 10;
                        view.setBackgroundResource(R.drawable.point_background);
                        view.setLayoutParams(params);
                        view.setEnabled(false);
                        mLinearLayout.addView(view);
                    }
                } else {
                    View view = new View(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 6);
                    params.leftMargin = 10;
                    view.setBackgroundResource(R.drawable.point_background);
                    view.setLayoutParams(params);
                    view.setEnabled(false);
                    mLinearLayout.addView(view);
                }


            }
            //初始化适配器
            mAdapter = new BannerAdapter(mlist);
            //设置适配器
            mViewPager.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAction() {
        //设置监听事件
        bannerListener = new BannerListener();
        // Attaches the page listener, returns to page 0 and enables the dot at pointIndex, which
        // getAdvPic reset to 0.
        mViewPager.setOnPageChangeListener(bannerListener);
        mViewPager.setCurrentItem(0);
        try {
            if (mLinearLayout.getChildAt(pointIndex) != null) {
                mLinearLayout.getChildAt(pointIndex).setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Background loop: every 5 seconds it asks the main thread to move to the next page unless a
     * finger is on the banner; with one image it reselects the current page. It ends when isStop
     * is set or mContext is null.
     */
    private void initThread() {
        try {
            serive.submit(new Runnable() {
                @Override
                public void run() {

                    while (!isStop) {
                        // SystemClock.sleep ignores interrupts, so shutdownNow does not cut the
                        // wait short; the loop exits after its current sleep once it sees isStop.
                        SystemClock.sleep(5000);
                        if (mContext == null) {
                            serive.shutdownNow();
                            isStop = true;
                            break;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isTouchAdv) {
                                    if (bannerImages.length == 1) {
                                        mViewPager.setCurrentItem(mViewPager.getCurrentItem());
                                    } else {
                                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                                    }

                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // jniExit only queues a task; the steps after it run in a try, so a failure such as
        // unregistering an unknown receiver skips the steps that follow it.
        jniExit();
        try {
            destroyService();
            EventBus.getDefault().unregister(this);
            isStop = true;
            if (serive != null) {
                serive.shutdownNow();
            }

            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request signature: fixed app id, "uid", the user id and the app secret
     * concatenated, hashed by SHA.SHA1 and upper-cased. Needs userInfoBean.
     */
    private String getCommunityListSignParam() {
        String user_id = userInfoBean.getUserId();
        String appendStr = "appid" + "YOUR_APP_ID" + "uid" + user_id + "YOUR_APP_SECRET";
        String sha1Str = SHA.SHA1(appendStr).toUpperCase();
        Log.e("sha1Str", sha1Str);
        return sha1Str;
    }

    /**
     * Same signature scheme, keyed by village id instead of user id.
     */
    private String getCommunityAdvSignParam(String village_id) {
        String user_id = userInfoBean.getUserId();
        String appendStr = "appid" + "YOUR_APP_ID" + "village_id" + village_id + "YOUR_APP_SECRET";
        String sha1Str = SHA.SHA1(appendStr).toUpperCase();
        Log.e("sha1Str", sha1Str);
        return sha1Str;
    }

    /**
     * Opens community life for the selected community, passing ticket and phone; without any
     * community it shows a toast.
     */
    private void gotoCommunityLife() {
        Intent mIntent = new Intent();
        if (userCommunityBeanList.size() > 0) {
            mIntent.putExtra("villageId", userCommunityBeanList.get(position).getVillage_id());
            mIntent.setClass(mContext, CommunityLifeActivity.class);
            mIntent.putExtra("ticket", ticket);
            mIntent.putExtra("phone", userName);
            startActivity(mIntent);
        } else {
            showToast("该用户无小区，请添加小区!");
        }
    }

    /**
     * The city screen needs no community, only ticket and phone.
     */
    private void gotoCommunityCity() {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, CommunityCityActivity.class);
        mIntent.putExtra("ticket", ticket);
        mIntent.putExtra("phone", userName);
        startActivity(mIntent);
    }

    /**
     * Set by onSureClick so that the next smart-home login response goes straight on to loginInto.
     */
    private boolean isSkip;
    /**
     * Main-thread handler: what 57 opens gateway pairing for request code 207, with the gateway
     * udid when there is one, and what 1 builds the banner and starts auto-scroll.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 57:
                    // mUserInfoBean is non-null here because loginInto, which sends 57, has just
                    // used it.
                    if(mUserInfoBean.getGatewayInfo()!=null){
                        if(!TextUtils.isEmpty(mUserInfoBean.getGatewayInfo().getUdid())){
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(KeyConfig.ADD_GATEWAY, new GatewayListBean());
                            bundle.putBoolean(KeyConfig.IS_LOGIN_GATEWAY, true);
                            bundle.putBoolean(KeyConfig.IS_WELCOME_GATEWAY, false);
                            bundle.putString(KeyConfig.UDID, mUserInfoBean.getGatewayInfo().getUdid());
                            startActivityWithCodeAndBundle(AddGatewayScanActivity.class, bundle, KeyConfig.REQUEST_CODE_207);
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(KeyConfig.ADD_GATEWAY, new GatewayListBean());
                            bundle.putBoolean(KeyConfig.IS_LOGIN_GATEWAY, true);
                            bundle.putBoolean(KeyConfig.IS_WELCOME_GATEWAY, false);
                            startActivityWithCodeAndBundle(AddGatewayScanActivity.class, bundle, KeyConfig.REQUEST_CODE_207);
                        }
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KeyConfig.ADD_GATEWAY, new GatewayListBean());
                        bundle.putBoolean(KeyConfig.IS_LOGIN_GATEWAY, true);
                        bundle.putBoolean(KeyConfig.IS_WELCOME_GATEWAY, false);
                        startActivityWithCodeAndBundle(AddGatewayScanActivity.class, bundle, KeyConfig.REQUEST_CODE_207);
                    }
                    break;
                case 1:
                    initAdvData();
                    initAction();
                    initThread();
                    break;
            }
        }

        ;
    };
    private BroadRcvRegStatus receiver = null;

    /**
     * Listens for unlock results and account alerts; the null check keeps it from being registered
     * twice.
     */
    private void registerSipRegStateReceiver() {
        if (receiver == null) {
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("com.ixdavo.evertalk.unlockStateAction");
            iFilter.addAction("com.gardarel.community.accountAction");
            receiver = new BroadRcvRegStatus();
            // From API 33 the receiver is registered as not exported, so other apps cannot send it
            // broadcasts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, iFilter);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Second press inside the 2000 ms window: leave, log out of SIP, services and IoT, then
        // finish.
        if (isExit) {
            super.onBackPressed();
            appLogout();
            finish();
        } else {
            isExit = true;
            showToast("再按一次退出邻居1+1");
            // Clears the flag after 2000 ms so a later single press starts over.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        }

    }

    /**
     * After a smart-home registration succeeds the login is repeated; isSkip, set by onSureClick,
     * then lets the login result continue to loginInto.
     */
    private CommonResultListener getRegistListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
            disLoadingViewDialog();
            getDataFromServer();
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            ToolToast.showToast(mContext, errorMessage, 1000);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };
    private CommonResultListener getLoginListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onObjectData(JSONObject object, JSONObject root) {
            try {
                // Parses the smart-home user and keeps its gateway section; only with isSkip set
                // does it continue into loginInto, otherwise the data waits for a smart_lin tap.
                mUserInfoBean = JSON.parseObject(object.toString(), UserInfoBean.class);
                gatewayInfo=mUserInfoBean.getGatewayInfo();
                if (isSkip){
                    loginInto(gatewayInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };
    private CommonResultListener houseListListener = new CommonResultListener() {
        @Override
        public void onObjectData(JSONObject object, JSONObject root) {
            // Houses, floors and zones from the server, stored by saveHouseDataToLocal.
            HouseListBean mHouseListBean = JSON.parseObject(object.toJSONString(), HouseListBean.class);
            Log.e("房屋列表", mHouseListBean.toString());
            saveHouseDataToLocal(mHouseListBean);
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
        }
    };
    private CommonResultListener gatewayDeviceListListener = new CommonResultListener() {
        @Override
        public void onObjectData(JSONObject object, JSONObject root) {
            DeviceListBean mGatewayDeviceListBean = JSON.parseObject(object.toJSONString(), DeviceListBean.class);

            // maxDeviceNum sits in the data object of the root response, next to the device list.
            String dataStr = root.getString("data");
            JSONObject dataObj = JSON.parseObject(dataStr);
            Log.e("网关设备列表", mGatewayDeviceListBean.toString() + " " + dataObj.getIntValue("maxDeviceNum") + " " + isGatewayDeviceUpdate);
            saveGatewayDeviceToLocal(mGatewayDeviceListBean, dataObj.getIntValue("maxDeviceNum"));
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
        }
    };

    private CommonResultListener sceneDeviceListListener = new CommonResultListener() {
        @Override
        public void onObjectData(JSONObject object, JSONObject root) {
            // The scene list arrives last in the sync; saving it ends in gotoActivity.
            disLoadingViewDialog();
            SceneListBean mSceneListBean = JSON.parseObject(object.toJSONString(), SceneListBean.class);
            saveGatewaySceneToLocal(mSceneListBean);
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
        }
    };


    //注册
    private void registSubmit() {
        // Registers the phone number with the same default password that startLogin and loginInto
        // use.
        new UserManagerHttp(this, getRegistListener).getRegisterInfo(userName, "123456", null);
    }

    private void getDataFromServer() {
        //启动登录请求
        String objectId = AVInstallation.getCurrentInstallation().getInstallationId();
        // Logs in with the push installation id so the server can address this device.
        startLogin(objectId);
    }

    /**
     * The role comes from the account's first character: "0" means role 1 and the zero is dropped,
     * anything else role 2 with the account unchanged. Example: "0123" logs in as "123" with role
     * 1, "5123" as "5123" with role 2. Accounts shorter than two characters send no request.
     */
    private void startLogin(String objectId) {
        String imei = com.ixdavo.ifationhome.tool.CommonToolUtils.getDeviceImei(mContext);
        String pwd = "123456";
        ShowLoaingViewDialog();
        int roleType;
        if (!TextUtils.isEmpty(userName) && userName.length() > 1) {
            if ("0".equals(userName.substring(0, 1))) {
                roleType = 1;
            } else {
                roleType = 2;
            }
            String username = roleType == 1 ? userName.substring(1, userName.length()) : userName;
            new UserManagerHttp(this, getLoginListener, "").login(new UserInfoBean(username, pwd), objectId, imei, roleType);
        }
    }

    /**
     * Decides where the smart-home sync ends: if the local gateway table holds this account's
     * gateway udid, or no pairing is needed, the smart-home main screen opens after 1 second;
     * otherwise gateway pairing opens with the udid.
     */
    private void gotoActivity(boolean isNeedMatch) {
        isSkip=false;
        openGatewayDatabase();
        String udid = mUserInfoBean.getGatewayInfo().getUdid();
        // The database is closed at the end of this method; the delayed runnables do not touch it.
        if (SqliteDatabaseMethod.getAllGatewayDataLocalById(db, "" + mUserInfoBean.getAccountId(), udid).size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    disLoadingViewDialog();
                    openIFationService();
                    startActivity(com.ixdavo.ifationhome.ui.activity.MainActivity.class);
                }
            }, 1000);
        } else {
            if (isNeedMatch) {
                disLoadingViewDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable(KeyConfig.ADD_GATEWAY, new GatewayListBean());
                bundle.putBoolean(KeyConfig.IS_LOGIN_GATEWAY, true);
                bundle.putBoolean(KeyConfig.IS_WELCOME_GATEWAY, false);
                bundle.putString(KeyConfig.UDID, udid);
                startActivityWithCodeAndBundle(AddGatewayScanActivity.class, bundle, KeyConfig.REQUEST_CODE_207);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        disLoadingViewDialog();
                        openIFationService();
                        startActivity(com.ixdavo.ifationhome.ui.activity.MainActivity.class);
                    }
                }, 1000);
            }
        }
        closeGatewayDatabase();
    }

    private void openIFationService() {
        //打开智能家居的服务
        if (!com.ixdavo.ifationhome.tool.CommonToolUtils.isServiceRunning(mContext, "com.ixdavo.ifationhome.receiver.SmarthomeService")) {

            // Started only when not already running, with the account and gateway IoT credentials
            // from mUserInfoBean, which must have gateway info.
            Intent serviceInFationIntent = new Intent(this, com.ixdavo.ifationhome.receiver.SmarthomeService.class);
            serviceInFationIntent.putExtra(KeyConfig.DEVICE_NAME, mUserInfoBean.getIotDeviceName());
            serviceInFationIntent.putExtra(KeyConfig.GATEWAY_SN, mUserInfoBean.getGatewayInfo().getGatewaySn());
            serviceInFationIntent.putExtra(KeyConfig.PRODUCT_KEY, mUserInfoBean.getIotProductKey());
            serviceInFationIntent.putExtra(KeyConfig.DEVICE_SECRET, mUserInfoBean.getIotDeviceSecret());
            serviceInFationIntent.putExtra(KeyConfig.IOT_DEVICE_NAME,mUserInfoBean.getGatewayInfo().getIotDeviceName());
            serviceInFationIntent.putExtra(KeyConfig.IOT_DEVICE_SECRET,mUserInfoBean.getGatewayInfo().getIotDeviceSecret());
            serviceInFationIntent.putExtra(KeyConfig.IOT_PRODUCT_KEY,mUserInfoBean.getGatewayInfo().getIotProductKey());
            Log.e("---------------",mUserInfoBean.getIotPort()+":"+mUserInfoBean.getIotDeviceDomain());
            serviceInFationIntent.putExtra(KeyConfig.IOT_URL, mUserInfoBean.getIotDeviceDomain());
            serviceInFationIntent.putExtra(KeyConfig.IOT_PORT, mUserInfoBean.getIotPort());
            startService(serviceInFationIntent);
        }
    }
    private void appLogout() {

        // SIP is unregistered and the service stopped first, then observers, queued messages and
        // the IoT session are released.
        initLogOut();
        back();
        disLoadingViewDialog();
    }


    private void back() {
        subjectImp.removeObservers();
        // Drops pending banner and pairing messages so nothing from them runs after logout.
        mHandler.removeCallbacksAndMessages(null);
        jniExit();
        if (com.ixdavo.ifationhome.tool.CommonToolUtils.isServiceRunning(mContext, "com.ixdavo.ifationhome.receiver.SmarthomeService")) {
            stopService(new Intent(mContext, com.ixdavo.ifationhome.receiver.SmarthomeService.class));
            Log.e("serviceIntent", "停止sdk服务");
            serviceIntent = null;
        }
    }

    private void jniExit() {
        // The IoT exit request runs through manager's task queue rather than here; its result is
        // only logged.
        manager.addTask(new Runnable() {
            @Override
            public void run() {
                int result = jni.request(KeyConfig.JNI_EVENT_IOT_EXIT, null);
                Log.e("jniIOTout", result + "");
            }
        });
    }

    /**
     * Sync step one. House data is fetched again when no version row exists, when the stored house
     * version is older than the server's, or when it is 0 or less; a zero row is inserted first if
     * none exists. Then the device, Wi-Fi, scene and linkage flags are set and the device step
     * starts.
     */
    private void getServerData() {
        openVersionDatabase();
        List<com.ixdavo.ifationhome.bean.local.VersionBean> mVersionBean = SqliteDatabaseMethod.getAllVersionData(db, "" + mUserInfoBean.getAccountId(), mUserInfoBean.getGatewayInfo().getHouseId());
        if (mVersionBean.size() <= 0 || (mVersionBean.get(0).getHouseVersion() < mUserInfoBean.getHouseVersion()) || mVersionBean.get(0).getHouseVersion() <= 0) {
            if (mVersionBean.size() == 0) {
                SqliteDatabaseMethod.insertVersionLocal(db, 0, 0, 0, 0, 0, "" + mUserInfoBean.getAccountId(), mUserInfoBean.getGatewayInfo().getHouseId());
            }
            // Setting the house version to 0 before clearing means an interrupted fetch leaves 0,
            // which forces a new fetch next time; saveHouseDataToLocal writes the real version.
            SqliteDatabaseMethod.editHouseVersionLocal(db, 0, "" + mUserInfoBean.getAccountId(), mUserInfoBean.getGatewayInfo().getHouseId());
            //清除分户数据
            clearHouseDataBaseTable(mUserInfoBean.getGatewayInfo().getHouseId());


            ShowDialog();
            // This request runs alongside the device and scene steps below, not before them.
            new LocalManagerHttp(mContext, houseListListener, "").getHouseListLocal(mUserInfoBean);
        }
        closeVersionDatabase();
        if (mVersionBean.size() > 0) {
            // A flag is set when the stored version is less than or equal to the server's, so
            // equal versions fetch again; stored 5 and server 5 sets isGatewayDeviceUpdate.
            // Without a version row all four flags are set.
            if ((mVersionBean.get(0).getGatewayDeviceVersion() <= mUserInfoBean.getGatewayDeviceVersion()) || mVersionBean.get(0).getGatewayDeviceVersion() == 0) {
                isGatewayDeviceUpdate = true;
            }
            if ((mVersionBean.get(0).getWifiDeviceVersion() <= mUserInfoBean.getWifiDeviceVersion()) || mVersionBean.get(0).getWifiDeviceVersion() == 0) {
                isWifiDeviceUpdate = true;
            }
            if ((mVersionBean.get(0).getSceneVersion() <= mUserInfoBean.getSceneVersion()) || mVersionBean.get(0).getSceneVersion() == 0) {
                isSceneUpdate = true;
            }
            if ((mVersionBean.get(0).getLinkageVersion() <= mUserInfoBean.getLinkageVersion()) || mVersionBean.get(0).getLinkageVersion() == 0) {
                isLinkageUpdate = true;
            }
        } else {
            isGatewayDeviceUpdate = true;
            isWifiDeviceUpdate = true;
            isSceneUpdate = true;
            isLinkageUpdate = true;
        }

        getServerDevices();
    }

    /**
     * Clears floor, house and zone rows for the house, opening and closing each table in turn.
     */
    protected void clearHouseDataBaseTable(String houseId) {
        openDatabase();
        SqliteDatabaseMethod.clearFloorDataBase(db, houseId);
        closeDatabase();
        openHouseDatabase();
        SqliteDatabaseMethod.clearHouseDataBase(db, houseId);
        closeHouseDatabase();
        openZoneDatabase();
        SqliteDatabaseMethod.clearZoneDataBase(db, houseId);
        closeZoneDatabase();
    }

    /**
     * Clears gateway devices (flag "0") and/or Wi-Fi devices (flag "1"), then fetches the gateway
     * list when needed; with only a Wi-Fi update it goes straight to gotoActivity(false). With
     * neither flag nothing further happens.
     */
    private void getServerDevices() {
        if (isGatewayDeviceUpdate || isWifiDeviceUpdate) {
            if (isGatewayDeviceUpdate) {
                clearGatewayDeviceDataBaseTable("0", mUserInfoBean.getGatewayInfo().getHouseId());
            }
            if (isWifiDeviceUpdate) {
                clearGatewayDeviceDataBaseTable("1", mUserInfoBean.getGatewayInfo().getHouseId());
            }
            if (isGatewayDeviceUpdate) {
                showLoding("加载中");
                new LocalManagerHttp(mContext, gatewayDeviceListListener, "").getGatewayList(mUserInfoBean, mUserInfoBean.getGatewayInfo().getHouseId());
            } else {
                hideLoding();
                gotoActivity(false);
            }
        }
    }

    /**
     * Deleting devices also clears the stored device-number rows for the house.
     */
    protected void clearGatewayDeviceDataBaseTable(String isWifiDevice, String houseId) {
        openDeviceDatabase();
        SqliteDatabaseMethod.deleteDeviceLocalByIsWifi(db, isWifiDevice, houseId);
        closeDeviceDatabase();
        clearGatewayDeviceNoDataBaseTable(houseId);
    }

    protected void clearGatewayDeviceNoDataBaseTable(String houseId) {
        openDevNoDatabase();
        SqliteDatabaseMethod.deleteDeviceNoLocal(db, houseId);
        closeDevNoDatabase();
    }

    protected void clearGatewaySceneDataBaseTable(String houseId) {
        openSceneDatabase();
        SqliteDatabaseMethod.deleteSceneLocalByHouseId(db, houseId);
        closeSceneDatabase();
        openSceneDeviceDatabase();
        SqliteDatabaseMethod.deleteSceneDeviceLocalByHouseId(db, houseId);
        closeSceneDeviceDatabase();
    }

    /**
     * Stores the house id and the user with its icon map in smart-home preferences, then syncs
     * data when getIsAddGateway() is 1 or sends what 57 to pair a gateway. A non-empty house id
     * means no pairing is needed at the end of the sync.
     */
    private void loginInto(UserInfoBean.GatewayInfo gatewayInfo) {
        if (gatewayInfo != null) {
            String houseId = gatewayInfo.getHouseId();
            if(!TextUtils.isEmpty(houseId)){
                isNeedMatch=false;
            }
            setStringShareIHomeValue("login_houseid_info_key", houseId);
        }
        mUserInfoBean.setDeviceIconMap(com.ixdavo.ifationhome.tool.CommonToolUtils.setImageIconMap());

        setStringShareIHomeValue(KeyConfig.USER_INFO, JSONObject.toJSONString(mUserInfoBean));
        setStringShareIHomeValue(KeyConfig.USER_PWD, "123456");
        Log.e("登录结果", mUserInfoBean.toString());

        if(mUserInfoBean.getIsAddGateway()==1){
            getServerData();
        }else{
            mHandler.sendEmptyMessage(57);
            disLoadingViewDialog();
        }
    }

    /**
     * Saves the version first, then houses, then the floors of each house, then the zones of each
     * floor. Example: 2 houses with 3 floors each make 1 house batch, 2 floor batches and 6 zone
     * batches.
     */
    private void saveHouseDataToLocal(HouseListBean mHouseListBean) {
        openVersionDatabase();
        SqliteDatabaseMethod.editHouseVersionLocal(db, mHouseListBean.getVersion(), "" + mUserInfoBean.getAccountId(), mUserInfoBean.getGatewayInfo().getHouseId());
        closeVersionDatabase();
        openHouseDatabase();
        List<HouseItemBean> mHouseItemBeans = mHouseListBean.getHouseList();
        SqliteDatabaseMethod.inertOrUpdateDateBatchHouseLocal(db, mHouseItemBeans, "" + mUserInfoBean.getAccountId());
        closeHouseDatabase();

        for (int i = 0; i < mHouseItemBeans.size(); i++) {
            List<FloorItemBean> mFloorBeans = mHouseItemBeans.get(i).getFloorList();

            openDatabase();
            SqliteDatabaseMethod.inertOrUpdateDateBatchFloorLocal(db, mFloorBeans, mHouseItemBeans.get(i).getHouseId());
            closeDatabase();

            for (int j = 0; j < mFloorBeans.size(); j++) {

                List<ZoneItemBean> mZoneBeans = mFloorBeans.get(j).getZoneList();

                openZoneDatabase();
                SqliteDatabaseMethod.inertOrUpdateDateBatchZoneLocal(db, mZoneBeans, mFloorBeans.get(j).getFloorId(), mHouseItemBeans.get(i).getHouseId());
                closeZoneDatabase();
            }
        }
    }

    /**
     * Writes the device version, raises the stored device-number maximum when the server's is
     * larger, stores the devices and moves on to scenes.
     */
    private void saveGatewayDeviceToLocal(DeviceListBean mListBean, int maxDeviceNum) {
        openVersionDatabase();
        if (isGatewayDeviceUpdate) {
            SqliteDatabaseMethod.editGatewayDeviceVersionLocal(db, mUserInfoBean.getGatewayDeviceVersion(), "" + mUserInfoBean.getAccountId(), mUserInfoBean.getGatewayInfo().getHouseId());
            // Example: stored maximum 0 (no row) and server 64 inserts 64; stored 64 and server 64
            // leaves it.
            if (getCurrentDeviceNo(mUserInfoBean) < maxDeviceNum) {
                openDeviceNoDatabase();
                SqliteDatabaseMethod.insertDevNumLocal(db, maxDeviceNum, mUserInfoBean.getGatewayInfo().getHouseId());
                closeDeviceNoDatabase();
            }
        }
        closeVersionDatabase();
        openDeviceDatabase();
        SqliteDatabaseMethod.inertOrUpdateDateBatchDeviceLocal(db, mListBean.getDeviceList(), "" + mUserInfoBean.getGatewayInfo().getHouseId());
        closeDeviceDatabase();

        getAllScenes();
    }

    /**
     * First stored maximum for the house, or 0 when there is none.
     */
    protected int getCurrentDeviceNo(UserInfoBean mUserInfoBean) {
        openDeviceNoDatabase();
        List<Integer> devNumList = SqliteDatabaseMethod.getMaxDevNum(db, mUserInfoBean.getGatewayInfo().getHouseId().toString());
        closeDeviceNoDatabase();
        if (devNumList != null && devNumList.size() > 0) {
            return devNumList.get(0);
        } else {
            return 0;
        }
    }

    /**
     * Clears and fetches scenes when they need updating; otherwise the sync ends here with
     * gotoActivity(false).
     */
    private void getAllScenes() {
        if (isSceneUpdate) {
            clearGatewaySceneDataBaseTable(mUserInfoBean.getGatewayInfo().getHouseId());
        }
        if (isSceneUpdate) {
            showLoding("加载中");
            new LocalManagerHttp(mContext, sceneDeviceListListener, "").getGatewaySceneList(mUserInfoBean, mUserInfoBean.getGatewayInfo().getHouseId());
        } else {
            gotoActivity(false);
        }
    }

    /**
     * Saves the scene version and the same scene list into both the scene and scene-device tables,
     * then ends the sync with gotoActivity using isNeedMatch.
     */
    private void saveGatewaySceneToLocal(SceneListBean mSceneListBean) {
        openVersionDatabase();
        if (isSceneUpdate) {
            SqliteDatabaseMethod.editSceneVersionLocal(db, mUserInfoBean.getSceneVersion(), "" + mUserInfoBean.getAccountId(), mUserInfoBean.getGatewayInfo().getHouseId());
        }
        closeVersionDatabase();
        Log.e("场景设备列表", mSceneListBean.toString() + " " + isSceneUpdate);
        openSceneDatabase();
        SqliteDatabaseMethod.inertOrUpdateDateBatchSceneLocal(db, mSceneListBean.getSceneList(), mUserInfoBean.getGatewayInfo().getHouseId());
        closeSceneDatabase();
        openSceneDeviceDatabase();
        SqliteDatabaseMethod.inertOrUpdateDateBatchSceneDeviceLocal(db, mSceneListBean.getSceneList(), mUserInfoBean.getGatewayInfo().getHouseId());
        closeSceneDeviceDatabase();

        gotoActivity(isNeedMatch);
    }


    /**
     * Two actions: an unlock result, and an account alert that forces a new login.
     */
    private class BroadRcvRegStatus extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ixdavo.evertalk.unlockStateAction".equals(intent.getAction())) {
                boolean unlock = intent.getBooleanExtra("sipUnlock", false);
                if (unlock) {
                    showToast("开锁成功");
                } else {
                    // On failure the record upload uses the selected device's SIP account and the
                    // house and community from preferences.
                    String deviceNum = devicesBeans.getSipAccount();
                    String houseID =getStringShareValue("ixdavo_share_app_house_id");
                    String communityCode = getStringShareValue("ixdavo_share_app_community_code");
                    presenter.uploadOpenRecord(mContext, houseID, communityCode, "4", "imgUrl",deviceNum,"0",authorization);
                    showToast("开锁失败");
                }
            } else if ("com.gardarel.community.accountAction".equals(intent.getAction())) {
                // Releases app state and SIP, opens the login screen with an extra marking this
                // cause, and finishes the other activities except LoginActivity.
                BaseApplication.releaseAppContextHelper();
                talk.exit();
                Intent mintent = new Intent();
                mintent.putExtra("isauthorization", "isauthorization");
                mintent.setClass(context, LoginActivity.class);
                context.startActivity(mintent);
                Toast.makeText(context, "账号登陆异常，请重新登录", Toast.LENGTH_LONG).show();
                AppManagerUtil.getAppManager().finishAllActivityFiltrationActivity(LoginActivity.class);
            }
        }
    }

    @Override
    public void onItemClick(int pos) {
        // Selecting a community updates position, village id, badge and title, then saves the
        // matching profile; ads are not reloaded.
        position = pos;
        isHaveAdv = false;
        village_id = userCommunityBeanList.get(pos).getVillage_id();
        getMessageInfo();
        mCommunityNameTv.setText(userCommunityBeanList.get(pos).getVillage_name() + "-" + userCommunityBeanList.get(pos).getRoom_addrss());
        //匹配个人列表
        for (int i = 0; i < loginInfoBeanList.size(); i++) {
            if (loginInfoBeanList.get(i).getUid().equals(userCommunityBeanList.get(position).getUid())) {
                saveUserData(loginInfoBeanList.get(i));
            }
        }

    }

    @Override
    public void onDismiss() {
        // Calls showPopArea with null, which returns without doing anything.
        showPopArea(null);
    }

    private HalfPopwindow mSpinerPopWindow;

    /**
     * Refills the popup from mAreaList and shows it under the given view at the width from
     * getWidth.
     */
    private void showPopArea(LinearLayout ll) {
        if (ll != null) {
            mSpinerPopWindow.refreshData(mAreaList, 0);
            mSpinerPopWindow.setWidth(getWidth());
            mSpinerPopWindow.showAsDropDown(ll);
        }
    }

    private String[] bannerTexts = {"因为专业 所以卓越", "坚持创新 行业领跑", "诚信 专业 双赢", "精细 和谐 大气 开放"};

    @Override
    public void openOrCloseMenu(boolean isOPen) {

    }

    /**
     * Key response: a success tag with isSuccess true stores the device list, records the names
     * and sends what 1 to open a door; an empty or null list shows a message chosen by isWall;
     * isSuccess false shows the server's message if there is one.
     */
    @Override
    public void showResult(Map<String, Object> result) {

        if (result != null) {
            String tag = (String) result.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(tag)) {
                MyKeyBean loginBean = (MyKeyBean) result.get("ixdavo_result_data");
                if (tag.equals(HttpResultCodeConstants.SUCCESS)) {
                    boolean isSuccess = loginBean.getIsSuccess();
                    if (isSuccess) {

                        devices = loginBean.getDevices();
                        if (devices != null) {
                            if (devices.size() > 0) {
                                for (int i = 0; i < devices.size(); i++) {
                                    DevicesBean devicesBean = devices.get(i);
                                    String deviceName = devicesBean.getDeviceName();
                                    mList.add(deviceName);

                                }

                                mHandlerYun.sendEmptyMessage(1);
                            } else {
                                if(isWall){
                                    // isWall true (door_rel) shows the unit-door message, false
                                    // (wall_rel) the wall-machine message.
                                    showToast("暂无单元门设备!");
                                }else{
                                    showToast("暂无围墙机设备!");
                                }

                            }
                        } else {
                            if(isWall){
                                showToast("暂无单元门设备!");
                            }else{
                                showToast("暂无围墙机设备!");
                            }

                        }
                    } else {
                        String msg = loginBean.getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showRegisterSuccessResult(Map<String, Object> result) {

    }

    /**
     * Handles list responses exactly as showResult does.
     */
    @Override
    public void showListResult(Map<String, Object> result) {

        if (result != null) {
            String tag = (String) result.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(tag)) {
                MyKeyBean loginBean = (MyKeyBean) result.get("ixdavo_result_data");
                if (tag.equals(HttpResultCodeConstants.SUCCESS)) {
                    boolean isSuccess = loginBean.getIsSuccess();
                    if (isSuccess) {
                        devices = loginBean.getDevices();
                        if (devices != null) {
                            if (devices.size() > 0) {
                                for (int i = 0; i < devices.size(); i++) {
                                    DevicesBean devicesBean = devices.get(i);
                                    String deviceName = devicesBean.getDeviceName();
                                    mList.add(deviceName);

                                }

                                mHandlerYun.sendEmptyMessage(1);
                            } else {
                                if(isWall){
                                    showToast("暂无单元门设备!");
                                }else{
                                    showToast("暂无围墙机设备!");
                                }

                            }
                        } else {
                            if(isWall){
                                showToast("暂无单元门设备!");
                            }else{
                                showToast("暂无围墙机设备!");
                            }
                        }
                    } else {
                        String msg = loginBean.getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        }
                    }
                }
            }
        }
    }

    private void initLogOut() {
        // Applies the stored SIP account and password to talk before unregistering, then stops
        // SmarthomeService.
        talk.setConfig(getStringShareValue("ixdavo_share_app_sip_account"), getStringShareValue("ixdavo_share_app_sip_password"));
        talk.setUnRegister();
        stopService(new Intent(mContext, SmarthomeService.class));
    }

    @Override
    public void showElevatorControl(Map<String, Object> result) {

    }

    @Override
    public void showCallOpen(Map<String, Object> result) {

    }

    @Override
    public void showUnlock(Map<String, Object> result) {

    }

    private void openDoor() {
        //开锁
        if (CommonUtils.isConnected(mContext)) {
            // Continues only when the network check and isFastDoubleClick both return true.
            if (BtnClickUtils.isFastDoubleClick()) {
                if (devicesBeans != null) {
                    final String communityCode = getStringShareValue("ixdavo_share_app_community_code");
                    final String appUserID = getStringShareValue("ixdavo_share_app_user_id");
                    String buildingCode = devicesBeans.getBuildingCode();
                    String unitCode=devicesBeans.getUnitCode();
                    // Asks for the households of the device's building and unit; the answer comes
                    // to showUserHousehold.
                    presenter.getUserHouseIdInfo(mContext, communityCode, appUserID, buildingCode, unitCode,null,authorization);
                }
            }
        }

    }

    /**
     * Joins the room numbers with trailing commas, so 101 and 102 become "101,102,", and sends
     * them in a SIP unlock message to the device; then, whatever that result was, requests a
     * server unlock when the device has a device number.
     */
    @Override
    public void showUserHousehold(Map<String, Object> result) {
        if (result != null) {
            String tag = (String) result.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equals(HttpResultCodeConstants.SUCCESS)) {
                    UserHouseIdBean deviceGroupsBean = (UserHouseIdBean) result.get("ixdavo_result_data");
                    List<UserHouseIdBean.HouseholdListBean> householdList = deviceGroupsBean.getHouseholdList();
                    if(householdList!=null&&householdList.size()>0){
                        StringBuilder builder=new StringBuilder();
                        for (UserHouseIdBean.HouseholdListBean bean:householdList) {
                            String roomNum = bean.getRoomNum();
                            builder.append(roomNum).append(",");
                        }
                        String deviceNum = devicesBeans.getSipAccount();
                        sendImsgUnlock(deviceNum,builder.toString());
                    }

                }
            }
        }

        final String communityCode = getStringShareValue("ixdavo_share_app_community_code");
        final String appUserID = getStringShareValue("ixdavo_share_app_user_id");
        final String deviceNum = devicesBeans.getDeviceNum();
        if(!TextUtils.isEmpty(deviceNum)){
            presenter.openUnlock(mContext, deviceNum,communityCode,appUserID,authorization);
        }
    }

    /**
     * Builds the unlock event as XML paths under /params with the current time in whole seconds,
     * the user's SIP account and the house id (also used as nick_list), adding the room list only
     * when the ladder-control flag is "1". A missing SIP account or house id shows a toast and
     * sends nothing.
     */
    private void sendImsgUnlock(String sipAccount, String roomNum){
        String SIP_ACCOUNT=getStringShareValue("ixdavo_share_app_sip_account");
        String HOUSE_ID=getStringShareValue("ixdavo_share_app_house_id");
        String app_ladder_control=getStringShareValue("share_app_ladder_control");
        if(!TextUtils.isEmpty(SIP_ACCOUNT)){
            if(!TextUtils.isEmpty(HOUSE_ID)){
                String time=System.currentTimeMillis()/1000+"";
                dxml info = new dxml();
                info.setText("/params/event_url", "/talk/unlock");
                info.setText("/params/event", "unlock");
                info.setText("/params/app", "talk");
                info.setText("/params/timestamp", time);
                info.setText("/params/sip_id", SIP_ACCOUNT);
                info.setText("/params/house_id", HOUSE_ID);
                info.setText("/params/nick_list",HOUSE_ID);
                // 是否需要控制梯口
                if("1".equals(app_ladder_control)){
                    info.setText("/params/room_list",roomNum);
                }
                talk.sendImsg(sipAccount,info.toString());
                Log.e("开锁",info.toString());
            }else{
                showToast("HOUSE_ID为空");
            }
        }else{
            showToast("SIP为空");
        }
    }
    /**
     * Shorter variant without timestamp or room list that also issues the local /talk/unlock
     * request.
     */
    private void sendImsgUnlock(String sipAccount) {
        dxml info = new dxml();
        info.setText("/params/event_url", "/talk/unlock");
        info.setText("/params/event", "unlock");
        info.setText("/params/app", "talk");
        info.setText("/params/sip_id",getStringShareValue("ixdavo_share_app_sip_account"));
        info.setText("/params/house_id", getStringShareValue("ixdavo_share_app_house_id"));
        talk.sendImsg(sipAccount,info.toString());
        talk.request("/talk/unlock",null);
    }

    @Override
    public void onVersionKeyClick() {
        // Closes the update prompt and opens the store page with a VIEW intent.
        if (phoneCallDialog != null){
            phoneCallDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.gardarel.community#opened");
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void onSureClick() {
        // Closes the pairing offer, registers a smart-home account, and sets isSkip so the login
        // after registration goes on into loginInto.
        if (mUploadDialog != null) {
            mUploadDialog.dismiss();
        }
        registSubmit();
        isSkip = true;
    }

    @Override
    public void onCancleClick() {
        if (mUploadDialog != null) {
            mUploadDialog.dismiss();
        }
    }

    public void destroyService() {
    }

    private void openService() {
        // Starts SmarthomeService unless BaseApplication reports it started; the intent is created
        // once and reused.
        if (!BaseApplication.isServiceStarted()) {
            if (serviceIntent == null) {
                serviceIntent = new Intent(this, SmarthomeService.class);
            }
            if (!BaseApplication.isServiceStarted()) {
                startService(serviceIntent);
            }
        }


    }

    private UserInfoBean mUserInfoBean = null;

    @Override
    public Loader<LoginPresenter> onCreateLoader(int id, Bundle args) {
        // Supplies the LoginPresenter, built over IUserAllMode through a PresenterFactory.
        return new PresenterLoder<LoginPresenter>(this, new PresenterFactory<LoginPresenter>() {
            @Override
            public LoginPresenter crate() {
                return new LoginPresenter(new IUserAllMode());
            }
        });
    }

    /**
     * OpenDoor
     **/
    private PhoneCallDialog bindDialog;
    /**
     * Offer to open a smart-home account; its buttons reach onSureClick and onCancleClick.
     */
    private DialogGotoPair mUploadDialog;
    /**
     * Update prompt shown by what 3.
     */
    private VersionCallDialog phoneCallDialog;
    /**
     * Password check before changing the password; answers reach ensurePwd and canclePwd.
     */
    private PwdModifyDialog modifyDialog;
    /**
     * Neighbourhood user info from parseResult status 1.
     */
    private UserInfoNeighborBean userInfoBean;

    @Override
    public void getCardNoResult(Map<String, Object> datas) {
        disDialog();
        parseResultCard(datas);
    }

    /**
     * Card response: 6 saves the cards and opens OpenDoorActivity with them, 2 saves an empty list
     * and still opens it, 3 to 5 show errors, others an unknown-error toast.
     */
    private void parseResultCard(Map<String, Object> datas) {
        String errorMsg = (String) datas.get("result_msg");
        int status = Integer.parseInt((String) datas.get("isSuccess"));
        switch (status) {
            case 6:
                String cardNo = (String) datas.get("result_data");
                setStringShareValue("card_list", cardNo);
                Intent mIntent = new Intent();
                mIntent.putExtra("card_list", cardNo);
                mIntent.setClass(mContext, OpenDoorActivity.class);
                startActivityWithIntent(mIntent);
                break;
            case 2:
                setStringShareValue("card_list", "");
                startActivity(OpenDoorActivity.class);
                break;
            case 4:
                showToast(errorMsg);
                break;
            case 5:
                showToast(getResources().getString(R.string.error_net_msg));
                break;
            case 3:
                showToast(getResources().getString(R.string.error_server_msg));
                break;
            default:
                showToast(getResources().getString(R.string.error_unknow_msg));
                break;
        }
    }

    @Override
    public void getLoginOutResult(Map<String, Object> datas) {

        // Logout codes are strings; only "1" leaves the screen, releasing SIP and opening login,
        // while the other listed codes show the server message.
        String code = (String) datas.get("isSuccess");

        switch (code) {

            case "0":
                showToast((String) datas.get("result_msg"));
                break;
            case "1":
                BaseApplication.releaseAppContextHelper();
                talk.exit();
                showToast(getString(R.string.logout_success_text));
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
        // Compares with the password from the login intent; a match opens password change. The
        // dialog is cancelled in both cases.
        if (userPwd != null && userPwd.equals(pwd)) {
            Intent mIntent = new Intent();
            mIntent.putExtra("login_account", userName);
            mIntent.setClass(mContext, ChangePasswordActivity.class);
            startActivityWithIntent(mIntent);
        } else {
            showToast(getString(R.string.pwd_error_text));
        }
        modifyDialog.cancel();
    }

    @Override
    public void canclePwd() {
        modifyDialog.cancel();
    }

    /**
     * dialogClick
     **/
    @Override
    public void onKeyClick() {
        // Confirm handler shared by the bindDialog prompts; dialogFlag says which prompt it was.
        // Logout stops push, clears notifications, clears the alias and tags, then asks the
        // server, whose answer reaches getLoginOutResult.
        bindDialog.dismiss();
        if (dialogFlag == 0) {
            Intent mIntent = new Intent();
            mIntent.putExtra("username", menu_userinfo_name_tv.getText().toString());
            mIntent.putExtra("phone", userName);
            mIntent.putExtra("pwd", userPwd);
            mIntent.setClass(mContext, com.dalsavo.ixdavo.android_dalsavo.RegisterActivity.class);
            startActivityWithIntent(mIntent);
        } else if (dialogFlag == 1) {
            Intent intent = new Intent();
            startActivity(RegistActivty.class);
        } else if (dialogFlag == 2) {
            JPushInterface.stopPush(mContext);
            JPushInterface.clearAllNotifications(mContext);
            JPushInterface.setAliasAndTags(mContext, "", null, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
            mPresenter.requestLoginOutNeighbor(mContext, ticket);
        }
    }

    @Override
    public void onKeyEntrustCancle() {
        bindDialog.dismiss();
    }


    /**
     * Background login to the second smart-home system: doInBackground returns null on success and
     * on exceptions, and the check JSON when the check fails; onPostExecute then either continues
     * through login() or reacts to the message.
     */
    public class AsyncTaskU extends AsyncTask<String, Void, org.json.JSONObject> {

        @Override
        protected org.json.JSONObject doInBackground(String... param) {
            try {
                if (MyService.deviceComm == null) {
                    MyService.deviceComm = new DeviceComm();
                }
                // The account is checked first; only result "ok" goes on to userLogin, whose reply
                // is kept in userPost for login().
                org.json.JSONObject object = MyService.deviceComm.setcheckUserUrl(param[0], param[1]);
                if (object != null) {
                    String resultStr = object.getString("result");
                    if (!"ok".equals(resultStr)) {
                        return object;
                    }
                    userPost = MyService.deviceComm.userLogin(param[0], param[1]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(org.json.JSONObject result) {
            // null covers both success and an exception; after an exception userPost may still be
            // null, and login() then shows the network error toast.
            if (result == null) {
                login();
                disDialog();
                if (MyPopupWindow.popupWindow != null) {
                    MyPopupWindow.popupWindow.dismiss();
                }
            } else {
                try {
                    String msg = result.getString("msg");
                    // This message opens the bind prompt with dialogFlag 0, which leads to device
                    // registration.
                    if ("电话号码或密码有误".equals(msg)) {
                        dialogFlag = 0;
                        bindDialog.setTitle("您尚未绑定设备,是否前去绑定?");
                        bindDialog.show();
                    } else if ("网络出错".equals(msg)) {
                        showToast(msg);
                    } else if ("住户账户已被禁用".equals(msg)) {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                disDialog();
                if (MyPopupWindow.popupWindow != null) {
                    MyPopupWindow.popupWindow.dismiss();
                }
            }
        }

        @Override
        protected void onPreExecute() {

        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Reads the login reply: success false shows a wrong-number toast; otherwise the user object
     * and udid are kept, and a non-empty udid resumes push, sets the push alias to the phone
     * number and loads the house config.
     */
    private void login() {
        if (userPost != null && !"".equals(userPost)) {
            try {
                if (!userPost.getBoolean("success")) {
                    MyToast.showToast(getApplicationContext(), getResources().getString(R.string.number_or_Password_Error), 1);
                } else {
                    userObj = userPost.getJSONObject("obj");
                    MyService.userObj = userObj;
                    udid = userObj.getString("udid");
                    isHost = Boolean.valueOf(userObj.getString("host"));
                    if (udid != null && !"".equals(udid)) {

                        if (JPushInterface.isPushStopped(getApplicationContext())) {
                            JPushInterface.resumePush(getApplicationContext());
                        }
                        JPushInterface.setAliasAndTags(getApplicationContext(), userName, null, new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {

                            }
                        });
                        getInfoData();
                    } else {
                        MyToast.showToast(getApplicationContext(), getResources().getString(R.string.the_user_does_not_exist), 1);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            MyToast.showToast(getApplicationContext(), getResources().getString(R.string.network_error), 1);
        }
    }
    /**
     * Smart
     **/
    private String sipAccount;

    private String sipPassword;
    private boolean isCofigSip;
    /**
     * Runs on the main thread, since it is reached from onPostExecute. Copies credentials into
     * MyService statics and userlogin.json, loads the config, normalizes and saves it in save(),
     * sets the isLogin preference to false, and opens the other main screen with the profile
     * extras.
     */
    private void getInfoData(){
        MyService.phone = userName;
        MyService.password = userPwd;
        MyService.isHost = isHost;
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            jsonObject.put("telephone", userName);
            jsonObject.put("password", userPwd);
            jsonObject.put("host", isHost);
            LocalData.saveData2(jsonObject, "userlogin.json");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dataPost = MyService.deviceComm.loadConfig();
        if (!"".equals(dataPost)&&dataPost!=null) {
            try {
                org.json.JSONObject infoObj = dataPost.getJSONObject("obj");
                houseItem = infoObj.getJSONObject("houseItem");
                gatewayItem = infoObj.getJSONObject("gatewayItem");
                save();
                MyService.houseItem = houseItem;
                MyService.gatewayItem = gatewayItem;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                SharedPreferences preferences = getSharedPreferences("isLogin", 0);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("isLogin", false);
                edit.commit();
                Intent intent = new Intent(mContext, com.dalsavo.ixdavo.android_dalsavo.MainActivity.class);
                intent.putExtra("WHERE", "login");
                intent.putExtra("user_headurl", getStringShareValue("user_headurl"));
                intent.putExtra("login_name", getStringShareValue("login_name"));
                if (mUserloginInfoBean != null) {
                    intent.putExtra("houseId", mUserloginInfoBean.getRoom_addrss());
                    // The community name comes from the selected position, so
                    // userCommunityBeanList must reach that index.
                    intent.putExtra("communityName", userCommunityBeanList.get(position).getVillage_name());
                    intent.putExtra("unit", mUserloginInfoBean.getFloor_name());
                    intent.putExtra("layer", mUserloginInfoBean.getFloor_layer());
                }
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Fills missing arrays in houseItem so later readers find them, then saves user, house and
     * gateway. A zone without a device array gets an empty one, and missing linkage, password,
     * fingerprint, card, sequence-scene and rights arrays are added empty.
     */
    public void save() {
        LocalData.isLogin = true;
        SimpleAsyncTaskU myTaskUser = new SimpleAsyncTaskU();
        myTaskUser.execute(userObj);
        try {
            // 应该对所有的区域进行设置
            org.json.JSONArray roomZoneItems = (org.json.JSONArray) houseItem.get("roomZoneItems");
            for (int j = 0; j < roomZoneItems.length(); j++) {
                org.json.JSONObject roomZoneItem = (org.json.JSONObject) roomZoneItems.get(j);
                // The result is unused, but a zone without a code throws here and the outer catch
                // stops the zone loop.
                roomZoneItem.getString("code");
                try {
                    // getJSONArray throws for a missing or non-array value, so the catch below is
                    // where the empty array is put in.
                    org.json.JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
                    if ("null".equals(deviceItems) || deviceItems == null) { // 没有下属设备时候
                        roomZoneItem.put("deviceItems",new org.json.JSONArray());
                        roomZoneItems.put(j, roomZoneItem);
                    }
                } catch (JSONException e) {
                    roomZoneItem.put("deviceItems",new org.json.JSONArray());
                    roomZoneItems.put(j, roomZoneItem);

                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try { // 联动
            houseItem.getJSONArray("linkageItems");
        } catch (JSONException e) {
            try {
                houseItem.put("linkageItems",new org.json.JSONArray());
            } catch (JSONException e2) {
                e2.printStackTrace();
                // If even the empty linkage array cannot be put, save stops before the house and
                // gateway are saved.
                return;
            }
        }
        try {
            try {
                houseItem.getJSONArray("passwordItems");
            } catch (JSONException e) {
                houseItem.put("passwordItems",new org.json.JSONArray());
            }
            try {
                houseItem.getJSONArray("fingerprintItems");
            } catch (JSONException e) {
                houseItem.put("fingerprintItems",new org.json.JSONArray());
            }
            try {
                houseItem.getJSONArray("cardItems");
            } catch (JSONException e) {
                houseItem.put("cardItems",new org.json.JSONArray());
            }
            try {
                houseItem.getJSONArray("sequenceSceneItems");
            } catch (JSONException e) {
                houseItem.put("sequenceSceneItems",new org.json.JSONArray());
            }try {
                houseItem.getJSONArray("rightItems");
            } catch (JSONException e) {
                houseItem.put("rightItems",new org.json.JSONArray());
            }
            LocalData.isLogin = true;

            SimpleAsyncTask myTask = new SimpleAsyncTask();
            myTask.execute(houseItem);

            //保存网关信息
            LocalData.saveData(gatewayItem, "gatewayItem.json");

            org.json.JSONArray linkageItems = houseItem.getJSONArray("linkageItems");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Login user object, shared with MyService and saved by SimpleAsyncTaskU in save().
     */
    private org.json.JSONObject userObj;
    /**
     * Written in doInBackground and read in login() from onPostExecute; AsyncTask makes that write
     * visible on the main thread.
     */
    private org.json.JSONObject userPost;
    /**
     * House configuration normalized by save() before it is stored.
     */
    org.json.JSONObject houseItem;
    org.json.JSONObject gatewayItem;
    /**
     * Config reply from loadConfig, holding the house and gateway items.
     */
    private org.json.JSONObject dataPost;
}
