/*
 * Shows one page of a paged device grid, three devices per page, built from the deviceType3 lists.
 * initData copies either the home-control list (device 1) or the shared list (device 0) and
 * derives the page count and device total. The inner adapter maps each cell to the absolute index
 * mPosition*3+position in that copy. On home-control pages a tap opens NewdeviceActivity and a
 * long press offers deletion. save() rewrites the matching room in the stored house data, and only
 * after that is the entry dropped from the activity list and a DEVICE_ACTION broadcast sent.
 */
package com.dalsavo.ixdavo.banner.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.android_dalsavo.AreaActivity;
import com.dalsavo.ixdavo.android_dalsavo.DevicejiajuActivity;
import com.dalsavo.ixdavo.android_dalsavo.NewdeviceActivity;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.MyDeviceImg;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bannerdevice3Fragment extends Fragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

    /**
     * Zero-based page index; times 3 it gives the absolute index of this page's first device.
     */
    private int mPosition;//多少页的發送item
    private GridView gridView_banner;
    /**
     * Snapshot of the source list taken in onCreateView; deleting a device does not change it, so
     * this page only shows the change once it is rebuilt.
     */
    public ArrayList<JSONObject> devices = new ArrayList<>();
    /**
     * Page count, the ceiling of devices.size()/3: 7 devices give 3 pages, 6 give 2, none give 0.
     */
    private int BannerNum;
    private int NUM;
    /**
     * Only 1 and 0 load data; any other value leaves devices empty, and only 1 enables tap and
     * long press on this page.
     */
    private int device;//設備類型 0來自分享
    public MyGridAdapter myGridAdapter;


    /**
     * These three fields are filled from the chosen item just before save(), which reads them to
     * find the room and device to remove.
     */
    String deviceNo = "";
    String roomZoneNo = "";
    int deviceType = 0;
    /**
     * Reset at the start of each save() and checked right after it, so a failed write leaves the
     * in-memory list unchanged.
     */
    private boolean saveFailed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_bannerdevice,null);
        gridView_banner= (GridView) view.findViewById(R.id.gridView_banner);
        // Must run before the adapter is built, because getCount reads BannerNum and NUM.
        initData();
        myGridAdapter=new MyGridAdapter();
        gridView_banner.setAdapter(myGridAdapter);
        gridView_banner.setOnItemClickListener(this);
        gridView_banner.setOnItemLongClickListener(this);
        // The shared adapter list is appended to only while it holds fewer entries than there are
        // pages, so recreating a page's view does not add it twice.
        if (MyBannerList.myGridAdapters3.size()<BannerNum){//不让多次被添加bug
        MyBannerList.myGridAdapters3.add(myGridAdapter);}
        return view;
    }

    /**
     * Requires the arguments bundle to be set when the fragment was created, since it is read
     * without a null check.
     */
    private void initData() {
        devices.clear();
        Bundle bundle=getArguments();
        mPosition=bundle.getInt("position");//得到第几页
        device=bundle.getInt("device");
        if (device==1){
            devices.addAll(DevicejiajuActivity.deviceType3);//家居控制里面的数据
        }else if (device==0){
            devices.addAll(AreaActivity.deviceType3);//分享控制里面的数据
        }

        // Rounds the page count up so a partial last page still gets a page.
        if (devices.size()%3==0){
            BannerNum=devices.size()/3;
        }else {
            BannerNum=devices.size()/3+1;//幾個banner
        }
        NUM=devices.size();//設備總數
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (device==1){
            // Cells on shared pages (device 0) ignore taps here.
            JSONObject deviceItem = devices.get(mPosition * 3+position);
            Intent intent = new Intent(getActivity(), NewdeviceActivity.class);
            intent.putExtra("deviceItem",deviceItem.toString());
            // The item travels as JSON text together with TYPE 3 and ADD "old".
            intent.putExtra("TYPE",3);
            intent.putExtra("ADD","old");
            startActivity(intent);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (device==1){
            JSONObject deviceItem = devices.get(mPosition * 3+position);
            setDialog(mPosition * 3+position,deviceItem);
        }

        // Returning true consumes the long press, so the item click listener does not also fire.
        return true;
    }

    /**
     * position is the absolute index into the source list, not the cell index within the page.
     */
    private void setDialog(final int position, final JSONObject deviceItem) {
        new AlertDialog.Builder(getActivity())
                .setMessage(getResources().getString(R.string.delete_the_device))
                .setNegativeButton(getResources().getString(R.string._cancel),null)
                .setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            deviceNo = deviceItem.getString("deviceNo");
                            roomZoneNo = deviceItem.getString("roomZoneNo");
                            deviceType = deviceItem.getInt("deviceType");
                            // save() reads the three fields set just above, so they must be
                            // assigned first.
                            save();
                            if (saveFailed) return;
                            // Removes by absolute index from the home-control list this page
                            // copied from.
                            DevicejiajuActivity.deviceType3.remove(position);
                            Intent intent =new Intent();
                            intent.setAction("DEVICE_ACTION");
                            getActivity().sendBroadcast(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
    }
    /**
     * Removes the device matching both deviceNo and deviceType from the room whose code equals
     * roomZoneNo. Only the first matching room is changed, and nothing is handed on if no room
     * matches. Errors are printed and set saveFailed.
     */
    public void save() {
        // Cleared so that a failure from an earlier call does not block this deletion.
        saveFailed = false;
        try {
            JSONObject houseItem = LocalData.readData("houseItem.json");
            JSONObject data = houseItem.getJSONObject("data");
            JSONArray roomZoneItems = (JSONArray) data.get("roomZoneItems");
            Log.e("roomZoneItems1",""+roomZoneItems.length());
            for (int i = 0; i < roomZoneItems.length();i++) {
                JSONObject item = (JSONObject) roomZoneItems.get(i);
                String code2 = item.getString("code");
                if (code2.equals(roomZoneNo)){
                    JSONArray deviceItems = item.getJSONArray("deviceItems");
                    // JSONArray.remove(int) exists only from API 19, so older systems rebuild the
                    // array instead. The first branch removes only the first match, while the
                    // second drops every entry that matches.
                    if (MyService.sdkVersionNumber>=19){
                        for (int j = 0; j < deviceItems.length(); j++) {
                            JSONObject deviceItem = (JSONObject) deviceItems.get(j);
                            String deviceNo1 = deviceItem.getString("deviceNo");
                            int deviceType1 = deviceItem.getInt("deviceType");
                            if (deviceNo1.equals(deviceNo)&&deviceType1==deviceType){
                                deviceItems.remove(j);
                                item.put("deviceItems",deviceItems);
                                break;
                            }
                        }
                    }else {
                        JSONArray newDevice=new JSONArray();
                        for (int j = 0; j < deviceItems.length(); j++) {
                            JSONObject deviceItem = (JSONObject) deviceItems.get(j);
                            String deviceNo1 = deviceItem.getString("deviceNo");
                            int deviceType1 = deviceItem.getInt("deviceType");
                            if (!deviceNo1.equals(deviceNo)||deviceType1!=deviceType){
                                newDevice.put(deviceItem);
                            }
                        }
                        item.put("deviceItems",newDevice);
                    }

                    // Writes the changed room object back at the same index.
                    roomZoneItems.put(i,item);

                    // The whole data object is handed to SimpleAsyncTask and also set as
                    // MyService.houseItem, so the shared in-memory copy reflects the deletion at
                    // once.
                    LocalData.isLogin=false;
                    SimpleAsyncTask myTask = new SimpleAsyncTask();
                    myTask.execute(data);
                    MyService.houseItem = data;
                    break;
                }
            }
        } catch (JSONException e) {
            saveFailed = true;
            e.printStackTrace();
        }  catch (Exception e) {
            saveFailed = true;
            e.printStackTrace();
        }
    }

    class MyGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            //最后一个banner显示几个格子的问题
            if (mPosition==BannerNum-1){
                // The last page shows the remainder: with NUM 7 and BannerNum 3, page 2 shows
                // 7-(3-1)*3 = 1 cell.
                return NUM-(BannerNum-1)*3;
            }else {
                return 3;
            }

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
            View view=getActivity().getLayoutInflater().inflate(R.layout.grid_item_device,null);
            ImageView iv_tubiao= (ImageView) view.findViewById(R.id.iv_tubiao);
            TextView tv_name= (TextView) view.findViewById(R.id.tv_name);
            // Absolute index, for example page 2, cell 0 maps to device 6.
            JSONObject deviceItem = devices.get(mPosition*3+position);
            String name = "";
            int deviceType=0;
            String img="";
            // A missing key stops the remaining reads, so the later values keep their defaults (""
            // and 0).
            try {
                name = deviceItem.getString("deviceName");
                deviceType = deviceItem.getInt("deviceType");
                img = deviceItem.getString("img");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Builds the asset path from type and img, then loads that asset as the icon bitmap.
            String aa = MyDeviceImg.imgAddr(deviceType, img, "");
            tv_name.setText(name);
            iv_tubiao.setImageBitmap(ImageFomeAssets.getAssetsImag(getActivity(),aa));
            return view;
        }


    }
}
