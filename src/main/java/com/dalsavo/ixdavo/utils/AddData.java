/*
 * Builds the JSON records for areas, scenes, scene devices, lock credentials, and linkage or timer
 * rules, with one static factory per record shape. Each factory creates a new JSONObject, puts
 * caller values under fixed keys, puts null under the keys it cannot fill, and returns the object.
 * With org.json, a put with a null value stores nothing and removes any existing mapping, so those
 * keys are absent rather than JSON null. Keys holding lists get a new empty JSONArray. A
 * JSONException is printed and the partly filled object is still returned, so no factory throws.
 */
package com.dalsavo.ixdavo.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state, so the factories can be called in any order and each call returns a separate
 * object owned by the caller.
 */
public class AddData {
	
	/**
	 * 添加区域
	 * @return
	 */
	public static JSONObject addArea(String code,JSONArray deviceItems,String zoneType,String img,String imgType,
			String imgData,String name){
		// Of the sixteen puts here, nine pass null, so the finished area carries at most code,
		// deviceItems, zoneType, img, imgType, imgData and name. A null String argument also drops
		// its key.
		JSONObject item=new JSONObject();
		try{
			item.put("code", code);
			item.put("houseId", null);
			// A fresh empty array is stored whatever array is passed, so every area starts with an
			// empty deviceItems list.
			item.put("deviceItems", new JSONArray());
			item.put("projectId", null);
			item.put("unitId", null);
			item.put("buildingId", null);
			item.put("zoneType", zoneType);
			item.put("img",img);
			item.put("imgType", imgType);
			item.put("imgData", imgData);
			item.put("projectName", null);
			item.put("buildingName", null);
			item.put("unitName", null);
			item.put("houseName", null);
			item.put("name", name);
			item.put("id", null);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * 创建新的场景
	 * @return
	 */
	public static JSONObject addSight(int no,int imgId,String roomZoneNo,String sceneType,JSONArray sceneConfigItems,
			String imgData,String icon,String name){
		// Has the same shape as addsequenceScene except for the list key, which here is
		// sceneConfigItems and starts empty. houseId, remark and id are put as null and so are
		// left out.
		JSONObject item=new JSONObject();
		try{
			item.put("no", no);
			item.put("houseId", null);
			item.put("imgId", imgId);
			item.put("roomZoneNo", roomZoneNo);
			item.put("sceneType", sceneType);
			item.put("sceneConfigItems", new JSONArray());
			item.put("imgData", imgData);
			item.put("remark",null);
			item.put("icon", icon);
			item.put("name", name);
			item.put("id", null);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * 普通设备添加数据
	 * @return
	 */
	public static JSONObject addSightDevice(String deviceNo,String deviceName,int deviceType,String showLight,String roomZoneNo,
			int deviceImgId,String isIgnore,String action){
		// Of these ten puts, sceneId and id are null, leaving eight keys. The longer overload
		// below adds mode, speed and temp on top of the same eight.
		JSONObject item=new JSONObject();
		try{
			item.put("deviceNo", deviceNo);
			item.put("deviceName", deviceName);
			item.put("deviceType", deviceType);
			item.put("showLight", showLight);
			item.put("roomZoneNo", roomZoneNo);
			item.put("deviceImgId", deviceImgId);
			item.put("isIgnore", isIgnore);
			item.put("sceneId", null);
			item.put("action", action);
			item.put("id", null);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * 空调添加数据
	 * @param deviceNo
	 * @param deviceName
	 * @param deviceType
	 * @param roomZoneNo
	 * @param deviceImgId
	 * @param isIgnore
	 * @param action
	 * @return
	 */
	public static JSONObject addSightDevice(String deviceNo,String deviceName,int deviceType,String showLight,String roomZoneNo,
			int deviceImgId,String isIgnore,String action,int mode,int speed,int temp){
		// The first ten puts match the shorter overload exactly. mode, speed and temp are stored
		// as ints, so reading them back gives numbers rather than strings.
		JSONObject item=new JSONObject();
		try{
			item.put("deviceNo", deviceNo);
			item.put("deviceName", deviceName);
			item.put("deviceType", deviceType);
			item.put("showLight", showLight);
			item.put("roomZoneNo", roomZoneNo);
			item.put("deviceImgId", deviceImgId);
			item.put("isIgnore", isIgnore);
			item.put("sceneId", null);
			item.put("action", action);
			item.put("id", null);
			item.put("mode", mode);
			item.put("speed", speed);
			item.put("temp", temp);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * 区域里面的设备添加数据
	 * @return
	 */
	public static JSONObject addAreaDevice(String deviceNo,String img,String deviceName,int deviceType,String showLight,
			String roomZoneNo,String roomZoneName){
		// Thirteen of these twenty puts pass null, from houseId through channel. Only deviceNo,
		// img, deviceName, deviceType, showLight, roomZoneNo and roomZoneName can appear, and
		// deviceType is always present because it is an int.
		JSONObject item=new JSONObject();
		try{
			item.put("houseId", null);
			item.put("deviceNo", deviceNo);
			item.put("deviceModeId", null);
			item.put("roomZoneId", null);
			item.put("projectId", null);
			item.put("unitId", null);
			item.put("buildingId", null);
			item.put("img", img);
			item.put("deviceName", deviceName);
			item.put("deviceType", deviceType);
			item.put("showLight", showLight);
			item.put("roomZoneNo", roomZoneNo);
			item.put("projectName", null);
			item.put("buildingName", null);
			item.put("unitName", null);
			item.put("houseName", null);
			item.put("roomZoneName",roomZoneName);
			item.put("address", null);
			item.put("id", null);
			item.put("channel", null);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * 密码以及智能锁
	 * @return
	 */
	public static JSONObject addPassword(String password,String userName,int devNo,String devName,int pwdNo){
		// The password, fingerprint and card factories share userName, devNo and devName and
		// differ mainly in their number key: pwdNo, fpNo or cardNo. id and houseId are always
		// absent.
		JSONObject item=new JSONObject();
		try{
	        item.put("id",null );	
			item.put("password",  password);
			item.put("userName", userName);
			item.put("houseId",null );
			item.put("devNo",devNo );
			item.put("devName", devName);
			item.put("pwdNo",pwdNo );
		}catch(JSONException e){
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * 指纹以及智能锁
	 * @return
	 */
	public static JSONObject addFingerprint(String userName,int devNo,String devName,int fpNo,String userNo){
		JSONObject item=new JSONObject();
		try{
	        item.put("id",null );	
			item.put("userName", userName);
			item.put("houseId",null );
			item.put("devNo",devNo );
			item.put("devName", devName);
			item.put("fpNo",fpNo );
			// userNo is kept as a String while fpNo is an int, so the two must not be compared as
			// the same type.
			item.put("userNo",  userNo);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * 门禁卡以及智能锁
	 * @return
	 */
	public static JSONObject addCard(String userName,int devNo,String devName,int cardNo){
		JSONObject item=new JSONObject();
		try{
	        item.put("id",null );	
	        // content is put as null and so never appears; a card record therefore has only
	        // userName, devNo, devName and cardNo.
	        item.put("content",null );	
			item.put("userName", userName);
			item.put("houseId",null );
			item.put("devNo",devNo );
			item.put("devName", devName);
			item.put("cardNo",cardNo );
		}catch(JSONException e){
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * 联动-linkageActionItems数据
	 */
	public static JSONObject addlinkageActionItems(String id,String action,String devType,int deviceType,int devNo,String devName,
			int areaNo,int actionValue){
		// This is the full form, where every key comes from an argument. devType is a String and
		// deviceType an int, and both are kept.
		JSONObject item=new JSONObject();
		try{			
			item.put("id", id);
			item.put("action", action);
			item.put("deviceType", deviceType);
			item.put("devType", devType);
			item.put("devNo",devNo);
			item.put("devName", devName);
			item.put("areaNo", areaNo );
			item.put("actionValue",  actionValue);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * 空调联动添加数据
	 * @return
	 */
	public static JSONObject addlinkageActionItems(String id,String action,String devType,int devNo,String devName,
		 int actionValue){
		// deviceType and areaNo are put as null, so this shorter overload yields six keys instead
		// of eight; Java picks it over the full form by its six-parameter list.
		JSONObject item=new JSONObject();
		try{			
			item.put("id", id);
			item.put("action", action);
			item.put("deviceType", null);
			item.put("devType", devType);
			item.put("devNo",devNo);
			item.put("devName", devName);
			item.put("areaNo", null );
			item.put("actionValue",  actionValue);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 *指纹联动数据
	 * @return
	 */
	public static JSONObject addFplinkageItems(int id,String time,String endTime,String startTime,String username,
			String action,String password,int deviceType,String devType,int devNo,String cycle,String devName,int fpNo,int enable){
		// The fingerprint, password and card linkage builders make the same sixteen puts apart
		// from their number key (fpNo, pwdNo or cardNo), leaving fifteen keys with houseId absent.
		// The user key here is username, not the userName used by addPassword.
		JSONObject item=new JSONObject();
		try{
			item.put("id", id);
			item.put("time",time );
			item.put("endTime",endTime );
			item.put("startTime",startTime );
			item.put("username",username );
			item.put("action",action );
			item.put("password",password );
			item.put("houseId", null);
			item.put("deviceType", deviceType);
			item.put("devType", devType);
			item.put("devNo", devNo);
			item.put("cycle",cycle );
			item.put("devName",devName );
			item.put("enable",enable );
			item.put("fpNo",fpNo );
			item.put("linkageActionItems", new JSONArray());
		}catch(JSONException e){
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * 密码联动
	 */
	public static JSONObject addPwdlinkageItems(int id,String time,String endTime,String startTime,String username,
			String action,String password,int deviceType,String devType,int devNo,String cycle,String devName,int pwdNo,int enable){
		JSONObject item=new JSONObject();
		try{
			item.put("id", id);
			item.put("time",time );
			item.put("endTime",endTime );
			item.put("startTime",startTime );
			item.put("username",username );
			item.put("action",action );
			item.put("password",password );
			item.put("houseId", null);
			item.put("deviceType", deviceType);
			item.put("devType", devType);
			item.put("devNo", devNo);
			item.put("devName",devName );
			item.put("cycle",cycle );
			item.put("enable",enable );
			item.put("pwdNo",pwdNo );
			item.put("linkageActionItems", new JSONArray());
		}catch(JSONException e){
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * 门禁卡联动
	 */
	public static JSONObject addCardlinkageItems(int id,String time,String endTime,String startTime,String username,
			String action,String password,int deviceType,String devType,int devNo,String cycle,String devName,int cardNo,int enable){
		JSONObject item=new JSONObject();
		try{
			item.put("id", id);
			item.put("time",time );
			item.put("endTime",endTime );
			item.put("startTime",startTime );
			item.put("username",username );
			item.put("action",action );
			item.put("password",password );
			item.put("houseId", null);
			item.put("deviceType", deviceType);
			item.put("devType", devType);
			item.put("devNo", devNo);
			item.put("cycle",cycle );
			item.put("devName",devName );
			item.put("enable",enable );
			item.put("cardNo",cardNo );
			item.put("linkageActionItems", new JSONArray());
		}catch(JSONException e){
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * 撤防联动
	 */
	public static JSONObject addDeflinkageItems(int id,String time,String endTime,String startTime,String username,
			String action,String password,int deviceType,String devType,int devNo,String cycle,String devName){
		// Matches the linkage builders above minus enable and any number key, so thirteen keys
		// remain, linkageActionItems among them.
		JSONObject item=new JSONObject();
		try{
			item.put("id", id);
			item.put("time",time );
			item.put("endTime",endTime );
			item.put("startTime",startTime );
			item.put("username",username );
			item.put("action",action );
			item.put("password",password );
			item.put("houseId", null);
			item.put("deviceType", deviceType);
			item.put("devType", devType);
			item.put("devNo", devNo);
			item.put("cycle",cycle );
			item.put("devName",devName );
			item.put("linkageActionItems", new JSONArray());
		}catch(JSONException e){
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * 定时联动
	 */
	public static JSONObject addTimerlinkageItems(int id,String time,String endTime,String startTime,String username,
			String action,String password,String devType,String cycle,String devName,int timerNo,int enable){
		// Unlike the other linkage builders, deviceType and devNo are put as null and so are
		// absent. timerNo and enable are added, which leaves thirteen keys.
		JSONObject item=new JSONObject();
		try{
			item.put("id", id);
			item.put("time",time );
			item.put("endTime",endTime );
			item.put("startTime",startTime );
			item.put("username",username );
			item.put("action",action );
			item.put("password",password );
			item.put("houseId", null);
			item.put("deviceType", null);
			item.put("devType", devType);
			item.put("devNo",null );
			item.put("cycle",cycle );
			item.put("devName",devName );
			item.put("timerNo",timerNo );
			item.put("enable",enable );
			item.put("linkageActionItems", new JSONArray());
		}catch(JSONException e){
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * 只有定时设置
	 */
	public static JSONObject addTimerlockItems(int id,String startDate,String endDate,String startTime,String endTime,String username,
			String action,String password,int deviceType,String devType,int devNo,String cycle,String devName,int timerNo,int enable
			,int idNo){
		// This builder uses startDate and endDate in place of time and has no linkageActionItems
		// array. idNo is stored under a key chosen from action.
		JSONObject item=new JSONObject();
		try{
			item.put("id", id);
			item.put("startDate", startDate);
			item.put("endDate",endDate);
			item.put("endTime",endTime);
			item.put("startTime",startTime);
			item.put("username",username );
			item.put("action",action );
			item.put("password",password );
			item.put("houseId", null);
			item.put("deviceType", deviceType);
			item.put("devType", devType);
			item.put("devNo",devNo );
			item.put("cycle",cycle );
			item.put("devName",devName );
			item.put("timerNo",timerNo );
			item.put("enable",enable );
			// For example, action "timerPwd" with idNo 3 adds "pwdNo":3, and any other action
			// leaves idNo out entirely. Calling equals on the literal means a null action falls
			// through without a NullPointerException.
			if("timerFp".equals(action)){
				item.put("fpNo",idNo);			
			}else if("timerPwd".equals(action)){
				item.put("pwdNo",idNo);						
			}else if("timerCard".equals(action)){
				item.put("cardNo",idNo );	
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * 离家回家联动
	 * 也是使用添加场景时的sequenceSceneActionItems
	 */
	public static JSONObject addsequenceScene(int no,int imgId,String roomZoneNo,String sceneType,JSONArray sceneConfigItems,
			String imgData,String icon,String name){
		// Has the same keys as addSight except that the empty list sits under
		// sequenceSceneActionItems.
		JSONObject item=new JSONObject();
		try{
			item.put("no", no);
			item.put("houseId", null);
			item.put("imgId", imgId);
			item.put("roomZoneNo", roomZoneNo);
			item.put("sceneType",sceneType );
			item.put("sequenceSceneActionItems", new JSONArray());
			item.put("imgData", imgData);
			item.put("remark", null );
			item.put("icon", icon);
			item.put("name",name );
			item.put("id", null);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * 场景中的设备数据
	 * @param action
	 * @param devNo
	 * @param devName
	 * @param areaNo
	 * @param deviceType
	 * @param devType
	 * @param actionValue
	 * @return
	 */
	public static JSONObject sequenceSceneActionItems(String id,String action,String devType,int deviceType,int devNo,String devName,
			int areaNo,int actionValue,int sequenceTimeout,int mode,int speed,int temp,String showLight){
		// Every argument is stored, while sequenceSceneActionNo is fixed at 10 for each item
		// regardless of the arguments.
		JSONObject item=new JSONObject();
		try{
			item.put("id", id);
			item.put("action",action );
			item.put("deviceType", deviceType);
			item.put("devType", devType);
			item.put("devNo",devNo );
			item.put("devName",devName );
			item.put("areaNo", areaNo);
			item.put("actionValue",actionValue );
			item.put("sequenceTimeout", sequenceTimeout);
			item.put("mode", mode);
			item.put("speed", speed);
			item.put("temp", temp);
			item.put("showLight", showLight);
			item.put("sequenceSceneActionNo", 10);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return item;
	}
}
