/*
 * Controls one floor-heating device: room zone and device numbers come from the launching intent,
 * and a background thread polls the device state while the screen is resumed. Each poll result
 * goes out as a FRESH_ACTION broadcast, and FloorReceiver applies it on the main thread to isOpen,
 * the mode icons and the temperature dial. Taps on the power, auto and manual buttons, and
 * releases on the dial, go through setData, which sends status, mode and temp as JSON via an
 * HttpAsyncTask tagged "floor", where 0xFF in a field means keep the current value. setData
 * refuses to send while a poll is running and shows a toast instead.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.Vibrator;
import com.dalsavo.ixdavo.weigth.CustView;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

public class FloorActivity extends BaseActivity {
    private FloorReceiver floorReceiver;
    public int roomZoneNo;
    public int deviceNo;
    int status;//地暖开关标志 0x00:关闭 0x01:开启 0xFF：保持当前状态
    //地暖温度控制模式
    int mode;//0x00:手动 0x01:自动 0xFF:保持当前状态
    /**
     * Current target temperature in degrees, starting at 23; changed by dial releases and by
     * incoming device state.
     */
    int temp = 23;
    /**
     * Static copies of the last command passed to setData, written only there.
     */
    public static int status1 = 0;
    public static int mode1 = 0;
    public static int temp1 = 0;
    private ImageView iv_power, iv_auto, iv_shou;
    public boolean isOpen;//地暖当前开关状态，默认为false
    /**
     * Cleared in onPause and onDestroy to end the polling loop and set again in onResume; volatile
     * because the polling thread reads it.
     */
    public volatile boolean FloorScanEnabled = true;
    /**
     * The loop runs only while it is the thread recorded here, so the thread started by a later
     * onResume retires an older one that missed a short pause.
     */
    private volatile Thread scanThread;
    /**
     * Counts 100 ms sleeps of the polling loop; a read happens once it reaches 190, which is about
     * every 19 seconds.
     */
    private int checkCounter = 0;
    /**
     * Starts true, so commands are refused until the first poll has finished.
     */
    public boolean isScan = true;//开关校验时，不发送数据
    private CustView mCustView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_floor);
        iv_power = (ImageView) findViewById(R.id.im_kg);
        iv_auto = (ImageView) findViewById(R.id.iv_auto);
        iv_shou = (ImageView) findViewById(R.id.iv_shou);
        mCustView = (CustView) findViewById(R.id.view);//自定义温度调节
        initData();
        setWenduListener();
        floorReceiver = new FloorReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("FRESH_ACTION");
        filter.addAction("FINISH_ACTION");
        filter.addAction("HOME_ACTION");
        // The three-argument registerReceiver with RECEIVER_NOT_EXPORTED exists only from API 33;
        // it keeps other apps from sending these actions to this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(floorReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(floorReceiver,filter);
        }
    }
    //设置温度的Listener
    private void setWenduListener() {
        // Looks up the same view that onCreate already assigned.
        mCustView = (CustView) findViewById(R.id.view);
        mCustView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        // If the view's flag is set, the temperature comes from newAngle.
                        // Otherwise a tap counts only if it lies in a ring around (width, height):
                        // squared distance above RR² and below bitmapWidth*bitmapHeight, with y
                        // under 2*bitmapHeight-30.
                        if (mCustView.flag) {
                            Vibrator.start(FloorActivity.this);
                            Vibrator.startMusic(FloorActivity.this);
                            setWnDu(mCustView.newAngle);
                        } else if (((x - mCustView.width) * (x - mCustView.width) + (y - mCustView.height)
                                * (y - mCustView.height)) > mCustView.RR * mCustView.RR &&
                                ((x - mCustView.width) * (x - mCustView.width) + (y - mCustView.height)
                                        * (y - mCustView.height)) < mCustView.bitmapWidth * mCustView.bitmapHeight && y < 2 * mCustView.bitmapHeight - 30) {
                            Vibrator.start(FloorActivity.this);
                            Vibrator.startMusic(FloorActivity.this);
                            setWnDu(mCustView.newAngle_wd);
                            //点击后滑块移到点击处对应的角度
                            mCustView.newAngle = mCustView.newAngle_wd;
                            mCustView.invalidate();
                            mCustView.getNewLocation();
                        }
                        break;
                }
                // Returning false does not consume the event, so the view's own touch handling
                // still runs.
                return false;
            }
        });
    }
    //按转轮角度设置温度
    private void setWnDu(int angle) {
        // Nothing is sent while the heater is off. The angle maps to 16–30 degrees, e.g. 50 gives
        // 26 and 300 gives 20. Angles from 1 to 9 and from 350 to 360 give 23, and the gap from
        // 146 to 219 falls to the last branch and gives 30.
        if (isOpen) {//温度控制需要开关打开的条件
            if (angle == 0) {
                temp = 23;
            } else if (angle >= 10 && angle < 25) {
                temp = 24;
            } else if (angle >= 25 && angle < 43) {
                temp = 25;
            } else if (angle >= 43 && angle < 60) {
                temp = 26;
            } else if (angle >= 60 && angle < 78) {
                temp = 27;
            } else if (angle >= 78 && angle < 95) {
                temp = 28;
            } else if (angle >= 95 && angle < 112) {
                temp = 29;
            } else if (angle >= 112 && angle <= 145) {
                temp = 30;
            } else if (angle >= 220 && angle < 245) {
                temp = 16;
            } else if (angle >= 245 && angle < 263) {
                temp = 17;
            } else if (angle >= 263 && angle < 280) {
                temp = 18;
            } else if (angle >= 280 && angle < 298) {
                temp = 19;
            } else if (angle >= 298 && angle < 315) {
                temp = 20;
            } else if (angle >= 315 && angle < 333) {
                temp = 21;
            } else if (angle >= 333 && angle < 350) {
                temp = 22;
            } else if (angle >= 350 && angle <= 360) {
                temp = 23;
            } else if ((angle >= 0 && angle < 10)) {
                temp = 23;
            } else {
                temp = 30;
            }
            // Sending 0xFF for status and mode changes only the temperature.
            status = 0xFF;
            mode = 0xFF;
            setData(status, mode, temp);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        String roomNo = intent.getStringExtra("ROOM_NO");
        deviceNo = intent.getIntExtra("DEVICE_NO", 0);//默认为0
        try {
            // A missing or non-numeric ROOM_NO throws NumberFormatException here, which is only
            // printed, so roomZoneNo stays 0.
            roomZoneNo = Integer.valueOf(roomNo);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    // 返回
    public void back(View v) {
        finish();
    }
    //地暖开关控制
    public void open(View v) {
        Vibrator.start(this);
        // Only the command is sent here; isOpen changes when the next FRESH_ACTION broadcast
        // reports the new state.
        if (isOpen) {
            setData(0, 0xFF, 0xFF);
        } else {
            setData(1, 0xFF, 0xFF);
        }
    }
    // 自动调节
    public void auto(View v) {
        Vibrator.start(this);
        // Mode changes are ignored while the heater is off. Status and temp are sent as 0xFF so
        // only the mode changes.
        if (isOpen) {
            setData(0xFF,1,0xFF);
        }
    }
    // 手动调节
    public void shoudong(View v) {
        Vibrator.start(this);
        if (isOpen){
            setData(0xFF,0,0xFF);
        }
    }

    //地暖开关控制UI
    public void setOpenUI() {
        // When on, only the power icon changes and setModeUI sets the mode icons. When off, all
        // three icons go back to their default selectors.
        if (isOpen) {
            iv_power.setImageResource(R.drawable.open);
        } else {
            iv_power.setImageResource(R.drawable.selector_power);
            iv_shou.setImageResource(R.drawable.selector_shoudong);
            iv_auto.setImageResource(R.drawable.selector_auto);
        }
    }
    //模式控制UI
    public void setModeUI(byte state) {
        // Any state other than 0 or 1 leaves both mode icons as they are.
        if (state == 0x00){//手动
            iv_auto.setImageResource(R.drawable.selector_auto);
            iv_shou.setImageResource(R.drawable.shoudongselect);
        }else if (state == 0x01){//自动
            iv_auto.setImageResource(R.drawable.autoselect);
            iv_shou.setImageResource(R.drawable.selector_shoudong);
        }
    }
    //地暖控制
    public void setData(final int status, final int mode, final int temp ) {
        if (!isScan){
            // Resetting the counter pushes the next poll about 19 seconds away, so a read does not
            // follow right after the command.
            checkCounter=0;
            status1 = status;
            mode1 = mode;
            temp1 = temp;
            JSONObject jsonFloor = new JSONObject();
            try {
                jsonFloor.put("roomZoneNo", roomZoneNo);
                jsonFloor.put("deviceNo", deviceNo);
                jsonFloor.put("status", status);
                jsonFloor.put("mode", mode);
                jsonFloor.put("temp", temp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpAsyncTask myTask = new HttpAsyncTask("floor");
            myTask.execute(jsonFloor);
            // Shows a popup anchored on the root layout each time a command is sent.
            MyPopupWindow.setPopup(FloorActivity.this, findViewById(R.id.rlayout));
        }else {
            showToast(getResources().getString(R.string.refreshing_the_device_status),Toast.LENGTH_SHORT);
        }
    }
    //进入后读取该设备信息
    public class FloorThread implements Runnable {
        @Override
        public void run() {
            // Starting above 190 makes the first read happen at once instead of after 19 seconds.
            checkCounter=200;
            while (FloorScanEnabled && scanThread == Thread.currentThread()) {
                if (checkCounter >= 190) {
                    checkCounter=0;
                    isScan=true;
                    // Creates the shared DeviceComm on first use and stores it in MyService's
                    // static field for every later reader.
                    if (MyService.deviceComm==null)MyService.deviceComm = new DeviceComm();
                    JSONObject resultJson = MyService.deviceComm.readDevFheat(roomZoneNo,deviceNo);
                    if (resultJson != null) {
                        try {
                            String result = resultJson.getString("result");
                            // Status, mode and temp are sent only when result is "ok". The extras
                            // are named airAction, airModes and airTemp, the names FloorReceiver
                            // reads.
                            if ("ok".equals(result)) {
                                int status = resultJson.getInt("status");
                                int mode = resultJson.getInt("mode");
                                int temp = resultJson.getInt("temp");
                                Intent intent = new Intent();
                                intent.setAction("FRESH_ACTION");
                                intent.putExtra("airAction", status);
                                intent.putExtra("airModes", mode);
                                intent.putExtra("airTemp", temp);
                                sendBroadcast(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared after every read, including a null result or one that threw, so
                    // commands are allowed again.
                    isScan = false;
                }
                try {
                    Thread.sleep(100);
                    checkCounter++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    //设置地暖温度栏
    public void setTempUI(byte state) {
        // Device codes 0x10 to 0x1E stand for 16 to 30 degrees. Each angle lies inside setWnDu's
        // band for the same degree, e.g. 0x1A sets 50, which setWnDu maps back to 26. An unknown
        // code leaves temp and the angle unchanged but still redraws.
        if (state == 0x10){//16度
            temp = 16;
            mCustView.newAngle = 240;
        }
        else if (state == 0x11){//17
            temp = 17;
            mCustView.newAngle = 253;
        }
        else if (state == 0x12){//18
            temp = 18;
            mCustView.newAngle = 273;
        }
        else if (state == 0x13){//19
            temp = 19;
            mCustView.newAngle = 290;
        }
        else if (state == 0x14){//20
            temp = 20;
            mCustView.newAngle = 305;
        }
        else if (state == 0x15){//21
            temp = 21;
            mCustView.newAngle = 325;
        }
        else if (state == 0x16){//22
            temp = 22;
            mCustView.newAngle = 343;
        } else if (state == 0x17){//23
            temp = 23;
            mCustView.newAngle = 0;
        } else if (state == 0x18){//24
            temp = 24;
            mCustView.newAngle = 18;
        } else if (state == 0x19){//25
            temp = 25;
            mCustView.newAngle = 33;
        } else if (state == 0x1A){//26
            temp = 26;
            mCustView.newAngle = 50;
        } else if (state == 0x1B){//27
            temp = 27;
            mCustView.newAngle = 68;
        } else if (state == 0x1C){//28
            temp = 28;
            mCustView.newAngle = 90;
        } else if (state == 0x1D){//29
            temp = 29;
            mCustView.newAngle = 106;
        } else if (state == 0x1E){//30
            temp = 30;
            mCustView.newAngle = 120;
        }
        mCustView.invalidate();
        mCustView.getNewLocation();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling loop at its next check, and the 200 ms sleep on the main thread gives
        // it time to exit unless it is inside readDevFheat.
        FloorScanEnabled = false;
        unregisterReceiver(floorReceiver);
        //销毁时稍作等待
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops while the screen is not in the foreground. onResume starts a new thread
        // that reads at once.
        FloorScanEnabled = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        FloorScanEnabled = true;
        FloorThread floorThread = new FloorThread();
        Thread thread = new Thread(floorThread);
        scanThread = thread;
        thread.start();
    }
    //复用的Toast，多次点击时只更新文字
    private Toast toast = null;
    /**
     * Toast提示
     */
    protected void showToast(String msg,int length){
        if (toast == null){
            toast = Toast.makeText(this,msg,length);
        }else{
            toast.setText(msg);
        }
        toast.show();
    }

    class FloorReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("FRESH_ACTION".equals(intent.getAction())){
                // A missing airAction counts as off, while missing mode or temp default to 0xFF
                // and are skipped.
                int airAction = intent.getIntExtra("airAction", 0);
                int airModes = intent.getIntExtra("airModes", 0xFF);
                int airTemp = intent.getIntExtra("airTemp", 0xFF);
                // Mode and temperature are applied when the heater is on or the status is unknown;
                // an off report only updates the power state.
                if (airAction == 1){//开
                    isOpen =true;
                    setOpenUI();
                    if (airModes != 0xFF) setModeUI((byte) airModes);
                    // The cast to byte keeps the codes unchanged, since they all lie in 0x10–0x1E.
                    if (airTemp != 0xFF) setTempUI((byte) airTemp);
                }else if (airAction == 0){//关闭
                    isOpen =false;
                    setOpenUI();
                }else {//其他值，开关状态不变
                    if (airModes != 0xFF) setModeUI((byte) airModes);
                    if (airTemp != 0xFF) setTempUI((byte) airTemp);
                }
            }else if ("FINISH_ACTION".equals(intent.getAction())){
                finish();
            }else if ("HOME_ACTION".equals(intent.getAction())){
                MyToast.disable(FloorActivity.this);//按HOME时，消失Toast
            }

        }
    }
}
