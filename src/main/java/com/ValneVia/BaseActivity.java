/*
 * Base activity that uses the static flags in MyService to notice when the app comes back from the
 * background. onStop clears MyService.isActive once no foreground process of this package is left.
 * The next onResume sees the cleared flag, sets the MyService flags again and starts two
 * HttpAsyncTask jobs: an update check carrying the phone and version name, and a network check.
 * isAppOnForeground reads the running-process list, and getVersionName reads the package's own
 * PackageInfo.
 */
package com.ValneVia;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import com.gardarel.community.utils.SharedPreUtils;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends FragmentActivity{
	@Override
	protected void onStop() {
		super.onStop();
		// Moving between this app's own activities keeps its process in the foreground, so the
		// flag stays set and the next onResume skips the two tasks.
		if(!(isAppOnForeground())){
        	MyService.isActive = false;                                                               
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs only after onStop cleared the flag. Setting it at once stops later resumes from
		// repeating the tasks until the app leaves the foreground again.
		if (!MyService.isActive) {
        	MyService.isActive = true;
            MyService.isHome = true;
            MyService.isLocked = true;
            appUpdate();
            HttpAsyncTask myTask = new HttpAsyncTask("judgeNet", this);
            myTask.execute();
        }
	}
	
	public void appUpdate(){
        JSONObject jsonVersion = new JSONObject();
        try {
        	// If building the JSON fails, the trace is printed and the task still runs with
        	// whatever fields were added.
        	jsonVersion.put("phone", MyService.phone);
			jsonVersion.put("version", getVersionName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
        HttpAsyncTask myTask = new HttpAsyncTask("appUpdateEx", this);
        myTask.execute(jsonVersion);
	}
	
	protected String getStringShareValue(String name) {
    	return SharedPreUtils.getString("dubracelet_dfkj", name);
    }	
	
	
	/***************************************************************************
     * <li>功   能：取得当前版本号
     ***************************************************************************
     */
    private String getVersionName()
    {
        // 获取packagemanager的实例
        PackageManager packageManager = getApplication().getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getApplication().getPackageName(),0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        String version = packInfo.versionName;
        return version;
    }    
	
	
	/**
	 * 判断应用中app是否在前台运行
	 * @return 是否在前台运行
	 */
	public boolean isAppOnForeground() {
		boolean result = false;
		  // Returns a list of application processes that are running on the
		  // device

		  ActivityManager activityManager = (ActivityManager) getApplicationContext()
		    .getSystemService(Context.ACTIVITY_SERVICE);
		  String packageName = getApplicationContext().getPackageName();

		  List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
		    .getRunningAppProcesses();
		  // A null process list counts as not in the foreground, so the method returns false.
		  if (appProcesses == null)
		   return result;
		  for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
		   // The name of the process that this object is associated with.
		   if (appProcess.processName.equals(packageName)
		     && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
		    result = true;
		    break;
		   }
		  }
		  return result;
	}
}
