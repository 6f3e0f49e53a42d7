/*
 * Runs the video intercom call screen: it shows either an already-connected view (snapshot and
 * hang-up buttons) or a ringing view (hang up, answer and door unlock), chosen by the static
 * RecvMsg4Jni.isSwichActivity flag. initParams reads the shared preferences, then initEvent builds
 * the handler, the one-second timer and the video window, and only after that posts
 * MSG_CALL_START, whose initState captures the audio settings and moves an INVITE call to
 * ALERTING. The shared call status in RecvMsg4Jni.callData drives the answer, hang-up and
 * auto-close logic. The timer thread counts down and posts releases to the main thread, and
 * onDestroy unregisters receivers, stops the timer and restores the audio state captured at start.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.evertalk.communication.RecvMsg4Jni;
import com.ixdavo.evertalk.communication.talk;
import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.CallRecord;
import com.ixdavo.yunduijiang.bean.DevicesBean;
import com.ixdavo.yunduijiang.bean.MyKeyBean;
import com.ixdavo.yunduijiang.bean.SipScreenshotBean;
import com.ixdavo.yunduijiang.bean.XmlEvent;
import com.ixdavo.yunduijiang.config.Constant;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.UploadOpenRecordPresenter;
import com.ixdavo.yunduijiang.utils.CommonUtils;
import com.ixdavo.yunduijiang.utils.CountVideoTime;
import com.ixdavo.ifationhome.tool.RingPlayer;
import com.ixdavo.yunduijiang.utils.SystemCurrConfig;
import com.ixdavo.yunduijiang.utils.Utility;
import com.ixdavo.yunduijiang.utils.dxml;
import com.ixdavo.yunduijiang.view.rolate_imgview.LineLayoutAnim;
import com.ixdavo.yunduijiang.views.UploadOpenRecordView;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.ms2.video.AndroidVideoWindowImpl;
import org.linphone.ms2.video.display.GL2JNIView;

/**
 * Implements UploadOpenRecordView so the presenter can deliver device lists and unlock results
 * back to this screen through showUploadPictureResult and showUnlock.
 */
public class OpneVideoActivity extends BaseActivity<UploadOpenRecordPresenter, UploadOpenRecordView> implements UploadOpenRecordView {

    @BindView(R.id.open_video_left_tv)
    TextView open_video_left_tv;//拍照或者挂断
    @BindView(R.id.open_video_right_tv)
    TextView open_video_right_tv;//挂断、接听或者拍照
    @BindView(R.id.open_mic_off_ibtn)
    ImageButton open_mic_off_ibtn;//开关麦克风
    @BindView(R.id.open_video_off_ibtn)
    ImageButton open_video_off_ibtn;//开关扬声器
    @BindView(R.id.open_video_back_ibtn)
    ImageButton open_video_back_ibtn;
    @BindView(R.id.open_video_opne_left_click)
    LineLayoutAnim open_video_opne_left_click;
    @BindView(R.id.open_video_opne_right_click)
    LineLayoutAnim open_video_opne_right_click;
    @BindView(R.id.open_video_lock_view)
    LineLayoutAnim open_video_lock_view;
    @BindView(R.id.open_video_lock_img)
    ImageView open_video_lock_img;
    @BindView(R.id.open_video_title_tv)
    TextView open_video_title_tv;
    @BindView(R.id.open_video_closed_ibtn)
    ImageView open_video_closed_ibtn;
    @BindView(R.id.open_video_opne_ibtn)
    ImageView open_video_opne_ibtn;
    @BindView(R.id.opne_video_receiver_iv)
    ImageView opne_video_receiver_iv;
    @BindView(R.id.open_video_rlay)
    RelativeLayout open_video_rlay;
    @BindView(R.id.opne_video_time_tv)
    TextView opne_video_time_tv;

    /**
     * Receiver for the unlock-state broadcast; registerSipRegStateReceiver creates it only while
     * it is null, so it is registered at most once.
     */
    private BroadRcvRegStatus receiver;

    private final static int MSG_SNAP = 0;//抓拍
    private final static int MSG_CALL_START = 1;//通话开始
    private final static int MSG_RING_PLAY_START = 2;//开始播放
    private final static int MSG_RING_PLAY_STOP = 3;//结束播放
    private final static int MSG_SHOW_NET_SPEED = 4;
    private final static int MSG_SIP_BAD_REQUEST = 5;//bad request
    private final static int MSG_CALL_SHOW_UI = 6;//进入横屏
    /**
     * Bound with findViewById in initParams rather than by annotation, and it must be set before
     * initEvent wraps it in AndroidVideoWindowImpl.
     */
    GL2JNIView opne_video_SurfaceView;

