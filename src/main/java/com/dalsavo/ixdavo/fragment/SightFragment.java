/*
 * Shows the scenes of the current house as swipeable rows, loading them from the "sceneItems"
 * array of MyService.houseItem into the static scenes list that backs the adapter. Tapping a row
 * opens SightaddActivity with that row's index. Pressing a row's delete area asks for confirmation
 * and then calls deviceComm.delScene. On success, or on errno 104, the scene is dropped from
 * houseItem.json via save(), from scenes, and from HomeFragment.scenesAll. A receiver registered
 * in onCreateView and removed in onDestroy redraws the list on "SIGHT_ACTION" and reloads it on
 * "CLOSESIGHT_ACTION".
 */
package com.dalsavo.ixdavo.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.android_dalsavo.SightaddActivity;
import com.dalsavo.ixdavo.utils.BitmapAndBase64;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.MySightImg;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.dalsavo.ixdavo.weigth.SilderListView;
import com.dalsavo.ixdavo.weigth.SliderView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 情景列表
 */
public class SightFragment extends Fragment implements AdapterView.OnItemClickListener{
      private SilderListView mListView;
      private JSONObject houseItem;
      /**
       * Static, so every instance shares it. Its indexes match the adapter's rows and the
       * "position" extra sent to SightaddActivity.
       */
      public static ArrayList<JSONObject> scenes=new ArrayList<>();
      private ChangjingAdapter changjingAdapter;
      private int mScreenWidth;  //记录屏幕宽度
      private SightReceiver sightReceiver;
    /**
     * Holds the "no" of the scene whose deletion was last confirmed. save() and the scenesAll loop
     * compare against it, so it must be set before they run.
     */
    String no="0";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout=inflater.inflate(R.layout.fragment_sight,null);

        //获取屏幕宽度
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();

        // Loads scenes before the adapter is attached, so its first getCount already sees the
        // house's scenes.
        initData();

        mListView= layout.findViewById(R.id.lv_changjing);
        changjingAdapter=new ChangjingAdapter();
        mListView.setAdapter(changjingAdapter);
        mListView.setOnItemClickListener(this);

        // If the view is rebuilt while this fragment survives, the old receiver is removed first
        // so the activity never holds two registrations for this fragment.
        if (sightReceiver!=null){
            getActivity().unregisterReceiver(sightReceiver);
        }
        sightReceiver=new SightReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SIGHT_ACTION");//添加活动
        filter.addAction("CLOSESIGHT_ACTION");//添加活动
        getActivity().registerReceiver(sightReceiver, filter);

