/*
 * Downloads one picture on a background thread and records its name and limit time locally.
 * execute must get the limit time first and the picture name second. The task asks the shared
 * static MyService.deviceComm for the address, saves both values to picdata.json through
 * LocalData.saveData2, and fetches the image. It then keeps a JPEG copy under SmartHome/picture.
 */
package com.dalsavo.ixdavo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;

import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadImageAsync extends AsyncTask<String, Integer, Bitmap> {
	 /**
	  * picName is set in doInBackground, so storeInSD and getBitmap use the name from the current
	  * run.
	  */
	 String picName = "";
	 String limitTime = "";
	 
	@Override
	protected Bitmap doInBackground(String... params) {
		  limitTime = params[0];
		  picName = params[1];
  	// The first task that finds the field null creates the static instance, and later tasks reuse
  	// it.
  	if (MyService.deviceComm==null) {
			MyService.deviceComm = new DeviceComm();
		}
		String picUrl = MyService.deviceComm.upImgAdrr(picName);
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("picName", picName);
			jsonObject.put("limitTime", limitTime);
			LocalData.saveData2(jsonObject, "picdata.json");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return  getItemPic(picUrl);
	}
	@Override
	protected void onPostExecute(Bitmap result) {
		new BitmapDrawable(result);
	}
	private  Bitmap getItemPic(String picUrl) {
		Bitmap itemBitmap = null;
		URL url = null;
		URLConnection conn = null;
		InputStream in = null;
		
		try {
			url = new URL(picUrl);
			conn = url.openConnection();
			// Only a connect timeout of 3 * 1000 = 3000 ms is set. On a bad URL or an I/O failure
			// the method returns null and no file is written.
			conn.setConnectTimeout(3 * 1000);
			conn.connect();
			in = conn.getInputStream();
            itemBitmap = BitmapFactory.decodeStream(in); 
			  if (itemBitmap != null) {
				  storeInSD(itemBitmap);
			  }
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
	    }finally{
		   if(in!=null){
			    try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		   }
	    }		
		return itemBitmap;
	}

	private void storeInSD(Bitmap bitmap) {
		File sdCardDir = Environment.getExternalStorageDirectory();
		// File(parent, child) resolves this path under the storage root despite the leading slash.
		File file = new File(sdCardDir, "/SmartHome/picture");
		if(!file.exists()){
			file.mkdirs();
		}
		File image = new File(file,picName);
		try {
			image.createNewFile();
			FileOutputStream fos = new FileOutputStream(image);
			// An existing file of the same name is overwritten, since the output stream truncates
			// it. 50 is the JPEG quality on a 0 to 100 scale.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private Bitmap getBitmap() {
		File sdCardDir = Environment.getExternalStorageDirectory();
		File file = new File(sdCardDir, "/SmartHome/picture");
		if(!file.exists()){
			file.mkdir();
		}
		File image = new File(file,picName);
		Bitmap bitmap = null;
		if (image.exists()) {
			try {
				bitmap = BitmapFactory.decodeStream(new FileInputStream(image));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
