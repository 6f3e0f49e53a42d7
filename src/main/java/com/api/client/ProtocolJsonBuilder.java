package com.api.client;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网关指令 JSON：type 为指令名（方法名去掉 build 与 Json，首字母小写），其余各项以参数名为键，
 * 列表参数转成 JSONArray。由 ApiClient2 经 HttpClient2 发出。
 */
public class ProtocolJsonBuilder {

    public static JSONObject buildSceneJson(int sceneCmd) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "scene");
            json.put("sceneCmd", sceneCmd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildDeviceJson(int deviceType, int command) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "device");
            json.put("deviceType", deviceType);
            json.put("command", command);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildRoomDeviceJson(int deviceType, int roomNo, int command) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "roomDevice");
            json.put("deviceType", deviceType);
            json.put("roomNo", roomNo);
            json.put("command", command);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildSwitchJson(int deviceType, int roomNo, int command, int switchState, int paramCount) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "switch");
            json.put("deviceType", deviceType);
            json.put("roomNo", roomNo);
            json.put("command", command);
            json.put("switchState", switchState);
            json.put("paramCount", paramCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildAirJson(int deviceCode, int roomCode, int paramCode, int modeCode, int windCode, int tempCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "air");
            json.put("deviceCode", deviceCode);
            json.put("roomCode", roomCode);
            json.put("paramCode", paramCode);
            json.put("modeCode", modeCode);
            json.put("windCode", windCode);
            json.put("tempCode", tempCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildStringCommandJson(String payload, int deviceCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "stringCommand");
            json.put("payload", payload);
            json.put("deviceCode", deviceCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildStringDeviceJson(String payload, int deviceCode, int deviceScene) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "stringDevice");
            json.put("payload", payload);
            json.put("deviceCode", deviceCode);
            json.put("deviceScene", deviceScene);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildListJson(ArrayList<JSONObject> dataJson) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "list");
            json.put("dataJson", toArray(dataJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildSceneOffJson(int deviceCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "sceneOff");
            json.put("deviceCode", deviceCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildDeviceOffJson(int deviceCode, int deviceScene) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "deviceOff");
            json.put("deviceCode", deviceCode);
            json.put("deviceScene", deviceScene);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildRoomOffJson(int deviceCode, int targetNo, int deviceScene) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "roomOff");
            json.put("deviceCode", deviceCode);
            json.put("targetNo", targetNo);
            json.put("deviceScene", deviceScene);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildSwitchOffJson(int deviceCode, int targetNo, int payloadValue, int paramCode, int Code) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "switchOff");
            json.put("deviceCode", deviceCode);
            json.put("targetNo", targetNo);
            json.put("payloadValue", payloadValue);
            json.put("paramCode", paramCode);
            json.put("Code", Code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildAirOffJson(int deviceCode, int targetNo, int payloadValue, int paramCode, int payloadCode, int Code) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "airOff");
            json.put("deviceCode", deviceCode);
            json.put("targetNo", targetNo);
            json.put("payloadValue", payloadValue);
            json.put("paramCode", paramCode);
            json.put("payloadCode", payloadCode);
            json.put("Code", Code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildStringOffJson(String payload, int deviceCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "stringOff");
            json.put("payload", payload);
            json.put("deviceCode", deviceCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildStringDeviceOffJson(String payload, int dataCode, int payloadValue) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "stringDeviceOff");
            json.put("payload", payload);
            json.put("dataCode", dataCode);
            json.put("payloadValue", payloadValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildStringStatusJson(String payload, int deviceCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "stringStatus");
            json.put("payload", payload);
            json.put("deviceCode", deviceCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildStringDeviceStatusJson(String deviceCode, int type, int deviceScene) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "stringDeviceStatus");
            json.put("deviceCode", deviceCode);
            json.put("type", type);
            json.put("deviceScene", deviceScene);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildSceneStatusJson(int deviceCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "sceneStatus");
            json.put("deviceCode", deviceCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildDeviceStatusJson(int deviceCode, int sceneCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "deviceStatus");
            json.put("deviceCode", deviceCode);
            json.put("sceneCode", sceneCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildRoomStatusJson(int deviceCode, int paramCode, int payloadCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "roomStatus");
            json.put("deviceCode", deviceCode);
            json.put("paramCode", paramCode);
            json.put("payloadCode", payloadCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildTimerRoomJson(int deviceCode, int paramCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "timerRoom");
            json.put("deviceCode", deviceCode);
            json.put("paramCode", paramCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildTimerRoomDeviceJson(int deviceCode, int paramCode, int deviceScene) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "timerRoomDevice");
            json.put("deviceCode", deviceCode);
            json.put("paramCode", paramCode);
            json.put("deviceScene", deviceScene);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildOpenDeviceJson(int deviceCode, int sceneCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "openDevice");
            json.put("deviceCode", deviceCode);
            json.put("sceneCode", sceneCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildCloseDeviceJson(int deviceCode, int sceneCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "closeDevice");
            json.put("deviceCode", deviceCode);
            json.put("sceneCode", sceneCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildPingDeviceJson(int deviceCode, int sceneCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "pingDevice");
            json.put("deviceCode", deviceCode);
            json.put("sceneCode", sceneCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildHeatJson(int deviceCode, int sceneCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "heat");
            json.put("deviceCode", deviceCode);
            json.put("sceneCode", sceneCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildCoolJson(int deviceCode, int paramCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "cool");
            json.put("deviceCode", deviceCode);
            json.put("paramCode", paramCode);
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
