/*
 * Provides static helpers that load a bitmap from the app's assets, test whether today falls in a
 * "start~end" date range, and load a bitmap from SmartHome/picture on external storage. The bitmap
 * loaders return null rather than throwing when the name is empty, the file is missing or reading
 * fails.
 */
package com.dalsavo.ixdavo.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageFomeAssets {
	
	public static Bitmap getAssetsImag(Context content,String fileName){
		AssetManager assetManager =content.getAssets();
		Bitmap bitmap = null;
		// "".equals(null) is false, so a null name passes the first test and is rejected by the
		// second; either case returns null.
		if (!"".equals(fileName) && fileName!= null) {
			try {
				InputStream is = assetManager.open(fileName);
				// decodeStream returns null for data it cannot decode, and that null is returned
				// to the caller.
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	/**
	 * Bounds are inclusive. Each date is packed as Y*10000+M*100+D, so comparing the integers
	 * orders dates correctly. For example, month 2 day 10 gives 210 in the low digits, which lies
	 * between a start of 105 and an end of 301 in the same year.
	 */
	public static boolean isInTime(String limitTime){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String curData = sdf.format(new Date()) ;
		// Anything other than exactly one "~" separator gives a part count other than two, and the
		// method returns false.
		String[] splitTime = limitTime.split("~");
		if(splitTime.length == 2){
			String[] splitCurData = curData.split("-");
			String[] splitS = splitTime[0].split("-");
			String[] splitE = splitTime[1].split("-");
			// Each date must split into three "-" parts. Non-numeric parts make Integer.valueOf
			// throw NumberFormatException, and a null limitTime throws at split.
			if(splitCurData.length ==3 &&splitS.length ==3&&splitE.length ==3){
				int curY = Integer.valueOf(splitCurData[0]) ;
				int curM = Integer.valueOf(splitCurData[1]) ;
				int curD = Integer.valueOf(splitCurData[2]) ;
				
				int sY = Integer.valueOf(splitS[0]) ;
				int sM = Integer.valueOf(splitS[1]) ;
				int sD = Integer.valueOf(splitS[2]) ;
				
				int eY = Integer.valueOf(splitE[0]) ;
				int eM = Integer.valueOf(splitE[1]) ;
				int eD = Integer.valueOf(splitE[2]) ;
				// compare whole dates as yyyyMMdd numbers
				int cur = curY * 10000 + curM * 100 + curD ;
				int start = sY * 10000 + sM * 100 + sD ;
				int end = eY * 10000 + eM * 100 + eD ;
				if(cur >= start && cur <= end)
					return true ;
			}
		}
		return false ;
	}
	
	public static Bitmap getBitmap(String picName){
		Bitmap bitmap = null ;
		File sdcard = Environment.getExternalStorageDirectory(); 
		File picDir = new File(sdcard,"/SmartHome/picture");
		if(!picDir.exists()){
			// mkdir creates only the last level, so it fails if SmartHome itself does not exist
			// yet.
			picDir.mkdir() ;
		}
		File picFile = new File(picDir, picName);
		if(picFile.exists()){
			try {
				FileInputStream fis = new FileInputStream(picFile);
				try {
					bitmap = BitmapFactory.decodeStream(fis);
				} finally {
					fis.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			return null ;
		}
		return bitmap ;
	}
}