    private AndroidVideoWindowImpl androidVideoWindowImpl = null;

    private RingPlayer ringPlayer = null;

    /**
     * Created in initEvent; every sendEmptyMessage call depends on initEvent having run first.
     */
    private msgHandler mHandler = null;

    /**
     * Decremented once per timer tick until it reaches zero.
     */
    private int callSnapTime = 3;//计时器时钟3s
    private Timer timer;
    /**
     * Seconds left before the call is released automatically; 0 means disarmed. With a value of 2,
     * the first tick makes it 1, the second makes it 0 and posts the release.
     */
    private int timerCallClose;// 定时器

    private AudioManager audioManager = null;

    private final int TIMER_TICK = 1000;//定时器时钟1s

    /**
     * Starts true; each press of the mic button flips it, and true means the microphone stream is
     * muted.
     */
    private boolean muteSpk = true;//开关麦克风
    /**
     * Starts false; true means speakerphone off and the speaker stream muted through
     * /talk/mute/spk.
     */
    private boolean isHornoff;//开关扬声器
    private boolean isLand = true;//是否进入横屏页面
    /**
     * Read only in the ringing branch of initView; sendImsgUnlock shows a toast instead of sending
     * while it is empty.
     */
    private String SIP_ACCOUNT;//sip

    /**
     * Created in callWaiting when the status moves from INVITE to ALERTING; callConnected,
     * callRelease and sendSnapshot write into it.
     */
    private CallRecord callRecord = null;//记录对象
    private final String PICASSO_TAG = "open_video_tag";

    /**
     * Filled lazily by getSnapshotFileDir and then reused.
     */
    private String snapshotFileDir;

    /**
     * Derived from the alerting time in callWaiting; sendSnapshot does nothing while it is null.
     */
    private String snapshotFileName;

    private String authorization = "";//网络参数

    private String app_ladder_control;

    private String houseID;

    private String communityCode;

    /**
     * buildingCode, unitCode, roomNum and deviceNum are copied from the device whose SIP account
     * matches the caller in showUploadPictureResult; deviceNum is what the unlock request sends.
     */
    private String buildingCode = "";
    private String unitCode = "";
    private int roomNum = -1;
    private String deviceNum;
    /**
     * Set on a lock tap and cleared by printStuff five seconds later, so repeated taps within that
     * window are ignored.
     */
    private boolean isUnclock;//防止频繁开锁

    /**
     * Time of the last accepted click; isFastDoubleClick only updates it for clicks it lets
     * through.
     */
    private long lastClickTime;//防抖
    private String devType;//设备类型
    private String appUserID;

    private HeadSetPlugReceiver mHeadSetPlugReceiver;
    /**
     * Both bitmaps are recycled in onDestroy; sipBitmap is written on an executor thread by
     * returnBitMap.
     */
    private Bitmap sipBitmap;