        return layout;
    }

    /**
     * Rebuilds scenes in place. Clearing first keeps repeated calls from duplicating rows. A null
     * houseItem leaves the list empty, and a JSON error keeps only the items added before it.
     */
    private void initData() {
        scenes.clear();
        houseItem= MyService.houseItem;
        if (houseItem!=null){
            JSONArray sceneItems= null;
            try {
                sceneItems = houseItem.getJSONArray("sceneItems");
                for (int i=0;i<sceneItems.length();i++){
                    JSONObject sceneItem= (JSONObject) sceneItems.get(i);
                    scenes.add(sceneItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Confirms and performs deletion of the scene at position. The positive button runs delScene
     * synchronously inside the click handler, and only a confirmed result changes any list.
     */
    private void setDialog(final int position ,final JSONObject sceneItem){
         new AlertDialog.Builder(getActivity())
                 .setMessage(getResources().getString(R.string.are_you_sure_to_delete_this_scene))
                 .setNegativeButton(getResources().getString(R.string._cancel),null)
                 .setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialogInterface, int i) {
                         try {
                             // Stored in the field before the device call, so save() and the
                             // scenesAll search below target this scene's number.
                             no = sceneItem.getString("no");
                             Integer int_no=Integer.valueOf(no);
                             JSONObject resultJson;
                             // Creates the shared DeviceComm on first use and reuses it for later
                             // calls.
                             if (MyService.deviceComm==null){
                                 MyService.deviceComm=new DeviceComm();
                             }
                             resultJson=MyService.deviceComm.delScene(int_no);
                             // A null reply ends here with no message and no change to any list.
                             if (resultJson==null){
                               return;
                             }
                             try {
                                 String result=resultJson.getString("result");
                                 String msg=resultJson.getString("msg");
                                 // "msg" is read before "result" is checked, so a reply that lacks
                                 // msg lands in the timeout catch even when result is "ok". save()
                                 // rewrites the stored data before the row leaves the in-memory
                                 // list.
                                 if ("ok".equals(result)){
                                     save();
                                     scenes.remove(position);
                                     changjingAdapter.notifyDataSetChanged();
                                     // Removes only the first matching entry in
                                     // HomeFragment.scenesAll. The break also avoids stepping past
                                     // the item that shifts into index j after a removal.
                                     for (int j=0;j<HomeFragment.scenesAll.size();j++){
                                         try {
                                             String no=HomeFragment.scenesAll.get(j).getString("no");
                                             if (no.equals(SightFragment.this.no)){
                                                 HomeFragment.scenesAll.remove(j);
                                                 break;
                                             }
                                         } catch (JSONException e) {
                                             e.printStackTrace();
                                         } catch (Exception e) {
                                             e.printStackTrace();
                                         }
                                     }
                                 }else {
                                     try {
                                         // errno 104 is handled the same way as "ok", so the scene
                                         // is removed locally. Any other errno shows the reply's
                                         // msg.
                                         if (resultJson.getInt("errno")==104){
                                             save();
                                             scenes.remove(position);
                                             changjingAdapter.notifyDataSetChanged();
                                             for (int j=0;j<HomeFragment.scenesAll.size();j++){
                                                 try {
                                                     String no=HomeFragment.scenesAll.get(j).getString("no");
                                                     if (no.equals(SightFragment.this.no)){
                                                         HomeFragment.scenesAll.remove(j);
                                                         break;
                                                     }
                                                 } catch (JSONException e) {
                                                     e.printStackTrace();
                                                 } catch (Exception e) {
                                                     e.printStackTrace();
                                                 }
                                             }
                                         }else {
                                             MyToast.showToast(getContext(),msg,Toast.LENGTH_SHORT);
                                         }
                                     } catch (JSONException e) {
                                         e.printStackTrace();
                                         MyToast.showToast(getContext(),"操作失败",Toast.LENGTH_SHORT);
                                     }
                                 }
                             } catch (JSONException e) {
                                 e.printStackTrace();
                                 MyToast.showToast(getContext(),"响应超时",Toast.LENGTH_SHORT);
                             }
                         } catch (JSONException e) {
                             e.printStackTrace();
                         }
                     }
                 }).show();
    }

    /**
     * Reads the "data" object of houseItem.json, drops the scene whose no equals this.no, hands
     * the result to a SimpleAsyncTask, and makes it the new MyService.houseItem. That way a later
     * initData reads the updated list.
     */
    public void save() {
        JSONObject jsonData = null;
        try {
            jsonData = LocalData.readData("houseItem.json").getJSONObject("data");
            JSONArray sceneItems = (JSONArray) jsonData.get("sceneItems");
            // JSONArray.remove exists only from API 19. That branch removes only the first match,
            // while the older-device branch copies every non-matching scene into a new array and
            // so drops all matches.
            if (MyService.sdkVersionNumber>=19){
                for (int i=0;i<sceneItems.length();i++){
                    JSONObject scene= (JSONObject) sceneItems.get(i);
                    String no=scene.getString("no");
                    if (no.equals(this.no)){
                        sceneItems.remove(i);
                        jsonData.put("sceneItems",sceneItems);
                        break;
                    }
                }
            }else {
                JSONArray newScenes=new JSONArray();
                for (int i=0;i<sceneItems.length();i++){
                    JSONObject scene= (JSONObject) sceneItems.get(i);
                    String no=scene.getString("no");
                    if (!no.equals(this.no)){
                       newScenes.put(scene);
                    }
                }
                jsonData.put("sceneItems",newScenes);
            }
            LocalData.isLogin = false;
            SimpleAsyncTask myTask = new SimpleAsyncTask();
            myTask.execute(jsonData);
            // Assigned after the task starts, so MyService.houseItem and the task share the same
            // object.
            MyService.houseItem = jsonData;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // "old" in the "ADD" extra, together with the tapped row index, tells SightaddActivity
        // which existing scene to open.
        Intent intent=new Intent(getActivity(),SightaddActivity.class);
        intent.putExtra("ADD","old");
        intent.putExtra("position",i);
        startActivity(intent);
    }


    /**
     * getItem returns null and getItemId returns 0, so callers must index scenes directly.
     */
    class ChangjingAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return scenes.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view is ignored. Each row is
            // wrapped in a SliderView, whose "holder" child serves as the delete area.
            View itemView=getActivity().getLayoutInflater().inflate(R.layout.layout_item,null);
             SliderView slideView=new SliderView(getActivity());
             slideView.setContentView(itemView);
            ImageView iv_img=slideView.findViewById(R.id.iv_listitem_img);
            TextView tv_name=slideView.findViewById(R.id.tv_listitem_name);
            ViewGroup deleteHolder=slideView.findViewById(R.id.holder);
            final JSONObject sceneItem=scenes.get(position);
            // These defaults apply when a key is missing. Because one try covers all three reads,
            // a missing "name" also skips reading icon and imgData.
            String name="";
            String icon="0";
            String imgData="";
            try {
                name=sceneItem.getString("name");
                icon=sceneItem.getString("icon");
                imgData=sceneItem.getString("imgData");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A JPEG data URL has its prefix stripped, is decoded from Base64 and drawn with a
            // corner radius of 10. If decoding yields null, the image view keeps whatever the
            // layout set.
            if (imgData.startsWith("data:image/jpeg;base64,")){
                String s=imgData.subSequence("data:image/jpeg;base64,".length(),imgData.length()).toString();
                Bitmap bitmap=BitmapAndBase64.base64ToBitmap(s);
                if (bitmap!=null){
                    BitmapDrawable head_bitmap = new BitmapDrawable(BitmapAndBase64.toRoundCorner(bitmap,10));
                    iv_img.setImageDrawable(head_bitmap);
                }
            }else { //默认情景;
                // Otherwise imgData is tried as an asset path. If that gives no bitmap, the asset
                // path that MySightImg.imgAddr derives from icon is used instead.
                try {
                    Bitmap bitmap= ImageFomeAssets.getAssetsImag(getActivity(),imgData);
                    if (bitmap==null){
                        String imgAddr= MySightImg.imgAddr(icon);
                        bitmap=ImageFomeAssets.getAssetsImag(getActivity(),imgAddr);
                    }
                    iv_img.setImageBitmap(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            tv_name.setText(name);

            deleteHolder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position and sceneItem are captured at bind time, so the dialog deletes the
                    // scene this row was drawn from.
                    setDialog(position,sceneItem);
                }
            });
            return slideView;
        }
    }


    class SightReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // "SIGHT_ACTION" only redraws from the current scenes list without reloading.
            // "CLOSESIGHT_ACTION" first rebuilds the list from MyService.houseItem.
            if ("SIGHT_ACTION".equals(intent.getAction())){
                changjingAdapter.notifyDataSetChanged();
            }else if ("CLOSESIGHT_ACTION".equals(intent.getAction())){
                initData();
                changjingAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field matches the null check in onCreateView, which unregisters only a
        // receiver that is still set.
        getActivity().unregisterReceiver(sightReceiver);
        sightReceiver = null;
    }

}
