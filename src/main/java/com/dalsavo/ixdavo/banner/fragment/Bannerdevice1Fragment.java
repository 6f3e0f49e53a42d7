/*
 * Shows one curtain per page as a three-cell grid of open, stop and close buttons, and sends the
 * chosen command for that curtain. onCreateView reads the page index and curtain list into fields,
 * builds a MyGridAdapter and enters it in the shared MyBannerList.myGridAdapters1 list. Because of
 * that list, upSate and each SCAN_ACTION broadcast redraw every page at once. A click writes the
 * new state into AreaActivity.currWindowState for this page before the request is sent, and
 * getView reads that same array to highlight one of the three cells.
 */
package com.dalsavo.ixdavo.banner.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardarel.community.R;
import com.dalsavo.ixdavo.android_dalsavo.AreaActivity;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.MyDeviceImg;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备1 窗帘
 */
public class Bannerdevice1Fragment extends Fragment implements AdapterView.OnItemClickListener {
    private GridView gridView_banner;
    /**
     * Refilled from AreaActivity.deviceType1 on each initData.
     */
    public ArrayList<JSONObject> devices = new ArrayList<JSONObject>(); //设备数组
    /**
     * Page index from the arguments. Each page holds one curtain, so it is also the index into
     * devices and into AreaActivity.currWindowState.
     */
    private int mPosition;
    /**
     * Total cell count over all pages at three per curtain; 4 curtains give 12.
     */
    private int NUM;
    /**
     * Page count, equal to the curtain count; it also caps the shared adapter list.
     */
    private int BannerNum;
    /**
     * Only 0 makes clicks send commands; any other value leaves the grid display-only.
     */
    private int device;//设备类型
    public MyGridAdapter myGridAdapter;
    private ScanReceiver scanReceiver;

    private Toast toast=null;

    /**
     * 初始化
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View tabView=inflater.inflate(R.layout.fragment_bannerdevice, null);
        gridView_banner=(GridView)tabView.findViewById(R.id.gridView_banner);
        // Must run before the adapter is built, since getCount and getView read mPosition,
        // BannerNum and NUM.
        initData();
        MyBannerList.myGridAdapters1.remove(myGridAdapter);
        myGridAdapter=new MyGridAdapter();
        gridView_banner.setAdapter(myGridAdapter);
        gridView_banner.setOnItemClickListener(this);
        // The shared list takes this adapter only while it holds fewer than BannerNum entries.
        // Each page is added once; a rebuilt view first drops its old adapter above, so its new
        // one takes the freed place and upSate reaches it.
        if(MyBannerList.myGridAdapters1.size()<BannerNum) MyBannerList.myGridAdapters1.add(myGridAdapter);
        // Notifies every adapter in the shared list, so pages built earlier also redraw from the
        // current state.
        upSate();

        if(scanReceiver==null){
            scanReceiver=new ScanReceiver();
            IntentFilter intentFilter=new IntentFilter();
            intentFilter.addAction("SCAN_ACTION");
            // Registered once here and unregistered unconditionally in onDestroy, so the two calls must
            // stay paired.
            this.getActivity().registerReceiver(scanReceiver, intentFilter);
        }

        return tabView;
    }

    /**
     * 获取数据
     */
    private void initData() {
        // Cleared first so a rebuilt view does not append the curtain list a second time.
        devices.clear();
        Bundle arg=this.getArguments();
        // The arguments must be set; with none, arg is null and this call throws.
        mPosition=arg.getInt("position");
        device=arg.getInt("device");
        devices.addAll(AreaActivity.deviceType1);
        BannerNum=devices.size();
        NUM=devices.size()*3;
    }

