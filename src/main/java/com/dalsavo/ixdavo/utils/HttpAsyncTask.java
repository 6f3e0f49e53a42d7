/*
 * Runs one gateway or server request, chosen by a type string, on a background thread through the
 * shared MyService.deviceComm, then turns the JSON reply into UI effects on the main thread.
 * doInBackground first copies a changed gateway IP from DeviceComm.deviceIP into MyService.inIp
 * and gatewayItem.json, then reads the request fields from params[0] and calls the matching
 * DeviceComm method. onPostExecute reads the reply's "result" and "msg" fields and logs the user
 * out on the three account-status messages. On "ok" it writes into static fields of activities and
 * fragments and sends the broadcast actions those screens listen for. Both contexts are static, so
 * every task uses the contexts stored by the most recent construction.
 */
package com.dalsavo.ixdavo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ValneVia.ContextUtil;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.gardarel.community.app.NeighborMainActivity;
import com.dalsavo.ixdavo.android_dalsavo.AcActivity;
import com.dalsavo.ixdavo.android_dalsavo.AddsubmobileActivity;
import com.dalsavo.ixdavo.android_dalsavo.ArmingActivity;
import com.dalsavo.ixdavo.android_dalsavo.ArminginfoActivity;
import com.dalsavo.ixdavo.android_dalsavo.ChangeinfoActivity;
import com.dalsavo.ixdavo.android_dalsavo.FindpwdActivity;
import com.dalsavo.ixdavo.android_dalsavo.FloorActivity;
import com.dalsavo.ixdavo.android_dalsavo.FreshActivity;
import com.dalsavo.ixdavo.android_dalsavo.LockActivity;
import com.dalsavo.ixdavo.android_dalsavo.LockinfoActivity;
import com.dalsavo.ixdavo.android_dalsavo.MainActivity;
import com.dalsavo.ixdavo.android_dalsavo.MusicActivity;
import com.dalsavo.ixdavo.android_dalsavo.NewcongjiActivity;
import com.dalsavo.ixdavo.android_dalsavo.PushActivity;
import com.dalsavo.ixdavo.android_dalsavo.RegisterActivity;
import com.dalsavo.ixdavo.fragment.SettingFragment;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance handles one type string; the same string selects the request in doInBackground and
 * the reaction in onPostExecute.
 */
public class HttpAsyncTask extends AsyncTask<JSONObject, Void, JSONObject> {

	private JSONObject jsonData;
	/**
	 * Must match one of the case labels in doInBackground, or the task returns null and
	 * onPostExecute only dismisses the popup.
	 */
	private String type;//接口类型
	/**
	 * Application-wide context from ContextUtil, used for broadcasts, toasts, resources and shared
	 * preferences in onPostExecute and exit().
	 */
	private static ContextUtil context;
	/**
	 * Static and set only by the two-argument constructor, so a task built with the one-argument
	 * constructor still sees the context stored by an earlier task, or null. judgeNet, setDHCP,
	 * appUpdate, appUpdateU and exit() read it.
	 */
	private static Context contextA;

	/**
	 * Leaves contextA as it is, so use it only for types whose handling needs just the application
	 * context.
	 */
	public HttpAsyncTask(String msg) {
		context =ContextUtil.getInstance();
		this.type = msg;
		// Creates the shared DeviceComm lazily, so doInBackground can always call
		// MyService.deviceComm without a null check.
		if (MyService.deviceComm == null) {
			MyService.deviceComm = new DeviceComm();
		}
	}
	public HttpAsyncTask(String msg,Context con) {
		context =ContextUtil.getInstance();
		contextA=con;
		this.type = msg;
		if (MyService.deviceComm == null) {
			MyService.deviceComm = new DeviceComm();
		}
	}

