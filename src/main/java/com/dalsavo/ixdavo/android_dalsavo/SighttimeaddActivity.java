/*
 * Lets the user create or edit a timed scene: pick a room zone or the public zone, pick one of
 * twelve built-in icons or a cropped photo, and name it. In onCreate, initData reads the zones
 * from MyService.houseItem and either starts blank ("new") or loads an existing entry from
 * SighttimeActivity.scenes ("old"). next() checks the name, works out the scene number and zone,
 * and then calls save (which appends) or save2 (which replaces by "no"). Both write the result
 * into houseItem.json's sequenceSceneItems and hand it to SimpleAsyncTask. After that, next()
 * opens SighttimelinkActivity. The camera and gallery results go through a crop step, and the
 * picked image is stored as a base64 data URI in imageData.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.fragment.HomeFragment;
import com.dalsavo.ixdavo.utils.AddData;
import com.dalsavo.ixdavo.utils.BitmapAndBase64;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.MyAreaImg;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.weigth.ContainsEmojiEditText;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SighttimeaddActivity extends BaseActivity {
	
	private AreaAdapter areaAdapter;
	private SightAdapter sightAdapter;
	private CloseReceiver closeReceiver;
	private RelativeLayout relative_area;
	private ImageView iv_xuanzhong;
	/**
	 * Holds only the zones whose "code" is not "-1". The extra zone index rooms.size() stands for
	 * the public zone.
	 */
	ArrayList<JSONObject> rooms=new ArrayList<JSONObject>();//区域的集合
	/**
	 * Has rooms.size()+1 entries and is rebuilt by areaImage. AreaAdapter reads entry position as
	 * that cell's background, so this list must be rebuilt before the grid is refreshed.
	 */
	ArrayList<Integer> araeBgImages=new ArrayList<Integer>();//区域的背景图片
	ArrayList<Integer> allBgImages=new ArrayList<Integer>();//场景图标的背景图片
	private GridView gv_areas,gv_all;
	private JSONObject houseItem;
	/**
	 * In "old" mode this is the same object as the scene in SighttimeActivity.scenes, so the puts
	 * in next() change that list entry directly before save2 runs.
	 */
	public static JSONObject newSight=null;
	/**
	 * Runs in parallel with sightName. Index i is both the icon path and the default name, and img
	 * stores that index.
	 */
	String[] sightImgAdrr={	"img/sight/home.png", 
		                                  	"img/sight/outside.png", 
		                                  	"img/sight/eat.png", 
		                                  	"img/sight/guest.png", 	                                  	
							          		"img/sight/fun.png",    
							          		"img/sight/sweet.png",    
							          		"img/sight/rest1.png", 
							          		"img/sight/sleep.png",
							          		"img/sight/getup.png", 
							          		"img/sight/sleepup.png",
							          		"img/sight/read.png",
							          		"img/sight/movie1.png",
											  };
    String[] sightName={"回家","外出","就餐","会客","娱乐","温馨","休闲","睡眠","起床","起夜","阅读","影院"};
    private ContainsEmojiEditText ed_name;
    /**
     * An index into rooms, where rooms.size() means the public zone.
     */
    private int area=0;
    private int img=0;
    private String name="";
    private String add="new";
    private String where="home";
    /**
     * Holds either an asset path from sightImgAdrr or a "data:image/jpeg;base64," string built
     * from a cropped photo.
     */
    String imageData="img/sight/home.png";
    int no=0;
    private static final int CAMERA_REQUEST_CODE = 1;
	private static final int GALLERY_REQUEST_CODE = 2;
	private static final int CROP_REQUEST_CODE = 3;
	private static final int CROP_REQUEST_CODE2 = 4;
	private File file;
	private Uri uri;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去掉信息栏
		setContentView(R.layout.activity_sightadd);
		ed_name=(ContainsEmojiEditText) findViewById(R.id.ed_name);
		relative_area=(RelativeLayout) findViewById(R.id.relative_area);
		iv_xuanzhong=(ImageView) findViewById(R.id.iv_xuanzhong);
		gv_areas=(GridView) findViewById(R.id.gv_areas);		
		gv_all=(GridView) findViewById(R.id.gv_all);
		initData();
		ed_name.setText(name);
		sightAdapter=new SightAdapter();
		gv_all.setAdapter(sightAdapter);
		gvAreasOnItemClickListener();
		gvAllOnItemClickListener();
		closeReceiver=new CloseReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction("CLOSESIGHT_ACTION");
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		// From API 33 the receiver is registered as not exported, so broadcasts from other apps do
		// not reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(closeReceiver, filter);
		}
	}
	
	
	
	/**
	 * Must run after the views are bound, because it sets iv_xuanzhong and the area grid's
	 * adapter. When houseItem is null, rooms stays empty and gv_areas gets no adapter.
	 */
	private void initData() {
		Intent intent=getIntent();
		relative_area.setVisibility(View.VISIBLE);
		add=intent.getStringExtra("ADD");
		houseItem=MyService.houseItem;
		if(houseItem!=null){
			try {
				JSONArray roomZoneItems=houseItem.getJSONArray("roomZoneItems");
				for(int i=0;i<roomZoneItems.length();i++){
					JSONObject room=(JSONObject) roomZoneItems.get(i);
					String code=room.getString("code");
					if(!"-1".equals(code)){
						rooms.add(room);
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A new scene starts on the public zone (index rooms.size()), with no name and icon 0.
			if("new".equals(add)){//新添加的场景	
				where=intent.getStringExtra("WHERE");			
				area=rooms.size();
				name="";
				img=0;			
				
			}else if("old".equals(add)){//旧的对象,做修改
				int position=intent.getIntExtra("position", 0);
				Log.e("position", position+"");
				JSONObject sceneItem=SighttimeActivity.scenes.get(position);
				newSight=sceneItem;
				try {
					name=sceneItem.getString("name");
					String imgStr=sceneItem.getString("imgId");
			        imageData=sceneItem.getString("imgData");
					// The literal "null" text is treated as having no icon index, which keeps img
					// at 0.
					if(imgStr!=null && !"null".equals(imgStr))img=Integer.valueOf(imgStr);
					no=sceneItem.getInt("no");
					String sceneType=sceneItem.getString("sceneType");
					// A private scene is mapped back to its zone by matching roomZoneNo against
					// each room's code. If nothing matches, area stays at 0.
					if("public".equals(sceneType))area=rooms.size();
					else if("private".equals(sceneType)){
						int roomZoneNo=Integer.valueOf(sceneItem.getString("roomZoneNo"));
						for(int i=0;i<rooms.size();i++){
							JSONObject room=rooms.get(i);
							int code=room.getInt("code");
							if(roomZoneNo==code){
								area=i;
								break;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			//给选中的场景图标赋值
			if(imageData.startsWith("data:image/jpeg;base64,")){				
				String bitmapData=imageData.subSequence(("data:image/jpeg;base64,").length(), imageData.length()).toString();	
				Bitmap bitmap=BitmapAndBase64.base64ToBitmap(bitmapData);
				
				if(bitmap != null){
					Drawable head_bitmap = new BitmapDrawable(BitmapAndBase64.toRoundCorner(bitmap, 10));
					iv_xuanzhong.setImageDrawable(head_bitmap);	
				 }
				}else{
					try {
						Bitmap bitmap=ImageFomeAssets.getAssetsImag(this, imageData); 
						if(bitmap==null){
							String imgAddr=MyAreaImg.imgAddr(img+"");
							bitmap=ImageFomeAssets.getAssetsImag(this, imgAddr); 
						}
						iv_xuanzhong.setImageBitmap(bitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			
			areaAdapter=new AreaAdapter();
			gv_areas.setAdapter(areaAdapter);
			
			
		}
		// Seeds both selection-background lists so that the adapters' getView can index them.
		areaImage(area);
		allImage(img);
	}
	
	public void gvAreasOnItemClickListener() {
		gv_areas.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the chosen index changes here. The zone code itself is looked up later, in
				// next().
				area=position;
				Log.e("area",area+"");
				areaImage(position);
				areaAdapter.notifyDataSetChanged();
			}
		});
	}
	
	public void gvAllOnItemClickListener() {
		gv_all.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				img=position;
				allImage(position);
				// Picking a built-in icon replaces any photo data URI held in imageData.
				imageData=sightImgAdrr[position];
				iv_xuanzhong.setImageBitmap(ImageFomeAssets.getAssetsImag(SighttimeaddActivity.this, sightImgAdrr[position]));
				sightAdapter.notifyDataSetChanged();
				// The default name is filled in only when the field is empty, so a name the user
				// typed is kept.
				if("".equals(ed_name.getText().toString())){
					ed_name.setText(sightName[position]);
				}
			}
		});
	}
	/**
	 * Marks the position cell with the tuoyuan drawable and every other zone cell with tuoyuan1.
	 * For example, with 2 rooms and position 2, the list is tuoyuan1, tuoyuan1, tuoyuan, and the
	 * public cell is highlighted.
	 */
	public void areaImage(int position){
		araeBgImages.clear();
		for(int i=0;i<rooms.size()+1;i++){
			if(i==position){
				araeBgImages.add(R.drawable.tuoyuan);				
			}else{
				araeBgImages.add(R.drawable.tuoyuan1);
			}	
		}
	}
	public void allImage(int position){
		allBgImages.clear();
		// The 12 here must match the lengths of sightImgAdrr and sightName, and
		// SightAdapter.getCount.
		for(int i=0;i<12;i++){
			if(i==position){
				allBgImages.add(R.drawable.yellow);				
			}else{
				allBgImages.add(R.drawable.gray);
			}	
		}
	}
	
	class AreaAdapter extends BaseAdapter{
		@Override
		public int getCount() {			
			// The extra trailing cell is the public zone, labelled in getView.
			return rooms.size()+1;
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
			View layout=getLayoutInflater().inflate(R.layout.grid_item_area, null);
			ImageView iv_tuoyuan=(ImageView) layout.findViewById(R.id.iv_tuoyuan);
			TextView tv_name=(TextView) layout.findViewById(R.id.tv_name);
			try {
				if(position==rooms.size()){
					String name="公共";
					tv_name.setText(""+name);
				}else{
					String name=rooms.get(position).getString("name");
					tv_name.setText(""+name);
				}				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			iv_tuoyuan.setImageResource(araeBgImages.get(position));
			return layout;
		}
		
		@Override
		public boolean areAllItemsEnabled() {
			// When editing an existing scene, every zone cell is disabled, so its zone cannot be
			// changed.
			return add.equals("old")?false:super.areAllItemsEnabled();
		}
		
		@Override
		public boolean isEnabled(int position) {
			return add.equals("old")?false:super.isEnabled(position);
		}
	}

	class SightAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			
			// This count is hardcoded to the twelve built-in icons.
			return 12;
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
			View layout=getLayoutInflater().inflate(R.layout.grid_item_add, null);
			ImageView iv_tubiao=(ImageView) layout.findViewById(R.id.iv_tubiao);
			TextView tv_name=(TextView) layout.findViewById(R.id.tv_name);
			RelativeLayout relative_grid=(RelativeLayout) layout.findViewById(R.id.relative_grid);
			iv_tubiao.setImageBitmap(ImageFomeAssets.getAssetsImag(SighttimeaddActivity.this, sightImgAdrr[position]));
			tv_name.setText(sightName[position]);
			relative_grid.setBackgroundResource(allBgImages.get(position));
			return layout;
		}
		
	}
	/**
	 * 返回按钮
	 * @param v
	 */
	public void back(View v){
		finish();
	}
	
	/**
	 * 下一步，保存场景后进入场景联动页面
	 * @param v
	 */
	public void next(View v){
		//判断是否存在同名的场景
		String sightName=ed_name.getText().toString().trim();
		// The length check counts Java chars after trimming, so "回家" has a length of 2 and passes.
		if("".equals(sightName)){
			MyToast.showToast(this, "场景名称不能为空！", Toast.LENGTH_SHORT);
			return;
		}else if(sightName.length()>6){
			MyToast.showToast(this, "场景名称限制在6个字内", Toast.LENGTH_SHORT);
			return;
		}
		// The duplicate-name scan runs only for scenes added with where "addnew" or for edits. A
		// name equal to the scene's own original name (this.name) is not treated as a clash. For a
		// new scene, this.name is "", so any existing match rejects the name.
		if("addnew".equals(where) || "old".equals(add)){
			for(int i=0;i<HomeFragment.scenesAll.size();i++){
				try {
					String name=HomeFragment.scenesAll.get(i).getString("name");
					if(name.equals(sightName) && !this.name.equals(sightName)){
						MyToast.showToast(this, "该名称已存在！", Toast.LENGTH_SHORT);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		if("new".equals(add)){//如果是新的场景，需要查询场景的编号
			no=getNo();
			// The scene number must stay within 0 to 99, or the save is refused.
			if(no>99){
				MyToast.showToast(this, "数据异常", Toast.LENGTH_SHORT);
				return;
			}
		}
		String roomZoneNo="";
		String sceneType;
		// The public zone is saved as roomZoneNo "-1", the same code that initData filters out of
		// rooms.
		if(area==rooms.size()){//公共			
			roomZoneNo="-1";
			sceneType="public";
		}else{//私有
			sceneType="private";
			try {
				roomZoneNo=rooms.get(area).getString("code");
				Log.e("roomZoneNo", roomZoneNo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if("new".equals(add)){
			//查询最新的数据,然后保存
			newSight=AddData.addsequenceScene(no, img, roomZoneNo, sceneType, null, imageData, img+"", ed_name.getText().toString().trim());
			save();
		}else if("old".equals(add)){
			try {
				// These fields are written into the shared scene object, then save2 swaps it into
				// the stored list by "no".
				newSight.put("imgId", img);
				newSight.put("roomZoneNo", roomZoneNo);
				newSight.put("sceneType", sceneType);
				newSight.put("imgData", imageData);
				newSight.put("icon", img+"");
				newSight.put("name", ed_name.getText().toString().trim());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			save2();
		}
		
		Intent intent=new Intent(this,SighttimelinkActivity.class);	
		intent.putExtra("sceneType", sceneType);
		// In the "old" case, no is the value loaded from the scene. In the "new" case, it is the
		// result of getNo().
		intent.putExtra("no", no);
		if("private".equals(sceneType))intent.putExtra("roomZoneNo", roomZoneNo);
		startActivity(intent);
	}
	
	/**
	 * 查找未被使用的最小场景编号
	 * @return
	 */
	public int getNo(){
		// Returns the smallest "no" not used by any scene in HomeFragment.scenesAll. Each pass
		// scans the list, and on a match it bumps the candidate and restarts. When the last
		// element is reached without a match, it returns. The outer loop caps the restarts at the
		// list size. For example, with used numbers {0,1,3}, 0 matches and becomes 1, 1 matches
		// and becomes 2, and then 2 reaches the end unmatched, so 2 is returned. With {0}, it
		// returns 1. With an empty list, or when where is not "addnew", it returns 0.
		int no=0;
		
		if("addnew".equals(where)){
			for(int j=0;j<HomeFragment.scenesAll.size();j++){
				for(int i=0;;i++){
					try {
						if(i>=HomeFragment.scenesAll.size()){
							no=no+1;
							break;
						}
						int no_temp=HomeFragment.scenesAll.get(i).getInt("no");
						// The match test comes before the last-element test, so a match on the
						// final element still bumps the candidate.
						if(no == no_temp){
							no=no+1;
							break;
						}else if(i==HomeFragment.scenesAll.size()-1){			
							return no;
						}	
					} catch (JSONException e) {
						e.printStackTrace();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return no;
	}
	
	public void save(){
		// The in-memory lists get the scene only in "addnew" mode. The persisted JSON below gets
		// it in every "new" case.
		if("addnew".equals(where)){
			SighttimeActivity.scenes.add(newSight);
			HomeFragment.scenesAll.add(newSight);
		}
		Intent intent=new Intent();		
		intent.setAction("SIGHT_ACTION");
		sendBroadcast(intent);//通知刷新场景页面	
		try {
            // The local file is re-read, the scene is appended, and the whole data object goes to
            // SimpleAsyncTask. It then also becomes MyService.houseItem, so later screens see the
            // new list.
            JSONObject data=LocalData.readData("houseItem.json").getJSONObject("data");
            JSONArray sequenceSceneItems=(JSONArray) data.get("sequenceSceneItems");
            sequenceSceneItems.put(newSight);
            data.put("sequenceSceneItems",sequenceSceneItems);
            LocalData.isLogin=false;//状态保存时需要将登陆状态置为false
            SimpleAsyncTask myTask=new SimpleAsyncTask();
            myTask.execute(data);
            MyService.houseItem=data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void save2(){
		try {                   
            JSONObject data=LocalData.readData("houseItem.json").getJSONObject("data");
            JSONArray sequenceSceneItems=(JSONArray) data.get("sequenceSceneItems");
            int no=0;
            // A scene is matched by "no" rather than by position. SIGHT_ACTION is broadcast only
            // when a match is found in scenes.
            for(int i=0;i<SighttimeActivity.scenes.size();i++){
				no=SighttimeActivity.scenes.get(i).getInt("no");
				if(this.no == no){
					SighttimeActivity.scenes.set(i, newSight);
					Intent intent=new Intent();		
					intent.setAction("SIGHT_ACTION");
					sendBroadcast(intent);//通知刷新场景页面
					break;
				}
			}
            for(int i=0;i<sequenceSceneItems.length();i++){
            	JSONObject  sequenceScene=(JSONObject) sequenceSceneItems.get(i);
            	no=sequenceScene.getInt("no");
            	if(this.no == no){
            		// JSONArray.put(index, value) overwrites the entry at that index, so the array
            		// length is unchanged.
            		sequenceSceneItems.put(i, newSight);
					break;
				}
            }
            data.put("sequenceSceneItems",sequenceSceneItems);
            LocalData.isLogin=false;//状态保存时需要将登陆状态置为false
            SimpleAsyncTask myTask=new SimpleAsyncTask();
            myTask.execute(data);
            MyService.houseItem=data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 点击拍照
	 */
	public void takePhoto(View v){
		// The camera writes to a fixed image.jpg in the app's external files directory. The same
		// file is later the crop output and is decoded for CROP_REQUEST_CODE.
		file = new File(getExternalFilesDir(null), "" + "image.jpg");
		uri = Uri.fromFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("orientation", 0);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, CAMERA_REQUEST_CODE);
	}
	
	/**
	 * 点击从相册里选取
	 * @param v
	 */
	public void photo(View v){
		// The file and uri are set here too, but the gallery crop returns its bitmap through the
		// extras rather than through this file.
		file = new File(getExternalFilesDir(null), "" + "image.jpg");
		uri = Uri.fromFile(file);
		
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, GALLERY_REQUEST_CODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored. The camera and gallery results each start a
		// crop, and the two crop codes produce the bitmap.
		if(resultCode==RESULT_OK){
			if(requestCode == CAMERA_REQUEST_CODE){
				startPhotoZoom(uri);//剪切照片
			}else if(requestCode == GALLERY_REQUEST_CODE){
				startPhotoZoom2(data.getData());
			}else{
				Bitmap bitmap = null;
				try {
					if (requestCode == CROP_REQUEST_CODE) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// An inSampleSize of 2 decodes the file at half its width and height, so a
						// 400x400 crop loads as 200x200.
						options.inSampleSize = 2;
						bitmap = BitmapFactory.decodeFile(file.getPath(),options);				
				    }
					else if (requestCode == CROP_REQUEST_CODE2) {			//取出裁剪后的图片
			            Bundle extras = data.getExtras();
			            if (extras == null) {
							return;
						}
			            bitmap = (Bitmap) extras.getParcelable("data");
			           
				    }
					
					// If anything in this chain throws, including a null bitmap, the catch below
					// discards it and imageData keeps its previous value.
					bitmap=BitmapAndBase64.compressImage(bitmap, 10);
					if (bitmap != null){//显示图片
						iv_xuanzhong.setImageBitmap(bitmap);
						String start="data:image/jpeg;base64,";
						String s=BitmapAndBase64.bitmapToBase64(bitmap);
						imageData=start+s;
       		        }		        		       	
				} catch (Exception e) {
				}
			}
		}
	}
	
	//剪切照片
		public void startPhotoZoom(Uri uri) {
			try {
				Intent it = new Intent("com.android.camera.action.CROP");
				it.setDataAndType(uri, "image/*");
				it.putExtra("crop", "true");
				it.putExtra("aspectX", 2);
				it.putExtra("aspectY", 1);
				it.putExtra("outputX", 400);
				it.putExtra("outputY", 400);
				// Because the output goes to the same uri the camera wrote, the crop overwrites
				// image.jpg. The CROP_REQUEST_CODE branch then reads that file.
				it.putExtra(MediaStore.EXTRA_OUTPUT, uri);//指定图片输出地址
				it.putExtra("outputFormat", "JPEG");//返回格式
				it.putExtra("noFaceDetection", true); // face detection
				
				startActivityForResult(it, CROP_REQUEST_CODE);	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public void startPhotoZoom2(Uri uri) {
			try {				
				Intent intent = new Intent("com.android.camera.action.CROP");
		        intent.setDataAndType(uri, "image/*");
		        // crop为true是设置在开启的intent中设置显示的view可以剪裁
		        intent.putExtra("crop", "true");
		        // aspectX,aspectY 是宽高的比例
		        intent.putExtra("aspectX", 2);
		        intent.putExtra("aspectY", 1);
		        // outputX，outputY是剪裁图片的宽高
		        intent.putExtra("outputX", 200);
		        intent.putExtra("outputY", 200);
		        // With return-data set, the cropped bitmap comes back in the result extras under
		        // "data", which is where the CROP_REQUEST_CODE2 branch reads it.
		        intent.putExtra("return-data", true);
		        intent.putExtra("outputFormat",
		                Bitmap.CompressFormat.JPEG.toString());
		        intent.putExtra("noFaceDetection", true); // face detection	        		
				startActivityForResult(intent, CROP_REQUEST_CODE2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registerReceiver in onCreate, so the receiver is released when the
		// screen is destroyed.
		unregisterReceiver(closeReceiver);
	}
	
	class CloseReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {		
			// Both close actions end this screen. HOME_ACTION only calls MyToast.disable and
			// leaves the screen open.
			if("CLOSESIGHT_ACTION".equals(intent.getAction())){
				finish();
			}else if("FINISH_ACTION".equals(intent.getAction())){
				finish();
			}else if("HOME_ACTION".equals(intent.getAction())){
				MyToast.disable(SighttimeaddActivity.this);			
			}
		}
		
	}

}
