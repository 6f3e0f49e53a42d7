package com.api.client;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网关指令 JSON：type 为指令名（方法名去掉 build 与 Json，首字母小写），其余各项以参数名为键，
 * 列表参数转成 JSONArray。由 ApiClient2 经 HttpClient2 发出。
 */
public class ControlJsonBuilder {

    public static JSONObject buildStatusJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildLightCommandJson(int deviceType, int roomNo, int command, int param) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "lightCommand");
            json.put("deviceType", deviceType);
            json.put("roomNo", roomNo);
            json.put("command", command);
            json.put("param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildZoneConfigJson(int deviceCode, int sceneCode, int paramCode, String targetNo, ArrayList<JSONObject> paramList) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "zoneConfig");
            json.put("deviceCode", deviceCode);
            json.put("sceneCode", sceneCode);
            json.put("paramCode", paramCode);
            json.put("targetNo", targetNo);
            json.put("paramList", toArray(paramList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildDeviceTypeJson(int deviceCode, int sceneCode, String targetNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "deviceType");
            json.put("deviceCode", deviceCode);
            json.put("sceneCode", sceneCode);
            json.put("targetNo", targetNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildPasswordJson(int deviceCode, int sceneCode, String targetNo, int paramCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "password");
            json.put("deviceCode", deviceCode);
            json.put("sceneCode", sceneCode);
            json.put("targetNo", targetNo);
            json.put("paramCode", paramCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildZoneListJson(int deviceCode, int targetNo, String sceneCode, ArrayList<JSONObject> paramList) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "zoneList");
            json.put("deviceCode", deviceCode);
            json.put("targetNo", targetNo);
            json.put("sceneCode", sceneCode);
            json.put("paramList", toArray(paramList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildDevTypeJson(int deviceCode, String targetCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "devType");
            json.put("deviceCode", deviceCode);
            json.put("targetCode", targetCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildDevTypeEnableJson(int deviceCode, String targetCode, int sceneCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "devTypeEnable");
            json.put("deviceCode", deviceCode);
            json.put("targetCode", targetCode);
            json.put("sceneCode", sceneCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildDevZoneListJson(int deviceCode, String paramTarget, int deviceScene, String dataValue, ArrayList<JSONObject> paramList) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "devZoneList");
            json.put("deviceCode", deviceCode);
            json.put("paramTarget", paramTarget);
            json.put("deviceScene", deviceScene);
            json.put("dataValue", dataValue);
            json.put("paramList", toArray(paramList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildTimerJson(int deviceCode, String payload, String deviceScene, String deviceGroup, String dataValue, JSONObject timerData) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "timer");
            json.put("deviceCode", deviceCode);
            json.put("payload", payload);
            json.put("deviceScene", deviceScene);
            json.put("deviceGroup", deviceGroup);
            json.put("dataValue", dataValue);
            json.put("timerData", timerData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildListJson(int deviceCode, ArrayList<JSONObject> dataValue) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "list");
            json.put("deviceCode", deviceCode);
            json.put("dataValue", toArray(dataValue));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildMultiListJson(int deviceCode, ArrayList<JSONObject> zoneList, ArrayList<JSONObject> pwList, ArrayList<JSONObject> fpList, ArrayList<JSONObject> cardList, ArrayList<JSONObject> ctrlList) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "multiList");
            json.put("deviceCode", deviceCode);
            json.put("zoneList", toArray(zoneList));
            json.put("pwList", toArray(pwList));
            json.put("fpList", toArray(fpList));
            json.put("cardList", toArray(cardList));
            json.put("ctrlList", toArray(ctrlList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildTimerRuleJson(String type, int sceneCode, int paramCode, int optionCode, String payload, int deviceCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "timerRule");
            json.put("type", type);
            json.put("sceneCode", sceneCode);
            json.put("paramCode", paramCode);
            json.put("optionCode", optionCode);
            json.put("payload", payload);
            json.put("deviceCode", deviceCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildNamedCommandJson(String payloadValue, int modeCode, int paramCode, String payload) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "namedCommand");
            json.put("payloadValue", payloadValue);
            json.put("modeCode", modeCode);
            json.put("paramCode", paramCode);
            json.put("payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildNamedExtendedJson(String payloadValue, int modeCode, int paramCode, String deviceCode, int roomCode, int actionCode, int Code) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "namedExtended");
            json.put("payloadValue", payloadValue);
            json.put("modeCode", modeCode);
            json.put("paramCode", paramCode);
            json.put("deviceCode", deviceCode);
            json.put("roomCode", roomCode);
            json.put("actionCode", actionCode);
            json.put("Code", Code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildNamedListJson(String type, int modeCode, ArrayList<JSONObject> dataValue) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "namedList");
            json.put("type", type);
            json.put("modeCode", modeCode);
            json.put("dataValue", toArray(dataValue));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildConfigQueryJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "configQuery");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildZoneOffJson(int deviceCode, int targetNo, int payloadValue, String paramCode, ArrayList<JSONObject> dataJson) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "zoneOff");
            json.put("deviceCode", deviceCode);
            json.put("targetNo", targetNo);
            json.put("payloadValue", payloadValue);
            json.put("paramCode", paramCode);
            json.put("dataJson", toArray(dataJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildDeviceTypeOffJson(int deviceCode, int sceneCode, String paramCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "deviceTypeOff");
            json.put("deviceCode", deviceCode);
            json.put("sceneCode", sceneCode);
            json.put("paramCode", paramCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildDeviceTypeStatusJson(int deviceCode, int sceneCode, String paramCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "deviceTypeStatus");
            json.put("deviceCode", deviceCode);
            json.put("sceneCode", sceneCode);
            json.put("paramCode", paramCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildNamedZoneJson(String type, int deviceCode, int deviceScene) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "namedZone");
            json.put("type", type);
            json.put("deviceCode", deviceCode);
            json.put("deviceScene", deviceScene);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildTimerQueryJson(int deviceCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "timerQuery");
            json.put("deviceCode", deviceCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildOpenJson(int deviceScene) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "open");
            json.put("deviceScene", deviceScene);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildOpenRoomJson(int deviceCode, int targetNo, int targetValue) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "openRoom");
            json.put("deviceCode", deviceCode);
            json.put("targetNo", targetNo);
            json.put("targetValue", targetValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildCloseJson(int deviceScene) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "close");
            json.put("deviceScene", deviceScene);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildCloseRoomJson(int deviceCode, int targetNo, int targetValue) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "closeRoom");
            json.put("deviceCode", deviceCode);
            json.put("targetNo", targetNo);
            json.put("targetValue", targetValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildPingJson(int deviceCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "ping");
            json.put("deviceCode", deviceCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildQueryTimedJson(int deviceCode, int sceneCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "queryTimed");
            json.put("deviceCode", deviceCode);
            json.put("sceneCode", sceneCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildQueryTimedBJson(int deviceCode, int sceneCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "queryTimedB");
            json.put("deviceCode", deviceCode);
            json.put("sceneCode", sceneCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildQueryTimedCJson(int deviceCode, int sceneCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "queryTimedC");
            json.put("deviceCode", deviceCode);
            json.put("sceneCode", sceneCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static JSONArray toArray(ArrayList<JSONObject> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (JSONObject item : list) {
                array.put(item);
            }
        }
        return array;
    }
}
