/*
 * Runs door unlocking over Bluetooth LE for the user's bound card. The card number passed in
 * builds cardList on resume or unhide, which sets the static isHaveCard flag and
 * BaseApplication.cardNo. Setup binds UartService, registers a local receiver for its broadcasts,
 * and installs the shake and slide listeners. It then checks Bluetooth, location permission and
 * GPS before a five-second scan, which picks the strongest matching lock. A shake or slide posts
 * to handler, and send() connects; the connect broadcast leads to writing the card number, and
 * each outcome broadcast resets the UI. The static isCanStarOpenDoor flag is false while an
 * attempt runs and is set back to true by successUnlockStatus.
 */
package com.gardarel.community.app;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lovely3x.demo.UnlockView;
import com.gardarel.community.R;
import com.gardarel.community.model.CardBean;
import com.gardarel.community.service.OnUnlockListener;
import com.gardarel.community.service.ShakeListener;
import com.gardarel.community.service.UartService;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.Transform;
import com.gardarel.community.view.widget.AddCardDialog;
import com.gardarel.community.view.widget.MyDialog;
import com.gardarel.community.view.widget.ToolDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：开门
 */

public class OpenDoorFragment extends BaseFragment implements AddCardDialog.OnAddCardListener {

    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_right_img)
    private ImageView mRightImg;
    /**
     * Created in initView with this fragment as listener. It is shown on a shake with no bound
     * card or on handler message 7, and both of its buttons only dismiss it.
     */
    private AddCardDialog mAddCardDialog;
    /**
     * Slide-to-unlock view. It is disabled during a shake attempt or by message 3, and
     * successUnlockStatus resets and re-enables it.
     */
    @ViewInject(R.id.uv_activity_main_1)
    private UnlockView uv_activity_main_1;
    @ViewInject(R.id.open_door_title)
    private TextView open_door_title;
    @ViewInject(R.id.iv_open_open)
    private ImageView iv_open_open;
    @ViewInject(R.id.iv_open_shake)
    private ImageView iv_open_shake;
    /**
     * Request code matched in onActivityResult after asking the user to turn Bluetooth on.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    private BluetoothAdapter mBtAdapter = null;
    /**
     * Request code matched in onRequestPermissionsResult after asking for coarse location.
     */
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 3;
    private SensorManager sensorManager = null;// 声明传感器管理类，用于获取传感器提供的各种服务
    private Vibrator vibrator = null;// 声明一个振动器对象
    private ShakeListener shakeListener;// 摇一摇的监听器
    public static final String TAG = "nRFUART";// 开门log日志
    /**
     * Static, so it is shared by every instance of this fragment. mServiceConnection sets it once
     * binding completes, and it is cleared on service disconnect and in onDestroy. sendMessage,
     * successUnlockStatusNow and the services-discovered branch call it directly, so they rely on
     * the service already being bound.
     */
    public static UartService mService = null;
    /**
     * Address of the lock to connect to. judgeBLEdevice sets it; intScanLeDevice and
     * showNoticeDialog clear it. send() connects only when it is non-null and no scan is running.
     */
    private String deviceAddress = null;// 设备地址
    private String cardName = null;// 卡号ID
    private Handler mHandler;
    /**
     * First bound card after isHaveCards runs, or null when there is none.
     */
    private CardBean cardBean = new CardBean();
    /**
     * Comes from the "cardNo" argument in onCreateView or from getCardNo. An empty value or the
     * literal text "null" counts as no card.
     */
    private String cardNo = "";
    /**
     * Rebuilt by clearing it and calling isHaveCards, so it holds at most the one card derived
     * from cardNo.
     */
    private  List<CardBean> cardList = new ArrayList<>();
    private OnUnlockListener onUnlockListener;
    /**
     * True when idle, so a shake can start an attempt. A scan start, send() or a notice dialog
     * sets it false. sendMessage writes only while it is false.
     */
    public static boolean isCanStarOpenDoor = true;
    /**
     * Set by isHaveCards. Shaking and the enable-Bluetooth result branch both depend on it.
     */
    public static boolean isHaveCard = false;


    /**
     * 获取OpenDoorFragment实例
     *
     * @param cardNo 门卡卡号
     */
    public static OpenDoorFragment newInstance(String cardNo) {
        // The argument stored under "cardNo" is read back in onCreateView before the view is
        // built.
        OpenDoorFragment newFragment = new OpenDoorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cardNo", cardNo);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_open_door;
    }

    @Override
    protected void initParams() {
        // Used for the scan timeout and the delayed reactions to service broadcasts. onDestroy
        // removes all of its pending callbacks.
        mHandler = new Handler();
        // Binding and receiver registration come first so service broadcasts are caught. initlink
        // comes last because it may start a scan at once.
        this.service_init();
        setSensor();//设置传感器
        slip();
        initlink();

    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("开门");
        mRightImg.setImageResource(R.mipmap.icon_card_in);
        mAddCardDialog = new AddCardDialog(mContext, this);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // cardList is cleared first because isHaveCards only appends to it.
        if (!hidden) {
            cardList.clear();
            isHaveCards();
        }
    }

    @OnClick({R.id.action_back, R.id.action_right_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right_img://进入绑定门卡界面
                /* 用Bundle携带数据 */
                Bundle bundle = new Bundle();
                // The cast holds because cardList is an ArrayList.
                bundle.putSerializable("card_list", (Serializable) this.cardList);
                Intent mIntent = new Intent();
                mIntent.setClass(mContext, OpenDoorCardsActivity.class);
                mIntent.putExtra("data_beans_intent", bundle);
                startActivityWithIntent(mIntent);
                break;
        }
    }

    /**
     * 获取门卡卡号
     * @param cardNo
     */
    public void getCardNo(String cardNo){
        // Only stores the number. The bound-card state and title refresh on the next resume or
        // unhide.
        this.cardNo = cardNo;
    }

    /**
     * 判断用户是否绑定门卡
     */
    private void isHaveCards() {
        // Builds at most one CardBean from cardNo, stamped with the current time as its
        // expiration. For example, cardNo "123" gives one card, so isHaveCard becomes true and
        // BaseApplication.cardNo becomes "123". cardNo "" or "null" leaves the list empty, shows
        // the not-bound message and sets cardBean to null.
        List<CardBean> cardListTemp = new ArrayList<>();
        if (!TextUtils.isEmpty(cardNo) && !"null".equals(cardNo)) {
            CardBean bean = new CardBean();
            bean.setCardNo(cardNo);
            bean.setExpirationTime(System.currentTimeMillis());
            cardListTemp.add(bean);
        }
        Log.e("cardListTemp",cardListTemp.toString());
        if (cardListTemp != null){
            if (cardListTemp.size() > 0) {
                cardList.add(cardListTemp.get(0));
            }
        }


        if (cardList != null && cardList.size() > 0) {
            isHaveCard = true;
            //已绑定卡
            open_door_title.setText(getActivity().getResources().getString(R.string.open_door_title));
            open_door_title.setTextColor(getActivity().getResources().getColor(R.color.dark_gray_second));
            //设置卡号
            BaseApplication.cardNo = cardList.get(0).getCardNo();
            cardBean = cardList.get(0);
        } else {
            isHaveCard = false;
            open_door_title.setText("您还未绑定卡，请前往物业管理处添加");
            open_door_title.setTextColor(getActivity().getResources().getColor(R.color.bt_exitlogin_nopress_color));
            cardBean = null;
        }

    }

    /**
     * 设置传感器
     */
    private void setSensor() {
        // A shake with no card vibrates, opens the add-card dialog and shows a toast. A shake with
        // a card starts an attempt only while isCanStarOpenDoor is true, so shakes during an
        // attempt are ignored.
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        shakeListener = new ShakeListener(getActivity());
        shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                if (!isHaveCard) {
                    vibrator.vibrate(800);
                    mAddCardDialog.show();
                    showToast("您还未绑定卡，请前往物业管理处添加");
                } else {
                    if (isCanStarOpenDoor && isHaveCard) {
                        vibrator.vibrate(800);
                        shakeListener.startShakeAnimation(iv_open_shake);
                        // Message 1 disables the slider and calls send() on the main thread
                        // through handler.
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }

    /**
     * 初始化蓝牙
     */
    private void initlink() {
        // A null default adapter means the device has no Bluetooth, and nothing further happens.
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();//获取蓝牙适配器
        if (mBtAdapter == null) {//如果蓝牙适配器为null，则手机不支持蓝牙服务
            showToast("您的设备不支持BLE蓝牙");
        } else {//说明手机支持蓝牙
            boolean is = mBtAdapter.isEnabled();
            // Asks to enable Bluetooth when the adapter is off or no card is bound yet.
            // onActivityResult continues to intJudge only when the user accepts and a card is
            // bound.
            if (!is || !isHaveCard) {//如果蓝牙没开，则申请开蓝牙
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            } else {//如果蓝牙已开，则初始化蓝牙，同时判断安卓版本
                intJudge();
            }
        }
    }

    /**
     * 初始化前判断
     */
    public void intJudge() {
        // On Android 6.0 and later, an LE scan needs coarse location permission and location
        // services turned on. A missing permission is requested and resumed in
        // onRequestPermissionsResult. GPS turned off opens showOpenGpsDialog instead of scanning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断SDK版本
            int grantCode = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if (grantCode == PackageManager.PERMISSION_GRANTED) {
                if (CommonToolUtils.isGpsEnable(getActivity())) {
                    intScanLeDevice();
                } else {
                    showOpenGpsDialog();
                }

            } else {
                showToast("安卓6.0手机，要实现搜索蓝牙，需开启位置信息权限，请开启");
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
            }
        } else {
            intScanLeDevice();
        }
    }


    /**
     * 初始化搜索设备
     */
    public void intScanLeDevice() {
        // Shows the wait dialog and marks an attempt as running. It resets the address, device
        // list and RSSI map so a new scan never reuses earlier results. A scan already in progress
        // is not restarted.
        ToolDialog.showWaitDialog(getActivity(), "搜索设备中...");
        isCanStarOpenDoor = false;
        deviceAddress = null;
        deviceList = new ArrayList<BluetoothDevice>();
        devRssiValues = new HashMap<String, Integer>();
        if (!mScanning) {
            scanLeDevice(true);
        }

    }

    /**
     * 初始化链接服务端
     */
    private void service_init() {
        // Binding completes asynchronously, so mService stays null until mServiceConnection
        // receives the binder.
        Intent bindIntent = new Intent(getActivity(), UartService.class);
        getActivity().bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(UARTStatusChangeReceiver, makeGattUpdateIntentFilter());
    }

    /**
     * These action strings must match what the UART service broadcasts; each one is handled in
     * UARTStatusChangeReceiver.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART");
        intentFilter.addAction("com.nordicsemi.nrfUART.DEVICE_DOES_OPEN_SUCCESS");
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.nordicsemi.nrfUART.DEVICE_DOES_OPEN_FAIL");
        return intentFilter;
    }

    private boolean mScanning;
    /**
     * The scan runs for this many milliseconds before judgeBLEdevice chooses a device.
     */
    private static final long SCAN_PERIOD = 5000;//5秒后停止查找搜索.

    /**
     * 设备扫描方法
     */
    private void scanLeDevice(final boolean enable) {
        // The timeout is posted before the scan starts and after 5000 ms stops scanning and calls
        // judgeBLEdevice. Calling scanLeDevice(false) earlier stops the scan but leaves that
        // runnable queued; only removeCallbacksAndMessages in onDestroy drops it.
        if (enable) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBtAdapter.stopLeScan(mLeScanCallback);//5秒后自动停止扫描
                    judgeBLEdevice();//连接或询问开门动作
                    mScanning = false;
                }
            }, SCAN_PERIOD);
            mScanning = true;
            mBtAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            mBtAdapter.stopLeScan(mLeScanCallback);
        }
    }

    private List<BluetoothDevice> deviceList;
    private Map<String, Integer> devRssiValues;//建立RSSI信号值的Map

    /**
     * Each result is handed to the UI thread, so deviceList and devRssiValues are changed only
     * there.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addDevice(device, rssi);//将搜索到的设备添加的集合中
                }
            });
        }
    };

    /**
     * 将搜索到设备逐一添加到设备集合中
     *
     * @param device 设备实例
     * @param rssi   设备位置信息
     */
    private void addDevice(BluetoothDevice device, int rssi) {
        // Removes duplicates by address, so a device seen again keeps its first RSSI. Only devices
        // whose trimmed name is "DNKBLESmartDoor" are kept; unnamed devices are skipped.
        boolean deviceFound = false;
        if (deviceList.size() > 0) {
            for (BluetoothDevice listDev : deviceList) {
                if (listDev.getAddress().equals(device.getAddress())) {
                    deviceFound = true;
                    break;
                }
            }
        }
        if (!deviceFound && !TextUtils.isEmpty(device.getName())) {//判断集合中是否有相同的智能门设备，没有的话则添加进去
            if (device.getName().trim().equals("DNKBLESmartDoor")) {
                System.out.println("输出名字》》》" + device.getName());
                deviceList.add(device);
                devRssiValues.put(device.getAddress(), rssi);
            }
        }
    }

    /**
     * 根据信号强度判断需要链接的设备并直接链接或是询问
     */
    private void judgeBLEdevice() {
        // Picks the device with the smallest absolute RSSI, which is the strongest signal. For
        // example, RSSIs of -70, -55 and -80 give 70, 55 and 80. best moves from index 0 to 1
        // because 55 < 70, and stays there because 80 is not less than 55. Ties keep the earlier
        // device.
        if (deviceList.size() > 0) {//如果设备集合中有值判断信号强度
            int listCount = deviceList.size();
            if (listCount > 1) {
                int best = 0;
                for (int i = 1; i < listCount; i++) {
                    int rssi1 = Math.abs(devRssiValues.get(deviceList.get(i).getAddress()));
                    int rssi2 = Math.abs(devRssiValues.get(deviceList.get(best).getAddress()));
                    if (rssi1 < rssi2) {//比较每个设备的信号强度
                        best = i;
                    }
                }
                deviceAddress = deviceList.get(best).getAddress();
            } else {
                deviceAddress = deviceList.get(0).getAddress();
            }
            mBtAdapter.stopLeScan(mLeScanCallback);//连接上关闭搜索蓝牙
            Toast.makeText(getActivity(), "已查询到硬件设备，可进行开锁", Toast.LENGTH_SHORT).show();
            // Either way the attempt is reset to idle, so the user must shake or slide to actually
            // open.
            successUnlockStatus();
        } else {
            try {
                // With no device found, the UI resets, deviceAddress stays null, and any exception
                // from the toast is swallowed.
                successUnlockStatus();
                Toast.makeText(getActivity(), "未查询到硬件设备,请检查设备和您的距离", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 添加对话框选项
     */
    private void addPopupItem() {

    }

    /**
     * 根据条件是否链接设备并写入数据
     */
    private void send() {
        // Marks the attempt as running. With Bluetooth off, it asks the user to enable it. With a
        // chosen address and no scan running, it shows the wait dialog and connects, which does
        // nothing when the service is unbound. Otherwise it repeats the permission and GPS checks
        // and offers a new search through showNoticeDialog.
        isCanStarOpenDoor = false;
        if (!mBtAdapter.isEnabled()) {//如果蓝牙没开，则申请开蓝牙
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else {
            if (deviceAddress != null && !mScanning) {//如果设备地址不为空，并且没有打开搜索，则直接链接
                ToolDialog.showWaitDialog(getActivity(), "开锁中...");
                if (mService != null) {
                    mService.connect(deviceAddress);//链接设备
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断SDK版本
                    int grantCode = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (grantCode == PackageManager.PERMISSION_GRANTED) {
                        if (CommonToolUtils.isGpsEnable(getActivity())) {
                            showNoticeDialog("未搜索到设备");
                        } else {
                            showOpenGpsDialog();
                        }
                    } else {
                        Toast.makeText(getActivity(), "安卓6.0手机，要实现搜索蓝牙，需开启位置信息权限，请开启", Toast.LENGTH_SHORT).show();
                        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
                    }
                } else {
                    showNoticeDialog("未搜索到设备");
                }

            }
        }
    }

    /**
     * 连接后写(发送)入数据
     */
    private void sendMessage() {
        // Treats the card number as decimal and sends its hex form as bytes. For example, "1234"
        // becomes 1234, which becomes "4d2" before Transform.hexXByte. A card number that is not a
        // decimal int makes parseInt throw. The write happens only while the attempt has not been
        // reset.
        String message = BaseApplication.cardNo;
        String sendMessage = Integer.toHexString(Integer.parseInt(message.trim())).toString();//10进制转16进制
        byte[] value = Transform.hexXByte(sendMessage);
        if (!isCanStarOpenDoor) {
            mService.writeRXCharacteristic(value);
        }

    }

    /**
     * 滑动
     */
    private void slip() {
        // The listener receives this fragment, and the slide view reports to it.
        onUnlockListener = new OnUnlockListener(getActivity(), this);
        uv_activity_main_1.setOnUnlockListener(onUnlockListener);
    }

    /**
     * 根据信号强度计算距离
     *
     * @param rssi 信号强度(可正可负)
     */
    private double getBleDistance(int rssi) {
        // Estimates distance as 10 raised to (|rssi| - 59) / 20. For example, -59 gives 1 and -79
        // gives 10 raised to 1, which is 10.
        int iRssi = Math.abs(rssi);
        double powers = (iRssi - 59) / 20.0;
        return Math.pow(10, powers);
    }

    //蓝牙服务连接后状态改变监听回调方法
    private final BroadcastReceiver UARTStatusChangeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Each action is checked in its own if, and the reactions are delayed through mHandler
            // on the main thread.
            String action = intent.getAction();

            //链接成功后发送卡号
            if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED")) {
                // Waits 3000 ms after connecting before writing the card number.
                mHandler.postDelayed(new Runnable() {// 延迟3秒向硬件写入数据
                    @Override
                    public void run() {
                        sendMessage();
                    }
                }, 3000);
            }

            //处理链接失败的信息回调
            if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED")) {
                // Only a disconnect during an attempt reports failure. A disconnect that arrives
                // after successUnlockStatus has set the flag back to true is ignored.
                if (!isCanStarOpenDoor){
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showToast("蓝牙连接失败");
                            successUnlockStatusNow();
                            showNoticeDialog("蓝牙连接失败");
                        }
                    }, 1000);
                }
            }

            //处理发现服务(是否支持蓝牙)
            if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED")) {
                // Turns on TX notifications so the lock's replies can arrive as the success and
                // failure broadcasts below.
                mService.enableTXNotification();
            }

            //处理搜索到的服务(设备返回不支持开门)
            if (action.equals("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART")) {
                // The device lacks the UART service, so the attempt ends as a failed unlock after
                // 1000 ms.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        successUnlockStatusNow();
                        showToast("开锁失败");
                        showNoticeDialog("开锁失败");
                    }
                }, 1000);
            }

            //处理链接成功可以开门
            if (action.equals("com.nordicsemi.nrfUART.DEVICE_DOES_OPEN_SUCCESS")) {
                // Success closes the connection, resets the UI, shows a toast and vibrates for 500
                // ms.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        successUnlockStatusNow();
                        showToast("开锁成功");
                        vibrator.vibrate(500);
                    }
                }, 800);
            }

            //设备返回开锁失败
            if (action.equals("com.nordicsemi.nrfUART.DEVICE_DOES_OPEN_FAIL")) {
                // A failure reported by the device only closes the link and resets, with no
                // message.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        successUnlockStatusNow();
                    }
                }, 800);
            }
        }
    };


    /**
     * 数据发送
     */
    private Handler handler = new Handler() {
        // Each case does this work on the main thread. Case 1 is a shake, which disables the
        // slider before sending. Case 2 is a slide, which sends and shows the unlocked icon. Cases
        // 3 to 5 only change the slider or the lock icon. Cases 6 and 7 reset to idle, and case 7
        // also opens the add-card dialog.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://摇一摇开锁
                    uv_activity_main_1.setEnabled(false);
                    send();
                    break;
                case 2://滑动执行开锁
                    send();
                    iv_open_open.setBackgroundResource(R.mipmap.unlock_on);
                    break;
                case 3://禁止滑动
                    uv_activity_main_1.setEnabled(false);
                    break;
                case 4://重置小锁背景
                    iv_open_open.setBackgroundResource(R.mipmap.unlock_off);
                    break;
                case 5://恢复滑动并重置小锁背景
                    uv_activity_main_1.setEnabled(true);
                    iv_open_open.setBackgroundResource(R.mipmap.unlock_off);

                    break;
                case 6://链接成功后
                    successUnlockStatus();
                    break;
                case 7://未获取到门卡
                    mAddCardDialog.show();
                    successUnlockStatus();
                    break;
            }
        }
    };

    /**
     * Exposes handler so other objects can post the message codes handled above.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Replacing handler also changes where the shake listener posts message 1, since onShake reads
     * this field each time.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }


    /**
     * Ends the GATT link and then resets the UI. mService must be bound when this runs.
     */
    private void successUnlockStatusNow(){
        mService.disconnect();
        mService.close();
        successUnlockStatus();
    }
    /**
     * 设置当前的开门状态
     */
    private void successUnlockStatus() {
        // Every exit path calls this to reset and re-enable the slider, mark the fragment idle,
        // and close any wait dialog.
        uv_activity_main_1.resetState(true);
        uv_activity_main_1.setEnabled(true);
        isCanStarOpenDoor = true;
        ToolDialog.closeDialog();
    }


    /**
     * 显示提示dialog
     */
    private void showNoticeDialog(String message) {
        // Keeps the fragment busy and drops the chosen address until the user answers. Confirm
        // rescans and cancel returns to idle.
        isCanStarOpenDoor = false;
        deviceAddress = null;
        MyDialog.showAlertView(getActivity(), R.mipmap.add_ok, message,
                "请重新进行搜索", "稍后执行",
                new String[]{"立即搜索"}, new MyDialog.OnAlertViewClickListener() {
                    @Override
                    public void confirm(String result) {
                        intScanLeDevice();//重新搜索
                    }

                    @Override
                    public void cancel() {
                        successUnlockStatus();
                    }
                });
    }

    /**
     * 显示提示开启Gps
     */
    private void showOpenGpsDialog() {
        // Confirm opens location settings with this fragment as the result target. Cancel returns
        // to idle.
        MyDialog.showAlertView(getActivity(), 0, "安卓6.0手机，要实现搜索蓝牙，需开启位置信息", "",
                "稍后执行", new String[]{"立即执行"}, new MyDialog.OnAlertViewClickListener() {
                    @Override
                    public void confirm(String result) {
                        CommonToolUtils.toOpenGPSSettings(getActivity(), OpenDoorFragment.this);
                    }

                    @Override
                    public void cancel() {
                        successUnlockStatus();
                    }
                });
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder rawBinder) {
            mService = ((UartService.LocalBinder) rawBinder).getService();
            // A failed initialize is only logged, and mService stays set.
            if (!mService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
            }
        }

        public void onServiceDisconnected(ComponentName classname) {
            mService = null;
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

    }

    /**
     * Resumes shake detection, the same as onResume does. It is paired with unregisterSensor.
     */
    public void registerSensor() {
        shakeListener.resume();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts shake detection and refreshes the bound-card state each time the fragment
        // returns to the foreground.
        shakeListener.resume();
        cardList.clear();
        isHaveCards();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running scan, along with shake detection, while the fragment is in the
        // background.
        if (mBtAdapter != null) {
            scanLeDevice(false);
        }
        unregisterSensor();
    }

    public void unregisterSensor() {
        shakeListener.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBtAdapter != null) {
            mBtAdapter.stopLeScan(mLeScanCallback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The card number is read here, before the base class creates the view, so it is in place
        // before isHaveCards runs.
        Bundle args = getArguments();
        if (args != null) {
            this.cardNo = args.getString("cardNo");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending scan timeouts and delayed broadcast reactions are dropped first so they cannot
        // touch the destroyed fragment. After that the scan stops, the receiver is unregistered,
        // and the service is unbound and stopped.
        mHandler.removeCallbacksAndMessages(null);
        if (mBtAdapter != null) {
            mBtAdapter.stopLeScan(mLeScanCallback);
        }
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(UARTStatusChangeReceiver);
        } catch (Exception ignore) {
            Log.e(TAG, ignore.toString());
        }
        getActivity().unbindService(mServiceConnection);
        if (mService != null) {
            mService.stopSelf();
            mService = null;
        }
        MyDialog.closeDialog();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The UI is reset whatever the user chose. Accepting with a bound card continues to
            // intJudge, and a refusal only shows a toast.
            case REQUEST_ENABLE_BT:
                successUnlockStatus();
                if (resultCode == Activity.RESULT_OK && isHaveCard) {
                    intJudge();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(getActivity(), "要想实现开门功能，请开启蓝牙", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // For request code 1, the GPS state is checked again. A scan starts only if GPS is
                // now on; otherwise the UI resets and a toast is shown.
                if (CommonToolUtils.isGpsEnable(getActivity())){
                    intScanLeDevice();
                }else{
                    successUnlockStatus();
                    Toast.makeText(getActivity(), "安卓6.0手机，要实现搜索蓝牙，需开启位置信息，请开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_COARSE_LOCATION: {
                // Resets first. A grant then goes on to the GPS check and scan, a denial only
                // shows a toast, and an empty result array does nothing.
                successUnlockStatus();
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (CommonToolUtils.isGpsEnable(getActivity())) {
                            intScanLeDevice();
                        } else {
                            showOpenGpsDialog();
                        }
                    } else {
                        Toast.makeText(getActivity(), "安卓6.0手机，要实现搜索蓝牙，需开启位置信息权限，请开启", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onAddCardSureClick() {
        //确认
        mAddCardDialog.dismiss();
    }

    @Override
    public void onAddCardCancle() {
        //取消
        mAddCardDialog.dismiss();
    }
}
