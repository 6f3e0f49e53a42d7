/*
 * Pages a list of lights three to a grid. Depending on the mode, it either toggles a light on
 * click or opens and deletes the stored device entry. The device argument picks both the source
 * list and the behavior. Mode 0 takes AreaActivity.deviceType2, sends on/off commands and records
 * the new state in AreaActivity.currDeviceState. Mode 1 takes DevicejiajuActivity.deviceType2,
 * opens the editor on click and offers deletion on long click. Each adapter joins the shared
 * MyBannerList.myGridAdapters2 list so upSate and SCAN_ACTION broadcasts redraw all pages
 * together. Deletion first rewrites the stored house data through save, and only then removes the
 * in-memory entry and broadcasts DEVICE_ACTION.
 */
package com.dalsavo.ixdavo.banner.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.android_dalsavo.AreaActivity;
import com.dalsavo.ixdavo.android_dalsavo.DevicejiajuActivity;
import com.dalsavo.ixdavo.android_dalsavo.NewdeviceActivity;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.MyDeviceImg;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 灯光
 */
public class Bannerdevice2Fragment extends Fragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    private GridView gridView_banner;
    public ArrayList<JSONObject> devices = new ArrayList<JSONObject>();
    /**
     * Page index; cell p of this page shows devices[mPosition*3+p].
     */
    private int mPosition;
    /**
     * Total number of lights in the source list.
     */
    private int NUM;
    /**
     * Page count, the device count rounded up to whole pages of three.
     */
    private int BannerNum;
    /**
     * 0 is control mode and 1 is editing mode; any other value fills no list, which leaves
     * BannerNum at 0.
     */
    private int device;//设备
    public MyGridAdapter myGridAdapter;
    private ScanReceiver scanReceiver;

    /**
     * Set from the chosen device just before save runs; save matches the stored entry on these
     * three fields.
     */
    String deviceNo="";
    String roomZoneNo="";
    int deviceType=0;
    /**
     * Set by save when reading or rewriting the stored data throws; the delete dialog then stops
     * before touching the list.
     */
    private boolean saveFailed = false;

    private Toast toast=null;

    /**
     * 初始化
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View tabView=inflater.inflate(R.layout.fragment_bannerdevice, null);
        gridView_banner=(GridView)tabView.findViewById(R.id.gridView_banner);
        initData();
        // Drops this fragment's previous adapter so a rebuilt view leaves no stale entry in the
        // shared list; on the first call the field is still null.
        MyBannerList.myGridAdapters2.remove(myGridAdapter);
        myGridAdapter=new MyGridAdapter();
        gridView_banner.setAdapter(myGridAdapter);
        gridView_banner.setOnItemClickListener(this);
        gridView_banner.setOnItemLongClickListener(this);
        // The adapter is added only while the shared list holds fewer than BannerNum entries.
        if(MyBannerList.myGridAdapters2.size()<BannerNum) MyBannerList.myGridAdapters2.add(myGridAdapter);
        upSate();

        if(scanReceiver==null){
            scanReceiver=new ScanReceiver();
            IntentFilter intentFilter=new IntentFilter();
            intentFilter.addAction("SCAN_ACTION");
            // Paired with the unconditional unregister in onDestroy.
            this.getActivity().registerReceiver(scanReceiver, intentFilter);
        }
        return tabView;
    }

    /**
     * 设置数据
     */
    private void initData() {
        devices.clear();
        Bundle arg=this.getArguments();
        mPosition=arg.getInt("position");
        device=arg.getInt("device");
        if(device==1){
            devices.addAll(DevicejiajuActivity.deviceType2);
        }else if(device==0){
            devices.addAll(AreaActivity.deviceType2);
        }
        // Rounds up: 7 devices give 7/3 = 2 full pages plus 1, so BannerNum is 3.
        if(devices.size()%3==0){
            BannerNum=devices.size()/3;
        }else{
            BannerNum=(devices.size()/3)+1;
        }
        NUM=devices.size();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if(device==0){
            if(!AreaActivity.isScan){
                AreaActivity.checkCounter=0;
                // Global index of the tapped light; page 1, cell 2 is device 5.
                JSONObject jsonDevice=devices.get(mPosition*3+position);
                int deviceNo=0;
                int roomZoneNo=0;
                try {
                    // Parsed from strings. If a key is missing or not numeric, the value stays 0
                    // and the request is still sent.
                    deviceNo=Integer.valueOf(jsonDevice.getString("deviceNo"));
                    roomZoneNo=Integer.valueOf(jsonDevice.getString("roomZoneNo"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int status=0;
                // Toggles 0 to 1 and 1 to 0; any other stored value leaves status at 0.
                if(AreaActivity.currDeviceState[mPosition*3+position]==0){
                    status=1;
                }else if(AreaActivity.currDeviceState[mPosition*3+position]==1){
                    status=0;
                }
                // Stored before the request is sent, without waiting for a reply; the highlight
                // follows on the next redraw.
                AreaActivity.currDeviceState[mPosition*3+position]=status;
                JSONObject jsonInfo=new JSONObject();
                try {
                    jsonInfo.put("deviceNo", deviceNo);
                    jsonInfo.put("roomZoneNo", roomZoneNo);
                    jsonInfo.put("status", status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpAsyncTask myTask=new HttpAsyncTask("switch");
                myTask.execute(jsonInfo);

                // The popup is anchored to R.id.rl_area in the host activity, which must contain
                // that view.
                MyPopupWindow.setPopup(this.getActivity(), this.getActivity().findViewById(R.id.rl_area));
            }else{
                MyToast.showToast(this.getActivity(), this.getResources().getString(R.string.refreshing_device_status), Toast.LENGTH_LONG);
            }
        }else if(device==1){
            // Passes the entry as a JSON string together with TYPE 2 and ADD "old" to the editor
            // activity.
            JSONObject jsonItem=devices.get(mPosition*3+position);
            Intent intent=new Intent(this.getActivity(), NewdeviceActivity.class);
            intent.putExtra("deviceItem", jsonItem.toString());
            intent.putExtra("TYPE", 2);
            intent.putExtra("ADD", "old");
            startActivity(intent);
        }
    }

    /**
     * 删除设备
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Only editing mode offers deletion. Returning true in every mode consumes the long press,
        // so onItemClick does not also fire for it.
        if(device==1){
            JSONObject deviceItem=devices.get(mPosition*3+position);
            setDialog(mPosition*3+position,deviceItem);
        }
        return true;
    }

    /**
     * position is the global index into devices. In mode 1 devices was copied from
     * DevicejiajuActivity.deviceType2 in the same order, so that index also locates the entry
     * there.
     */
    private void setDialog(final int position,final JSONObject deviceItem) {
        new  AlertDialog.Builder(this.getActivity())
                .setMessage(this.getResources().getString(R.string.delete_the_device))
                .setNegativeButton(this.getResources().getString(R.string._cancel),null)
                .setPositiveButton(this.getResources().getString(R.string._ok),new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The keys are copied into fields because save reads them from there;
                            // a missing key throws here, so save never runs and nothing is
                            // deleted.
                            deviceNo=deviceItem.getString("deviceNo");
                            roomZoneNo=deviceItem.getString("roomZoneNo");
                            deviceType=deviceItem.getInt("deviceType");
                            save();
                            // A failed save leaves both the stored data and the in-memory list
                            // unchanged.
                            if (saveFailed) return;
                            // Removed by index, which matches devices only while the list has not
                            // changed since initData.
                            DevicejiajuActivity.deviceType2.remove(position);
                            Intent intent=new Intent();
                            // Announces the change as a DEVICE_ACTION broadcast; this fragment's
                            // own receiver listens only for SCAN_ACTION.
                            intent.setAction("DEVICE_ACTION");
                            Bannerdevice2Fragment.this.getActivity().sendBroadcast(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show();
    }

    /**
     * 保存删除
     */
    public void save(){
        // Rewrites the house data read from houseItem.json so that the matching room zone's
        // deviceItems no longer contains the device given by the deviceNo and deviceType fields.
        JSONObject jsonObject;
        saveFailed = false;
        try {
            jsonObject = LocalData.readData("houseItem.json").getJSONObject("data");
            JSONArray roomZoneItems=(JSONArray) jsonObject.get("roomZoneItems");
            Log.e("roomZoneItems1",""+roomZoneItems.length());
            for(int i=0;i<roomZoneItems.length();i++){
                JSONObject RoomZoneItem = (JSONObject) roomZoneItems.get(i);
                String code1=RoomZoneItem.getString("code");
                // Only the first zone whose code equals roomZoneNo is changed. If no zone matches,
                // nothing is written and saveFailed stays false, so the caller still removes the
                // entry.
                if(code1.equals(roomZoneNo)){
                    JSONArray deviceItems1=RoomZoneItem.getJSONArray("deviceItems");
                    // JSONArray.remove is only available from API 19
                    if(MyService.sdkVersionNumber>=19){
                        // Removes only the first entry that matches both deviceNo and deviceType.
                        for(int j=0;j<deviceItems1.length();j++){
                            JSONObject deviceItem = (JSONObject) deviceItems1.get(j);
                            String code2=deviceItem.getString("deviceNo");
                            int deviceType1=deviceItem.getInt("deviceType");
                            if(code2.equals(deviceNo) && deviceType1==deviceType){
                                deviceItems1.remove(j);
                                RoomZoneItem.put("deviceItems", deviceItems1);
                                break;
                            }
                        }
                    }else{
                        // Rebuilds the array without the match; this path drops every matching
                        // entry, not only the first, when duplicates exist.
                        JSONArray deviceItems2=new JSONArray();
                        for(int j=0;j<deviceItems1.length();j++){
                            JSONObject deviceItem = (JSONObject) deviceItems1.get(j);
                            String code3=deviceItem.getString("deviceNo");
                            int deviceType1=deviceItem.getInt("deviceType");
                            if(!(code3.equals(deviceNo) && deviceType1==deviceType)){
                                deviceItems2.put(deviceItem);
                            }
                        }
                        RoomZoneItem.put("deviceItems", deviceItems2);
                    }
                    // Writes the edited zone back at the same index of the zone array.
                    roomZoneItems.put(i,RoomZoneItem);
                    // Clears LocalData.isLogin, then hands the edited data object to
                    // SimpleAsyncTask and makes it MyService.houseItem.
                    LocalData.isLogin = false;
                    SimpleAsyncTask myTask=new SimpleAsyncTask();
                    myTask.execute(jsonObject);
                    MyService.houseItem=jsonObject;
                    break;
                }
            }
        } catch (JSONException e) {
            // Any failure while reading or editing marks the save as failed so setDialog stops.
            saveFailed = true;
            e.printStackTrace();
        } catch (Exception e){
            saveFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * 更新显示
     */
    public void upSate(){
        // Notifies every adapter in the shared list, including pages not on screen.
        for(int i=0;i<MyBannerList.myGridAdapters2.size();i++){
            MyBannerList.myGridAdapters2.get(i).notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in onCreateView; clearing the field lets a later
        // onCreateView register again.
        this.getActivity().unregisterReceiver(scanReceiver);
        scanReceiver = null;
    }

    /**
     * 显示Toast
     *
     * @param message
     * @param duration
     */
    protected void showToast(String message, int duration) {
        // One Toast is reused and its text replaced; the duration applies only at first creation.
        if (null == toast) {
            toast = Toast.makeText(this.getActivity(), message, duration);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * 刷新灯光状态广播收听者
     */
    class ScanReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Redraws all light pages whenever the status refresh broadcast arrives.
            if("SCAN_ACTION".equals(intent.getAction())){
                upSate();
            }
        }
    }

    /**
     * Serves up to three lights for page mPosition; getItem and getItemId return null and 0 for
     * every position.
     */
    class MyGridAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            int n=3;
            // The last page gets the remainder: 7 lights over 3 pages give 7 - 2*3 = 1 cell, while
            // 6 lights give a full 3.
            if(mPosition==(BannerNum-1)) n=NUM-((BannerNum-1)*3);
            return n;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View handView=getActivity().getLayoutInflater().inflate(R.layout.grid_item_device, null);
            ImageView imageView=(ImageView)handView.findViewById(R.id.iv_tubiao);
            TextView tv_name=(TextView)handView.findViewById(R.id.tv_name);
            // Same global index as in the click handlers: mPosition*3 plus the cell.
            JSONObject jsonDevice=devices.get(mPosition*3+position);
            String name="";
            String icon="";
            int type=0;
            try {
                name=jsonDevice.getString("deviceName");
                type=jsonDevice.getInt("deviceType");
                icon=jsonDevice.getString("img");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The plain icon is the default and the only one used in editing mode. In control
            // mode, state 1 switches to the highlighted image.
            String imgAddr=MyDeviceImg.imgAddr(type, icon, "");
            if(device==1){
                imgAddr=MyDeviceImg.imgAddr(type, icon, "");
            }else if(device==0){
                if(AreaActivity.currDeviceState[mPosition*3+position]==0){
                    imgAddr=MyDeviceImg.imgAddr(type, icon, "");
                }else if(AreaActivity.currDeviceState[mPosition*3+position]==1){
                    imgAddr=MyDeviceImg.imgSelectAddr(type, icon, "");
                }
            }

            tv_name.setText(name);
            // The path from MyDeviceImg is loaded as a bitmap from the app assets.
            imageView.setImageBitmap(ImageFomeAssets.getAssetsImag(getActivity(), imgAddr));
            return handView;
        }

    }
}
