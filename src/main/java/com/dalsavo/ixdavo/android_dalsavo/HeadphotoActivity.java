/*
 * Lets the user choose a profile photo from the camera or the gallery, crops it to a square,
 * shrinks it and encodes it as a JPEG data URI, then uploads it in the background. Request codes
 * chain the steps: the camera (1) leads to a crop written back to the file (3), and the gallery
 * (2) leads to a crop that returns the bitmap in the result extras (4). The fields imageData and
 * headBitmap carry the chosen picture from onActivityResult to okFinish and the upload task. When
 * the upload succeeds, the task stores the image in the local user JSON and updates the avatar
 * views that other screens hold in static fields. A receiver closes the screen on FINISH_ACTION
 * and disables toasts on HOME_ACTION.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.fragment.HomeFragment;
import com.dalsavo.ixdavo.fragment.UserFragment;
import com.dalsavo.ixdavo.utils.BitmapAndBase64;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.SimpleAsyncTaskU;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadphotoActivity extends BaseActivity{

	private ImageView headPhoto;
	/**
	 * An empty string means the default avatar. Otherwise it holds "data:image/jpeg;base64,"
	 * followed by the encoded bitmap, and okFinish sends it as is.
	 */
	String imageData = "";
	
	/**
	 * Holds the last decoded and compressed picture, so that onPostExecute can round it for the
	 * other screens. It is used only when imageData is not empty.
	 */
	Bitmap headBitmap = null;

	private Uri uri;
	/**
	 * The camera writes to this file and the request-3 crop overwrites it. The result handler then
	 * decodes the image from this path.
	 */
	private File file;
	private FinishReceiver finishReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_headphoto);
		file = new File(getExternalFilesDir(null), "image.jpg");
		uri = Uri.fromFile(file); 
		
		headPhoto = (ImageView) findViewById(R.id.iv_xuanzhong);
		
		finishReceiver = new FinishReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("FINISH_ACTION");
		intentFilter.addAction("HOME_ACTION");
		// From API 33 a receiver registered at runtime must declare whether it is exported.
		// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, intentFilter);
		}
	}
	
	public void back(View v) {
		finish();
	}
	
	/**
	 * Passes imageData and MyService.phone to the task, which reads them as the image and the
	 * udid. The popup shown here is dismissed in onPostExecute on both the failure path and the
	 * server-reply path.
	 */
	public void okFinish(View v) {
		AsyncTaskH myTask = new AsyncTaskH();
		myTask.execute(new String[]{imageData ,MyService.phone});
		MyPopupWindow.setPopup(MyService.context, findViewById(R.id.rlayout));
	}
	/**
	 * Clearing imageData makes the next upload send an empty string, and onPostExecute then
	 * restores the default drawable everywhere.
	 */
	public void moren(View v) {
		headPhoto.setImageResource(R.drawable.heard1);
		imageData = "";
	}
	public void takePhoto(View v) {
		// The file and URI are recreated, so the full-size camera image lands in image.jpg, ready
		// for startPhotoZoom under request 1.
		file = new File(getExternalFilesDir(null), "image.jpg");
		uri = Uri.fromFile(file);  
		
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.putExtra("orientation", 0);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(openCameraIntent, 1);
    }
	
	public void photo(View v) {
		file = new File(getExternalFilesDir(null), "image.jpg");
		uri = Uri.fromFile(file); 
		
		Intent intent;
		intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT); 
        /* 取得相片后返回画面 */
        
        startActivityForResult(intent, 2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);	
   
        if (resultCode == RESULT_OK){
        	if (requestCode == 1){
        		startPhotoZoom(uri);  
        	} else if (requestCode == 2){
        		// This local variable shadows the uri field, so the crop reads the picked content
        		// and not image.jpg.
        		Uri uri = data.getData();
        		startPhotoZoom2(uri);
        	} else{
        		Bitmap bitmap = null;   		
        		try{       	
	        		if (requestCode == 3)  
	                {  
						BitmapFactory.Options options = new BitmapFactory.Options();
						// A value of 2 halves each side, so the 200x200 crop from startPhotoZoom
						// decodes as 100x100.
						options.inSampleSize = 2;
						bitmap = BitmapFactory.decodeFile(file.getPath(), options);
	                }  
	                else if (requestCode == 4)  
	                {  
	                	Bundle extras = data.getExtras();  					
	                    // If the crop returned no extras, the method leaves the current picture
	                    // and imageData unchanged.
	                    if (extras == null) return;
						bitmap = extras.getParcelable("data");     					
	                }  
        			// The result can be null, so the display and encoding below are guarded.
        			bitmap = BitmapAndBase64.compressImage(bitmap, 500);
	                if (bitmap != null){
	                	headPhoto.setImageBitmap(bitmap);
	                	headBitmap = bitmap;
	                	String head = "data:image/jpeg;base64,";
	                	String imgData = BitmapAndBase64.bitmapToBase64(headBitmap);
	                	BitmapAndBase64.base64ToBitmap(imgData);
	                	imageData = head + imgData;
	                }
        		}catch (Exception e) {
        			e.printStackTrace();
        			MyToast.showToast(HeadphotoActivity.this, "图片处理失败", Toast.LENGTH_SHORT);
        		}             
        	}
        }	
    }
	
	/**
	 * Asks the crop action for a 1:1, 200x200 JPEG written over the same URI, and request 3 later
	 * reads it from the file. If no app handles the action, the exception is only printed and
	 * nothing further happens.
	 */
	public void startPhotoZoom(Uri uri) {  
		try
		{
	        Intent intent = new Intent("com.android.camera.action.CROP");  
	        intent.setDataAndType(uri, "image/*");  
	        intent.putExtra("crop", "true");  
	        intent.putExtra("aspectX", 1);  
	        intent.putExtra("aspectY", 1);  
	        intent.putExtra("outputX", 200); 
	        intent.putExtra("outputY", 200);
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
	        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	        startActivityForResult(intent, 3);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
    }
	
	/**
	 * Asks for a 100x100 square with return-data, so the bitmap comes back under "data" in the
	 * result extras for request 4.
	 */
	public void startPhotoZoom2(Uri uri) {  
		try
		{
	        Intent intent = new Intent("com.android.camera.action.CROP");  
	        intent.setDataAndType(uri, "image/*");  
	        intent.putExtra("crop", "true");
	        intent.putExtra("aspectX", 1);  
	        intent.putExtra("aspectY", 1);  
	        intent.putExtra("outputX", 100);  
	        intent.putExtra("outputY", 100);
	        intent.putExtra("return-data", true);
	        startActivityForResult(intent, 4);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
    }

	/**
	 * Reads user.json, sets imgData in its "data" object, clears LocalData.isLogin, and passes the
	 * object to SimpleAsyncTaskU. It then makes that object MyService.userObj. If the "data" key
	 * is missing, the exception is printed and nothing is changed.
	 */
	public void save()
	{
		try {
			JSONObject user = LocalData.readData("user.json");
			JSONObject data = user.getJSONObject("data");
			data.put("imgData", imageData);
			LocalData.isLogin = false;
			SimpleAsyncTaskU simpleAsyncTaskU = new SimpleAsyncTaskU();
            simpleAsyncTaskU.execute(data);
			MyService.userObj = data;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	class FinishReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("FINISH_ACTION".equals(intent.getAction())) {
				finish();
			}else if ("HOME_ACTION".equals(intent.getAction())) {
				MyToast.disable(HeadphotoActivity.this);
			}
		}
		
	}
	
	public class AsyncTaskH extends AsyncTask<String, Void, JSONObject>{

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			// The parameter order matches okFinish: the image data first, then the phone number
			// used as udid.
			String mimgData=params[0];
			String udid=params[1];
			// The shared DeviceComm is created on first use and reused after that.
			if(MyService.deviceComm==null)
			{
				MyService.deviceComm = new DeviceComm();
			}
			return MyService.deviceComm.uploadImgData(udid,mimgData);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// A null result shows a network error toast after the popup is dismissed.
			if(result==null)
			{
				if(MyPopupWindow.popupWindow!=null)
				{
					MyPopupWindow.popupWindow.dismiss();
				}
				MyToast.showToast(HeadphotoActivity.this, "网络出错", Toast.LENGTH_SHORT);
			}else
			{
				try {
					// If either key is missing, the exception skips the toasts, but the popup is
					// still dismissed below.
					String msg = result.getString("msg");
					String str = result.getString("result");
					if ("ok".equals(str)) {
						MyToast.showToast(HeadphotoActivity.this,getResources().getString(R.string._uploaded),Toast.LENGTH_SHORT);
			        	 save();
			        	 if("".equals(imageData)){
			        		 UserFragment.iv_head.setImageResource(R.drawable.heard1);
			        		 MainActivity.iv_head.setImageResource(R.drawable.heard1);
			        		 HomeFragment.iv_center.setImageResource(R.drawable.heard1);
			        	 }else
			        	 {
			        		 // The user fragment gets a corner value of 45, while the main
			        		 // activity and the home fragment share one drawable made with 360.
			        		 BitmapDrawable head_bitmap = new BitmapDrawable(BitmapAndBase64.toRoundCorner(headBitmap, 45));
			        		 UserFragment.iv_head.setImageDrawable(head_bitmap);
			        		 BitmapDrawable head_bitmap1= new BitmapDrawable(BitmapAndBase64.toRoundCorner(headBitmap, 360));
			        		 MainActivity.iv_head.setImageDrawable(head_bitmap1); 
			        		 HomeFragment.iv_center.setImageDrawable(head_bitmap1);
			        	 }
			        	 // The screen closes only on "ok". Otherwise it stays open with the server
			        	 // message, so the user can retry.
			        	 finish();
					}else {
						MyToast.showToast(HeadphotoActivity.this,msg,Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(MyPopupWindow.popupWindow!=null)
				{
					MyPopupWindow.popupWindow.dismiss();
				}
			}
		}

		@Override
		protected void onPreExecute() {
		}
		
	}
	
	
	 @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration in onCreate.
        unregisterReceiver(finishReceiver);
    }


}