	@Override
	protected void onPreExecute() {

	}
	@Override
	protected JSONObject doInBackground(JSONObject... params) {

		//验证网关的IP地址，变化时更新本地保存的网关信息
		try {
			// Runs before every request, so a gateway whose address changed is reached at the new
			// address by later code that reads MyService.inIp.
			Log.e("ip地址",MyService.inIp+" "+DeviceComm.deviceIP);
			if (MyService.inIp!=null && DeviceComm.deviceIP!=null){
				if (!MyService.inIp.equals(DeviceComm.deviceIP)){
					MyService.inIp=DeviceComm.deviceIP;
					JSONObject infoObj =LocalData.readData("gatewayItem.json");
					if (infoObj!=null){
						JSONObject obj=infoObj.getJSONObject("data");
						obj.put("inIp",MyService.inIp);
						LocalData.saveData(obj,"gatewayItem.json");
					}
				}
			}
		} catch (Exception e) {
			// A missing file entry or key is only printed; the request below still runs with
			// whatever inIp now holds.
			e.printStackTrace();
		}
		Log.e("ip地址",MyService.inIp+" "+DeviceComm.deviceIP);
		// Stays null for judgeNet, setDHCP, unknown types and any case whose field parsing throws,
		// which onPostExecute treats as "no reply".
		JSONObject json = null;
		switch (type) {
			case "judgeNet":
				// judgeNet and setDHCP return nothing here and need contextA, so they never reach
				// the success handling in onPostExecute.
				MyService.deviceComm.judgeNet(contextA);
				break;
			case "setDHCP":
				MyService.deviceComm.setDHCP(contextA);
				break;
			case "setPanID":
				json=MyService.deviceComm.setPanID();
				break;
			case "bind":
				// Bind always passes 1; the reply triggers the BIND broadcast.
				json=MyService.deviceComm.setBind(1);
				break;
			case "loadNoHost":
				json=MyService.deviceComm.getNoHost();
				break;
			case "addTenement":
				try {
					// Cases that read params[0] require execute to be given one JSONObject;
					// getString throws JSONException on a missing key, which skips the call and
					// leaves json null.
					JSONObject obj=params[0];
					String phone = obj.getString("phone");
					String name = obj.getString("name");
					json=MyService.deviceComm.addTenement(phone, name);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// loadTransaction1 and loadTransaction2 send the same request; they differ only in
			// which screen's list receives the rows in onPostExecute.
			case "loadTransaction1":
				try {
					JSONObject obj=params[0];
					String name = obj.getString("name");
					String cmtType = obj.getString("cmtType");
					String startTime = obj.getString("startTime");
					String endTime = obj.getString("endTime");
					String devName = obj.getString("devName");
					json=MyService.deviceComm.loadTransaction(name, cmtType, startTime,endTime,devName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "loadTransaction2":
				try {
					JSONObject obj=params[0];
					String name = obj.getString("name");
					String cmtType = obj.getString("cmtType");
					String startTime = obj.getString("startTime");
					String endTime = obj.getString("endTime");
					String devName = obj.getString("devName");
					json=MyService.deviceComm.loadTransaction(name, cmtType, startTime,endTime,devName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "editInfo":
				try {
					JSONObject obj=params[0];
					String phone = obj.getString("phone");
					String sex = obj.getString("sex");
					String name = obj.getString("name");
					json=MyService.deviceComm.editInfo(phone, sex,name);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "changePwd":
				try {
					JSONObject obj=params[0];
					String phone = obj.getString("phone");
					String oldpwd = obj.getString("oldpwd");
					String newpwd = obj.getString("newpwd");
					json=MyService.deviceComm.changePwd(phone, oldpwd,newpwd);
					Log.e("changePwd",json.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "deleteNoHost":
				try {
					JSONObject obj=params[0];
					// The caller's object carries the number under "telephone", not "phone".
					String phone = obj.getString("telephone");
					json=MyService.deviceComm.deleteNoHost(phone);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "getPwd":
				try {
					JSONObject obj=params[0];
					String udid = obj.getString("udid");
					String phone = obj.getString("phone");
					String email = obj.getString("email");
					json=MyService.deviceComm.getPwdByEmail(udid, phone, email);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "getRegisterCode":
				json=MyService.deviceComm.getRegisterCode();
				break;
			case "registerUser":
				try {
					JSONObject obj=params[0];
					String phone = obj.getString("phone");
					String password = obj.getString("password");
					String udid = obj.getString("udid");
					String name = obj.getString("name");
					String email = obj.getString("email");
					String registerCode = obj.getString("registerCode");
					// The arguments go in a different order from the reading order above: udid
					// first, and the register code before name and email.
					json=MyService.deviceComm.registerUserEx(udid, phone,password,registerCode,name,email);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "loadPushConfig":
				json=MyService.deviceComm.loadPushConfig();
				break;
			case "pushConfig":
				try {
					JSONObject obj=params[0];
					// pushConfig must be a JSONArray; a single object under that key throws and
					// skips the request.
					JSONArray pushConfig = obj.getJSONArray("pushConfig");
					json=MyService.deviceComm.configPush(pushConfig);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case "resetConfig":
				json=MyService.deviceComm.resetConfig();
				break;
			case "alarmUser":
				// The whole caller object is forwarded unchanged, and any exception from the call
				// is caught, not just JSONException.
				JSONObject alarmUser=params[0];
				try {
					json=MyService.deviceComm.alarmUser(alarmUser);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// appUpdate and appUpdateU send the same version request; onPostExecute treats the
			// reply as version text for one and as an APK file name for the other.
			case "appUpdate":
				JSONObject appUpdateItem=params[0];
				try {
					String appUpdateStr = appUpdateItem.getString("version");
					json=MyService.deviceComm.setAppUpdate(appUpdateStr);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case "appUpdateU":
				JSONObject appU=params[0];
				try {
					String appUpdateStr = appU.getString("version");
					json=MyService.deviceComm.setAppUpdate(appUpdateStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "appUpdateEx":
				JSONObject appUpEx=params[0];
				try {
					String appUpdateStr = appUpEx.getString("version");
					String phone = appUpEx.getString("phone");
					json=MyService.deviceComm.setAppUpdateEx(phone,appUpdateStr);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case "light":
				JSONObject light=params[0];
				try {
					// getInt accepts numbers or numeric strings; note that roomZoneNo is passed
					// before deviceNo to the DeviceComm control methods.
					int deviceNo = light.getInt("deviceNo");
					int roomZoneNo = light.getInt("roomZoneNo");
					int status = light.getInt("status");
					json=MyService.deviceComm.ctrlDevLight(roomZoneNo, deviceNo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "window":
				JSONObject window=params[0];
				try {
					int deviceNo = window.getInt("deviceNo");
					int roomZoneNo = window.getInt("roomZoneNo");
					int status = window.getInt("status");
					json=MyService.deviceComm.ctrlDevCurtain(roomZoneNo, deviceNo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "switch":
				JSONObject switchItem=params[0];
				try {
					int deviceNo = switchItem.getInt("deviceNo");
					int roomZoneNo = switchItem.getInt("roomZoneNo");
					int status = switchItem.getInt("status");
					json=MyService.deviceComm.ctrlDevSwitch(roomZoneNo, deviceNo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "scene":
				JSONObject scene=params[0];
				try {
					int no = scene.getInt("no");
					json=MyService.deviceComm.ctrlScene(no);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "air":
				JSONObject air=params[0];
				try {
					int deviceNo = air.getInt("deviceNo");
					int roomZoneNo = air.getInt("roomZoneNo");
					int status = air.getInt("status");
					int mode = air.getInt("mode");
					int fan = air.getInt("fan");
					int temp = air.getInt("temp");
					json=MyService.deviceComm.ctrlDevAir(roomZoneNo, deviceNo, status, mode, fan, temp);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "IR":
				JSONObject IR=params[0];
				try {
					int deviceNo = IR.getInt("deviceNo");
					int roomZoneNo = IR.getInt("roomZoneNo");
					int iconNo = IR.getInt("iconNo");
					json=MyService.deviceComm.ctrlDevIR(roomZoneNo, deviceNo, iconNo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "floor":
				JSONObject floor=params[0];
				try {
					int deviceNo = floor.getInt("deviceNo");
					int roomZoneNo = floor.getInt("roomZoneNo");
					int status = floor.getInt("status");
					int mode = floor.getInt("mode");
					int temp = floor.getInt("temp");
					json=MyService.deviceComm.ctrlDevFheat(roomZoneNo, deviceNo, status, mode, temp);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "fresh":
				JSONObject fresh=params[0];
				try {
					int deviceNo = fresh.getInt("deviceNo");
					int roomZoneNo = fresh.getInt("roomZoneNo");
					int status = fresh.getInt("status");
					int mode = fresh.getInt("mode");
					int speed = fresh.getInt("speed");
					json=MyService.deviceComm.ctrlDevFresh(roomZoneNo, deviceNo, status, mode, speed);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "music":
				JSONObject music=params[0];
				try {
					int deviceNo = music.getInt("deviceNo");
					int roomZoneNo = music.getInt("roomZoneNo");
					int status = music.getInt("status");
					int play = music.getInt("play");
					int item = music.getInt("item");
					int volume = music.getInt("volume");
					json=MyService.deviceComm.ctrlDevMusic(roomZoneNo, deviceNo, status,play,item,volume);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "defend":
				JSONObject defend=params[0];
				try {
					// defend, undefend and singleDefend send the same ctrlDef request with the
					// caller's enable value; only the local state change in onPostExecute differs.
					int deviceNo = defend.getInt("deviceNo");
					int enable = defend.getInt("enable");
					String devType = defend.getString("devType");
					json=MyService.deviceComm.ctrlDef(devType,deviceNo, enable);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "undefend":
				JSONObject undefend=params[0];
				try {
					int deviceNo = undefend.getInt("deviceNo");
					int enable = undefend.getInt("enable");
					String devType = undefend.getString("devType");
					json=MyService.deviceComm.ctrlDef(devType,deviceNo, enable);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "singleDefend":
				JSONObject singleDefend=params[0];
				try {
					int deviceNo = singleDefend.getInt("deviceNo");
					int enable = singleDefend.getInt("enable");
					String devType = singleDefend.getString("devType");
					json=MyService.deviceComm.ctrlDef(devType,deviceNo, enable);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Any other type string leaves json null.
			default:
				break;
		}
		return json;
		
	}

	@Override
	protected void onProgressUpdate(Void... values) {
	}
	
	/**
	 * Runs on the main thread, so the static activity fields and lists it changes are touched from
	 * one thread.
	 */
	@Override
	protected void onPostExecute(JSONObject result) {
		// A null reply only closes the waiting popup; no broadcast is sent and the screen gets no
		// error message from here.
		if (result==null){
			if (MyPopupWindow.popupWindow!=null){
				MyPopupWindow.popupWindow.dismiss();
			}
		}else{
			try {
				// Both keys are required; if either is missing, the JSONException handler runs and
				// no type-specific handling happens, but the popup below is still dismissed.
				String msg = result.getString("msg");
				String status=result.getString("result");
				// Checked before the status, so these account messages log out whatever "result"
				// says; handling then carries on with the same reply.
				if ("用户在其他地方登录".equals(msg) || "帐号被冻结".equals(msg)|| "帐号被删除".equals(msg)){
					exit();
				}
				// Only an "ok" result reaches the per-type handling; any other status only shows a
				// toast for the account messages.
				if ("ok".equals(status)) {
					switch (type) {

						// The alarmUser reply needs no UI action.
						case "alarmUser":
							break;
						case "bind":
							Intent intentBinBind = new Intent();
							intentBinBind.setAction("BIND");
							context.sendBroadcast(intentBinBind);
							break;
						// Light, curtain and switch commands each send SCAN_ACTION so listening
						// screens reload device state.
						case "light":
							Intent intent = new Intent();
							intent.setAction("SCAN_ACTION");
							context.sendBroadcast(intent);
							break;
						case "window":
							Intent intent2 = new Intent();
							intent2.setAction("SCAN_ACTION");
							context.sendBroadcast(intent2);
							break;
						case "switch":
							Intent intent3 = new Intent();
							intent3.setAction("SCAN_ACTION");
							context.sendBroadcast(intent3);
							break;
						// The extras come from the values AcActivity stored in its static fields
						// before the request, not from the reply, so the screen must set them
						// first.
						case "air":
							if (AcActivity.class != null){
								int action = AcActivity.status1;
								int modes = AcActivity.airModes1;
								int speed = AcActivity.airSpeed1;
								int temp = AcActivity.airTemp1;
								Intent intent1 = new Intent();
								intent1.setAction("AC_ACTION");
								intent1.putExtra("airAction", action);
								intent1.putExtra("airModes", modes);
								intent1.putExtra("airSpeed", speed);
								intent1.putExtra("airTemp", temp);
								context.sendBroadcast(intent1);
							}
							break;
						case "music":
							if (MusicActivity.class != null){
								int action = MusicActivity.status1;
								int modes = MusicActivity.play1;
								Intent intent1 = new Intent();
								intent1.setAction("MUSIC_ACTION");
								intent1.putExtra("action", action);
								intent1.putExtra("play", modes);
								context.sendBroadcast(intent1);
							}
							break;
						// Floor heating values go out under FRESH_ACTION with the airAction,
						// airModes and airTemp keys and no airSpeed extra.
						case "floor":
							if (FloorActivity.class != null){
								int action = FloorActivity.status1;
								int modes = FloorActivity.mode1;
								int temp = FloorActivity.temp1;
								Intent intent1 = new Intent();
								intent1.setAction("FRESH_ACTION");
								intent1.putExtra("airAction", action);
								intent1.putExtra("airModes", modes);
								intent1.putExtra("airTemp", temp);
								context.sendBroadcast(intent1);
							}
							break;
						case "fresh":
							if (FreshActivity.class != null){
								int action = FreshActivity.status1;
								int modes = FreshActivity.airModes1;
								int speed = FreshActivity.airSpeed1;
								Intent intent1 = new Intent();
								intent1.setAction("FRESH_ACTION");
								intent1.putExtra("airAction", action);
								intent1.putExtra("airModes", modes);
								intent1.putExtra("airSpeed", speed);
								context.sendBroadcast(intent1);
							}
							break;
						case "lockpwd":
							if (LockActivity.class != null){
								LockActivity.setUI();
							}
							break;
						// Arming all zones marks every entry of ArmingActivity.currState as 1;
						// undefend sets them all to 0 and singleDefend leaves them unchanged.
						case "defend":
							if (ArmingActivity.class != null){
								MyToast.showToast(context,msg, Toast.LENGTH_SHORT);
								for (int i=0;i<ArmingActivity.currState.length;i++){
									ArmingActivity.currState[i]=1;
								}
								Intent intent1 = new Intent();
								intent1.setAction("SCAN_ACTION");
								context.sendBroadcast(intent1);
							}
							break;
						case "undefend":
							if (ArmingActivity.class != null){
								MyToast.showToast(context,msg, Toast.LENGTH_SHORT);
								for (int i=0;i<ArmingActivity.currState.length;i++){
									ArmingActivity.currState[i]=0;
								}
								Intent intent1 = new Intent();
								intent1.setAction("SCAN_ACTION");
								context.sendBroadcast(intent1);
							}
							break;
						case "singleDefend":
							if (ArmingActivity.class != null){
								MyToast.showToast(context,msg, Toast.LENGTH_SHORT);
								Intent intent1 = new Intent();
								intent1.setAction("SCAN_ACTION");
								context.sendBroadcast(intent1);
							}
							break;
						// Rows are appended to AddsubmobileActivity.pushs without clearing it, so
						// reloading the same list adds duplicates unless the screen clears it
						// first.
						case "loadNoHost":
							if (AddsubmobileActivity.class!=null){
								JSONArray push=result.getJSONArray("obj");
								for (int i=0;i<push.length();i++){
									JSONObject pushItem = (JSONObject)push.get(i);
									AddsubmobileActivity.pushs.add(pushItem);
								}
								Intent intent1 = new Intent();
								intent1.setAction("CONGJI_ACTION");
								context.sendBroadcast(intent1);
							}
							break;
						case "deleteNoHost":
							if (AddsubmobileActivity.class!=null){
								// Removes the entry chosen by AddsubmobileActivity.deleteNum,
								// which the screen must set before starting the task.
								AddsubmobileActivity.pushs.remove(AddsubmobileActivity.deleteNum);
								Intent intent1 = new Intent();
								intent1.setAction("CONGJI_ACTION");
								context.sendBroadcast(intent1);
							}
							break;
						case "addTenement":
							if (NewcongjiActivity.class!=null){
								MyToast.showToast(context,msg, Toast.LENGTH_SHORT);
								// The local row is built from NewcongjiActivity's static fields
								// rather than the reply; the first "name" value is replaced by
								// userName, and isPush is stored as the string "true".
								JSONObject newCon=new JSONObject();
								newCon.put("name","");
								newCon.put("telephone",NewcongjiActivity.telephone);
								newCon.put("name",NewcongjiActivity.userName);
								newCon.put("isPush","true");
								AddsubmobileActivity.pushs.add(newCon);
								Intent intent1 = new Intent();
								intent1.setAction("CONGJI_ACTION");
								context.sendBroadcast(intent1);
							}
							break;
						case "appUpdate":
							// Forwards the reply's "obj" text to WELCOME_ACTION through contextA,
							// so this type needs the two-argument constructor.
							String appVersionInfo=result.getString("obj");
							Intent intentApp = new Intent();
							intentApp.setAction("WELCOME_ACTION");
							intentApp.putExtra("appVersionInfo",appVersionInfo);
							contextA.sendBroadcast(intentApp);
							break;
						case "appUpdateU":
							String appUrl=result.getString("obj");
							// "obj" is a file name appended to UpdateManager.savePath; a name that
							// resolves outside the save folder, such as "../x.apk", is logged and
							// the update is not started.
							if (!staysInFolder(String.valueOf(UpdateManager.savePath), appUrl)){
								Log.e("appUpdateU","invalid file name: "+appUrl);
								break;
							}
							// Both static fields must be set before UpdateManager is built,
							// because checkUpdateInfo works from them.
							UpdateManager.apkUrl=MyService.deviceComm.upAppAdrr(appUrl);
							UpdateManager.saveFileName=UpdateManager.savePath+appUrl;
							UpdateManager updateManager=new UpdateManager(contextA);
							updateManager.checkUpdateInfo();
							break;
						case "appUpdateEx":
							// "obj" must contain disable, appUpdate and appVersionInfo; a missing
							// key throws to the outer handler and skips the picture check below.
							JSONObject objUp=result.getJSONObject("obj");
							Log.e("objUp",objUp+"");
							if (MainActivity.class!=null){
								MainActivity.disable=objUp.getBoolean("disable");
								MainActivity.appUpdate=objUp.getBoolean("appUpdate");
								MainActivity.appVersionInfo=objUp.getString("appVersionInfo");
								Intent intentUp = new Intent();
								intentUp.setAction("HOME_ACTION");
								context.sendBroadcast(intentUp);
							}
							try {
								// A missing limitTime or picName is caught here, so the
								// HOME_ACTION broadcast above has already gone out.
								String limitTime=objUp.getString("limitTime");
								if (ImageFomeAssets.isInTime(limitTime)){
									String picName=objUp.getString("picName");
									//本地图片信息不同时重新下载
									try {
										// Downloads the picture when no picdata.json exists, or
										// when its saved limitTime or picName differs from the
										// reply; otherwise the stored picture is kept.
										JSONObject infoObj =LocalData.readData2("picdata.json");
										if (infoObj!=null){
											JSONObject obj=infoObj.getJSONObject("data");
											String limitTime1=obj.getString("limitTime");
											String picName1=obj.getString("picName");
											if (!limitTime.equals(limitTime1) || !picName.equals(picName1)){
												DownLoadImageAsync myTask = new DownLoadImageAsync();
												myTask.execute(limitTime,picName);
											}
										}else{
											DownLoadImageAsync myTask = new DownLoadImageAsync();
											myTask.execute(limitTime,picName);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}catch (Exception e) {
										e.printStackTrace();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						case "resetConfig":
							// The new house and gateway items are shared between SettingFragment
							// and MyService, then SettingFragment.save() writes them.
							JSONObject infoObj=result.getJSONObject("obj");
							SettingFragment.houseItem=infoObj.getJSONObject("houseItem");
							SettingFragment.gatewayItem=infoObj.getJSONObject("gatewayItem");
							MyService.houseItem=SettingFragment.houseItem;
							MyService.gatewayItem=SettingFragment.gatewayItem;
							SettingFragment.save();
							Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
							break;
						case "loadPushConfig":
							// Appends the reply's push entries to PushActivity.pushs without
							// clearing it, then asks the screen to redraw with PUSH_ACTION.
							if (PushActivity.class!=null){
								JSONArray push=result.getJSONArray("obj");
								for (int i=0;i<push.length();i++){
									JSONObject pushItem = (JSONObject)push.get(i);
									PushActivity.pushs.add(pushItem);
								}
								Intent intent1 = new Intent();
								intent1.setAction("PUSH_ACTION");
								context.sendBroadcast(intent1);
							}
							break;
						case "pushConfig":
							if (PushActivity.class!=null){
								Intent intent1 = new Intent();
								intent1.setAction("CLOSE");
								context.sendBroadcast(intent1);
							}
							break;
						case "getRegisterCode":
							if (RegisterActivity.class!=null){
								// Stores the register code as a string for RegisterActivity to
								// read when it receives CODE.
								RegisterActivity.obj=result.getString("obj");
								Intent intent4 = new Intent();
								intent4.setAction("CODE");
								context.sendBroadcast(intent4);
							}
							break;
						// Sends the same CLOSE action as pushConfig, so any screen listening for
						// CLOSE reacts to both.
						case "registerUser":
							if (RegisterActivity.class!=null){
								MyToast.showToast(context,msg, Toast.LENGTH_SHORT);
								Intent intent5 = new Intent();
								intent5.setAction("CLOSE");
								context.sendBroadcast(intent5);
							}
							break;
						case "editInfo":
							if (ChangeinfoActivity.class!=null){
								MyToast.showToast(context,msg, Toast.LENGTH_SHORT);
								Intent intent6 = new Intent();
								intent6.setAction("CINFO_ACTION");
								context.sendBroadcast(intent6);
							}
							break;
						case "getPwd":
							if (FindpwdActivity.class!=null){
								// Shows a fixed resource string instead of the server message.
								MyToast.showToast(context,context.getResources().getString(R.string.password_will_be_sent_to_the_email), Toast.LENGTH_SHORT);
								Intent intent7 = new Intent();
								intent7.setAction("FINDPWD_ACTION");
								context.sendBroadcast(intent7);
							}
							break;
						case "changePwd":
							if (FindpwdActivity.class!=null){
								Intent intent8 = new Intent();
								intent8.setAction("CPWD_ACTION");
								context.sendBroadcast(intent8);
							}
							break;
						// Lock records go to LockinfoActivity.infos and arming records to
						// ArminginfoActivity.infos; both lists are appended to and both screens
						// listen for XINXI_ACTION.
						case "loadTransaction1":
							if (LockinfoActivity.class!=null){
								JSONArray infoItem=result.getJSONArray("obj");
								for (int i=0;i<infoItem.length();i++){
									JSONObject pushItem = (JSONObject)infoItem.get(i);
									LockinfoActivity.infos.add(pushItem);
								}
								Intent intent9 = new Intent();
								intent9.setAction("XINXI_ACTION");
								context.sendBroadcast(intent9);
							}
							break;
						case "loadTransaction2":
							if (ArminginfoActivity.class!=null){
								JSONArray infoItem=result.getJSONArray("obj");
								for (int i=0;i<infoItem.length();i++){
									JSONObject pushItem = (JSONObject)infoItem.get(i);
									ArminginfoActivity.infos.add(pushItem);
								}
								Intent intent9 = new Intent();
								intent9.setAction("XINXI_ACTION");
								context.sendBroadcast(intent9);
							}
							break;
						case "setPanID":
							// PAN ID changes only show the server message.
							Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
							break;
					}
				}else{
					// exit() already ran above for these messages; this cancels any custom toast
					// so the system toast with the message is visible.
					if ("用户在其他地方登录".equals(msg) || "帐号被冻结".equals(msg)|| "帐号被删除".equals(msg)){
						MyToast.cancelToast();
						Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException e) {
				// Every branch is empty, so for all types a malformed reply is only printed.
				if ("loadNoHost".equals(type)){

				}else if ("deleteNoHost".equals(type)){

				}else if ("addTenement".equals(type)){

				}else if ("appUpdate".equals(type)){

				}else if ("resetConfig".equals(type)){

				}else if ("loadPushConfig".equals(type)){

				}else if ("pushConfig".equals(type)){

				}
				e.printStackTrace();
			}
			// Closes the waiting popup after the reply is handled, including after a
			// JSONException.
			if (MyPopupWindow.popupWindow!=null){
				MyPopupWindow.popupWindow.dismiss();
			}
		}
    }

	/**
	 * Returns true when folder + name, resolved to a canonical path, lies under a base directory.
	 * If folder ends with a separator the base is folder itself; otherwise the name is glued to
	 * the last segment, so the base is folder's parent. For example "/sd/up/" with "a.apk" gives
	 * "/sd/up/a.apk" under "/sd/up/" (true), while "../a.apk" gives "/sd/a.apk" (false).
	 */
	private static boolean staysInFolder(String folder, String name) {
		try {
			// An empty folder stands for the current directory, and name is then resolved relative
			// to it.
			File start = new File(folder.isEmpty() ? "." : folder);
			File baseDir = (folder.isEmpty() || folder.endsWith(File.separator) || folder.endsWith("/"))
					? start : start.getAbsoluteFile().getParentFile();
			// An absolute path with no parent has no base to compare with, so the name is
			// rejected.
			if (baseDir == null) {
				return false;
			}
			// getCanonicalPath resolves ".." segments and symbolic links, so the prefix test
			// compares real locations.
			String basePath = baseDir.getCanonicalPath();
			// The trailing separator stops a sibling such as "/sd/update2" from matching the base
			// "/sd/update".
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			String target = new File(folder + name).getCanonicalPath();
			return target.startsWith(basePath);
		} catch (IOException e) {
			// A path that cannot be resolved is treated as outside the folder.
			return false;
		}
	}

	/**
	 * Logs the user out after an account message: it writes the isLogin flag, stops networking,
	 * clears JPush notifications and resets the alias, then opens NeighborMainActivity and
	 * broadcasts FINISH_ACTION.
	 */
	private void exit() {
		/**
		 * 登出操作
		 */
		SharedPreferences appDir=context.getSharedPreferences("isLogin",context.MODE_PRIVATE);
		// commit() writes synchronously, so the flag is saved before the activity switch below.
		SharedPreferences.Editor editor=appDir.edit();
		editor.putBoolean("isLogin",true);
		editor.commit();
		MyService.stopNet();
		JPushInterface.clearAllNotifications(context);
		// setAliasAndTags gets an empty alias and null tags; the callback discards the result
		// code.
		JPushInterface.setAliasAndTags(context, "", null, new TagAliasCallback() {
			@Override
			public void gotResult(int i, String s, Set<String> set) {

			}
		});
		try {
			// Pauses the calling thread, the main thread when called from onPostExecute, for 200
			// ms before navigating.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Navigation needs the stored activity context; with only the one-argument constructor
		// ever used, the logout stops after the JPush calls.
		if (contextA!=null){
			// Starts NeighborMainActivity first, then sends FINISH_ACTION so listening screens can
			// close.
			contextA.startActivity(new Intent(ContextUtil.getInstance(), NeighborMainActivity.class));
			Intent intent = new Intent();
			intent.setAction("FINISH_ACTION");
			contextA.sendBroadcast(intent);
		}
	}
}
