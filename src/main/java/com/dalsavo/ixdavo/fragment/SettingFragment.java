/*
 * Builds the settings screen: onCreateView inflates the layout, sends taps on every row to
 * onClick, hides the gateway-management rows unless MyService.isHost is set, and restores the
 * vibration and sound switches from their own SharedPreferences files. A tap either opens a
 * browser view, starts PushActivity, or starts an HttpAsyncTask named by a command string and then
 * calls MyPopupWindow.setPopup on the activity's rlayout view; the destructive commands first ask
 * for confirmation in a dialog. sendData reads houseItem.json, makes sure every room has a
 * deviceItems array, and hands eight arrays to HttpSendDataAsyncTask. The static save works on the
 * shared houseItem and gatewayItem fields, so they must be assigned before it is called.
 */
package com.dalsavo.ixdavo.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.android_dalsavo.MainActivity;
import com.dalsavo.ixdavo.android_dalsavo.PushActivity;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.HttpSendDataAsyncTask;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.ixdavo.ifationhome.view.SwitchButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment is itself the click listener for each settings row, so all row handling goes
 * through onClick, which dispatches on the view id.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {

    private SwitchButton sBtn_vib;
    private SwitchButton sBtn_sound;
    /**
     * Static state that save writes unchanged to gatewayItem.json; it must be set before save
     * runs.
     */
    public static JSONObject gatewayItem = null;
    /**
     * Static house configuration that save repairs in place and then passes to SimpleAsyncTask; it
     * must be non-null before save is called, because the first line of save reads from it.
     */
    public static JSONObject houseItem = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so no parent is used while inflating; the fragment system
        // attaches the returned view itself.
        View layout = inflater.inflate(R.layout.fragment_setting, null);
        // 推送消息
        View rl_feedback = layout.findViewById(R.id.relativeLayout_xx);
        rl_feedback.setOnClickListener(this);
        // 同步数据
        View rl_synchro = layout.findViewById(R.id.relativeLayout_sj);
        rl_synchro.setOnClickListener(this);
        // 还原初始设置
        View rl_reset = layout.findViewById(R.id.relativeLayout_hf);
        rl_reset.setOnClickListener(this);
        // 帮助
        View rl_help = layout.findViewById(R.id.relativeLayout_bz);
        rl_help.setOnClickListener(this);
        // 关于
        View rl_about = layout.findViewById(R.id.relativeLayout_gs);
        rl_about.setOnClickListener(this);
        // 屋主迁移
        View rl_host = layout.findViewById(R.id.relativeLayout_dj);
        rl_host.setOnClickListener(this);
        // 版本信息升级
        View rl_upApp = layout.findViewById(R.id.relativeLayout_bb);
        rl_upApp.setOnClickListener(this);
        // 重置网关IP地址
        View rl_dhcp = layout.findViewById(R.id.relativeLayout_dhcp);
        rl_dhcp.setOnClickListener(this);
        // 恢复网关组网
        View rl_panid = layout.findViewById(R.id.relativeLayout_panid);
        rl_panid.setOnClickListener(this);

        // The five rows for data sync, reset, host migration, gateway IP reset and network restore
        // are shown only when MyService.isHost is true. Their listeners are still set, but GONE
        // rows cannot be tapped.
        if (MyService.isHost) {
            layout.findViewById(R.id.relativeLayout_sj).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.relativeLayout_hf).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.relativeLayout_dj).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.relativeLayout_dhcp).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.relativeLayout_panid).setVisibility(View.VISIBLE);
        } else {
            layout.findViewById(R.id.relativeLayout_sj).setVisibility(View.GONE);
            layout.findViewById(R.id.relativeLayout_hf).setVisibility(View.GONE);
            layout.findViewById(R.id.relativeLayout_dj).setVisibility(View.GONE);
            layout.findViewById(R.id.relativeLayout_dhcp).setVisibility(View.GONE);
            layout.findViewById(R.id.relativeLayout_panid).setVisibility(View.GONE);
        }
        TextView tv_msg = (TextView) layout.findViewById(R.id.tv_msg);
        TextView tv_version = (TextView) layout.findViewById(R.id.tv_version);
        // MainActivity.appUpdate is read only here, so the label does not change if the flag
        // changes while this view exists.
        if (MainActivity.appUpdate) {
            tv_msg.setText("发现新版本");
        } else {
            tv_msg.setText("已是最新版本");
        }
        // For a versionName of 1.2.0 the label reads (V1.2.0).
        tv_version.setText("(V" + getVersionName() + ")");

        // 震动开关
        sBtn_vib = (SwitchButton) layout.findViewById(R.id.sBtn_vib);
        // 提示音开关
        sBtn_sound = (SwitchButton) layout.findViewById(R.id.sBtn_sound);
        // Each switch stores its flag in a separate preferences file that has the same name as its
        // key. Both default to true when nothing is stored, so vibration and sound start switched
        // on.
        SharedPreferences shared = getActivity().getSharedPreferences("isVib", Context.MODE_PRIVATE);
        boolean isVib = shared.getBoolean("isVib", true);
        SharedPreferences shared2 = getActivity().getSharedPreferences("isSound", Context.MODE_PRIVATE);
        boolean isSound = shared2.getBoolean("isSound", true);
        // 初始状态
        sBtn_vib.setSwitch(isVib);
        sBtn_sound.setSwitch(isSound);
        setListener();
        return layout;
    }

    private void setListener() {
        // 震动开关
        sBtn_vib.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public boolean onSwitch(final SwitchButton v, final boolean isRight) {
                // Writes the new position to the isVib file with commit, which writes
                // synchronously. The file name and key must match the ones read in onCreateView,
                // or the choice will not be restored.
                SharedPreferences preferences = getActivity().getSharedPreferences("isVib", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("isVib", isRight);
                edit.commit();
                return false;
            }
        });
        //提示音开关
        sBtn_sound.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public boolean onSwitch(final SwitchButton v, final boolean isRight) {
                // Same pattern as the vibration switch, using the isSound file and key.
                SharedPreferences preferences = getActivity().getSharedPreferences("isSound", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("isSound", isRight);
                edit.commit();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case matches one row id registered in onCreateView; a view id with no matching case
        // does nothing.
        switch (v.getId()) {
            case R.id.relativeLayout_xx: //推送消息
                Intent intent = new Intent(getActivity(), PushActivity.class);
                startActivity(intent);
                break;
            case R.id.relativeLayout_sj:
                sendData();
                break;
            case R.id.relativeLayout_hf: //重置数据
                // 提示窗
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                // resetData runs only when the positive button is pressed; the negative button has
                // a null listener, so it only closes the dialog.
                alert.setTitle("确定恢复出厂设置吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resetData();
                            }
                        })
                        .show();
                break;
            case R.id.relativeLayout_bz: //帮助
                Intent intent1 = new Intent();
                intent1.setAction("android.intent.action.VIEW");
                // The help address is built from MyService.host at tap time, so it points at
                // whatever server that field holds then.
                Uri mBlogUri = Uri.parse(MyService.host + "/config.action?help");
                intent1.setData(mBlogUri);
                startActivity(intent1);
                break;
            case R.id.relativeLayout_gs: // 关于
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.VIEW");
                Uri mBlogUri1 = Uri.parse("http://www.smarthome.example");
                intent2.setData(mBlogUri1);
                startActivity(intent2);
                break;
            case R.id.relativeLayout_dj: //屋主迁移
                Intent intent3 = new Intent();
                intent3.setAction("android.intent.action.VIEW");
                Uri mBlogUri3 = Uri.parse(MyService.host + "/tenement.action?skip&page=operationHost");
                intent3.setData(mBlogUri3);
                startActivity(intent3);
                break;
            case R.id.relativeLayout_bb: // 版本信息
                upAppData();
                break;
            case R.id.relativeLayout_dhcp:
                // Resetting the gateway IP requires Wi-Fi. Only a CONNECTED or CONNECTING Wi-Fi
                // state opens the confirmation; in any other state a toast asks the user to put
                // the phone and the gateway on the same Wi-Fi.
                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                android.net.NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifi.getState() == NetworkInfo.State.CONNECTED || wifi.getState() == NetworkInfo.State.CONNECTING) {
                    // 提示窗
                    AlertDialog.Builder alert1 = new AlertDialog.Builder(getActivity());
                    alert1.setTitle("重置网关IP地址？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setDHCP();
                                }
                            })
                            .show();
                } else {
                    MyToast.showToast(getActivity(), "请将手机和网关连接至同一个WiFi下", Toast.LENGTH_SHORT);
                }
                break;

            case R.id.relativeLayout_panid:
                // 提示窗
                AlertDialog.Builder alert2 = new AlertDialog.Builder(getActivity());
                // The message warns that every device will be removed from the gateway and must
                // rejoin, so setPanID runs only after the user confirms.
                alert2.setTitle("恢复网关组网功能？")
                        .setMessage("所有设备将从网关中移除，需要重新入网。")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setPanID();
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * 复位网关IP地址
     */
    private void setDHCP() {
        // The command string passed to HttpAsyncTask selects the request. setPopup is called right
        // after execute in the same handler, without waiting for a result.
        HttpAsyncTask myTask = new HttpAsyncTask("setDHCP", getActivity());
        myTask.execute();
        MyPopupWindow.setPopup(MyService.context, getActivity().findViewById(R.id.rlayout));
    }

    private void setPanID() {
        // Same pattern as setDHCP, using the setPanID command.
        HttpAsyncTask myTask = new HttpAsyncTask("setPanID", getActivity());
        myTask.execute();
        MyPopupWindow.setPopup(MyService.context, getActivity().findViewById(R.id.rlayout));
    }

    /**
     * 版本信息上传
     */
    private void upAppData() {
        // Builds the task argument from the installed versionName, for example
        // {"version":"1.2.0"}, and sends it under the appUpdateU command.
        JSONObject jsonVersion = new JSONObject();
        try {
            jsonVersion.put("version", getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpAsyncTask myTask = new HttpAsyncTask("appUpdateU", getActivity());
        myTask.execute(jsonVersion);
        MyPopupWindow.setPopup(MyService.context, getActivity().findViewById(R.id.rlayout));
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Unlike the other commands, this task is built without the activity.
        HttpAsyncTask myTask = new HttpAsyncTask("resetConfig");
        myTask.execute();
        MyPopupWindow.setPopup(MyService.context, getActivity().findViewById(R.id.rlayout));
    }

    /**
     * 数据同步(手机端到网关端)
     */
    private void sendData() {
        try {
            // Every array is read with get plus a cast. A missing key throws JSONException and a
            // value that is not an array throws ClassCastException; either one reaches the outer
            // catches before any task starts, so nothing is uploaded.
            JSONObject jsonhouseItem = LocalData.readData("houseItem.json");
            JSONObject jsonData = jsonhouseItem.getJSONObject("data");
            JSONArray roomZoneItems = (JSONArray) jsonData.get("roomZoneItems");//房间信息
            JSONArray sceneItems = (JSONArray) jsonData.get("sceneItems");//情景消息
            JSONArray passwordItems = (JSONArray) jsonData.get("passwordItems");//密码信息
            JSONArray fingerprintItems = (JSONArray) jsonData.get("fingerprintItems");//指纹信息
            JSONArray cardItems = (JSONArray) jsonData.get("cardItems");//卡片信息
            JSONArray linkageItems = (JSONArray) jsonData.get("linkageItems");//联动信息
            JSONArray sequenceSceneItems = (JSONArray) jsonData.get("sequenceSceneItems");//序列情景
            JSONArray rightItems = (JSONArray) jsonData.get("rightItems"); //权限信息
            try {
                // Normalises rooms: when a room's deviceItems is absent or is not an array, it is
                // replaced with an empty array. For example, {"code":"r1"} becomes
                // {"code":"r1","deviceItems":[]}.
                for (int i = 0; i < roomZoneItems.length(); i++) {
                    JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
                    // A room without a code throws here. The exception jumps to the outer catch,
                    // which stops the loop for the remaining rooms, but the upload below still
                    // goes ahead.
                    roomZoneItem.getString("code");
                    try {
                        JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
                        if ("null".equals(deviceItems)) {
                            roomZoneItem.put("deviceItems", new JSONArray());
                            roomZoneItems.put(i, roomZoneItem);
                        } else if (deviceItems == null) {
                            roomZoneItem.put("deviceItems", new JSONArray());
                            roomZoneItems.put(i, roomZoneItem);
                        }
                    } catch (JSONException e) {
                        // The repair is done in the catch because getJSONArray throws when the
                        // value is missing or is not an array. roomZoneItem is the object already
                        // held at index i, so it is written back to the same slot.
                        roomZoneItem.put("deviceItems", new JSONArray());
                        roomZoneItems.put(i, roomZoneItem);
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The payload holds only these eight arrays under their original keys; any other keys
            // of data are not sent.
            JSONObject sendData = new JSONObject();
            sendData.put("roomZoneItems", roomZoneItems);
            sendData.put("sceneItems", sceneItems);
            sendData.put("passwordItems", passwordItems);
            sendData.put("fingerprintItems", fingerprintItems);
            sendData.put("cardItems", cardItems);
            sendData.put("linkageItems", linkageItems);
            sendData.put("sequenceSceneItems", sequenceSceneItems);
            sendData.put("rightItems", rightItems);
            HttpSendDataAsyncTask myTask = new HttpSendDataAsyncTask(getActivity());
            myTask.execute(sendData);
            // Uses setPopupLogin with an uploading label rather than the setPopup used by the
            // command tasks.
            MyPopupWindow.setPopupLogin(getContext(), getActivity().findViewById(R.id.rlayout), "上传中");

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects houseItem to hold roomZoneItems and the other arrays at its top level, not under a
     * data key as sendData does. It applies the same room repair, adds any missing arrays, then
     * starts SimpleAsyncTask and writes gatewayItem to gatewayItem.json.
     */
    public static void save() {
        try {
            // If roomZoneItems is missing, the catch below only logs the error, and the rest of
            // save still runs.
            JSONArray roomZoneItems = (JSONArray) houseItem.get("roomZoneItems");
            for (int i = 0; i < roomZoneItems.length(); i++) {
                JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
                roomZoneItem.getString("code");
                try {
                    JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
                    if ("null".equals(deviceItems)) {
                        roomZoneItem.put("deviceItems", new JSONArray());
                        roomZoneItems.put(i, roomZoneItem);
                    } else if (deviceItems == null) {
                        roomZoneItem.put("deviceItems", new JSONArray());
                        roomZoneItems.put(i, roomZoneItem);
                    }
                } catch (JSONException e) {
                    roomZoneItem.put("deviceItems", new JSONArray());
                    roomZoneItems.put(i, roomZoneItem);
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A missing or non-array linkageItems is replaced with an empty array; if that put fails,
        // the method returns without starting the task or writing the gateway file.
        try {
            houseItem.getJSONArray("linkageItems");
        } catch (JSONException e) {
            try {
                houseItem.put("linkageItems", new JSONArray());
            } catch (JSONException e2) {
                e2.printStackTrace();
                return;
            }
        }
        // The remaining arrays are checked the same way. For example, a house without cardItems
        // gains "cardItems":[]. If any put here throws, control jumps to the outer catch, which
        // skips the save steps below.
        try {
            try {
                houseItem.getJSONArray("passwordItems");
            } catch (JSONException e) {
                houseItem.put("passwordItems", new JSONArray());
            }
            try {
                houseItem.getJSONArray("fingerprintItems");
            } catch (JSONException e) {
                houseItem.put("fingerprintItems", new JSONArray());
            }
            try {
                houseItem.getJSONArray("cardItems");
            } catch (JSONException e) {
                houseItem.put("cardItems", new JSONArray());
            }

            try {
                houseItem.getJSONArray("sequenceSceneItems");
            } catch (JSONException e) {
                houseItem.put("sequenceSceneItems", new JSONArray());
            }
            try {
                houseItem.getJSONArray("rightItems");
            } catch (JSONException e) {
                houseItem.put("rightItems", new JSONArray());
            }
            // isLogin is cleared before the task starts, and the gateway file is written right
            // after execute returns, so neither step depends on how the task turns out.
            LocalData.isLogin = false;
            SimpleAsyncTask myTask = new SimpleAsyncTask();
            myTask.execute(houseItem);
            LocalData.saveData(gatewayItem, "gatewayItem.json");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回versionName
     */
    private String getVersionName() {
        // Reads this app's own versionName from the PackageManager through the activity, so the
        // fragment must be attached when any caller uses it.
        PackageManager packageManager = getActivity().getApplication().getPackageManager();
        // versionName
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getActivity().getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }
}
