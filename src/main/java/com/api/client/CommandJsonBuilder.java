/*
 * Static factory methods that turn control arguments into JSONObject command bodies for scenes,
 * lights, switches, air conditioners, music, curtains, thermostats, TVs, passwords, timers and
 * zones. Each call creates and returns a new object and keeps no state between calls. Most bodies
 * start with "udid" and "type", with "type" filled from the hostID argument, then add keys whose
 * names often differ from the parameter names, such as roomNo for a zone and deviceNo for a key. A
 * JSONException is printed and swallowed, so the object comes back holding only the keys put
 * before the failure.
 */
package com.api.client;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandJsonBuilder {

    /**
     * sceneId is sent under "sceneNo" beside udid and type.
     */
    public static JSONObject buildSceneJson(String devUdid, int hostID, int sceneId) {
        JSONObject rest = new JSONObject();
        try {
            rest.put("udid", devUdid);
            rest.put("type", hostID);
            rest.put("sceneNo", sceneId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rest;
    }

    /**
     * Base device body; the light, curtain, switch and TV builders below reuse the same roomNo and
     * deviceNo keys and each add one action key.
     */
    public static JSONObject buildDeviceJson(String devUdid, int hostID, int roomNo, int devKey) {
        JSONObject rest = new JSONObject();
        try {
            rest.put("udid", devUdid);
            rest.put("type", hostID);
            rest.put("roomNo", roomNo);
            rest.put("deviceNo", devKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rest;
    }

    /**
     * lightZone goes under "roomNo" and dev_key under "deviceNo", and lightScene is sent as
     * "lightAction".
     */
    public static JSONObject buildLightJson(String devUdid, int hostID, int lightZone, int dev_key, int lightScene) {
        JSONObject rest = new JSONObject();
        try {
            rest.put("udid", devUdid);
            rest.put("type", hostID);
            rest.put("roomNo", lightZone);
            rest.put("deviceNo", dev_key);
            rest.put("lightAction", lightScene);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rest;
    }

    /**
     * Both switchAction and switchType are sent exactly as given, with no range check.
     */
    public static JSONObject buildSwitchJson(String devUdid, int hostID, int roomNo, int dev, int switchAction, int switchType) {
        JSONObject rest = new JSONObject();
        try {
            rest.put("udid", devUdid);
            rest.put("type", hostID);
            rest.put("roomNo", roomNo);
            rest.put("deviceNo", dev);
            rest.put("switchAction", switchAction);
            rest.put("switchType", switchType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rest;
    }

    /**
     * switchIndex is sent as "status". Compare buildAirControlJson, which sends its switch value
     * as "airAction" and adds a temperature.
     */
    public static JSONObject buildAirJson(String devUdid, int hostID, int zone, int dev, int switchIndex, int mode,
                                          int speed) {
        JSONObject rest = new JSONObject();
        try {
            rest.put("udid", devUdid);
            rest.put("type", hostID);
            rest.put("roomNo", zone);
            rest.put("deviceNo", dev);
            rest.put("status", switchIndex);
            rest.put("airModes", mode);
            rest.put("airSpeed", speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rest;
    }

    /**
     * mode is sent under the key "item", switchIndex under "status" and play under "play".
     */
    public static JSONObject buildMusicJson(String devUdid, int hostID, int zone, int dev, int switchIndex, int play, int mode, int volume) {
        JSONObject rest = new JSONObject();
        try {
            rest.put("udid", devUdid);
            rest.put("type", hostID);
            rest.put("roomNo", zone);
            rest.put("deviceNo", dev);
            rest.put("status", switchIndex);
            rest.put("play", play);
            rest.put("item", mode);
            rest.put("volume", volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rest;
    }

    /**
     * This body has no roomNo. devType is a string, and switchIndex becomes the "enable" value.
     */
    public static JSONObject buildDeviceEnableJson(String devUdid, int hostID, int index, int switchIndex, String devType) {
        JSONObject rest = new JSONObject();
        try {
            rest.put("udid", devUdid);
            rest.put("type", hostID);
            rest.put("deviceNo", index);
            rest.put("enable", switchIndex);
            rest.put("devType", devType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rest;
    }

    /**
     * Same keys as buildDeviceEnableJson, but without "enable".
     */
    public static JSONObject buildDeviceTypeJson(String devUdid, int hostID, int index, String devType) {
        JSONObject rest = new JSONObject();
        try {
            rest.put("udid", devUdid);
            rest.put("type", hostID);
            rest.put("deviceNo", index);
            rest.put("devType", devType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rest;
    }

    /**
     * password goes under "pwd" and timer under "time".
     */
    public static JSONObject buildPasswordJson(String devUdid, int hostID, int index, String password, int timer) {
        JSONObject rest = new JSONObject();
        try {
            rest.put("udid", devUdid);
            rest.put("type", hostID);
            rest.put("deviceNo", index);
            rest.put("pwd", password);
            rest.put("time", timer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rest;

    }


    /**
     * Reads action, devNo and idNo from deviceTimer; the action "setCard" is sent as "setCardEnable".
     */
    public static JSONObject buildTimerJson(String devUdid, int hostID, int timerIndex, String dataDetail, String startDate, String endDate, String Weeks, JSONObject deviceTimer) {
        JSONObject rest = new JSONObject();
        String action;
        try {
            // The three reads come before any put. If deviceTimer lacks action, devNo or idNo, the
            // call throws and the result is an empty object. A null deviceTimer throws
            // NullPointerException instead, which is not caught.
            action = deviceTimer.getString("action");
            int devNo = deviceTimer.getInt("devNo");
            int idNo = deviceTimer.getInt("idNo");
            rest.put("udid", devUdid);
            rest.put("type", hostID);
            rest.put("timerNo", timerIndex);
            rest.put("timeRange", dataDetail);
            rest.put("startDate", startDate);
            rest.put("endDate", endDate);
            rest.put("timeRange", dataDetail);
            rest.put("cycle", Weeks);
            rest.put("deviceNo", devNo);
            rest.put("actionNo", idNo);
            // Any other action value adds no "rightAction" key at all.
            if ("setFp".equals(action)) {
                rest.put("rightAction", "setFp");
            } else if ("setPwd".equals(action)) {
                rest.put("rightAction", "setPwd");
            } else if ("setCard".equals(action)) {
                rest.put("rightAction", "setCardEnable");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rest;
    }


    /**
     * The string hostZwave is sent as "devType", sceneEnableNode as "deviceNo" and sceneIndex as
     * "sceneNo".
     */
    public static JSONObject buildSceneEnableJson(String devUdid, int hostID, String hostZwave, int sceneEnableNode, int sceneIndex, int enable) {
        JSONObject rest = new JSONObject();
        try {
            rest.put("udid", devUdid);
            rest.put("type", hostID);
            rest.put("devType", hostZwave);
            rest.put("deviceNo", sceneEnableNode);
            rest.put("sceneNo", sceneIndex);
            rest.put("enable", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rest;
    }

    /**
     * Returns null for an empty list. Otherwise "data" holds one
     * "deviceType,roomZoneNo,deviceNo,value;" entry per item, where value is
     * 5 for type 1, 10 for type 2 and 3 for any other type.
     */
    public static JSONObject buildZoneDataJson(String devUdid, ArrayList<JSONObject> array) {
        JSONObject rest = new JSONObject();
        StringBuffer str = new StringBuffer();
        // A null list is not handled here and throws NullPointerException at size().
        if (array.size() == 0) {
            rest = null;
        } else {
            for (int i = 0; i < array.size(); i++) {
                JSONObject item = array.get(i);
                try {
                    // roomZoneNo and deviceNo must be numeric strings, while deviceType must be
                    // readable as an int.
                    int zoneNo = Integer.valueOf(item.getString("roomZoneNo"));
                    int deviceNo = Integer.valueOf(item.getString("deviceNo"));
                    int deviceType = item.getInt("deviceType");
                    int typeValue = 3;
                    if (deviceType == 0) {
                        typeValue = 3;
                    } else if (deviceType == 1) {
                        typeValue = 5;
                    } else if (deviceType == 2) {
                        typeValue = 10;
                    }
                    // For example, deviceType 1, roomZoneNo "2" and deviceNo "7" append
                    // "1,2,7,5;". The append comes after all three reads, so an item that fails
                    // parsing adds nothing.
                    str.append(deviceType + "," + zoneNo + "," + deviceNo + "," + typeValue + ";");

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }


            }
            // These keys are put once, after the loop. If every item was skipped, "data" is an
            // empty string, but the object is still returned rather than null.
            try {
                rest.put("udid", devUdid);
                rest.put("data", str.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return rest;
    }
    /**
     * Carries only udid, type and deviceNo, with no room or action keys.
     */
    public static JSONObject buildDeviceQueryJson(String devUdid, int hostID, int deviceNo) {
        JSONObject rest = new JSONObject();
        try {
            rest.put("udid", devUdid);
            rest.put("type", hostID);
            rest.put("deviceNo", deviceNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rest;
    }
    /**
     * curtainAction is sent as given. Zone and key map to roomNo and deviceNo as in
     * buildLightJson.
     */
    public static JSONObject buildCurtainJson(String devUdid, int hostID, int lightZone, 
    		int dev_key, int curtainAction) {
        JSONObject rest = new JSONObject();
        try {
            rest.put("udid", devUdid);
            rest.put("type", hostID);
            rest.put("roomNo", lightZone);
            rest.put("deviceNo", dev_key);
            rest.put("curtainAction", curtainAction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rest;
    }
    /**
     * thermostatSwitch goes under "status", thermostatMode under "mode" and thermostatTemp under
     * "temp".
     */
    public static JSONObject buildThermostatJson(String devUdid, int hostID, int lightZone, 
    		int dev_key, int thermostatSwitch,int thermostatMode,int thermostatTemp) {
        JSONObject rest = new JSONObject();
        try {
            rest.put("udid", devUdid);
            rest.put("type", hostID);
            rest.put("roomNo", lightZone);
            rest.put("deviceNo", dev_key);
            rest.put("status", thermostatSwitch);
            rest.put("mode", thermostatMode);
            rest.put("temp", thermostatTemp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rest;
    }
    /**
     * Unlike buildAirJson, the switch value goes under "airAction" and the temperature is added as
     * "airTemp".
     */
    public static JSONObject buildAirControlJson(String devUdid, int hostID, int lightZone, 
    		int dev_key, int switchIndex, int mode,int speed, int temp) {
        JSONObject rest = new JSONObject();
        try {
            rest.put("udid", devUdid);
            rest.put("type", hostID);
            rest.put("roomNo", lightZone);
            rest.put("deviceNo", dev_key);
            rest.put("airAction", switchIndex);
            rest.put("airModes", mode);
            rest.put("airSpeed", speed);
            rest.put("airTemp", temp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rest;
    }
    /**
     * Addresses a timer only by timerNo, with no device or time range keys.
     */
    public static JSONObject buildTimerDeleteJson(String devUdid, int hostID, int timerIndex) {
        JSONObject rest = new JSONObject();
        try {
            rest.put("udid", devUdid);
            rest.put("type", hostID);
            rest.put("timerNo", timerIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rest;
    }
    /**
     * switchIndex is sent as "tvAction".
     */
    public static JSONObject buildTvJson(String devUdid, int hostID, int lightZone, 
    		int dev_key, int switchIndex) {
        JSONObject rest = new JSONObject();
        try {
            rest.put("udid", devUdid);
            rest.put("type", hostID);
            rest.put("roomNo", lightZone);
            rest.put("deviceNo", dev_key);
            rest.put("tvAction", switchIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rest;
    }
}