    private Bitmap locaBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_video;
    }

    @Override
    protected void initParams() {
        opne_video_SurfaceView = (GL2JNIView) findViewById(R.id.opne_video_SurfaceView);
        // Sticky subscription, so a SipScreenshotBean posted before this screen existed is still
        // delivered once registration happens.
        EventBus.getDefault().register(OpneVideoActivity.this);
        houseID = getStringShareValue("ixdavo_share_app_house_id");
        authorization = getStringShareValue("ixdavo_app_authorization");
        app_ladder_control = getStringShareValue("share_app_ladder_control");
        communityCode = getStringShareValue("ixdavo_share_app_community_code");
        appUserID = getStringShareValue("ixdavo_share_app_user_id");
        // initEvent must precede the next line because it creates mHandler.
        initEvent();
        mHandler.sendEmptyMessage(MSG_CALL_START);
        // Listens for the unlock result broadcast handled by BroadRcvRegStatus.
        registerSipRegStateReceiver();
    }

    @Override
    protected void initView() {
        Log.e("123---->", houseID + " " + RecvMsg4Jni.isSwichActivity);
        // true means the call is already live: show the video surface with a running clock;
        // otherwise show a placeholder image with answer and unlock controls.
        if (RecvMsg4Jni.isSwichActivity) {
            String devicename = getStringShareValue("ixdavo_share_app_devicename");
            if (!TextUtils.isEmpty(devicename)) {
                open_video_title_tv.setText(devicename);
            }
            open_video_closed_ibtn.setImageResource(R.mipmap.icon_keep_watch_monitor);
            open_video_opne_ibtn.setImageResource(R.mipmap.door_hangup);
            opne_video_time_tv.setVisibility(View.VISIBLE);
            // Starts the elapsed-time display; callRelease later reads it through
            // CountVideoTime.getDate when the label is visible.
            CountVideoTime.starTime(opne_video_time_tv);
            opne_video_SurfaceView.setVisibility(View.VISIBLE);
            opne_video_receiver_iv.setVisibility(View.GONE);
            open_video_left_tv.setText("拍照");
            open_video_right_tv.setText("挂断");
            open_video_lock_view.setVisibility(View.INVISIBLE);
            open_video_off_ibtn.setVisibility(View.VISIBLE);
        } else {
            SIP_ACCOUNT = getStringShareValue("ixdavo_share_app_sip_account");
            locaBitmap = CommonUtils.readBitmap(mContext, R.drawable.icon_camera_default);

            opne_video_receiver_iv.setImageBitmap(locaBitmap);
            open_video_off_ibtn.setVisibility(View.GONE);
            open_video_lock_view.setVisibility(View.VISIBLE);
            open_video_left_tv.setText("挂断");
            open_video_right_tv.setText("接听");
            opne_video_receiver_iv.setVisibility(View.VISIBLE);
            opne_video_SurfaceView.setVisibility(View.INVISIBLE);
            open_video_closed_ibtn.setImageResource(R.mipmap.door_hangup);
            open_video_opne_ibtn.setImageResource(R.mipmap.door_answer);
            // An empty house ID or "0" shows a fixed title; otherwise the presenter fetches the
            // device list and the title is set in showUploadPictureResult.
            if (TextUtils.isEmpty(houseID)||"0".equals(houseID)) {
                open_video_title_tv.setText("测试");
            } else {
                presenter.uploadMyTitleName(mContext, houseID, appUserID, authorization);
            }
        }
        // Wires the three animated buttons after their labels have been set, since the right
        // button decides its action from its label.
        listent();

    }


    /**
     * A closing bean releases the call as ended by the other side. Otherwise, in the ringing view
     * and only while the placeholder is visible, the preview image at the bean's URL is downloaded
     * and shown.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SipScreenshotBean bean) {
        if (bean.isClosedAc()) {
            callRelease(true);
        } else {
            if (!RecvMsg4Jni.isSwichActivity) {
                if (opne_video_receiver_iv != null && opne_video_receiver_iv.getVisibility() == View.VISIBLE) {
                    String imgUrls = bean.getImgUrls();
                    if (!TextUtils.isEmpty(imgUrls)) {
                        returnBitMap(imgUrls);
                    }
                }
            }
        }
    }

    /**
     * Downloads on mExcutorService, decodes into sipBitmap, then sends message 7 so the
     * main-thread handler puts the image on the placeholder. The message is sent even after an
     * IOException, and the handler skips a null bitmap.
     */
    public void returnBitMap(final String url) {
        mExcutorService.execute(() -> {
            URL myFileUrl;
            HttpURLConnection conn = null;
            try {
                myFileUrl = new URL(url);

                conn = (HttpURLConnection) myFileUrl
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                try {
                    sipBitmap = BitmapFactory.decodeStream(is);
                } finally {
                    // Closing the stream in its own finally keeps it from staying open when
                    // decoding throws.
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // The ImageView must be touched on the main thread, so the worker hands off through
            // mHandler.
            mHandler.sendEmptyMessage(7);
        });
    }

    /**
     * Each left, right and lock button gets an animated-layout click listener.
     */
    private void listent() {
        open_video_opne_left_click.setClickListener(new LineLayoutAnim.ClickListener() {
            @Override
            public void onClick() {
                // In the connected view the left button takes a debounced snapshot; in the ringing
                // view it hangs up.
                if (RecvMsg4Jni.isSwichActivity) {
                    if (!isFastDoubleClick()) {
                        sendSnapshot();
                    }
                } else {
                    callRelease(false);
                }
            }
        });

        open_video_opne_right_click.setClickListener(new LineLayoutAnim.ClickListener() {
            @Override
            public void onClick() {
                // The action follows the current label: after answering, the label becomes "拍照",
                // so the next tap takes a snapshot instead of answering again.
                String icon_name = open_video_right_tv.getText().toString().trim();
                if ("挂断".equals(icon_name)) {
                    callRelease(false);
                } else if ("拍照".equals(icon_name)) {
                    if (!isFastDoubleClick()) {
                        sendSnapshot();
                    }
                } else {
                    //接听
                    talk.setVideoWindow(androidVideoWindowImpl);
                    openAudio();
                    opne_video_time_tv.setVisibility(View.VISIBLE);
                    CountVideoTime.starTime(opne_video_time_tv);
                    opne_video_receiver_iv.setVisibility(View.GONE);
                    open_video_opne_ibtn.setImageResource(R.mipmap.icon_keep_watch_monitor);
                    open_video_right_tv.setText("拍照");
                    setVideoParm();
                    opne_video_SurfaceView.setVisibility(View.VISIBLE);
                    callConnected();
                }

            }
        });

        open_video_lock_view.setClickListener(new LineLayoutAnim.ClickListener() {
            @Override
            public void onClick() {
                if (isUnclock) {
                } else {
                    isUnclock = true;
                    // Unlock goes two ways: an instant message to the calling device and an HTTP
                    // request through the presenter; printStuff re-enables the lock after 5000 ms.
                    sendImsgUnlock();
                    presenter.openUnlock(mContext, deviceNum, communityCode, appUserID, authorization);
                    printHandler.postDelayed(printStuff, 5 * 1000);
                }
            }
        });
    }

    /**
     * Measures the surface with UNSPECIFIED specs to get its natural width, then asks for a 4:3
     * area with integer maths: width 1080 gives 1080/4*3 = 810, and width 1001 gives 250*3 = 750.
     */
    private void setVideoParm() {
        //设置显示屏参数
        int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        opne_video_SurfaceView.measure(wSpec, hSpec);
        int width = opne_video_SurfaceView.getMeasuredWidth();
        talk.setRect(0, 0, width, width / 4 * 3);
        talk.setSurfaceView(opne_video_SurfaceView);
    }


    /**
     * The timer's first tick comes after 500 ms and then every 1000 ms on the Timer's own thread.
     * The video window is built from the surface, so opne_video_SurfaceView must already be
     * assigned.
     */
    private void initEvent() {
        ringPlayer = RingPlayer.getInstance();//视频邀请铃声播放
        mHandler = new msgHandler();
        timer = new Timer();//计数器
        timer.schedule(task, 500, TIMER_TICK);

        androidVideoWindowImpl = new AndroidVideoWindowImpl(opne_video_SurfaceView, null);
        androidVideoWindowImpl.init();//把surfaceview给到surfacewindow
        //耳机插拔监听
        registerHeadSetPlugReceiver();
    }


    /**
     * Speakerphone follows headset plug events for the whole life of the screen; onDestroy
     * unregisters the receiver.
     */
    private void registerHeadSetPlugReceiver() {
        mHeadSetPlugReceiver = new HeadSetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mHeadSetPlugReceiver, intentFilter);
    }

    @Override
    public void showResult(Map<String, Object> result) {

    }

    /**
     * On a success tag, walks the devices and stops at the first one whose SIP account equals the
     * caller's device ID, taking its name and location fields. If nothing matches, the title and
     * fields keep their earlier values.
     */
    @Override
    public void showUploadPictureResult(Map<String, Object> result) {
        if (result != null) {
            String tag = (String) result.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(tag) && tag.equals(HttpResultCodeConstants.SUCCESS)) {
                MyKeyBean loginBean = (MyKeyBean) result.get("ixdavo_result_data");
                List<DevicesBean> devices = loginBean.getDevices();
                for (int i = 0; i < devices.size(); i++) {
                    DevicesBean devicesBean = devices.get(i);
                    String sipAccount = devicesBean.getSipAccount();
                    if (!TextUtils.isEmpty(sipAccount)) {
                        String devId = RecvMsg4Jni.callData.getDevId();
                        if (sipAccount.equals(devId)) {
                            String deviceName = devicesBean.getDeviceName();
                            buildingCode = devicesBean.getBuildingCode();
                            unitCode = devicesBean.getUnitCode();
                            roomNum = devicesBean.getRoomNum();
                            deviceNum = devicesBean.getDeviceNum();
                            if (!TextUtils.isEmpty(deviceName)) {
                                open_video_title_tv.setText(deviceName);
                                return;
                            } else {
                                open_video_title_tv.setText("");
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showUnlock(Map<String, Object> result) {

    }


    /**
     * otherSide true means the far end ended the call, so no /talk/onhook request is sent. A
     * ringing call that the far end ends is marked as missed. The terminate time is recorded only
     * for alerting or connected calls.
     */
    public void callRelease(boolean otherSide) {
        // A visible clock means the call was live, so its duration is posted as an XmlEvent.
        if (null != opne_video_time_tv && opne_video_time_tv.getVisibility() == View.VISIBLE) {
            String date = CountVideoTime.getDate();
            EventBus.getDefault().post(new XmlEvent(date));
        }
        // Disarms the countdown so the timer does not post a second release.
        timerCallClose = 0;
        if (!otherSide) {
            talk.request("/talk/onhook", null);
        }
        if (Constant.CallStatus.ALERTING.equals(RecvMsg4Jni.callData.getStatus())) {
            mHandler.sendEmptyMessage(MSG_RING_PLAY_STOP);
            if (otherSide) {
                SystemCurrConfig.setMissCall(true);
            }
        }

        if (Constant.CallStatus.ALERTING.equals(RecvMsg4Jni.callData.getStatus()) ||
                Constant.CallStatus.CONNECTED.equals(RecvMsg4Jni.callData.getStatus())) {
            callRecord.setTerminateTime(Utility.getSysTime("yyyy/MM/dd  HH:mm:ss"));
        }
        // The TERMINATED status also makes any release already queued by the timer return early.
        RecvMsg4Jni.callData.setStatus(Constant.CallStatus.TERMINATED);
        BaseApplication.isVideoCalling = false;
        defaultFinish();
    }

    /**
     * Back is swallowed so the call can only end through the on-screen controls. Volume keys move
     * the voice-call stream and store the new level, which setHandsfree later reapplies;
     * audioManager is only set once MSG_CALL_START has been handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // back key is swallowed
                break;
            //调音模式
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                SystemCurrConfig.setCallVolume(currVolume);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                SystemCurrConfig.setCallVolume(currVolume);
                break;
            default:
                processed = super.onKeyDown(keyCode, event);
                break;
        }
        return processed;
    }

    private int currVolume;

    private boolean isRingPlayer;

    /**
     * Stops the ring only while it is playing; isRingPlayer is set by MSG_RING_PLAY_START and
     * cleared by MSG_RING_PLAY_STOP.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isRingPlayer) {
            if (null != ringPlayer) {
                ringPlayer.stopMedia();
            }
        }
    }

    /**
     * Runs on the main thread from MSG_CALL_START; initAudioManager comes first because
     * setHandsfree skips its work while audioManager is null.
     */
    private void initState() {
        initAudioManager();
        setHandsfree(true);
        callWaiting();
    }

    /**
     * Acts only on INVITE, so it runs at most once per call. Incoming calls get type "1" and start
     * ringing; monitor sessions get type "2" and attach video at once. Photo stays "0" until
     * sendSnapshot sets "1", and the auto-close countdown is armed.
     */
    private void callWaiting() {
        if (Constant.CallStatus.INVITE.equals(RecvMsg4Jni.callData.getStatus())) {
            RecvMsg4Jni.callData.setStatus(Constant.CallStatus.ALERTING);
            callRecord = new CallRecord();
            callRecord.setConnectTime(null);
            callRecord.setPhoto("0");
            callRecord.setAlertingTime(Utility.getSysTime("yyyy/MM/dd  HH:mm:ss"));
            callRecord.setDevId(RecvMsg4Jni.callData.getDevId());
            if (Constant.SessionMode.INCOMING_CALL.equals(RecvMsg4Jni.callData.getSessionMode())) {
                callRecord.setType("1");
                mHandler.sendEmptyMessage(MSG_RING_PLAY_START);
            } else if (Constant.SessionMode.MONITOR.equals(RecvMsg4Jni.callData.getSessionMode())) {
                callRecord.setType("2");
                talk.setVideoWindow(androidVideoWindowImpl);
                setVideoParm();
            }

            snapshotFileName = Utility.changeDate(callRecord.getAlertingTime());
            timerCallClose = Constant.CALL_ALERTING_TIME;
        }
    }

    /**
     * A stored level that maps to 0 (none of the known levels) is reset to level 4 before the gain
     * is applied.
     */
    private void initMicVolume() {
        float micVol = getMicVolumeValue(SystemCurrConfig.getMicVolume());
        if (micVol == 0) {
            SystemCurrConfig.setMicVolume(Constant.MIC_VOLUME_LEVEL4);
            micVol = getMicVolumeValue(Constant.MIC_VOLUME_LEVEL4);
        }
        talk.setAppMic(micVol);
    }

    /**
     * Returns 0 for any level outside the listed cases; the MAX level maps to the LEVEL7 value.
     */
    public static float getMicVolumeValue(int volume) {
        float ret = 0;
        switch (volume) {
            case Constant.MIC_VOLUME_LEVEL1:
                ret = Constant.MIC_VOLUME_LEVEL1_VALUE;
                break;
            case Constant.MIC_VOLUME_LEVEL2:
                ret = Constant.MIC_VOLUME_LEVEL2_VALUE;
                break;
            case Constant.MIC_VOLUME_LEVEL3:
                ret = Constant.MIC_VOLUME_LEVEL3_VALUE;
                break;
            case Constant.MIC_VOLUME_LEVEL4:
                ret = Constant.MIC_VOLUME_LEVEL4_VALUE;
                break;
            case Constant.MIC_VOLUME_LEVEL5:
                ret = Constant.MIC_VOLUME_LEVEL5_VALUE;
                break;
            case Constant.MIC_VOLUME_LEVEL6:
                ret = Constant.MIC_VOLUME_LEVEL6_VALUE;
                break;
            case Constant.MIC_VOLUME_LEVEL_MAX:
                ret = Constant.MIC_VOLUME_LEVEL7_VALUE;
                break;
        }
        return ret;
    }

    /**
     * Audio state captured in initAudioManager and put back by resumeAudioManager in onDestroy.
     */
    private int saveVolumeControl;
    private boolean saveSpeakerphoneOn;
    private int saveAudioMode;

    /**
     * Captures speakerphone, mode and volume stream before this screen changes them, then routes
     * the volume keys to the voice-call stream.
     */
    private void initAudioManager() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        saveSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        saveAudioMode = audioManager.getMode();
        saveVolumeControl = getVolumeControlStream();
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Needs snapshotFileName from callWaiting; sends the full path as /params/sname to
     * /talk/snapshot and marks the record as having a photo.
     */
    private void sendSnapshot() {
        if (snapshotFileName != null) {
            callRecord.setPhoto("1");
            dxml p = new dxml();
            p.setText("/params/sname", getSnapshotFileDir() + snapshotFileName);
            Log.e("拍照本地地址-----------》", "snapshotFileName:" + getSnapshotFileDir() + snapshotFileName);
            showToast("拍照成功，地址：" + getSnapshotFileDir() + snapshotFileName);
            talk.request("/talk/snapshot", p.toString());
        }
    }

    /**
     * The folder sits under external storage and is created with mkdirs on first use; null is
     * returned when creation fails.
     */
    private String getSnapshotFileDir() {
        if (snapshotFileDir == null) {
            snapshotFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ixdavo/snapshot/";
            File folder = new File(snapshotFileDir);
            if (!folder.exists()) {
                if (!folder.mkdirs()) {
                    return null;
                }
            }
        }
        return snapshotFileDir;
    }


    /**
     * The mic button toggles mic mute, the speaker button toggles handsfree, and back hangs up
     * from this side.
     */
    @OnClick({R.id.open_video_off_ibtn, R.id.open_video_back_ibtn, R.id.open_mic_off_ibtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.open_mic_off_ibtn://开关麦克风
                switchOutputAudioStream();
                break;
            case R.id.open_video_off_ibtn://免提
                switchIntputAudioStream();
                break;
            case R.id.open_video_back_ibtn:
                callRelease(false);
                break;
        }
    }

    /**
     * Acts only from ALERTING and switches the countdown to the connected-call limit. A monitor
     * session mutes the speaker path; an incoming call stops the ring and sends /talk/offhook.
     */
    private void callConnected() {
        if (Constant.CallStatus.ALERTING.equals(RecvMsg4Jni.callData.getStatus())) {
            RecvMsg4Jni.callData.setStatus(Constant.CallStatus.CONNECTED);
            timerCallClose = Constant.CALL_CONNECT_TIME;
            callRecord.setConnectTime(Utility.getSysTime("yyyy/MM/dd  HH:mm:ss"));
            if (Constant.SessionMode.MONITOR.equals(RecvMsg4Jni.callData.getSessionMode())) {
                setOutputAudioStreamMute(true);
            } else if (Constant.SessionMode.INCOMING_CALL.equals(RecvMsg4Jni.callData.getSessionMode())) {
                mHandler.sendEmptyMessage(MSG_RING_PLAY_STOP);
                talk.request("/talk/offhook", null);
            }
        }
    }

    /**
     * true sends "1" in /params/mute, which mutes the speaker stream.
     */
    private void setOutputAudioStreamMute(boolean isOpen) {
        dxml p = new dxml();
        p.setText("/params/mute", isOpen ? "1" : "0");
        talk.request("/talk/mute/spk", p.toString());
    }

    /**
     * true sends "1" to /talk/mute/mic.
     */
    private void setInputAudioStreamMute(boolean isMute) {
        dxml p = new dxml();
        p.setText("/params/mute", isMute ? "1" : "0");
        talk.request("/talk/mute/mic", p.toString());
    }


    /**
     * Turning off only acts while speakerphone is on. Turning on sets MODE_IN_CALL, enables the
     * speaker and reapplies the stored call volume. Exceptions are logged and not rethrown.
     */
    private void setHandsfree(boolean isOpen) {
        if (audioManager != null) {
            try {
                if (audioManager.isSpeakerphoneOn() && !isOpen) {
                    audioManager.setSpeakerphoneOn(isOpen);
                } else if (isOpen) {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    audioManager.setSpeakerphoneOn(isOpen);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                            SystemCurrConfig.getCallVolume(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Speakerphone state and speaker-stream mute move together, so the off state both routes away
     * from the speaker and mutes the stream.
     */
    private void switchIntputAudioStream() {
        isHornoff = !isHornoff;
        if (isHornoff) {
            open_video_off_ibtn.setImageResource(R.mipmap.ic_btn_spk_unclick);
            setHandsfree(false);
            setOutputAudioStreamMute(true);
        } else {
            open_video_off_ibtn.setImageResource(R.mipmap.ic_btn_spk_off);
            setHandsfree(true);
            setOutputAudioStreamMute(false);
        }
    }

    /**
     * Muting just sends the mute request; unmuting goes through openAudio, which also reapplies
     * the mic gain.
     */
    private void switchOutputAudioStream() {
        muteSpk = !muteSpk;
        if (muteSpk) {
            open_mic_off_ibtn.setImageResource(R.mipmap.icon_mic_off);
            setInputAudioStreamMute(true);
        } else {
            openAudio();
        }
    }


    /**
     * Shared by answer and unmute, so the stored mic gain is set before the microphone opens.
     */
    private void openAudio() {
        initMicVolume();
        open_mic_off_ibtn.setImageResource(R.mipmap.icon_mic_on);
        setInputAudioStreamMute(false);
    }


    /**
     * Runs on the Timer thread; the countdown is decremented there, while the release itself is
     * posted to mHandler so it runs on the main thread.
     */
    TimerTask task = new TimerTask() {

        @Override
        public void run() {
            if (timerCallClose > 0 && --timerCallClose == 0) {
                mHandler.post(() -> {
                    // Skipped when the user already hung up, which avoids releasing twice.
                    if (Constant.CallStatus.TERMINATED.equals(RecvMsg4Jni.callData.getStatus())) {
                        return;
                    }
                    // Expiring before the status reaches CONNECTED counts as a missed call.
                    if (!RecvMsg4Jni.callData.getStatus().equals(Constant.CallStatus.CONNECTED)) {
                        SystemCurrConfig.setMissCall(true);
                    }
                    callRelease(false);
                });
            }

            // Any SIP status of 400 or above ends the call through MSG_SIP_BAD_REQUEST.
            if (RecvMsg4Jni.callData != null && RecvMsg4Jni.callData.getSipStatusCode() >= 400) {
                mHandler.sendEmptyMessage(MSG_SIP_BAD_REQUEST);
            }

            if (callSnapTime > 0 && --callSnapTime == 0) {
                if (!Constant.CallStatus.CONNECTED.equals(RecvMsg4Jni.callData.getStatus())) {
                }
            }
            // Starting at 5 with ticks at 500, 1500, 2500, 3500 and 4500 ms, it reaches zero about
            // 4.5 s after the timer starts.
            if (timerShowLandUI > 0 && --timerShowLandUI == 0 && isLand) {
                mHandler.sendEmptyMessage(MSG_CALL_SHOW_UI);
            }
        }
    };
    private int timerShowLandUI = 5;


    /**
     * 防抖
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < Constant.STOP_FAST_CLICK) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Created when the activity is constructed, on the main thread's looper.
     */
    Handler printHandler = new Handler();
    /**
     * Runs five seconds after an unlock tap: allows unlocking again and puts back the closed-door
     * icon.
     */
    Runnable printStuff = new Runnable() {
        public void run() {
            isUnclock = false;
            open_video_opne_left_click.setClickable(true);
            open_video_lock_img.setImageResource(R.mipmap.icon_door_close);
        }
    };

    /**
     * Needs both the SIP account and the house ID; builds an XML unlock event with a timestamp in
     * seconds and sends it to the calling device's ID.
     */
    private void sendImsgUnlock() {
        if (!TextUtils.isEmpty(SIP_ACCOUNT)) {
            if (!TextUtils.isEmpty(houseID)) {
                String time = "" + System.currentTimeMillis() / 1000;
                dxml info = new dxml();
                info.setText("/params/event_url", "/talk/unlock"); //通知主机开锁
                info.setText("/params/event", "unlock");
                info.setText("/params/app", "talk");
                info.setText("/params/sip_id", SIP_ACCOUNT);
                info.setText("/params/house_id", houseID);
                info.setText("/params/timestamp", time);
                info.setText("/params/nick_list", houseID);
                talk.sendImsg(RecvMsg4Jni.callData.getDevId(), info.toString());
            } else {
                showToast("HOUSE_ID为空");
            }
        } else {
            showToast("SIP为空");
        }
    }

    /**
     * From Android 13 (TIRAMISU) a runtime receiver must declare whether it is exported;
     * RECEIVER_NOT_EXPORTED keeps it to broadcasts from this app.
     */
    private void registerSipRegStateReceiver() {
        if (receiver == null) {
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("com.ixdavo.evertalk.unlockStateAction");
            receiver = new BroadRcvRegStatus();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, iFilter);
            }
        }
    }


    /**
     * The loader keeps the presenter, built over IUserAllMode, alive across configuration changes.
     */
    @Override
    public Loader<UploadOpenRecordPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(OpneVideoActivity.this, new PresenterFactory<UploadOpenRecordPresenter>() {
            @Override
            public UploadOpenRecordPresenter crate() {
                return new UploadOpenRecordPresenter(new IUserAllMode());
            }
        });
    }

    /**
     * Releases everything set up in initParams and initEvent; the surface is detached before talk
     * resources are released.
     */
    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        if (sipBitmap != null) {
            sipBitmap.recycle();
            sipBitmap = null;
        }

        if (locaBitmap != null) {
            locaBitmap.recycle();
            locaBitmap = null;
        }

        if (printStuff != null) {
            printHandler.removeCallbacks(printStuff);
        }
        if (null != opne_video_time_tv && opne_video_time_tv.getVisibility() == View.VISIBLE) {
            CountVideoTime.stopTime();
        }
        talk.setSurfaceView(null);
        if (mHeadSetPlugReceiver != null) {
            unregisterReceiver(mHeadSetPlugReceiver);
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        talk.releaseResources();
        BaseApplication.setScreenOff();
        if (timer != null) {
            timer.cancel();
        }
        // Restores the mode, speakerphone and volume stream captured in initAudioManager.
        resumeAudioManager();
        EventBus.getDefault().unregister(OpneVideoActivity.this);
    }

    private void resumeAudioManager() {
        setVolumeControlStream(saveVolumeControl);
        audioManager.setSpeakerphoneOn(saveSpeakerphoneOn);
        audioManager.setMode(saveAudioMode);
    }

    /**
     * On success, shows a toast, disables the left button and shows the open-door icon; otherwise
     * reports the attempt through uploadOpenRecord with the caller's device ID.
     */
    private class BroadRcvRegStatus extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.ixdavo.evertalk.unlockStateAction".equals(action)) {
                boolean unlock = intent.getBooleanExtra("sipUnlock", false);
                if (unlock) {
                    showToast("开锁成功");
                    open_video_opne_left_click.setClickable(false);
                    open_video_lock_img.setImageResource(R.mipmap.icon_door_open);
                } else {
                    presenter.uploadOpenRecord(mContext, houseID, communityCode, "4", "imgUrl", RecvMsg4Jni.callData.getDevId(), "0", authorization);
                }
            }

        }
    }

    /**
     * Created in initEvent during activity setup, so handleMessage runs on the main thread.
     */
    class msgHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SNAP:
                    if (Constant.SessionMode.INCOMING_CALL.equals(RecvMsg4Jni.callData.getSessionMode())) {
                        sendSnapshot();
                    }
                    break;
                case MSG_CALL_START:
                    initState();
                    break;
                case MSG_RING_PLAY_START:
                    // Rings only while the call is still ALERTING, so a call answered or ended
                    // before this message arrives stays silent.
                    if (Constant.CallStatus.ALERTING.equals(RecvMsg4Jni.callData.getStatus())) {
                        isRingPlayer = true;
                        ringPlayer.playMedia("ring1.wav", OpneVideoActivity.this);
                    }
                    break;
                case MSG_RING_PLAY_STOP:
                    isRingPlayer = false;
                    ringPlayer.stopMedia();
                    break;
                case MSG_SIP_BAD_REQUEST:
                    // Resetting the code stops later ticks from posting MSG_SIP_BAD_REQUEST again.
                    RecvMsg4Jni.callData.setSipStatusCode(0);
                    callRelease(false);
                    break;
                // Posted by returnBitMap after a download attempt.
                case 7:
                    if (sipBitmap != null) {
                        opne_video_receiver_iv.setImageBitmap(sipBitmap);
                    }
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * In ACTION_HEADSET_PLUG the "state" extra is 1 when a headset is plugged in, so the
     * speakerphone is switched off then and back on when it is unplugged; intents without that
     * extra are ignored.
     */
    private class HeadSetPlugReceiver extends BroadcastReceiver {

        private AudioManager audioManager;
        private boolean isOpenSpeak;

        @Override
        public void onReceive(Context context, Intent intent) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (intent.hasExtra("state")) {
                isOpenSpeak = intent.getIntExtra("state", 1) != 1;
                audioManager.setSpeakerphoneOn(isOpenSpeak);
            }
        }
    }
}