    /**
     * 窗帘->开停关
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if(device==0){
            // While AreaActivity.isScan is set, the click only shows the refreshing notice and
            // sends nothing.
            if(!AreaActivity.isScan){
                AreaActivity.checkCounter=0;
                // Each page holds one curtain, so whichever cell is tapped, the device is the one
                // at mPosition.
                JSONObject jsonDevice=devices.get(mPosition);
                int deviceNo=0;
                int roomZoneNo=0;
                try {
                    // Both numbers are stored as strings and parsed here. If a key is missing or
                    // not numeric, the exception is printed, the value stays 0 and the request is
                    // still sent with it.
                    deviceNo=Integer.valueOf(jsonDevice.getString("deviceNo"));
                    roomZoneNo=Integer.valueOf(jsonDevice.getString("roomZoneNo"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Open cell 0 gives 1, stop cell 1 gives 2 and close cell 2 gives 0; getView uses
                // the same codes to choose the highlighted cell.
                int status=0;
                if(position==0){//开
                    status=1;
                }else if (position==1) {
                    status=2;
                }else if (position==2) {
                    status=0;
                }
                // Stored before the request is sent, without waiting for a reply. The grid shows
                // it on its next redraw, such as a SCAN_ACTION broadcast or onResume.
                AreaActivity.currWindowState[mPosition]=status;
                JSONObject jsonInfo=new JSONObject();
                try {
                    jsonInfo.put("deviceNo", deviceNo);
                    jsonInfo.put("roomZoneNo", roomZoneNo);
                    jsonInfo.put("status", status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpAsyncTask myTask=new HttpAsyncTask("window");
                myTask.execute(jsonInfo);

                // The popup is anchored to R.id.rl_area looked up in the host activity, so that
                // layout must contain it.
                MyPopupWindow.setPopup(this.getActivity(), this.getActivity().findViewById(R.id.rl_area));
            }else{
                MyToast.showToast(this.getActivity(), this.getResources().getString(R.string.refreshing_device_status), Toast.LENGTH_LONG);
            }
        }
    }


    /**
     * 更新显示
     */
    public void upSate(){
        // The shared list can hold adapters of pages not on screen; each one re-runs getView from
        // the shared state array.
        for(int i=0;i<MyBannerList.myGridAdapters1.size();i++){
            MyBannerList.myGridAdapters1.get(i).notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from AreaActivity.currWindowState, which may have changed while this page was
        // paused.
        myGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.getActivity().unregisterReceiver(scanReceiver);
        // Clearing the field lets a later onCreateView on this instance register a new receiver.
        scanReceiver = null;
    }

    /**
     * 显示Toast
     *
     * @param message
     * @param duration
     */
    protected void showToast(String message, int duration) {
        // One Toast is kept and only its text is replaced, so rapid calls update a single message
        // instead of queueing several. The duration applies only when the Toast is first created.
        if (null == toast) {
            toast = Toast.makeText(this.getActivity(), message, duration);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * 刷新设备状态广播收听者
     */
    class ScanReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if("SCAN_ACTION".equals(intent.getAction())){
                // Redraws every page in the shared list, not only this fragment's.
                upSate();
            }
        }
    }

    /**
     * Serves the open, stop and close cells for the curtain at mPosition; getItem and getItemId
     * return null and 0 for every position.
     */
    class MyGridAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            int n=3;
            // On the last page the count is NUM minus the cells of earlier pages. Since NUM holds
            // three per curtain this is also 3: 4 curtains give 12 - 9 = 3.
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
            // position runs 0 to 2, so position/3 is 0 and the device is always
            // devices[mPosition].
            JSONObject jsonDevice=devices.get(position/3+mPosition);
            String name="",icon="";
            String imgAddr="";
            try {
                name=jsonDevice.getString("deviceName");
                icon=jsonDevice.getString("img");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Sets the plain icon and label for each cell; the state block below replaces them
            // when the state is 0, 1 or 2.
            if(position%3==0){
                imgAddr=MyDeviceImg.imgAddr(1, icon, "open");
                tv_name.setText(name+getResources().getString(R.string._on));
            }else if(position%3==1){
                imgAddr=MyDeviceImg.imgAddr(1, icon, "stop");
                tv_name.setText(name+getResources().getString(R.string._pause));
            }else if(position%3==2){
                imgAddr=MyDeviceImg.imgAddr(1, icon, "close");
                tv_name.setText(name+getResources().getString(R.string._off));
            }

            // State 0 highlights the close cell through imgSelectAddr, 1 highlights open and 2
            // highlights stop. Any other value keeps the plain icons set above.
            if(AreaActivity.currWindowState[mPosition]==0){
                if(position%3==0){
                    imgAddr=MyDeviceImg.imgAddr(1, icon, "open");
                    tv_name.setText(name+getResources().getString(R.string._on));
                }else if(position%3==1){
                    imgAddr=MyDeviceImg.imgAddr(1, icon, "stop");
                    tv_name.setText(name+getResources().getString(R.string._pause));
                }else if(position%3==2){
                    imgAddr=MyDeviceImg.imgSelectAddr(1, icon, "close");
                    tv_name.setText(name+getResources().getString(R.string._off));
                }
            }else if(AreaActivity.currWindowState[mPosition]==1){
                if(position%3==0){
                    imgAddr=MyDeviceImg.imgSelectAddr(1, icon, "open");
                    tv_name.setText(name+getResources().getString(R.string._on));
                }else if(position%3==1){
                    imgAddr=MyDeviceImg.imgAddr(1, icon, "stop");
                    tv_name.setText(name+getResources().getString(R.string._pause));
                }else if(position%3==2){
                    imgAddr=MyDeviceImg.imgAddr(1, icon, "close");
                    tv_name.setText(name+getResources().getString(R.string._off));
                }
            }else if(AreaActivity.currWindowState[mPosition]==2){
                if(position%3==0){
                    imgAddr=MyDeviceImg.imgAddr(1, icon, "open");
                    tv_name.setText(name+getResources().getString(R.string._on));
                }else if(position%3==1){
                    imgAddr=MyDeviceImg.imgSelectAddr(1, icon, "stop");
                    tv_name.setText(name+getResources().getString(R.string._pause));
                }else if(position%3==2){
                    imgAddr=MyDeviceImg.imgAddr(1, icon, "close");
                    tv_name.setText(name+getResources().getString(R.string._off));
                }
            }

            // The path from MyDeviceImg is loaded as a bitmap from the app assets.
            imageView.setImageBitmap(ImageFomeAssets.getAssetsImag(getActivity(), imgAddr));
            return handView;
        }

    }
}
