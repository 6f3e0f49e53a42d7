/*
 * Lists the room zones of MyService.houseItem and opens DevicejiajuActivity for a tapped room.
 * initData rebuilds the static rooms list, skipping zones whose code is "-1", and shows the
 * empty-state layout when nothing is left; QuyuAdapter draws each entry from that list. A
 * DEVICE_ACTION broadcast reruns initData and refreshes the list, and a tap sends the list
 * position as the extra NUM.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.BitmapAndBase64;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.MyAreaImg;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private DeviceReceiver deviceReceiver;
    public JSONObject houseItem;
    private ListView mListView;
    private QuyuAdapter quyuAdapter;
    private RelativeLayout relative_null;
    /**
     * Static, so one list is shared by every instance; initData clears it first, so it always
     * reflects the last load.
     */
    public static ArrayList<JSONObject> rooms = new ArrayList<JSONObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_device);
        relative_null = (RelativeLayout) findViewById(R.id.relative_null);
        // relative_null must be found before initData, which sets its visibility; initData also
        // runs before the adapter reads rooms.
        initData();
        mListView = (ListView) findViewById(R.id.lv_quyu);
        quyuAdapter = new QuyuAdapter();
        mListView.setAdapter(quyuAdapter);
        mListView.setOnItemClickListener(this);
        //接收广播
        deviceReceiver = new DeviceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("DEVICE_ACTION");
        filter.addAction("FINISH_ACTION");
        filter.addAction("HOME_ACTION");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(deviceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(deviceReceiver, filter);
        }
    }

    private void initData() {
        rooms.clear();
        houseItem = MyService.houseItem;
        try {
            // Returning here leaves the method before the visibility step, so with no house the
            // empty-state view keeps its layout default.
            if (houseItem == null) {
                return;
            }
            JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");
            for (int i = 0; i < roomZoneItems.length(); i++) {
                // A JSONException on any zone ends the loop; zones added so far stay and the
                // visibility step still runs.
                JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
                String code = roomZoneItem.getString("code");
                // Example: codes "1", "-1", "2" leave two rooms, so list positions no longer match
                // indexes in roomZoneItems.
                if (!("-1").equals(code)) {
                    rooms.add(roomZoneItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (rooms.size() > 0) {
            relative_null.setVisibility(View.GONE);
        } else {
            relative_null.setVisibility(View.VISIBLE);
        }
    }

    public void back(View v) {
        finish();
    }

    // 区域列表适配器
    class QuyuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rooms.size();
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
            View v = getLayoutInflater().inflate(R.layout.list_item2, null);
            ImageView iv_img = (ImageView) v
                    .findViewById(R.id.iv_listitem_img);
            TextView tv_name = (TextView) v
                    .findViewById(R.id.tv_listitem_name);

            JSONObject roomZoneItem = rooms.get(position);
            // Defaults apply when a key is missing: getString throws at the first missing key, so
            // later values keep their defaults, e.g. no "img" leaves img "0" and imgData "".
            String name = "";
            String img = "0";
            String imgData = "";

            try {
                name = roomZoneItem.getString("name");
                img = roomZoneItem.getString("img");
                imgData = roomZoneItem.getString("imgData");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A JPEG data URL has its prefix cut off and the rest decoded from base64, then drawn
            // with corner radius 10; if decoding gives null the view keeps its layout image.
            if (imgData.startsWith("data:image/jpeg;base64,")) {
                String sub = imgData.subSequence(
                        "data:image/jpeg;base64,".length(),
                        imgData.length()).toString();
                Bitmap bitmap = BitmapAndBase64.base64ToBitmap(sub);
                if (bitmap != null) {
                    BitmapDrawable head_bitmap = new BitmapDrawable(BitmapAndBase64.toRoundCorner(bitmap, 10));
                    iv_img.setImageDrawable(head_bitmap);
                }
            } else {
                // Otherwise imgData is tried as an assets image name, and if that gives no bitmap
                // the name from MyAreaImg.imgAddr(img) is tried.
                Bitmap bitmap = ImageFomeAssets.getAssetsImag(
                        DeviceActivity.this, imgData);
                if (bitmap == null) {
                    String imgAddr = MyAreaImg.imgAddr(img);
                    bitmap = ImageFomeAssets.getAssetsImag(
                            DeviceActivity.this, imgAddr);
                }
                iv_img.setImageBitmap(bitmap);
            }
            tv_name.setText(name);
            return v;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(DeviceActivity.this,
                DevicejiajuActivity.class);
        // NUM is the index in the filtered rooms list, sent with WHERE set to "ordinary".
        intent.putExtra("NUM", position);
        intent.putExtra("WHERE", "ordinary");
        startActivity(intent);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(deviceReceiver);
    }
    
    class DeviceReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads rooms and redraws the list; the FINISH check below is a separate if, but an
            // intent has one action so at most one branch runs.
            if("DEVICE_ACTION".equals(intent.getAction())){
                initData();
                quyuAdapter.notifyDataSetChanged();
            }
            if("FINISH_ACTION".equals(intent.getAction())){
                DeviceActivity.this.finish();
            }else if("HOME_ACTION".equals(intent.getAction())){
				// HOME_ACTION keeps this screen open and only passes it to MyToast.disable.
				MyToast.disable(DeviceActivity.this);
			}
        }
        
    }
}
