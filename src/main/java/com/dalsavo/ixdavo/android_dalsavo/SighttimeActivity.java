/*
 * Lists the sequence scenes from MyService.houseItem and lets the user open, add or delete them.
 * initData copies houseItem's sequenceSceneItems into the static scenes list, which SightAdapter
 * draws as swipeable rows with a delete area. A confirmed delete asks
 * MyService.deviceComm.delScene to remove the scene. On success it calls save to rewrite the
 * cached house data without that scene, then drops the scene from scenes and from
 * HomeFragment.scenesAll. Tapping a row or the add button opens SighttimeaddActivity, and
 * SIGHT_ACTION or CLOSESIGHT_ACTION broadcasts reload the list from houseItem.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.fragment.HomeFragment;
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

public class SighttimeActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private RelativeLayout relative_null;
	private SilderListView mListView;
    private SightReceiver sightReceiver;
	
    /**
     * Static, so it is shared by every instance and keeps its contents after this activity closes;
     * initData clears and refills it.
     */
    public static ArrayList<JSONObject> scenes = new ArrayList<JSONObject>();
    public JSONObject houseItem;

    private SightAdapter sightAdapter;
    /**
     * Number of the scene last confirmed for deletion. The dialog sets it before calling save,
     * which matches entries against it.
     */
    String no = "0";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_sighttime);
		// Fills scenes before the adapter reads its size.
		initData();
		mListView = (SilderListView)findViewById(R.id.lv_quyu);
		sightAdapter = new SightAdapter();
		mListView.setAdapter(sightAdapter);
		mListView.setOnItemClickListener(this);
		
		sightReceiver = new SightReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SIGHT_ACTION");
        intentFilter.addAction("FINISH_ACTION");
            intentFilter.addAction("HOME_ACTION");
            intentFilter.addAction("CLOSESIGHT_ACTION");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(sightReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(sightReceiver, intentFilter);
        }
	}

	/*
	 * 初始化数据
	 */
	private void initData() {
		
		scenes.clear();
		houseItem = MyService.houseItem;
		// With no houseItem, scenes stays empty after the clear above.
		if(houseItem!=null){
	
			try {
				// A JSONException partway keeps the items added before it.
				JSONArray sequenceSceneItems = houseItem.getJSONArray("sequenceSceneItems");
				for(int i=0;i<sequenceSceneItems.length();i++){
					JSONObject sequenceSceneItem = (JSONObject) sequenceSceneItems.get(i);

					scenes.add(sequenceSceneItem);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	public void back(View v) {
		finish();
	}
	
	class SightAdapter extends BaseAdapter{
		
		public SightAdapter(){
			
		}

		@Override
		public int getCount() {
			return scenes.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			View itemView;
			// A new row is inflated on each call and wrapped in a SliderView; the view with id
			// holder inside it is the delete area.
			itemView = getLayoutInflater().inflate(R.layout.layout_item, null);
			
			SliderView slideView = new SliderView(SighttimeActivity.this);
			slideView.setContentView(itemView);

			ImageView iv_img = (ImageView)slideView.findViewById(R.id.iv_listitem_img);
			TextView tv_name = (TextView)slideView.findViewById(R.id.tv_listitem_name);
            ViewGroup deleteHolder = (ViewGroup)slideView.findViewById(R.id.holder);
			
			// Final so the delete listener below keeps this row's scene object together with its
			// position.
			final JSONObject sequenceSceneItem = scenes.get(position);
			String name = "";
			String icon = "0";
			String imgData = "";
			try {
				name = sequenceSceneItem.getString("name");
				icon = sequenceSceneItem.getString("icon");
				imgData = sequenceSceneItem.getString("imgData");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// An inline JPEG is decoded after its 23-character prefix is cut off. Example:
			// "data:image/jpeg;base64,/9j..." becomes "/9j...", which is decoded and drawn with
			// corners rounded by 10. A decode that returns null leaves the image view unchanged.
			if(imgData.startsWith("data:image/jpeg;base64,")){
				
				String temp = imgData.subSequence("data:image/jpeg;base64,".length(), imgData.length()).toString();
				Bitmap bitmap = BitmapAndBase64.base64ToBitmap(temp);
				if(bitmap != null){
					BitmapDrawable head_bitmap = new BitmapDrawable(BitmapAndBase64.toRoundCorner(bitmap, 10));
					iv_img.setImageDrawable(head_bitmap);
				}
			}else{
				
				// Otherwise imgData is tried as an asset path; if no bitmap results, the asset
				// chosen by MySightImg for the icon value is used.
				Bitmap bitmap = ImageFomeAssets.getAssetsImag(SighttimeActivity.this, imgData);
				if(bitmap == null){
					String imgAddr = MySightImg.imgAddr(icon);
					bitmap = ImageFomeAssets.getAssetsImag(SighttimeActivity.this, imgAddr);
				}
				iv_img.setImageBitmap(bitmap);
			}
			
			tv_name.setText(name);
			deleteHolder.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    setDialog(position,sequenceSceneItem);
                }
                
            });
			return slideView;
		}
	}
	
	/**
	 * ADD "new" and WHERE "addnew" open SighttimeaddActivity for a new scene, as opposed to ADD
	 * "old" with a position in onItemClick.
	 */
	public void addSight(View v) {
		
		Intent intent = new Intent(SighttimeActivity.this, SighttimeaddActivity.class);
		intent.putExtra("ADD", "new");
		intent.putExtra("WHERE", "addnew");
		startActivity(intent);
	}
	
	private void setDialog(final int positon,final JSONObject sequenceSceneItem) {
		
		new AlertDialog.Builder(this)
        .setMessage("确定删除该场景？")
        .setNegativeButton("取消", null)
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				try {
					// The scene number goes into the field no first, because save and the
					// scenesAll loop both match against it; a non-numeric number throws here and
					// the outer catch ends the click without any change.
					no = sequenceSceneItem.getString("no");
					Integer int_no = Integer.valueOf(no);
					JSONObject resultJson = MyService.deviceComm.delScene(int_no);
		            if(resultJson != null){
		            	
		            	try {
		                    // Both result and msg must be present; if either is missing, the
		                    // JSONException skips every step below, even for a successful result.
		                    String result = resultJson.getString("result");
		                    String msg = resultJson.getString("msg");
		                    if("ok".equals(result)){
		                    	
		                    	// save goes by the field no, while scenes.remove goes by the
		                    	// position captured when the row was drawn.
		                    	save();
		                    	scenes.remove(positon);
		    					sightAdapter.notifyDataSetChanged();
		    					// Removes only the first entry in HomeFragment.scenesAll whose
		    					// "no" string equals the deleted number.
		    					for(int i=0;i<HomeFragment.scenesAll.size();i++){
		    						try {
		    							String sceneNo = HomeFragment.scenesAll.get(i).getString("no");
		    							if(sceneNo.equals(no)){
		    								HomeFragment.scenesAll.remove(i);
		    								break;
		    							}
		    						} catch (JSONException e) {
		    							e.printStackTrace();
		    						} catch (Exception e) {
		    							e.printStackTrace();
		    						}
		    					}
		                    }else{
		                    	
		                    	try {
		                    		// errno 104 takes the same removal path as "ok"; other codes
		                    		// show the server's msg, and a reply without errno shows a
		                    		// failure toast.
		                    		int errno = resultJson.getInt("errno");
									if(errno == 104){
										
										save();
				                    	scenes.remove(positon);
				    					sightAdapter.notifyDataSetChanged();
				    					for(int i=0;i<HomeFragment.scenesAll.size();i++){
				    						try {
				    							String sceneNo = HomeFragment.scenesAll.get(i).getString("no");
				    							if(sceneNo.equals(no)){
				    								HomeFragment.scenesAll.remove(i);
				    								break;
				    							}
				    						} catch (JSONException e) {
				    							e.printStackTrace();
				    						} catch (Exception e) {
				    							e.printStackTrace();
				    						}
				    					}
				    					
									}else{
										MyToast.showToast(SighttimeActivity.this, msg, Toast.LENGTH_SHORT);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									MyToast.showToast(SighttimeActivity.this, "操作失败", Toast.LENGTH_SHORT);
								}
		                    }
		                } catch (JSONException e1) {
		                    e1.printStackTrace();
		                }
		            }
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		})
        .show();
	}
	
	/*
	 * 写到本地文件
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void save() {
		
		try {
			// Reads the cached house data, removes the scene numbered no from its
			// sequenceSceneItems, and hands the result to SimpleAsyncTask; it also makes it the
			// new MyService.houseItem.
			JSONObject jsonData = LocalData.readData("houseItem.json").getJSONObject("data");
			JSONArray jsonArray = (JSONArray) jsonData.get("sequenceSceneItems");
			
			// JSONArray.remove exists from API 19, so newer devices remove only the first matching
			// entry in place.
			if(MyService.sdkVersionNumber >= 19){
				
				for(int i=0;i<jsonArray.length();i++){
					JSONObject sequenceSceneItem = (JSONObject)(jsonArray.get(i));
					String no_1 = sequenceSceneItem.getString("no");
					if(no_1.equals(no)){
						jsonArray.remove(i);
						jsonData.put("sequenceSceneItems", jsonArray);
						break;
					}
				}
			}else{
				
				// Older devices rebuild the array instead, and this path drops every entry whose
				// number matches.
				JSONArray jsonArray_1 = new JSONArray();
				for(int i=0;i<jsonArray.length();i++){
					JSONObject sequenceSceneItem = (JSONObject)(jsonArray.get(i));
					String no_1 = sequenceSceneItem.getString("no");
					if(!no_1.equals(no)){
						jsonArray_1.put(sequenceSceneItem);
					}
				}
				jsonData.put("sequenceSceneItems", jsonArray_1);
			}
			LocalData.isLogin = false;
			SimpleAsyncTask myTask = new SimpleAsyncTask();
			myTask.execute(new JSONObject[]{jsonData});
			MyService.houseItem = jsonData;
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Passes the list position for SighttimeaddActivity to open an existing scene.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(SighttimeActivity.this, SighttimeaddActivity.class);
		intent.putExtra("ADD", "old");
		intent.putExtra("position", position);
		startActivity(intent);
	}
	
    /**
     * Pairs with the registerReceiver call in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播
        unregisterReceiver(sightReceiver);
    }
    //广播接收器
    class SightReceiver extends BroadcastReceiver {
 
        @Override
        public void onReceive(Context context, Intent intent) {
            // SIGHT_ACTION and CLOSESIGHT_ACTION both reload scenes from MyService.houseItem and
            // redraw the list; FINISH_ACTION closes the screen, and HOME_ACTION only calls
            // MyToast.disable.
            if("SIGHT_ACTION".equals(intent.getAction())){
            	
            	initData();
            	sightAdapter.notifyDataSetChanged();
            }
            if("FINISH_ACTION".equals(intent.getAction())){
                //结束Activity&从堆栈中移除
                finish();
            }else if("HOME_ACTION".equals(intent.getAction())){
                MyToast.disable(SighttimeActivity.this);
            }
            else if("CLOSESIGHT_ACTION".equals(intent.getAction())){
            	initData();
            	sightAdapter.notifyDataSetChanged();
            }
           
        }
    }
}
